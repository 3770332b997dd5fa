/*
 * Paints one black-to-transparent gradient strip of fixed thickness along one side of its bounds.
 * The constructor checks the size and direction and builds the inner gradient. onBoundsChange
 * places the strip on the side where the gradient starts, so the opaque end sits on that edge and
 * the shadow fades inward over edgeSize pixels. Drawing, alpha and color filter all go straight to
 * the inner gradient.
 */
package com.obvora.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

// Draws a shadow gradient of fixed size along one edge of its bounds.
public class EdgeShadowDrawable extends Drawable
{
    private final GradientDrawable shadow;
    private final ConstantState constantState =
        new EdgeShadowConstantState(this);

    private final int edgeSize;
    private final GradientDrawable.Orientation orientation;

    // Creates a shadow of the given size fading out in the given direction.
    public EdgeShadowDrawable(int edgeSize, GradientDrawable.Orientation orientation)
    {
        super();

        // Check for a legal edge size.
        if (edgeSize <= 0) {
            // A zero or negative size would give an empty or inverted strip, so it is rejected up
            // front.
            throw new IllegalArgumentException();
        }
        this.edgeSize = edgeSize;

        // Check for a legal orientation.
        if (orientation != GradientDrawable.Orientation.TOP_BOTTOM &&
            orientation != GradientDrawable.Orientation.BOTTOM_TOP &&
            orientation != GradientDrawable.Orientation.LEFT_RIGHT &&
            orientation != GradientDrawable.Orientation.RIGHT_LEFT)
        {
            // Only the four axis-aligned directions pass, matching the four cases onBoundsChange
            // can place; any diagonal orientation throws here.
            throw new IllegalArgumentException();
        }
        this.orientation = orientation;

        // Create the gradient from black to transparent.
        shadow = new GradientDrawable(
            orientation, new int[] { 0xff000000, 0x7f000000, 0x00000000 });
        shadow.setShape(GradientDrawable.RECTANGLE);
    }

    @Override
    public void draw(Canvas canvas)
    {
        shadow.draw(canvas);
    }

    @Override
    public ConstantState getConstantState()
    {
        // Hands back the shared constant state, whose newDrawable returns this same instance
        // rather than a copy.
        return this.constantState;
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    // Places the gradient along the edge it starts from.
    @Override
    protected void onBoundsChange(Rect bounds)
    {
        if (this.orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            // Example: bounds (0,0,100,50) with edgeSize 8 gives a strip of (0,0,100,8), opaque at
            // the top.
            shadow.setBounds(bounds.left, bounds.top,
                bounds.right, bounds.top + this.edgeSize);
        } else if (this.orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
            // The strip is measured up from the bottom edge; the gradient fades upward.
            shadow.setBounds(bounds.left, bounds.bottom - this.edgeSize,
                bounds.right, bounds.bottom);
        } else if (this.orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            shadow.setBounds(bounds.left, bounds.top,
                bounds.left + this.edgeSize, bounds.bottom);
        } else if (this.orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
            // Example: bounds (0,0,100,50) with edgeSize 8 gives (92,0,100,50). Bounds narrower
            // than edgeSize are not clamped.
            shadow.setBounds(bounds.right - this.edgeSize, bounds.top,
                bounds.right, bounds.bottom);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        shadow.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter)
    {
        shadow.setColorFilter(filter);
    }
}
