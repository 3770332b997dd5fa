/*
 * Abstract base for a game screen drawn into a GameView, holding the view, the owning game, the
 * theme, a cached size and an AnimationRunner bound to the view. Subclasses supply touch handling,
 * layout, selection and the deal, spin and move animations; the lifecycle and GL callbacks here
 * are empty hooks. Shared helpers format times, test hit rectangles and clamp the size ratio.
 */
package com.obvora.yukon;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Rect2;
import com.obvora.graphics.Size;
import com.obvora.widget.AnimationRunner;
import com.obvora.widget.AnimationRunnerListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GameScreen {
	public GameScreen(GameView view, YukonGame owner, BaseTheme config) {
		this.view = view;
		this.owner = owner;
		this.config = config;
		// The size starts at 0x0 until updateSize copies the view's current dimensions.
		size = new Size(0,0);		
		renderer = new AnimationRunner(view);
		active = false;
	}

	public abstract void clearDragging();

	public abstract boolean hasDragging();

	public abstract void onTouchUp(int touchX, int touchY);

	public abstract void onTouchDrag(int touchX, int touchY);

	public abstract void onTouchDown(int touchX, int touchY);

	public abstract int findCardAt(int x, int y, boolean isY);

	public abstract void animateMove(int sourceIndex, int destIndex,
			boolean targetUp, AnimationRunnerListener next);

	public abstract void onAttach();

	public abstract void onExit();

	public abstract void setTintIndex(int tintIndex);

	public abstract void loadTextures();

	protected void updateSize() {
		size.width = getWidth();
		size.height = getHeight();		
	}
	
	public static String formatTime(int seconds, boolean pad) {
		// Minutes wrap at 1000, so at most three digits show; example: 125 s with pad gives
		// "02:05", and 3725 s gives "62:05".
		int minutes = (seconds/60)%1000;
		seconds %= 60;
		String time = "";
		if(minutes < 10 && pad) time += "0";
		time += minutes+":";
		if(seconds < 10) time += "0";
		time += seconds;
		return time;
	}
	
	public int getHeight() {
		return view.getHeight();
	}
	
	public int getWidth() {
		return view.getWidth();
	}
	
	public int getStage() {
		return stage;
	}
	
	public void setStage(int stage) {
		// The stage is stored only while the owner reports state 1 or 2; in any other state the
		// call is ignored.
		int gameState = owner.getState();
		switch(gameState) {
		case 1:
		case 2:
			this.stage = stage;
			break;
		default:
			break;
		}		
	}
	
	public final AnimationRunner getRenderer() {
		return renderer;
	}
	
	public static boolean contains(int x, int y, Rect2 rect) {
		// Right and bottom are added to left and top, so they act as width and height; the test is
		// half-open, e.g. left 10 and right 20 accept x from 10 to 29.
		return rect.left <= x && rect.top <= y
		&& x < rect.left + rect.right && y < rect.top + rect.bottom;
	}
	
	public static String toText(int value) {
		return String.valueOf(value);
	}
	
	public void onPause() {
		
	}
	
	public abstract void onResume();
	
	public void onStop() {
		
	}
	
	public void onRestart() {
		
	}
	
	public final void drainRenderer() {
		while(renderer.isRunning()) renderer.runToEnd();
	}
	
	public final void flushRenderer() {
		// Unlike drainRenderer, this stops the runner without playing it to its end.
		if(renderer.isRunning()) renderer.cancel();		
	}
	
	public void onDrawFrame(GL10 gl) {
		
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
	}
	
	public void setIndex(int value) {
		index = value;
	}
	
	public int getIndex() {
		return index;
	}
	
	public boolean setActive(boolean value) {
		// Returns true only when the flag changes, e.g. false to true; SequenceCallback uses this
		// to learn the earlier state.
		boolean status = active ^ value;
		active = value;
		return status;
	}
	
	public boolean isActive() {
		// Ignores the active field: it reports whether the view has focus and its window has
		// focus.
		return view.isFocused() && view.hasWindowFocus();
	}
	
	public float setSizeRatio(float value) {
		// Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.
		sizeRatio = Math.max(0, Math.min(value, 1.0f));
		return sizeRatio;
	}
	
	public float getSizeRatio() {
		return sizeRatio;
	}
	
	public void checkSize(int width, int height) {
		if(size.width != width || size.height != height) {
			return;
		}	
	}
	
	public void requestUpdate() {
		view.refreshView();
	}
	
	public void requestRender() {
		view.requestFrame();
	}
	
	public abstract void refreshBoard();
	
	public abstract Triplet getSelectedCard();
	
	public abstract void animateSequence(MoveList moves, int[] indices, AnimationRunnerListener next);
	
	public abstract void markColumnDirty(int index);

	public abstract void animateSpin(AnimationRunnerListener listener);
	
	public abstract void invalidateLayout();
	
	public abstract boolean isAnimating();
	
	public abstract void clearSelection();		

	public abstract void animateDeal(AnimationRunnerListener listener);

	public abstract void onEnter();

	protected final GameView view;
	protected final YukonGame owner;
	public final BaseTheme config;
	private final Size size;
	protected final AnimationRunner renderer;
	protected boolean active;
	protected int index;
	protected int offset;
	protected int stage;
	private float sizeRatio = 1.0f;	
}
