/*
 * A single-digit wheel that draws 0 to 9 as an endless vertical strip. scrollOffset is kept in [0,
 * 10 * lineHeight) by setVertPos, and the shown digit is the line nearest to it. Drags and flings
 * come in through WheelGestureListener; when the finger lifts, the wheel snaps to the nearest
 * line. Animated moves run a ScrollAnimation through an AnimationRunner that is stepped from
 * onDraw, and WheelAnimationListener reports the final digit to changeListener. lineHeight is
 * three times the height of the "0" glyph and is recomputed on measure.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class NumberWheel extends View {
	
	private final Paint paint = new Paint();
	private final Rect textBounds = new Rect();
	
	/**
	 * Starts at 1 so that dividing by it before the first measure cannot divide by zero.
	 */
	float lineHeight = 1;
	float scrollOffset;
	private float textHeight;
	final AnimationRunner animationSequence;
	private final ScrollAnimation scrollAnimation;
	private final GestureDetector gestureDetector;
	ValueChangeListener changeListener;
	
	public NumberWheel(Context context) {
		super(context);
		
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		paint.setAntiAlias(true);
		
		final WheelAnimationListener animationListener = new WheelAnimationListener(this);
		animationSequence = new AnimationRunner(this);
		scrollAnimation = new ScrollAnimation(this);
		scrollAnimation.setInterpolator(new DecelerateInterpolator());
		scrollAnimation.setAnimationListener(animationListener);
		
		final WheelGestureListener gestureListener = new WheelGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}
	
	final void animateTo(float to, long duration) {
		// Callers must cancel the runner or check isRunning first; animateToValue cancels, and
		// onTouchEvent checks.
		if (animationSequence.isRunning())
			throw new IllegalStateException();
		if (duration <= 0) {
			setVertPos(to);
			invalidate();
		} else {
			scrollAnimation.setTarget(to);
			scrollAnimation.setStartTime(System.currentTimeMillis());
			scrollAnimation.setDuration(duration);
			animationSequence.addAnimation(scrollAnimation);
			animationSequence.start();
		}
	}
	
	final void setVertPos(float value) {
		// Java's % keeps the sign, hence the correction: with lineHeight 30, -45 % 300 is -45,
		// which becomes 255.
		scrollOffset = value % (lineHeight * 10);
		if (scrollOffset < 0)
			scrollOffset += lineHeight * 10;
	}
	
	public void animateToValue(int value) {
		animationSequence.cancel();
		int modVal = value % 10;
		if (modVal < 0)
			modVal += 10;
		float to = modVal * lineHeight;
		// Takes the shorter way around: with lineHeight 30 at offset 270 (digit 9), digit 1 gives
		// to 30; since 30 - 270 is below -150, to becomes 330, a move of two lines taking 400 ms.
		if (to - scrollOffset > lineHeight * 5)
			to -= lineHeight * 10;
		else if (to - scrollOffset < -lineHeight * 5)
			to += lineHeight * 10;
		animateTo(to, (long)(200F * Math.abs(to - scrollOffset) / lineHeight));
	}
	
	public float getLineHeigh() {
		return lineHeight;
	}
	
	public int getValue() {
		// Rounds to the nearest line: with lineHeight 30, offset 285 is 9.5 lines, which rounds to
		// 10, shown as 0.
		int val = Math.round(scrollOffset / lineHeight) % 10;
		if (val < 0)
			val += 10;
		return val;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		animationSequence.step();
		
		final float top = scrollOffset - getHeight() / 2F;
		// Spans the lines that fall within the view's height, counted from the strip position at
		// the view's top.
		final int firstLine = (int)Math.floor((0 + top - textHeight / 2F) / lineHeight) - 0;
		final int lastLine = (int)Math.ceil((getHeight() + top - textHeight / 2F) / lineHeight);
		final float x = (getWidth() - textBounds.width()) / 2;
		for (int i = firstLine; i <= lastLine; ++i) {
			// The baseline sits half a glyph below the line's position, so the digit at
			// scrollOffset lands in the vertical centre of the view.
			final float y = i * lineHeight + textHeight / 2F - top;
			int val = i % 10;
			if (val < 0)
				val += 10;
			canvas.drawText(String.valueOf(val), x, y, paint);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// 9 + 1 gives 10, which animateToValue wraps to 0.
			animateToValue(getValue() + 1);
		} else {
			int unicode = event.getUnicodeChar();
			if (unicode >= '0' && unicode <= '9') {
				unicode -= '0';
				animateToValue(unicode);
				handled = true;
			}
		}
		return handled;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.getTextBounds("0", 0, 1, textBounds);
		textHeight = textBounds.height();
		
		final float newLineHeight = textBounds.height() * 3;
		if (newLineHeight != lineHeight) {
			// Rescales the offset so the same digit stays shown: offset 60 at line height 30
			// (digit 2) becomes 72 at 36.
			final float newOffset = scrollOffset / lineHeight * newLineHeight;
			lineHeight = newLineHeight;
			setVertPos(newOffset);
		}
		
		setMinimumWidth(textBounds.width() * 4);
		// The minimum size is four glyph widths by fourteen glyph heights, about four and
		// two-thirds lines.
		setMinimumHeight(textBounds.height() * 14);
		final int w = getSuggestedMinimumWidth();
		final int h = getSuggestedMinimumHeight();
		
		final int measuredWidth = resolveSize(w, widthMeasureSpec);
		final int measuredHeight = resolveSize(h, heightMeasureSpec);
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final boolean result = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A fling has already started an animation, so only a plain drag gets the snap, taking
			// 1000 ms per line of distance.
			if (!animationSequence.isRunning()) {
				final float to = Math.round(scrollOffset / lineHeight) * lineHeight;
				animateTo(to, (long)(1000F * Math.abs(to - scrollOffset) / lineHeight));
			}
		}
		return result;
	}
	
	public void setChangeListener(ValueChangeListener listener) {
		changeListener = listener;
	}
	
	public void setTextSize(float value) {
		paint.setTextSize(value);
	}
	
	public void setValue(int value) {
		animationSequence.cancel();
		// Jumps without animation; setVertPos wraps negative values, and the listener is told
		// right away.
		setVertPos((value % 10) * lineHeight);
		invalidate();
		if (changeListener != null)
			changeListener.onValueChanged(this, getValue());
	}
}
