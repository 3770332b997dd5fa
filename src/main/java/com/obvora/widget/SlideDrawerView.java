/*
 * A frame holding one content view plus a drawer shown in a PopupDialog; the drawer is open
 * exactly while the popup is showing. On key-up, Menu toggles it, Back or Up closes it and Down
 * opens it, and a touch while it is open closes it. Focus goes to the drawer when it opens and
 * back to the content when it closes. touchHandled and wasOpenOnDown track the current gesture so
 * that setDrawerOpenSafely ignores requests while a handled touch that began with the drawer open
 * is in progress.
 */
package com.obvora.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlideDrawerView extends FrameLayout {
	
	private View drawerView;
	private View content;
	final PopupDialog popup;
	private AnimationRunner animationSequence;
	private boolean touchHandled = false;
	private boolean wasOpenOnDown = false;
	
	public SlideDrawerView(Context context, int defaultAnimation) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		popup = new PopupDialog(context, this, defaultAnimation);
	}
	
	/**
	 * The content only gets focus back if this view or one of its children holds it, so focus
	 * elsewhere is left alone.
	 */
	private void syncFocus() {
		if (isDrawerOpen()) {
			if (drawerView != null)
				drawerView.requestFocus();
		} else if (hasFocus() && content != null)
			content.requestFocus();
	}
	
	public void setDrawerOpenSafely(boolean next) {
		// Example: a touch lands while the drawer is open; wasOpenOnDown becomes true and the
		// drawer closes, because touchHandled was reset at the end of the previous gesture. If a
		// child takes the down event, touchHandled is true and any open request during that
		// gesture is ignored until up or cancel.
		if (!touchHandled || !wasOpenOnDown)
			setDrawerOpen(next);
	}
	
	public boolean isDrawerOpen() {
		return popup.isShowing();
	}
	
	public void closeDrawer() {
		setDrawerOpen(false);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		
		// volume and media keys are left unhandled
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {} else if (event
		    .getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT
		    || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {} else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_CLOSE
		    || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_EJECT || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
		    || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY
		    || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_RECORD
		    || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP
		    || event.getKeyCode() == KeyEvent.KEYCODE_MUTE) {} else
			handled = super.dispatchKeyEvent(event);
		
		// Only key-up events that nothing else handled drive the drawer; volume and media keys
		// reach here unhandled and fall through.
		if (!handled && event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MENU:
					setDrawerOpenSafely(!isDrawerOpen());
					handled = true;
					break;
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_DPAD_UP:
					if (isDrawerOpen()) {
						setDrawerOpenSafely(false);
						handled = true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (!isDrawerOpen()) {
						setDrawerOpenSafely(true);
						handled = true;
					}
					break;
			}
		}
		
		// Menu and Back are reported handled on down and up alike, even when the drawer did
		// nothing with them.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			handled = true;
		return handled;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled;
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (isDrawerOpen()) {
				wasOpenOnDown = true;
				// Closes before the children see the down event; touchHandled is still false here,
				// so the close goes through.
				setDrawerOpenSafely(false);
			} else
				wasOpenOnDown = false;
			touchHandled = super.dispatchTouchEvent(event);
			handled = touchHandled;
		} else {
			handled = super.dispatchTouchEvent(event);
			// The reset comes after dispatch, so an open request made while the up or cancel event
			// is dispatched is still ignored.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				touchHandled = false;
		}
		return handled;
	}
	
	public View getContent() {
		return content;
	}
	
	public View getDrawer() {
		return drawerView;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus)
			syncFocus();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posted so the popup is aligned again after the layout pass that follows the resize.
		post(new SyncFocusTask(this));
	}
	
	public void setAnimationSequence(AnimationRunner sequence) {
		animationSequence = sequence;
	}
	
	public void setContent(View view) {
		// Setting the same view does nothing; a different one replaces the old child.
		if (content != view) {
			if (content != null)
				removeView(content);
			content = view;
			if (content != null)
				addView(content);
		}
	}
	
	public void setDrawer(View view) {
		// The drawer is not added as a child; it lives only in the popup.
		drawerView = view;
		popup.setContentView(view);
	}
	
	public void setDrawerOpen(boolean open) {
		if (open)
			popup.show();
		else
			popup.dismiss();
		syncFocus();
	}
}
