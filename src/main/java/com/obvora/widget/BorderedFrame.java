/*
 * Frame backed by the theme's popup bitmap, which is passed to SlicedDrawable as a border over a
 * secondary-color fill inset by the corner size plus one. Children sit inside padding of twice the
 * corner size. A corner size of 15 gives a slice value of 31, an inset of 16, a radius of 14 and
 * padding of 30.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.widget.FrameLayout;

import com.obvora.graphics.BaseTheme;

public class BorderedFrame extends FrameLayout
{
  public BorderedFrame(Context context, BaseTheme theme)
  {
    super(context);

    int edge = theme.popupCornerSize;

    SlicedDrawable border = new SlicedDrawable(theme.popupBitmap, 2 * edge + 1);

    PaintDrawable background = new PaintDrawable(theme.secondaryColor);
    background.setCornerRadius(edge - 1);

    LayerDrawable shape = new LayerDrawable(new Drawable[] {
      background,
      border });
    shape.setLayerInset(0, edge + 1, edge + 1, edge + 1, edge + 1);

    setBackgroundDrawable(shape);
    setPadding(edge * 2, edge * 2, edge * 2, edge * 2);
  }
}
