package com.obvora.widget;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

// Allows setting a primary and fallback text which is swapped out when 
// wrapping beyond a single line.
public class FallbackTextView extends TextView
{
    // Holds the primary text for when it will fit.
    private String primaryText;
    // Holds the fallback text for when primary text wraps.
    private String fallbackText;
    // Indicates if the fallback text is currently shown.
    private boolean usingFallback = false;

    public FallbackTextView(Context context)
    {
        super(context);        
    }

    // Sets both primary text, which is used whenever possible, and fallback 
    // text which is used when primary text does not fit.
    public void setTexts(String primaryText, String fallbackText)
    {
        // Neither text may be null: the primary is read here, and the fallback when onMeasure
        // switches to it.
        this.primaryText = primaryText;
        this.fallbackText = fallbackText;
        
        // Default to the primary until proven wrong in an onMeasure() event.
        setText(this.primaryText.subSequence(0,  this.primaryText.length()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // If the previous layout used the fallback text, switch back to 
        // primary text to see if it now fits.
        if (usingFallback) {
            // Restoring the primary first lets the view return to it when more width becomes
            // available.
            setText(primaryText.subSequence(0, primaryText.length()));
            usingFallback = false;
        }

        // Do the normal processing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Check if the primary text wraps to multiple lines.
        Layout currentLayout = getLayout();
        // The layout can be null before the first layout, and then the primary is kept. If the
        // fallback wraps too, it is still kept.
        if (currentLayout != null && currentLayout.getLineCount() > 1) {
            // Revert to the fallback text as primary is too wide.
            setText(fallbackText.subSequence(0,  fallbackText.length()));
            usingFallback = true;

            // Measure again with the fallback text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
