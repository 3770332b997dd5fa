package com.obvora.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

// Draws divider lines along the top and bottom edges of a row, each of 
// which is optional.
public class DividerDrawable extends Drawable
{
    // Create a body gradient for spanning the drawable.
    private final GradientDrawable body =
        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x7f000000 });

    // Create optional gradients for the top and bottom edges.
    private final GradientDrawable topEdge;
    private final GradientDrawable bottomEdge;

    private final Paint linePaint;

    /**
     * Depth in pixels of each edge gradient.
     */
    private final int thickness;

    // Prevents excessive creation of constant states.
    private final ConstantState constantState =
        new DividerConstantState(this);

    // Creates a divider with gradients on the top and bottom using a uniform 
    // thickness on both edges.
    public DividerDrawable(int thickness, boolean lastChild, boolean firstChild)
    {
        super();
        // Create top border fading vertically from white to transparent.
        if (firstChild) {
            // The top edge exists only for the first child and the bottom edge only for the last;
            // otherwise they are null.
            topEdge = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0x4cffffff, 0x00ffffff });
        } else {
            topEdge = null;
        }

        // Create bottom border fading vertically from transparent to black.
        if (lastChild) {
            bottomEdge = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0x00000000, 0x4c000000 });
        } else {
            bottomEdge = null;
        }

        this.thickness = thickness;
        this.linePaint = new Paint();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Draw the body gradient, then each edge gradient under its lines.
        this.body.draw(canvas);
        // Draw a dark line just above the top edge and a faint light line on it.
        if (this.topEdge != null) {
            this.topEdge.draw(canvas);
            Rect bounds = this.topEdge.getBounds();
            this.linePaint.setColor(Color.BLACK);
            // topEdge starts one pixel below bounds.top, so this line lands on the row reserved by
            // onBoundsChange.
            canvas.drawLine(bounds.left, bounds.top - 1, bounds.right, bounds.top - 1, this.linePaint);
            this.linePaint.setColor(0x1fffffff);
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, this.linePaint);
        }
        // Draw a dark line along the bottom edge.
        if (this.bottomEdge != null) {
            this.bottomEdge.draw(canvas);
            Rect bounds = this.bottomEdge.getBounds();
            this.linePaint.setColor(Color.BLACK);
            // bottomEdge ends at bounds.bottom - 1, so this line lands on the last row inside the
            // bounds.
            canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, this.linePaint);
        }
    }

    @Override
    public ConstantState getConstantState()
    {
        return this.constantState;
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    // Lays out the body and edge gradients inside the bounds, leaving one 
    // pixel for each edge line.
    @Override
    protected void onBoundsChange(Rect bounds)
    {
        // Determine the body bounds.
        int top;
        // One pixel row is reserved for each edge present. Example: bounds 0..50 with both edges
        // and thickness 6 give a body of 1..49, a top edge of 1..7 and a bottom edge of 43..49.
        if (this.topEdge == null)
            top = bounds.top;
        else
            top = bounds.top + 1;

        int bottom;
        if (this.bottomEdge == null)
            bottom = bounds.bottom;
        else
            bottom = bounds.bottom - 1;

        // Set the body gradient bounds.
        this.body.setBounds(bounds.left, top, bounds.right, bottom);

        if (this.topEdge != null) {
            this.topEdge.setBounds(bounds.left, top,
                bounds.right, top + this.thickness);
        }
        if (this.bottomEdge != null) {
            this.bottomEdge.setBounds(bounds.left, bottom - this.thickness,
                bounds.right, bottom);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        this.body.setAlpha(alpha);
        if (this.topEdge != null) this.topEdge.setAlpha(alpha);
        if (this.bottomEdge != null) this.bottomEdge.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        this.body.setColorFilter(colorFilter);
        if (this.topEdge != null) this.topEdge.setColorFilter(colorFilter);
        if (this.bottomEdge != null) this.bottomEdge.setColorFilter(colorFilter);
    }
}
