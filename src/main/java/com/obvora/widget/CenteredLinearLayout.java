/*
 * Linear layout that pads both sides by a third of the excess before measuring, whenever its
 * measured width exceeds the display height. For example, a width of 1280 and a display height of
 * 720 give padding of 186 on each side.
 */
package com.obvora.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

public class CenteredLinearLayout extends LinearLayout
{
  public CenteredLinearLayout(Context context)
  {
    super(context);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec)
  {
    DisplayMetrics metrics;
    int width, padding;

    width = View.MeasureSpec.getSize(widthSpec);

    metrics = getContext().getResources().getDisplayMetrics();
    padding = width > metrics.heightPixels ?
        (width - metrics.heightPixels) / 3 : 0;
    setPadding(padding, 0, padding, 0);

    super.onMeasure(widthSpec, heightSpec);
  }
}
