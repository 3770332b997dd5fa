/*
 * Shows a non-negative number on a horizontal row of NumberWheel children, one per decimal digit,
 * with the most significant digit on the left. setValue and showValue split the number into digits
 * from the right wheel leftwards, and getValue rebuilds it from left to right. A shared
 * DigitChangeRelay forwards each wheel's change to the listener field, and typing a digit or
 * delete moves focus one wheel right or left. Shadow and overlay drawables are painted over the
 * wheels in dispatchDraw, with bounds set in onSizeChanged from the first wheel's line height.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/** A row of one to nine digit wheels that together show a number.
 *
 */
public class DigitDisplay extends LinearLayout 
{
  private final Drawable bottomShadow;
  private final Drawable bottomOverlay;
  private final PaintDrawable bottomBackground;
  
  private final Drawable centerShade;
  private final Drawable centerOverlay;
  private final PaintDrawable centerBackground;
    
  private final Drawable topShadow;
  private final Drawable topOverlay;
  private final PaintDrawable topBackground;
  
  private final Drawable fullShadow;


  /**
   * Package-visible so that DigitChangeRelay can read it. It may be null, which the relay checks.
   */
  ValueChangeListener listener;

  public DigitDisplay(Context context, int digits)
  {
    super(context);
    super.setOrientation(LinearLayout.HORIZONTAL);
    
    DigitChangeRelay relay;
    StateListDrawable states;
    PaintDrawable enabled, disabled;
    LinearLayout.LayoutParams params;
    NumberWheel wheel;
    
    // A limit of nine digits keeps getValue within int range: 999,999,999 fits, but ten nines
    // would not.
    if (digits < 1 || digits > 9)
      throw new IllegalArgumentException();
    
    relay = new DigitChangeRelay(this);
    
    for (int i = 0; i < digits; i++)
    {
      wheel = new NumberWheel(context);
      wheel.setChangeListener(relay);
      wheel.setFocusable(true);
      wheel.setFocusableInTouchMode(false);
      
      // The first matching state wins, so the empty catch-all set must be added after the
      // focused-and-enabled entry. A focused wheel shows gray and any other wheel shows white.
      states = new StateListDrawable();
      
      enabled = new PaintDrawable(0xffafafaf);
      enabled.setShape(new RectShape());
      
      disabled = new PaintDrawable(Color.WHITE);
      disabled.setShape(new RectShape());
      
      states.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, enabled);
      states.addState(new int[] { }, disabled);
      
      wheel.setBackgroundDrawable(states);
      
      params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, 
              LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(1, 1, 1, 1);
      // Weight 1 on every wheel shares extra width equally.
      params.weight = 1;
      
      super.addView(wheel, params);
    }

    topShadow = 
      new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, 
        new int[] { 0x9F000000, 0x5F000000, 0x00000000 });
    
    bottomShadow = 
      new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, 
        new int[] { 0x00000000, 0x5F000000, 0x9F000000 });
    
    fullShadow = 
        new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, 
            new int[] { 0x9F000000, 0x00000000, 0x00000000, 0x9F000000 });
    
    topBackground = new PaintDrawable();
    topOverlay = 
      new LayerDrawable(new Drawable[] 
        { topBackground, new DividerDrawable(10, true, false) });

    bottomBackground = new PaintDrawable();
    bottomOverlay = 
      new LayerDrawable(new Drawable[] 
        { bottomBackground, new DividerDrawable(10, false, true) });

    centerBackground = new PaintDrawable();
    centerOverlay = 
      new LayerDrawable(new Drawable[] 
        { centerBackground, new DividerDrawable(10, true, true) });
    
    centerShade = 
      new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, 
        new int[] { 0x5F000000, 0x00000000 });
    
    // Gives the three overlays their initial background of black at alpha 0x3f.
    setTint(0);
  }
  
  /**
   * The loop stops one short of the last child, so focus on the rightmost wheel stays there.
   */
  private void focusNext()
  {
    View focused;
    int childs;
    
    focused = getFocusedChild();
    if (focused != null)
    {
      childs = getChildCount();
      for (int i = 0; i < childs - 1; i++)    
        if (focused == getChildAt(i))
        {
          focused = getChildAt(i + 1);
          if (focused != null)
            focused.requestFocus();
          return;
        }
    }
  }
  
  /**
   * The loop starts at the second child, so focus on the leftmost wheel stays there.
   */
  private void focusPrevious()
  {
    View focused;
    int childs;
    
    focused = getFocusedChild();
    if (focused != null)
    {
      childs = getChildCount();
      for (int i = 1; i < childs; i++)    
        if (focused == getChildAt(i))
        {
          focused = getChildAt(i - 1);
          if (focused != null)
            focused.requestFocus();
          break;
        }
    }
  }
  
  /**
   * Animates each wheel to its digit, right to left. Higher digits beyond the wheel count are
   * dropped, and missing ones show 0: with three wheels, 1234 shows 2, 3, 4 and 7 shows 0, 0, 7.
   * Negative values throw IllegalArgumentException.
   */
  public void showValue(int value)
  {
    NumberWheel wheel;
    
    if (value < 0)
      throw new IllegalArgumentException();
    
    for (int i = getChildCount() - 1; i >= 0; i--)
    {
      wheel = (NumberWheel)getChildAt(i);
      wheel.animateToValue(value % 10);
      value /= 10;
    }
  }
  
  /**
   * The children draw first, so the shadows, tinted overlays and center shade paint on top of the
   * wheels in this order.
   */
  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    
    topShadow.draw(canvas);
    bottomShadow.draw(canvas);
    fullShadow.draw(canvas);
    
    topOverlay.draw(canvas);
    bottomOverlay.draw(canvas);
    
    centerShade.draw(canvas);
    centerOverlay.draw(canvas);
  }
  
  /**
   * The key goes to the focused wheel first, and then focus moves on key down: delete moves to the
   * previous wheel and a digit character to the next. The result from super is returned unchanged.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    boolean success;
    int unichar;
    
    success = super.dispatchKeyEvent(event); 
    
    if (event.getAction() == KeyEvent.ACTION_DOWN)
      if (event.getKeyCode() == KeyEvent.KEYCODE_DEL)
        focusPrevious();
      else
      {
        unichar = event.getUnicodeChar();
        if (unichar >= '0' && unichar <= '9')
          focusNext();      
      }
    
    return success;
  }
  
  /**
   * Reads the wheels left to right, multiplying by ten at each step; wheels showing 0, 4, 2 give
   * 42.
   */
  public int getValue()
  {
    NumberWheel wheel;
    int childs, result;
    
    childs = getChildCount();
    for (int i = result = 0; i < childs; i++)
    {
      wheel = (NumberWheel)getChildAt(i);            
      result = result * 10 + wheel.getValue();
    }
    
    return result;
  }
  
  /**
   * Needs at least one wheel, which the constructor guarantees. With a line height of 40 and a
   * height of 120, the edge overlays take the top and bottom 8 rows and the edge shadows take 16
   * rows. The center overlay takes rows 40 to 80, and the center shade takes rows 79 to 84 just
   * below it.
   */
  @Override
  protected void onSizeChanged(
      int width, int height, 
      int oldWidth, int oldHeight)
  {
    NumberWheel wheel;
    int lineHeight, shadow;
    
    wheel = (NumberWheel)getChildAt(0);
    
    lineHeight = Math.round(wheel.getLineHeigh());
    
    shadow = Math.round(lineHeight * 0.4f);
    
    topOverlay.setBounds(0, 0, width, Math.round(lineHeight * 0.2f));
    bottomOverlay.setBounds(0, height - Math.round(lineHeight * 0.2f), width, height);
    
    topShadow.setBounds(0, 0, width, shadow);
    bottomShadow.setBounds(0, height - shadow, width, height);
    fullShadow.setBounds(0, 0, width, height);
    
    centerOverlay.setBounds(0, (height - lineHeight) / 2, width, (height - lineHeight) / 2 + lineHeight);
    centerShade.setBounds(0, (height - lineHeight) / 2 + lineHeight - 1, width,  (height - lineHeight) / 2 + (int)(lineHeight * 1.1f));
  }
  
  public void setChangeListener(ValueChangeListener value) 
  {
    listener = value;
  }
  
  public void setTextSize(float value)
  {
    int childs;
    
    childs = getChildCount();
    
    for (int i = 0; i < childs; i++)
      ((NumberWheel)getChildAt(i)).setTextSize(value);
  }
  
  /**
   * Keeps only the red, green and blue of value and forces alpha 0x3f. Because & binds tighter
   * than |, 0xff336699 gives 0x3f336699.
   */
  public void setTint(int value)
  {
    int color;
    
    color = 0x3f000000 | value & 0x00ffffff;
    
    topBackground.getPaint().setColor(color);
    bottomBackground.getPaint().setColor(color);
    centerBackground.getPaint().setColor(color);
    invalidate();
  }
  
  /**
   * Works like showValue, but sets each wheel at once instead of animating.
   */
  public void setValue(int value)
  {
    NumberWheel wheel;
    
    if (value < 0)
      throw new IllegalArgumentException();
    
    for (int i = getChildCount() - 1; i >= 0; i--)
    {
      wheel = (NumberWheel)getChildAt(i);
      wheel.setValue(value % 10);
      value /= 10;
    }
  }
}
