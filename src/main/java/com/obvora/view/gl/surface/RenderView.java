package com.obvora.view.gl.surface;

import android.content.Context;
import android.graphics.Canvas;

import com.obvora.card.GlView;
import com.obvora.widget.AnimationRunner;

/**
 * A GlView whose drawing steps an animation sequence and then renders a frame, so each redraw the
 * sequence asks for becomes one GL frame.
 */
public abstract class RenderView extends GlView
{
  private AnimationRunner animationSequence;

  public RenderView(Context context)
  {
    super(context);
    // SurfaceView skips onDraw by default, and onDraw is where the animations step.
    setWillNotDraw(false);
  }

  /**
   * Called on the UI thread each time the view has been laid out at a new size or place.
   */
  public void onStartRendering()
  {
  }

  public void resumeView()
  {
    onResume();
  }

  public void pauseView()
  {
    onPause();
  }

  public void requestFrame()
  {
    requestRender();
  }

  /**
   * Redraws the view, which steps the animation sequence and renders a frame.
   */
  public void refreshView()
  {
    // postInvalidate may be called from any thread; the draw, and with it the animation step,
    // follows on the UI thread.
    postInvalidate();
  }

  public void setAnimationSequence(AnimationRunner sequence)
  {
    animationSequence = sequence;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Only a real change of size or place restarts rendering.
    if (changed)
      onStartRendering();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // Animation frames are advanced from drawing, so each frame depends on the next invalidate.
    if (animationSequence != null)
      animationSequence.step();
    // A frame is requested even when no animation sequence is set.
    requestFrame();
  }
}
