package com.obvora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obvora.graphics.BaseTheme;

// Provides a basic slider which draws itself and handles user input.
public class SliderView extends View
{
    /**
     * pressTarget is shown pressed during a drag, and scrollLock is locked on a press. Either may
     * be null.
     */
    private final View pressTarget;
    private final LockableScrollView scrollLock;
    private final Paint paint;
    private final RectF rect;
    private float value;
    private int thumbRadius;
    private int trackWidth;
    private int trackHeight;
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public SliderView(Context context, View pressTarget, LockableScrollView scrollLock)
    {
        super(context);
        this.paint = new Paint();
        this.rect = new RectF();
        this.pressTarget = pressTarget;
        this.scrollLock = scrollLock;

        // Prepare the paint drawing context.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }
    
    // Convert an X coordinate to a value between 0 and 1 inclusive.
    private float valueFromX(float x)
    {
        // The thumb centre runs from thumbRadius inside the track's left edge. Example: width 200,
        // trackWidth 180, thumbRadius 10 gives centerX 20 and a span of 160, so x 100 maps to 0.5.
        float centerX = (getWidth() - trackWidth) / 2 + thumbRadius;
        // The result can fall outside 0..1, so callers clamp it.
        return (x - centerX) / (trackWidth - thumbRadius * 2);
    }
    
    // Scales the alpha channel of a color by a factor.
    private int withAlpha(int color, float value)
    {
        // Example: alpha 255 scaled by 0.75 rounds to 191.
        return Color.argb(Math.round(Color.alpha(color) * value),
            Color.red(color), Color.green(color), Color.blue(color));
    }

    // Convert a value between 0 and 1 inclusive to an X coordinate.
    private float xFromValue(float value)
    {
        float centerX = (getWidth() - trackWidth) / 2 + thumbRadius;
        return centerX + (trackWidth - thumbRadius * 2) * value;
    }

    // Gets the slider's current value.
    public float getValue()
    {
        return this.value;
    }

    // Draws the slider into the canvas.
    @Override
    protected void onDraw(Canvas outer)
    {
        // There is no buffer until onSizeChanged has run.
        if (this.buffer == null) return;

        int fillColor = withAlpha(Color.WHITE, 0.75f);
        int railColor = withAlpha(Color.WHITE, 0.25f);
        // Determine positions.
        int left = (getWidth() - trackWidth) / 2;
        int top = (getHeight() - trackHeight) / 2;
        // The thumb is placed on a whole pixel so that both rail segments meet at the same x.
        int thumbX = (int)xFromValue(this.value);
        float thumbY = top + trackHeight / 2.0f;
        float bevel = trackHeight / 2.0f;

        // Clear the image.
        this.buffer.eraseColor(Color.TRANSPARENT);

        // Remove any filter so the rail is drawn in its own colors.
        this.paint.setColorFilter(null);

        // Draw the filled portion of the rail, from the left edge to the 
        // thumb's center.
        this.paint.setColor(fillColor);
        this.rect.set(left, top, thumbX, top + trackHeight);
        this.bufferCanvas.drawRoundRect(this.rect, bevel, bevel, this.paint);
        
        // Draw the resting portion of the rail, from the thumb's center 
        // to the right edge.
        this.paint.setColor(railColor);
        this.rect.set(thumbX, top, left + trackWidth, top + trackHeight);
        this.bufferCanvas.drawRoundRect(this.rect, bevel, bevel, this.paint);
        
        // Draw the thumb.
        this.paint.setColor(Color.WHITE);
        this.bufferCanvas.drawCircle(thumbX, thumbY, this.thumbRadius, this.paint);

        // Dim the drawing when disabled.
        if (!isEnabled()) {
            // The filter is applied only to the final bitmap draw. It is removed again at the
            // start of the next draw.
            paint.setColorFilter(BaseTheme.dimFilter);
        }

        // Draw the buffer.
        outer.drawBitmap(this.buffer, 0, 0, this.paint);
    }

    // Handles key down events.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            handled = true;
            // Snaps to the nearest 0.05 step, then moves one step. Example: 0.43 snaps to 0.45,
            // and right gives 0.5. The clamp is needed because setValue throws outside 0..1.
            float newValue = (1 + Math.round(this.value / 0.05f)) * 0.05f;
            if (newValue > 1) newValue = 1;
            setValue(newValue);
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            handled = true;
            newValue = (-1 + Math.round(this.value / 0.05f)) * 0.05f;
            if (newValue < 0) newValue = 0;
            setValue(newValue);
            break;
        }

        return handled;
    }

    // Resets dependent values and create a new buffer.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Example: h 40 gives thumbRadius 10, trackHeight 4 and trackWidth w-20. Each is kept at
        // least 1.
        thumbRadius = h / 4;
        if (thumbRadius < 1) thumbRadius = 1;
        trackHeight = h / 10;
        if (trackHeight < 1) trackHeight = 1;
        // Subtracting h/2 leaves thumbRadius of room at each end of the track.
        trackWidth = w - h / 2;
        if (trackWidth < 1) trackWidth = 1;

        // Create a new buffer synchronized with the view's new size, at least one pixel each way.
        if (this.buffer != null) this.buffer.recycle();
        this.buffer = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        this.bufferCanvas = new Canvas(this.buffer);
    }

    // Respond to touch events.
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Do nothing if disabled.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // If the tap is too far from the slider thumb, take no 
            // action.
            float distance = Math.abs(xFromValue(this.value) - event.getX());
            // Presses farther than one view height from the thumb return false, so the gesture is
            // not taken.
            if (distance > getHeight()) {
                return false;
            }

            // If a parent's proxy is available, show it as pressed.
            if (this.pressTarget != null) {
                this.pressTarget.setPressed(true);
            }

            // Keep the enclosing scroll view from taking over the gesture.
            if (this.scrollLock != null) {
                this.scrollLock.lock();
            }
        }

        // Down, move and up events move the thumb.
        if (action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_MOVE ||
            action == MotionEvent.ACTION_UP)
        {
            // Truncate the value at 0 and 1 as inclusive limits.
            float newValue = valueFromX(event.getX());
            // Clamped because setValue throws outside 0..1.
            if (newValue < 0) newValue = 0;
            else if (newValue > 1) newValue = 1;
            setValue(newValue);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // If a parent's proxy is available, release its pressed state.
            if (this.pressTarget != null) {
                this.pressTarget.setPressed(false);
            }
        }

        // Returning true keeps the move and up events of this gesture coming here.
        return true;
    }

    // Sets the slider's current value.
    public void setValue(float newValue)
    {
        if (newValue < 0 || newValue > 1) {
            throw new IllegalArgumentException();
        }

        this.value = newValue;
        invalidate();
    }
}
