/*
 * A frame drawable like a nine-patch: the bitmap is cut into four cornerSize squares and four edge
 * strips, and each piece is stretched over the matching part of the bounds. The centre is never
 * drawn, so the middle stays transparent. onBoundsChange places the eight pieces, and draw,
 * setAlpha and setColorFilter pass each call on to all of them.
 */
package com.obvora.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class SlicedDrawable extends Drawable {
	
	private final Drawable topLeft;
	private final Drawable topRight;
	private final Drawable bottomLeft;
	private final Drawable bottomRight;
	private final Drawable leftEdge;
	private final Drawable topEdge;
	private final Drawable rightEdge;
	private final Drawable bottomEdge;
	private final int cornerSize;
	private final ConstantState constantState = new SlicedConstantState(this);
	
	public SlicedDrawable(Bitmap bitmap, int cornerSize) {
		if (cornerSize < 1)
			throw new IllegalArgumentException();
		final int bw = bitmap.getWidth();
		final int bh = bitmap.getHeight();
		// Both sides must be larger than two corners so each edge strip is at least one pixel;
		// cornerSize 8 needs a bitmap of at least 17x17.
		if (bw <= cornerSize * 2 || bh <= cornerSize * 2)
			throw new IllegalArgumentException();
		this.cornerSize = cornerSize;
		// For a 40x30 bitmap with cornerSize 8: the corners are 8x8, the top and bottom edges are
		// 24x8 starting at x 8, and the left and right edges are 8x14 starting at y 8.
		topLeft = new BitmapDrawable(Bitmap.createBitmap(bitmap, 0, 0, cornerSize, cornerSize));
		topRight = new BitmapDrawable(Bitmap.createBitmap(bitmap, bw - cornerSize, 0, cornerSize, cornerSize));
		bottomRight = new BitmapDrawable(Bitmap.createBitmap(bitmap, bw - cornerSize, bh - cornerSize, cornerSize,
		    cornerSize));
		bottomLeft = new BitmapDrawable(Bitmap.createBitmap(bitmap, 0, bh - cornerSize, cornerSize, cornerSize));
		leftEdge = new BitmapDrawable(Bitmap
		    .createBitmap(bitmap, 0, cornerSize, cornerSize, bh - 2 * cornerSize));
		topEdge = new BitmapDrawable(Bitmap.createBitmap(bitmap, cornerSize, 0, bw - 2 * cornerSize, cornerSize));
		rightEdge = new BitmapDrawable(Bitmap.createBitmap(bitmap, bw - cornerSize, cornerSize, cornerSize,
		    bh - 2 * cornerSize));
		bottomEdge = new BitmapDrawable(Bitmap.createBitmap(bitmap, cornerSize, bh - cornerSize, bw - 2 * cornerSize,
		    cornerSize));
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The pieces cover separate regions as long as the bounds are at least two corners in each
		// direction, so the drawing order does not matter.
		topLeft.draw(canvas);
		topRight.draw(canvas);
		bottomRight.draw(canvas);
		bottomLeft.draw(canvas);
		leftEdge.draw(canvas);
		topEdge.draw(canvas);
		rightEdge.draw(canvas);
		bottomEdge.draw(canvas);
	}
	
	@Override
	public ConstantState getConstantState() {
		// newDrawable on this state returns this same instance.
		return constantState;
	}
	
	@Override
	public int getOpacity() {
		// Translucent because the centre is left empty and the bitmap pieces may hold
		// transparency.
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
		// Corners keep their size and edges stretch: bounds of 100x50 with cornerSize 8 give top
		// and bottom edges 84 wide and side edges 34 tall.
		topLeft.setBounds(bounds.left, bounds.top, bounds.left + cornerSize, bounds.top + cornerSize);
		topRight
		    .setBounds(bounds.right - cornerSize, bounds.top, bounds.right, bounds.top + cornerSize);
		bottomRight.setBounds(bounds.right - cornerSize, bounds.bottom - cornerSize, bounds.right, bounds.bottom);
		bottomLeft.setBounds(bounds.left, bounds.bottom - cornerSize, bounds.left + cornerSize, bounds.bottom);
		leftEdge.setBounds(bounds.left, bounds.top + cornerSize, bounds.left + cornerSize, bounds.bottom
		    - cornerSize);
		topEdge.setBounds(bounds.left + cornerSize, bounds.top, bounds.right - cornerSize, bounds.top + cornerSize);
		rightEdge.setBounds(bounds.right - cornerSize, bounds.top + cornerSize, bounds.right, bounds.bottom
		    - cornerSize);
		bottomEdge.setBounds(bounds.left + cornerSize, bounds.bottom - cornerSize, bounds.right - cornerSize,
		    bounds.bottom);
		super.onBoundsChange(bounds);
	}
	
	@Override
	public void setAlpha(int alpha) {
		topLeft.setAlpha(alpha);
		topRight.setAlpha(alpha);
		bottomRight.setAlpha(alpha);
		bottomLeft.setAlpha(alpha);
		leftEdge.setAlpha(alpha);
		topEdge.setAlpha(alpha);
		rightEdge.setAlpha(alpha);
		bottomEdge.setAlpha(alpha);
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
		topLeft.setColorFilter(cf);
		topRight.setColorFilter(cf);
		bottomRight.setColorFilter(cf);
		bottomLeft.setColorFilter(cf);
		leftEdge.setColorFilter(cf);
		topEdge.setColorFilter(cf);
		rightEdge.setColorFilter(cf);
		bottomEdge.setColorFilter(cf);
	}
}
