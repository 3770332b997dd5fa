/*
 * Shows the game menu as a centered, bordered column of five icon-and-label items and reports the
 * choice to the owning GameView through onItemSelected. The constructor builds the items, nests
 * them in a PopupContentView inside a PopupLayout, and links the first and last buttons so up and
 * down focus wraps around. A click sets clicked, dismisses and reports the button's id. A
 * dismissal without a click, by the back key or by a touch that nothing consumes, reports 401 from
 * onDismiss instead.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;
import com.obvora.widget.BorderedFrame;
import com.obvora.widget.RoundedStateDrawable;
import com.obvora.yukon.locale.LocalizedStrings;

public class MenuDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener
{
    final BaseTheme host;
    
    private final GameView callbacks;
    private final int itemPadding, padding;
    /**
     * Set only by onClick; onDismiss reads it to tell a chosen item from a plain close.
     */
    private boolean clicked;
    
    public MenuDialog(Context context, BaseTheme host, GameView owner)
    {
        // Picks the fullscreen popup theme when the host window has FLAG_FULLSCREEN; PopupLayout
        // applies the same flag again whenever the layout size changes.
        super(context, (host.window.getAttributes().flags&WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup
                : R.style.Theme_Popup_Fullscreen);
        this.host = host;
        callbacks = owner;
        clicked = false;
        padding = host.scaleForScreen(4);
        itemPadding = host.scaleForScreen(4);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Bitmap bmp = host.iconsBitmap;
        Size size = host.iconSize;
        LocalizedStrings strings = host.strings;
        YukonGame game = owner.game;
        // Both flags test the same state, so the third and fourth items (restart and end game) are
        // disabled whenever the game state is 0.
        boolean canTakeBack = game.getState() != 0;
        boolean canRepeat = game.getState() != 0;
        // ids, names and enabled are parallel: index i describes one item. Its id is both the
        // reported selection and the icon cell, e.g. 405 for the second item.
        int ids[] = {402, 405, 404, 400, 403};
        String names[] = {strings.getNewGameText(), strings.getGameNumberText(), strings.getRestartText(),
                strings.getEndGameText(), strings.getExitText()};
        boolean enabled[] = {true, true, canTakeBack, canRepeat, true};
        for (int i = 0; i < ids.length; i += 1)
        {
            View child = createItem(context, names[i], bmp, size, ids[i]);
            root.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.2F));
            if (!enabled[i])
                child.setEnabled(false);
        }
        
        /*
         * Create contents
         */
        BorderedFrame container = new PopupContentView(this, host.activity, host);
        container.addView(root);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // PopupContentView consumes every touch inside the menu frame, so only touches on the rest
        // of this layout can go unconsumed and trigger the dismiss in dispatchTouchEvent.
        LinearLayout centerParent = new PopupLayout(this, host.activity);
        centerParent.setGravity(Gravity.CENTER);
        centerParent.addView(container);
        
        /*
         * Wrap focus between the first and the last item
         */
        ((StatusButton) root.getChildAt(0)).button.setNextFocusUpId(((StatusButton) root.getChildAt(root.getChildCount()
                - 1)).button.getId());
        ((StatusButton) root.getChildAt(root.getChildCount() - 1)).button.setNextFocusDownId(((StatusButton) root.getChildAt(0)).button
                .getId());
        
        /*
         * Configure dialog
         */
        setContentView(centerParent);
        setOnDismissListener(this);
    }
    
    private View createItem(Context context, String text, Bitmap bmp, Size size, int val)
    {
        final Drawable bgHighlight = new RoundedStateDrawable(host, 0, 0x5F000000, 0x7F000000);
        StatusButton button = new StatusButton(context);
        button.setPadding(padding, padding, padding, padding);
        button.button.setFocusable(true);
        // Keyboard focus only: with focus in touch mode off, a tap clicks the item at once instead
        // of first moving focus to it.
        button.button.setFocusableInTouchMode(false);
        button.button.setBackgroundDrawable(bgHighlight);
        button.button.setId(val);
        button.button.setOnClickListener(this);
        button.button.setSingleLine(false);
        LinearLayout inner = new LinearLayout(context);
        inner.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        // Icons sit in a grid six cells wide starting at id 400. For id 405 the offset is 5, so x
        // = 5, y = 0 and the cell starts at 5 * size.width; an id of 407 would give x = 1, y = 1.
        int x = (val - 400) % 6;
        int y = (val - 400) / 6;
        button.icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.icon.setImageBitmap(Bitmap.createBitmap(bmp, x * size.width, y * size.height, size.width, size.height));
        button.label.setTextColor(Color.WHITE);
        button.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.buttonSpacing);
        button.label.setText(text.subSequence(0, text.length()));
        button.label.setSingleLine();
        button.label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.label.setPadding(itemPadding, 0, itemPadding, 0);
        inner.addView(button.icon);
        inner.addView(button.label);
        button.button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        button.addView(button.button);
        inner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        button.addView(inner);
        return button;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back is consumed on both down and up so the base dialog never handles it; dismissing
        // only on up closes the menu once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
                dismiss();
            return true;
        }
        else
            return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // A touch that no view consumed, such as one outside the bordered frame, closes the menu;
        // the result is still returned to the caller.
        boolean retval = super.dispatchTouchEvent(event);
        if (!retval)
            dismiss();
        return retval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view)
    {
        // clicked must be set before dismiss() so onDismiss does not also report the fallback id.
        clicked = true;
        dismiss();
        callbacks.onItemSelected(view.getId(), view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // No item was clicked, so id 401 is reported as the selection.
        if (!clicked)
            callbacks.onItemSelected(401, findViewById(401));
    }
}
