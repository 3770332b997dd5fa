/*
 * Dialog laid over an anchor view. onStart aligns it to the anchor, and key handling dismisses it
 * on menu, d-pad up or back when nothing inside used the key. Menu and back are reported as
 * handled in every case, so callers treat them as consumed.
 */
package com.obvora.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

public class PopupDialog extends Dialog
{

  private final View anchor;
  private View lastFocus;

  public PopupDialog(Context context, View anchor, int theme)
  {
    super(context, theme);
    this.anchor = anchor;
  }

  /** Positions the dialog over the anchor view in screen coordinates,
   * matching its width and aligning both bottom edges.
   *
   */
  public void alignToAnchor()
  {
    WindowManager.LayoutParams params;
    int[] location;
    View contents;
    int widthSpec, heightSpec;

    contents = getWindow().getDecorView();

    // Measures the content at exactly the anchor's width and at most its height, so the popup is
    // sized to fit the anchor.
    widthSpec = View.MeasureSpec.makeMeasureSpec(anchor.getWidth(), View.MeasureSpec.EXACTLY);
    heightSpec = View.MeasureSpec.makeMeasureSpec(anchor.getHeight(), View.MeasureSpec.AT_MOST);
    contents.measure(widthSpec, heightSpec);

    location = new int[2];
    anchor.getLocationOnScreen(location);

    params = getWindow().getAttributes();
    params.width = anchor.getWidth();
    params.height = contents.getMeasuredHeight();
    params.x = location[0];
    // Aligns both bottom edges: an anchor at y 500 with height 200 and content 150 high gives y
    // 550.
    params.y = location[1] + anchor.getHeight() - params.height;
    params.gravity = Gravity.LEFT | Gravity.TOP;
    // Lets touches outside the dialog go to the windows behind it.
    params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    getWindow().setAttributes(params);
  }

  /* Dismiss the popup when menu, d-pad up or back is released while the
   * focus is the same as when the key was pressed.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    View focus;
    boolean success;

    success = super.dispatchKeyEvent(event);

    // Only keys that nothing in the dialog used take part in dismissal.
    if (!success)
    {
      focus = getWindow().getDecorView();
      if (focus != null)
        focus = focus.findFocus();

      switch (event.getAction())
      {
        case KeyEvent.ACTION_DOWN:
          lastFocus = focus;
          break;
        case KeyEvent.ACTION_UP:
          if (lastFocus == focus)
          {
            switch (event.getKeyCode())
            {
              case KeyEvent.KEYCODE_MENU:
                dismiss();
                success = true;
                break;
              case KeyEvent.KEYCODE_DPAD_UP:
                dismiss();
                success = true;
                break;
              case KeyEvent.KEYCODE_BACK:
                dismiss();
                success = true;
                break;
            }
          }
          break;
      }
    }

    /*
     * menu and back key events are always reported as handled
     */
    success |= event.getKeyCode() == KeyEvent.KEYCODE_MENU;
    success |= event.getKeyCode() == KeyEvent.KEYCODE_BACK;

    return success;
  }

  @Override
  protected void onStart()
  {
    alignToAnchor();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    // Redraws the whole content when the dialog gains or loses focus.
    getWindow().getDecorView().invalidate();
  }
}
