/*
 * Robolectric tests, run with native graphics so that bitmaps really receive pixels, each build
 * one widget and check a single behaviour through the platform's public view calls. Every test
 * makes its views from the shared application context or a freshly set-up activity, so no test
 * depends on another.
 */
package com.obvora.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The widgets' own rules: check groups, the row divider, the slider's buffer, focus handed to a
 * layout's default child and running animations to their end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void aCheckGroupKeepsOneButtonCheckedAndKnowsWhichIsChecked() {
    CheckGroup group = new CheckGroup();
    RadioButton first = new RadioButton(context), second = new RadioButton(context);
    first.setChecked(true);
    // first is already checked when it is registered, so the group has to pick up the checked
    // button at registration, not only from later checks.
    group.register(first);
    assertSame(first, group.getCheckedButton());
    group.register(second);
    // Checking second after it joins must uncheck first, so at most one button stays checked.
    second.setChecked(true);
    assertFalse(first.isChecked());
    assertSame(second, group.getCheckedButton());
  }

  @Test
  public void theDividerShadesItsRowBetweenItsLines() {
    DividerDrawable divider = new DividerDrawable(10, true, true);
    // The bounds match the 20 by 60 bitmap, so pixel (10, 30) is the exact centre of the row.
    divider.setBounds(0, 0, 20, 60);
    Bitmap bitmap = Bitmap.createBitmap(20, 60, Bitmap.Config.ARGB_8888);
    divider.draw(new Canvas(bitmap));
    assertTrue(Color.alpha(bitmap.getPixel(10, 30)) > 0);
  }

  @Test
  public void aSliderWithNoHeightYetStillLaysOutAndDraws() {
    SliderView slider = new SliderView(context, new Button(context), null);
    // Zero height is the case under test; layout and draw must not fail.
    slider.layout(0, 0, 100, 0);
    // The bitmap itself needs a height above zero, since Bitmap.createBitmap rejects 0, so only
    // the view is left without one.
    slider.draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
    assertEquals(0, slider.getHeight());
  }

  @Test
  public void aFocusLayoutReportsItsFocusAndLeavesFocusElsewhereAlone() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    LinearLayout root = new LinearLayout(activity);
    FocusLinearLayout layout = new FocusLinearLayout(activity);
    Button inside = new Button(activity), outside = new Button(activity);
    inside.setId(5);
    inside.setFocusableInTouchMode(true);
    outside.setFocusableInTouchMode(true);
    layout.addView(inside);
    // 5 is the id given to inside, so inside becomes the child that takes focus for the layout.
    layout.setDefaultView(5);
    root.addView(layout);
    root.addView(outside);
    activity.setContentView(root);
    final List<Boolean> told = new ArrayList<>();
    layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View view, boolean hasFocus) {
        told.add(hasFocus);
      }
    });
    // Focus starts outside, so the layout's request below is a real change.
    outside.requestFocus();
    layout.requestFocus();
    assertTrue(told.contains(true));
    assertTrue(inside.isFocused());
    outside.requestFocus();
    // Regaining window focus must not pull focus back into the layout's default child.
    root.dispatchWindowFocusChanged(true);
    assertTrue(outside.isFocused());
  }

  @Test
  public void runToEndEndsRepeatingAnimationsAndOnesStartedOnTheirFirstFrame() {
    AnimationRunner runner = new AnimationRunner(new View(context));
    Animation repeating = new Animation() {};
    repeating.setStartTime(System.currentTimeMillis());
    repeating.setDuration(100);
    // INFINITE repeats never end on their own, so runToEnd has to stop them.
    repeating.setRepeatCount(Animation.INFINITE);
    // No start time is set, so this animation starts on its first frame.
    Animation unstarted = new Animation() {};
    unstarted.setDuration(100);
    runner.addAnimation(repeating);
    runner.addAnimation(unstarted);
    runner.start();
    runner.runToEnd();
    assertFalse(runner.isRunning());
    assertTrue(repeating.hasEnded() && unstarted.hasEnded());
  }
}
