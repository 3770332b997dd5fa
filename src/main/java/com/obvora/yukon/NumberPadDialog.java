/*
 * Number pad dialog for choosing a game number, made of a digit display, a label showing the
 * chosen number and three icon buttons. Ids 518 and 519 step the display down and up with
 * wrap-around. Any other clicked id closes the pad and passes that id to the game view, and every
 * close also reports id 501 to it. A displayed 0 stands for 1000000, and SliderChangeListener
 * keeps the label in step with the display.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Size;
import com.obvora.widget.BorderedFrame;
import com.obvora.widget.DigitDisplay;
import com.obvora.widget.EnabledFrame;
import com.obvora.widget.RoundedStateDrawable;

public class NumberPadDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
  private final GameView state;
  final BaseTheme config;
  final DigitDisplay slider;
  final TextView valueLabel;

  public NumberPadDialog(Context c, BaseTheme config, GameView state) {
    // The popup style follows the activity window: a fullscreen game window gives the fullscreen
    // popup theme.
    super(c, (config.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup
        : R.style.Theme_Popup_Fullscreen);
    this.config = config;
    this.state = state;

    final LinearLayout mainLayout = new LinearLayout(c);
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    final int padding = this.config.scaleForScreen(6);

    LinearLayout layout;
    ViewGroup leftKeys, rightKeys, centerKey;
    LinearLayout.LayoutParams layoutParams;

    layout = new LinearLayout(c);
    layout.setPadding(0, 0, 0, padding);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    layout.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

    // The label starts at the stored game number, the same value the digit display is given below.
    String text = String.valueOf(state.getOptions().gameNumber);
    final TextView value = new TextView(c);
    value.setTextColor(Color.WHITE);
    value.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.buttonWidth);
    value.setText(text.subSequence(0, text.length()));
    value.setTypeface(Typeface.DEFAULT);
    value.setGravity(Gravity.CENTER);
    valueLabel = value;

    // Each button routes its clicks to this dialog's onClick; its icon position in the sheet is
    // counted from 500.
    leftKeys = createPadButton(c, this.config.iconsBitmap, this.config.iconSize, 502, 500, this);
    rightKeys = createPadButton(c, this.config.iconsBitmap, this.config.iconSize, 518, 500, this);
    centerKey = createPadButton(c, this.config.iconsBitmap, this.config.iconSize, 519, 500, this);

    layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0);

    // Row order from left to right is step down, step up, the label taking all spare width through
    // its weight of 1, then the close button.
    layout.addView(rightKeys, layoutParams);
    layout.addView(centerKey, layoutParams);
    layout.addView(value, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
    layout.addView(leftKeys, layoutParams);
    mainLayout.addView(layout, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

    // Id 550 is where down-focus from each pad button lands.
    slider = new DigitDisplay(this.config.activity, 6);
    slider.setBackgroundColor(Color.BLACK);
    slider.setTextSize(this.config.buttonSpacing);
    slider.setTint(this.config.secondaryColor);
    slider.setValue(state.getOptions().gameNumber);
    slider.setId(550);
    slider.setChangeListener(new SliderChangeListener(this));

    mainLayout.addView(slider, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    // Wrapping the pad in NumberPadTouchLayout makes touches on the frame count as handled, so
    // dispatchTouchEvent does not close the pad for them.
    final BorderedFrame borderedFrame = new NumberPadTouchLayout(this, config.activity, config);
    borderedFrame.addView(mainLayout);
    borderedFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // The outer layout re-applies the fullscreen flag to this dialog's window whenever its size
    // changes.
    final LinearLayout separatorLayout = new ShellFullscreenLayout(this, config.activity);
    separatorLayout.setGravity(Gravity.CENTER);
    separatorLayout.addView(borderedFrame);
    setContentView(separatorLayout);

    // Left and right focus form a ring over the buttons in screen order 518, 519, 502 and back to
    // 518. Up keeps focus on the same button, and down moves to the display.
    leftKeys.setNextFocusUpId(502);
    leftKeys.setNextFocusLeftId(519);
    leftKeys.setNextFocusRightId(518);
    leftKeys.setNextFocusDownId(550);

    rightKeys.setNextFocusUpId(518);
    rightKeys.setNextFocusLeftId(502);
    rightKeys.setNextFocusRightId(519);
    rightKeys.setNextFocusDownId(550);

    centerKey.setNextFocusUpId(519);
    centerKey.setNextFocusLeftId(518);
    centerKey.setNextFocusRightId(502);
    centerKey.setNextFocusDownId(550);

    setOnDismissListener(this);
  }

  /**
   * Builds one pad button as a frame holding a focusable button with a rounded state background,
   * overlaid by a padded column containing its icon cut from the shared icon sheet.
   */
  private ViewGroup createPadButton(Context c, Bitmap bitmap, Size size, int id, int maxId, View.OnClickListener listener) {
    int padding = config.scaleForScreen(4);
    Drawable selector = new RoundedStateDrawable(config, 0, 0x5f000000, 0x7f000000);
    ViewGroup frame = new EnabledFrame(c);
    Button button = new Button(c);
    button.setFocusable(true);
    button.setFocusableInTouchMode(false);
    button.setBackgroundDrawable(selector);
    button.setId(id);
    button.setOnClickListener(listener);
    button.setSingleLine(false);

    LinearLayout layout = new LinearLayout(c);
    layout.setPadding(padding, padding, padding, padding);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER_HORIZONTAL);
    // The icon sheet holds six icons per row.
    int column = (id - maxId) % 6;
    // For id 518 the offset from 500 is 18, giving column 0 and row 3; id 502 gives column 2, row
    // 0.
    int row = (id - maxId) / 6;
    ImageView imageView = new ImageView(c);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    imageView.setImageBitmap(Bitmap.createBitmap(bitmap,  column * size.width, row * size.height, size.width, size.height));
    layout.addView(imageView);
    button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    frame.addView(button);
    layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    frame.addView(layout);
    return frame;
  }

   // A zero on the display stands for 1000000.
   public int getDisplayValue() {
	  return slider.getValue() == 0? 1000000 : slider.getValue();
  }

  /**
   * A back-key press is swallowed and its release closes the pad; other keys get the default
   * handling.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean processedKey = true;
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
    } else {
      processedKey = super.dispatchKeyEvent(event);
    }
    return processedKey;
  }

  /**
   * Closes the pad when no view handles the touch, and returns the handling result unchanged.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    boolean processedKey = super.dispatchTouchEvent(event);
    if (!processedKey) {
      dismiss();
    }
    return processedKey;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    
    // Stepping down from 0 wraps to 999999, and stepping up from 999999 wraps to 0; for example, 0
    // minus one shows 999999.
    if (id == 518) {
      int value = slider.getValue();
      slider.showValue(value != 0? value - 1 : 999999);
    } else if (id == 519) {
      int value = slider.getValue();
      slider.showValue(value == 999999? 0 : value + 1);
    } else {
      // Any other id, here the close button 502, dismisses the pad and forwards the clicked id and
      // view to the game view.
      dismiss();
      state.onItemSelected(v.getId(), v);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal, whether by back key, unhandled touch or button, and reports id 501
    // to the game view.
    state.onItemSelected(501, findViewById(501));
  }
  
}
