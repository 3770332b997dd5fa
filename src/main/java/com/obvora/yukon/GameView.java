/*
 * Connects a Yukon solitaire model (YukonGame) to Android input, an OpenGL renderer (GameScreen),
 * sound and code-built dialogs. Touches and keys pick a pile on the renderer (its "stage") and
 * call game methods such as releaseOnPile or tapPile. An animation listener then finishes the
 * move, and afterwards updateState reacts to the game's state number by scheduling hints, showing
 * the end dialog or resetting the board. snapshotState serializes the game into savedState, and
 * saveGame and loadGame store that snapshot with the options in the private file "YukonStore".
 * Menu items and dialog buttons report back through onItemSelected as numeric ids, and pile index
 * 100 means "no pile found" throughout.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvora.graphics.BaseTheme;
import com.obvora.graphics.Point;
import com.obvora.graphics.Size;
import com.obvora.view.gl.surface.RenderView;
import com.obvora.widget.AnimatedViewFlipper;
import com.obvora.widget.AnimationRunnerListener;
import com.obvora.widget.BorderedFrame;
import com.obvora.widget.CheckRow;
import com.obvora.widget.EnabledFrame;
import com.obvora.widget.ItemSelectListener;
import com.obvora.widget.RoundedStateDrawable;
import com.obvora.widget.SlideDrawerView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Also the ItemSelectListener for the drawer menu and dialogs, so every numeric action id ends up
 * in onItemSelected.
 */
public class GameView extends RenderView implements ItemSelectListener {
/**
 * Only assigned in onResumeGame, so cleanup, which dereferences it, needs onResumeGame to have run
 * first.
 */
public ControlPanel gameMenu;
/**
 * The dialog currently tracked for layout refreshes; onSizeChanged checks its runtime type and
 * refreshes stats, options or help dialogs after a size change.
 */
public Dialog currentDialog;
/**
 * Created when id 405 is selected and read back when id 502 arrives, so 502 relies on 405 having
 * opened the picker first.
 */
private NumberPadDialog pickerDialog;
int pendingResult;
/**
 * Last serialized game state, written by snapshotState and read by saveGame; saveGame copies the
 * reference to a local first so a concurrent snapshot cannot change it mid-write.
 */
private volatile byte[] savedState;
/**
 * Non-null while a hint poll is pending; scheduleHint only starts a new PollTask when this is
 * null, and startNewGame or scheduleHint(true) drop it.
 */
TimerTask scheduledTask;
/**
 * Set in the state-1 release path when the release came within 200 ms of the press, then read and
 * cleared by the state-2 release path.
 */
private boolean doubleTap;
private long lastTapTime;
private long pressedTime;
/**
 * Gesture mode for onTouchEvent: 0 for a normal single-finger touch, 1 after a second finger
 * lands, 2 once pinch scaling is active, and 3 after a pinch finger lifts so the final UP does not
 * count as a tap.
 */
private int touchMode;
private float pinchStartDistance;
private float pinchStartScale;
private long pinchStartTime;
private boolean multiTouch;
/**
 * Mutated in place on each ACTION_DOWN; getPointerPressedPoint hands out copies so callers cannot
 * change it.
 */
private Point pressedPoint = new Point(-1, -1);
/**
 * Cleared after the first rendered frame so the runnable posted from onDrawFrame runs only once.
 */
private boolean firstFrame = true;
public final BaseTheme app;
public final SlideDrawerView drawer;
/**
 * 1 after any touch event and 0 after a non-Back, non-Menu key, which changes renderer activity
 * and which sounds getCard and playSelectedCard play.
 */
int controlType;
/**
 * Buffer of obtained MotionEvents collected while an animation runs; updateState posts a
 * TouchQueueDrainer in state 1 when it is not empty.
 */
Vector touchEvents;
public final YukonGame game;
final Settings options;
public final GameScreen renderer;
final SoundManager sound;
/**
 * Game state sampled on key down and set to 1 after a card is played; exposed through
 * getStateOnKeyDown.
 */
private int keyDownState;

/**
 * Order matters: loadGame must run before the model is used, options.apply needs the loaded game,
 * and the renderer and sound manager are built from the settings that apply produced.
 */
public GameView(Context c, BaseTheme app, SlideDrawerView drawer, Bitmap buttons, Bundle savedInstanceState) {
  super(c);
  this.app = app;
  this.drawer = drawer;
  setFocusable(true);
  setFocusableInTouchMode(true);
  setId(65535);
  controlType = 1;
  touchEvents = new Vector<MotionEvent>(3);
  game = new YukonGame(c.getResources());
  options = new Settings();
  // loadGame returns 0 when nothing was read and 1 when only options were read; both need a fresh
  // game, while 2 means a saved game was restored.
  switch (loadGame()) {
  case 0:
  case 1:
    game.newGame();
    break;
  default:
    break;
  }
  // The device language replaces any saved language whenever it is non-empty.
  String language = Locale.getDefault().getLanguage();
  if (language != null && language.length() > 0) {
    options.language = language;
  }
  options.apply(this);
  renderer = new BoardScreen(this, game, app, options, buttons);
  this.drawer.setAnimationSequence(renderer.getRenderer());
  sound = new SoundManager(app.activity, this, options);
  keyDownState = game.getState();
}

/**
 * Quarter-second linear fade from transparent to opaque; the fade-out below uses a decelerating
 * curve over the same 250 ms.
 */
final Animation createFadeInAnimation() {
  AlphaAnimation ani = new AlphaAnimation(0, 1);
  ani.setDuration(250);
  ani.setInterpolator(new LinearInterpolator());
  return ani;
}

final Animation createFadeOutAnimation() {
  AlphaAnimation ani = new AlphaAnimation(1, 0);
  ani.setDuration(250);
  ani.setInterpolator(new DecelerateInterpolator());
  return ani;
}

/**
 * Full-width horizontal rule whose height is one screen-scaled pixel, with layout weight 1, used
 * above the checkbox rows in confirm dialogs.
 */
private View createDivider() {
  TextView v = new TextView(app.activity);
  v.setBackgroundDrawable(new PaintDrawable(1090519039));
  LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, app.scaleForScreen(1), 1);
  v.setLayoutParams(vlp);
  return v;
}

/**
 * The four slide helpers shift a view horizontally by 20% of its parent's width over 500 ms; this
 * one starts at +0.2 and settles at 0, while the "to" variants start at 0 and leave toward ±0.2.
 */
final Animation createSlideFromRightAnimation() {
  Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
      Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
  anim.setDuration(500);
  anim.setInterpolator(new DecelerateInterpolator());
  return anim;
}

final Animation createSlideToLeftAnimation() {
  Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.2f,
      Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
  anim.setDuration(500);
  anim.setInterpolator(new DecelerateInterpolator());
  return anim;
}

final Animation createSlideFromLeftAnimation() {
  Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
      Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
  anim.setDuration(500);
  anim.setInterpolator(new DecelerateInterpolator());
  return anim;
}

final Animation createSlideToRightAnimation() {
  Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f,
      Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
  anim.setDuration(500);
  anim.setInterpolator(new DecelerateInterpolator());
  return anim;
}

/**
 * Euclidean distance between the first two pointers, or 0 with a single pointer; for pointers at
 * (0,0) and (30,40) it returns 50.
 */
private float pointerDistance(MotionEvent e) {
  if (e.getPointerCount() < 2) {
    return 0.0f;
  }
  float x = e.getX(0) - e.getX(1);
  float y = e.getY(0) - e.getY(1);
  return FloatMath.sqrt(x * x + y * y);
}

/**
 * Walks pile indices from s toward e (exclusive) by step dir and returns the first pile that holds
 * cards or is a capacity-1 pile whose partner pile (index + 7) holds cards. It returns 100 if none
 * qualifies; findPlayableIndex(10, -1, -1) scans piles 10 down to 0.
 */
int findPlayableIndex(int s, int e, int dir) {
  int i = s;
  for (; i != e; i += dir) {
    IntStack cards = game.getPiles().pile(i);
    if ((cards.size() > 0)
        || (cards.getCapacity() == 1 && game.getPiles().pile(i - 4 + 11).size() > 0)) {
      return i;
    }
  }
  return 100;
}

/**
 * Builds a button layered in a frame: the Button fills the frame and takes clicks and focus, while
 * a horizontal layout with an icon and optional label is drawn over it. The id doubles as the
 * icon's position in the sheet, offset by num.
 */
private View createMenuButton(Context parent, String text, Bitmap bmp, Size size, int id, int num, View.OnClickListener listener, int gravity) {
  int padding = app.scaleForScreen(4);
  int inset = app.scaleForScreen(4);
  // Transparent when idle with two other colours for its states; the colour values themselves are
  // passed through unchanged.
  RoundedStateDrawable background = new RoundedStateDrawable(app, Color.TRANSPARENT, 1593835520, 2130706432);
  EnabledFrame frame = new EnabledFrame(parent);
  frame.setPadding(padding, padding, padding, padding);
  Button btn = new Button(parent);
  btn.setFocusable(true);
  btn.setFocusableInTouchMode(false);
  btn.setBackgroundDrawable(background);
  btn.setId(id);
  btn.setOnClickListener(listener);
  btn.setSingleLine(false);
  LinearLayout layout = new LinearLayout(parent);
  layout.setPadding(inset, inset, inset, inset);
  layout.setOrientation(LinearLayout.HORIZONTAL);
  layout.setGravity(gravity);
  // the icon sheet holds six icons per row
  int iconX = (id - num) % 6;
  // With six icons per row, id 29 and num 0 give column 29 % 6 = 5 and row 29 / 6 = 4, so the icon
  // is cropped at (5 × width, 4 × height).
  int iconY = (id - num) / 6;
  ImageView icon = new ImageView(parent);
  icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  icon.setImageBitmap(Bitmap.createBitmap(bmp, iconX * size.width, iconY * size.height, size.width, size.height));
  if (text != null) {
    TextView label = new TextView(parent);
    label.setTextColor(Color.WHITE);
    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
    label.setText(text.subSequence(0, text.length()));
    label.setSingleLine();
    label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    label.setPadding(inset, 0, inset, 0);

    layout.addView(icon);
    layout.addView(label);
  } else {
    layout.addView(icon);
  }
  btn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
  frame.addView(btn);
  layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
  frame.addView(layout);
  return frame;
}

/**
 * Builds a checkbox row with a white title over a dimmer detail line, sized to the theme's minimum
 * touch height with layout weight 1.
 */
private CheckRow createCheckboxOption(String title, String message, boolean value, boolean left, boolean top, int id) {
  int padding = app.scaleForScreen(8);
  int contentHeight = app.maxTouchSize;
  float percent = app.popupPadding - app.popupBorder;
  CheckRow row = new CheckRow(app.activity, app, left, top, percent);
  row.getCheckBox().setChecked(value);
  row.setContentPadding(padding, 0, padding, 0);
  LinearLayout layout = new LinearLayout(app.activity);
  layout.setOrientation(LinearLayout.VERTICAL);
  TextView tv = new TextView(app.activity);
  tv.setTextColor(Color.WHITE);
  tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  tv.setText(title.subSequence(0, title.length()));
  tv.setTypeface(Typeface.DEFAULT);
  TextView detail = new TextView(app.activity);
  detail.setTextColor(-1342177281);
  detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
  detail.setText(message.subSequence(0, message.length()));
  detail.setTypeface(Typeface.DEFAULT);
  layout.addView(tv);
  layout.addView(detail);
  row.setName(layout);
  row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, contentHeight, 1));
  CheckBox box = row.getCheckBox();
  box.setId(id);
  // Pointing left and right focus back at the box itself keeps D-pad left/right from leaving the
  // row.
  box.setNextFocusLeftId(id);
  box.setNextFocusRightId(id);
  return row;
}

/**
 * Replaces only the first occurrence of f; for example replaceFirst("a\1b", "\1", "X") gives
 * "aXb", and a string without f is returned as is.
 */
public static String replaceFirst(String s, String f, String r) {
  int i = s.indexOf(f);
  if (i >= 0) {
    return s.substring(0, i) + r + s.substring(i + f.length());
  }
  return s;
}

/**
 * Undo, redo, drawer and new-game keys act directly. Every other key first switches the renderer
 * to inactive, redrawing only when setActive reports a change, and then moves the selection,
 * confirms or zooms.
 */
private void handleKey(int keyCode) {
  switch (keyCode) {
  case KeyEvent.KEYCODE_1:
  case KeyEvent.KEYCODE_BUTTON_B:
  case KeyEvent.KEYCODE_BUTTON_L1: undo(); break;
  case KeyEvent.KEYCODE_3:
  case KeyEvent.KEYCODE_BUTTON_R1: redo(); break;
  case KeyEvent.KEYCODE_BUTTON_SELECT: {
    if (!drawer.isDrawerOpen()) {
      drawer.setDrawerOpenSafely(true);
    }
    break;
  }
  case KeyEvent.KEYCODE_BUTTON_START: {
    // Start routes through the same id as the new-game menu item, 102.
    onItemSelected(102, null);
    break;
  }
  default: {
    if (renderer.setActive(false)) {
      renderer.requestUpdate();
    }
    switch (keyCode) {
    case KeyEvent.KEYCODE_DPAD_UP: {
      moveUp();
      break;
    }
    case KeyEvent.KEYCODE_DPAD_DOWN: {
      moveDown();
      break;
    }
    case KeyEvent.KEYCODE_DPAD_LEFT: {
      moveLeft();
      break;
    }
    case KeyEvent.KEYCODE_DPAD_RIGHT: {
      moveRight();
      break;
    }
    case KeyEvent.KEYCODE_DPAD_CENTER:
    case KeyEvent.KEYCODE_SPACE:
    case KeyEvent.KEYCODE_ENTER:
    case KeyEvent.KEYCODE_BUTTON_A:
    case KeyEvent.KEYCODE_BUTTON_THUMBL:
    case KeyEvent.KEYCODE_BUTTON_THUMBR:
    case KeyEvent.KEYCODE_NUMPAD_ENTER: {
      confirmSelection();
      break;
    }
    case KeyEvent.KEYCODE_ZOOM_IN: {
      // Zoom keys step the size ratio by 0.05 and clamp it to [0, 1]; 0.98 + 0.05 = 1.03 is stored
      // as 1.0.
      float a = renderer.getSizeRatio() + 0.05f;
      renderer.setSizeRatio(a > 1.0f ? 1.0f : a);
      break;
    }
    case KeyEvent.KEYCODE_ZOOM_OUT: {
      float a = renderer.getSizeRatio() - 0.05f;
      renderer.setSizeRatio(a < 0 ? 0 : a);
      break;
    }
    }
    break;
  }
  }
}

/**
 * Deals a new game, drops any pending hint reference and snapshots the fresh deal.
 * ToggleSettingListener then runs after the deal animation, or at once when deal animation is off.
 */
private void startNewGame(boolean reset, int gameNumber) {
  game.startNewDeal(reset, gameNumber);
  renderer.setActive(true);
  scheduledTask = null;
  snapshotState();
  AnimationRunnerListener runner = new ToggleSettingListener(this);
  if (options.dealAnimation) {
    renderer.animateSpin(runner);
  } else {
    runner.onFinish(null);
  }
}

/**
 * In state 1 this behaves like findPlayableIndex. In state 2 it returns the first pile in range
 * that is the selected pile or the destination of any hint move; for example, with s=4, e=11, a
 * hint to pile 6 and pile 9 selected, it returns 6. Other states return 100.
 */
final int findMoveTarget(int s, int e, int dir) {
  int state = game.getState();
  if (state == 1) {
    for (; s != e; s += dir) {
      IntStack cards = game.getPiles().pile(s);
      if ((cards.size() > 0)
          || (cards.getCapacity() == 1 && game.getPiles().pile(s - 4 + 11).size() > 0)) {
        return s;
      }
    }
    return 100;
  }
  if (state == 2) {
    MoveList list = game.getHintMoves();
    for (; s != e; s += dir) {
      if (s == game.getSelectedPile()) {
        return s;
      }
      // One Move object is reused for every getMove call on this pile to avoid allocating per
      // hint.
      Move m = new Move(0, 0, 0);
      for (int i = 0; i < list.size(); i++) {
        list.getMove(i, m);
        if (m.toPile == s) {
          return s;
        }
      }
    }
  }
  return 100;
}

/**
 * Picks the next action after a play. It first refills any empty tableau pile (4..10) whose
 * partner pile holds cards. Next, if auto-play is on, it plays the first legal move found from
 * piles 4..10. Failing both, it moves the stage to the playable pile nearest index.
 */
void autoPlayFrom(int index) {
  renderer.clearSelection();
  for (int i = 4; i < 11; i++) {
    if ((game.getPiles().pile(i).size() == 0)
        && (game.getPiles().pile(i - 4 + 11).size() > 0)) {
      renderer.setStage(i);
      // Each early branch releases the pile, marks it dirty and returns; its listener carries
      // index so that work can continue after the animation.
      game.releaseOnPile(i, false);
      renderer.markColumnDirty(i);
      AnimationRunnerListener runner = new AutoPlayListener(this, i, index);
      if (options.moveAnimation) {
        renderer.animateMove(i, i, false, runner);
      } else {
        runner.onFinish(null);
      }
      return;
    }
  }
  if (options.autoPlay) {
    for (int i = 4; i < 11; i++) {
      MoveList list = game.getLegalMovesFor(i);
      if (list.size() > 0) {
        Move m = new Move(0, 0, 0);
        list.getMove(0, m);
        renderer.setStage(i);
        game.releaseOnPile(i, false);
        renderer.markColumnDirty(i);
        AnimationRunnerListener runner = new ConfirmSelectListener(this, m.toPile, i, index);
        if (options.moveAnimation) {
          renderer.animateMove(i, m.toPile, false, runner);
        } else {
          runner.onFinish(null);
        }
        return;
      }
    }
  }
  // A foundation index maps onto the tableau: 0..3 become index + 5, and a negative index becomes
  // index + 4; index 2 maps to s = 7.
  int s = index;
  if (index < 4) {
    s = index >= 0 ? index + 4 + 1 : index + 4;
  }
  int e = findMoveTarget(s, 11, 1);
  int f = findMoveTarget(s, 3, -1);
  if (e != 100 && f != 100) {
    // The nearer of the right-hand and left-hand candidates wins, and a tie keeps the right-hand
    // one: s=7, e=9, f=5 gives 2 versus 2, so e stays 9.
    if (e - s > s - f) {
      e = f;
    }
  } else if (e == 100) {
    if (f != 100) {
      e = f;
    } else {
      // With nothing playable on either side, the scan runs from pile 10 down to 0.
      e = findPlayableIndex(10, -1, -1);
    }
  }
  renderer.setStage(e);
  // Keyboard control leaves the renderer inactive, so the stage shows as a cursor rather than an
  // active touch.
  if (controlType == 0) {
    renderer.setActive(false);
  }
  snapshotState();
  renderer.clearSelection();
  renderer.requestUpdate();
  updateState();
}

/**
 * Hints are scheduled only in scored games outside state 4. clear drops the pending task
 * reference. A new 1 s task is started only when none is pending, so repeated calls do not stack
 * timers.
 */
private void scheduleHint(boolean clear) {
  PollTask task = null;
  // Only the task created in this call is scheduled, so clear=true never starts a timer.
  if ((game.isScored()) && (game.getState() != 4)) {
    if (clear) {
      scheduledTask = null;
    } else if (scheduledTask == null) {
      task = new PollTask(this);
      scheduledTask = task;
    }
    if (task != null) {
      app.timer.schedule(task, 1000);
    }
  }
}

/**
 * Capacity-0 piles are ignored. Otherwise the stage pile is released and redrawn, and under key
 * control a sound marks entering state 2 (sound 1) or leaving it (sound 2).
 */
private void getCard() {
  int last = game.getState();
  int s = renderer.getStage();
  switch (game.getPiles().pile(s).getCapacity()) {
  case 0:
    break;
  default: {
    game.releaseOnPile(s, false);
    renderer.markColumnDirty(s);
    if (controlType == 0) {
      if (game.getState() == 2) {
        sound.playState(1);
      } else if (last == 2) {
        sound.playState(2);
      }
    }
    renderer.requestUpdate();
    updateState();
    break;
  }
  }
}

/**
 * Looks for an installed activity that handles a plain-text send and whose package name starts
 * with one of the listed prefixes. Array order sets the priority, not the order of the resolved
 * list, and null is returned when none match.
 */
private Intent getTwitterIntent() {
  String[] twitterApps = { "com.twitter.android", "com.twidroid", "com.handmark.tweetcaster", "com.levelup.touiteur",
      "com.thedeck.android", "com.seesmic", "jp.r246.twicca" };
  Intent tweetIntent = new Intent(Intent.ACTION_SEND);
  tweetIntent.setType("text/plain");
  PackageManager packageManager = app.activity.getPackageManager();
  List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
  for (int i = 0; i < twitterApps.length; i++) {
    for (ResolveInfo info : list) {
      String packageName = info.activityInfo.packageName;
      if (packageName != null && packageName.startsWith(twitterApps[i])) {
        tweetIntent.setPackage(packageName);
        return tweetIntent;
      }
    }
  }
  return null;
}

/**
 * In state 1, moving from a tableau pile goes to the previous playable pile and wraps to pile 10;
 * from piles 0..3 it only jumps to the tableau when the renderer's index is 1. In state 2,
 * leftward search covers the tableau, then piles 0..3, then wraps from 10.
 */
private void moveLeft() {
  int state = game.getState();
  if (state != 0) {
    int s = renderer.getStage();
    int e;
    switch (state) {
    case 1: {
      if (s >= 4) {
        e = findMoveTarget(s - 1, 3, -1);
        if (e == 100) {
          e = findMoveTarget(10, 3, -1);
        }
      } else if (renderer.getIndex() == 1) {
        e = findMoveTarget(10, 3, -1);
      } else {
        e = 100;
      }
      break;
    }
    case 2: {
      if (s < 4) {
        if (renderer.getIndex() == 1) {
          e = findMoveTarget(10, 3, -1);
        } else {
          e = 100;
        }
      } else {
        e = findMoveTarget(s - 1, 3, -1);
        if (e == 100) {
          e = findMoveTarget(0, 4, 1);
        }
        if (e == 100) {
          e = findMoveTarget(10, 3, -1);
        }
      }
      break;
    }
    default:
      e = 100;
      break;
    }
    if (e != 100) {
      AnimationRunnerListener runner = new ModeSlotListener(this, e, state, s);
      // Only state-2 moves animate; otherwise ModeSlotListener finishes at once, and a sound plays
      // only for state 2.
      if ((options.moveAnimation) && (state == 2)) {
        renderer.animateMove(s, e, false, runner);
      } else {
        if (state == 2) {
          sound.playState(1);
        }
        runner.onFinish(null);
      }
    }
  }
}

/**
 * Mirrors moveLeft going right; state 1 wraps to pile 4, and from piles 0..3 state 2 reaches the
 * tableau only when the renderer's index is 0.
 */
private void moveRight() {
  int state = game.getState();
  if (state != 0) {
    int s = renderer.getStage();
    int e;
    switch (state) {
    case 1: {
      if (s >= 4) {
        e = findMoveTarget(s + 1, 11, 1);
        if (e == 100) {
          e = findMoveTarget(4, 11, 1);
        }
      } else {
        e = 100;
      }
      break;
    }
    case 2: {
      if (s < 4) {
        if (renderer.getIndex() == 0) {
          e = findMoveTarget(4, 11, 1);
        } else {
          e = 100;
        }
      } else {
        e = findMoveTarget(s + 1, 11, 1);
        if (e == 100) {
          e = findMoveTarget(0, 4, 1);
        }
        if (e == 100) {
          e = findMoveTarget(4, 11, 1);
        }
      }
      break;
    }
    default:
      e = 100;
      break;
    }
    if (e != 100) {
      AnimationRunnerListener runner = new ModeSlotUpdater(this, e, state, s);
      if ((options.moveAnimation) && (state == 2)) {
        renderer.animateMove(s, e, false, runner);
      } else {
        if (state == 2) {
          sound.playState(1);
        }
        runner.onFinish(null);
      }
    }
  }
}

private void moveUp() {
}

/**
 * Down opens the drawer in state 0, or when the stage is a tableau pile outside state 2.
 */
private void moveDown() {
  int state = game.getState();
  if (state == 0) {
    if (!drawer.isDrawerOpen()) {
      drawer.setDrawerOpenSafely(true);
    }
  } else if (renderer.getStage() >= 4 && !drawer.isDrawerOpen() && state != 2) {
    drawer.setDrawerOpenSafely(true);
  }
}

/**
 * In state 2, confirming on a pile other than the selected one, or on a selected pile whose
 * capacity is not 1, plays the card; confirming again on a selected capacity-1 pile runs getCard
 * instead.
 */
private void confirmSelection() {
  switch (game.getState()) {
  case 0: {
    if (!drawer.isDrawerOpen()) {
      drawer.setDrawerOpenSafely(true);
    }
    break;
  }
  case 1: {
    getCard();
    break;
  }
  case 2: {
    int s = game.getSelectedPile();
    if ((renderer.getStage() != s) || (game.getPiles().pile(s).getCapacity() != 1)) {
      playSelectedCard();
    } else {
      getCard();
    }
    break;
  }
  }
}

/**
 * Taps the stage pile with the selection held. When the destination has capacity 0 the source is
 * redrawn too and autoplay continues from the source; otherwise it continues from the destination.
 */
final void playSelectedCard() {
  if (game.getState() == 2) {
    int o = game.getSelectedPile();
    renderer.setActive(true);
    int s = renderer.getStage();
    game.tapPile(s);
    renderer.markColumnDirty(s);
    if (game.getPiles().pile(s).getCapacity() == 0) {
      renderer.markColumnDirty(o);
    } else {
      o = s;
    }
    // Records state 1 for getStateOnKeyDown, since the tap ends the selection.
    keyDownState = 1;
    if (game.getState() == 1 && controlType == 0) {
      sound.playState(2);
      if (game.getPiles().pile(s).getCapacity() == 0) {
        sound.playState(5);
      }
    }
    autoPlayFrom(o);
  }
}

/**
 * In state 1 the current move is reversed: the stage goes to its destination, releaseOnPile runs
 * with the undo flag, and the card animates back to its source. In state 2 the selection is
 * dropped, animating only when the stage has moved away from the selected pile.
 */
final void undo() {
  switch (game.getState()) {
  case 1: {
    Move move = game.getCurrentMove();
    if (move != null) {
      int o = move.toPile;
      int n = move.fromPile;
      renderer.setStage(o);
      game.releaseOnPile(o, true);
      renderer.markColumnDirty(o);
      // A move whose source equals its destination that leaves the game in state 5 is treated as
      // automatic and plays no sound.
      boolean auto = game.getState() == 5 && o == n;
      AnimationRunnerListener runner = new CardAdvanceAction(this, n, o, auto);
      if (options.moveAnimation) {
        renderer.animateMove(o, n, true, runner);
        break;
      }
      if (!auto) {
        sound.playState(2);
      }
      runner.onFinish(null);
    }
    break;
  }
  case 2: {
    int n = game.getSelectedPile();
    int o = renderer.getStage();
    AnimationRunnerListener runner = new CardRemoveAction(this, n);
    if (options.moveAnimation && o != n) {
      renderer.animateMove(o, n, false, runner);
      break;
    }
    sound.playState(2);
    runner.onFinish(null);
    break;
  }
  }
}

/**
 * Redo replays the next recorded move by releasing its source until the move's card is on top of
 * the stock, then animating it to the destination through CardMoveAction.
 */
final void redo() {
  switch (game.getState()) {
  case 1: {
    Move move = game.getNextMove();
    if (move == null) {
      break;
    }
    int o = move.fromPile;
    int n = move.toPile;
    renderer.setStage(o);
    game.releaseOnPile(o, false);
    // keep releasing until the move's card is on top of the stock
    while (game.getStock().peek() != move.card) {
      game.releaseOnPile(o, false);
    }
    renderer.markColumnDirty(o);
    AnimationRunnerListener runner = new CardMoveAction(this, n, o);
    if (options.moveAnimation) {
      renderer.animateMove(o, n, false, runner);
    } else {
      // The automatic-move sound check is only made when no animation runs.
      boolean auto = game.getState() == 5 && o == n;
      if (!auto) {
        sound.playState(2);
      }
      runner.onFinish(null);
    }
    break;
  }
  }
}

/**
 * State 1 first drains any buffered touches and then falls through to hint scheduling, as state 2
 * does. State 3 runs the end-of-game sequence, and state 4 resets the board.
 */
final void updateState() {
  switch (game.getState()) {
  case 1: {
    if (touchEvents.size() > 0) {
      post(new TouchQueueDrainer(this));
    }
    // fall through
  }
  case 2: {
    scheduleHint(false);
    break;
  }
  case 3: {
    AnimationRunnerListener runner = new ResetAction(this);
    // The snapshot and cleared touch buffer come before the dialog so that a save during the
    // dialog holds the finished game.
    snapshotState();
    touchEvents.removeAllElements();
    // promptCounter counts finished games until it is set to -1, after which it stays at -1.
    if (options.promptCounter >= 0) {
      options.promptCounter++;
    }
    if (isGameWon()) {
      createWinDialog(true).show();
      // After the variant with a rate button is shown, the counter is set to -1 so isGameWon skips
      // the count threshold from then on.
      options.promptCounter = -1;
    } else {
      createWinDialog(false).show();
    }
    sound.playState(6);
    if (options.victoryAnimation) {
      renderer.animateDeal(runner);
    } else {
      runner.onFinish(null);
    }
    break;
  }
  case 4: {
    resetBoard();
    break;
  }
  }
}

/**
 * Only state 3 is handled: a new game is started, the board redrawn and updateState rerun.
 */
private void resetState() {
  switch (game.getState()) {
  case 3: {
    game.newGame();
    renderer.refreshBoard();
    updateState();
    break;
  }
  }
}

/**
 * States 2 and 5 are skipped, so savedState always holds the last state outside them; an
 * IOException leaves no snapshot at all.
 */
final void snapshotState() {
  if (game.getState() == 2 || game.getState() == 5) {
    return;
  }
  try {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(os);
    game.writeState(out);
    savedState = os.toByteArray();
  } catch (IOException e) {
    savedState = null;
  }
}

/**
 * Returns true only when promptCounter is at least 10 or is -1, and the stats pass. Slot 0 of the
 * six per-type stats is summed as won, and slot 1 plus won as total. Total must be at least 30,
 * won/total at least 0.4, and getStats(false)[4] above 1. For example won=15 and other=20 give
 * total 35 and ratio 0.43, which passes.
 */
private boolean isGameWon() {
  boolean w = options.promptCounter >= 10 || options.promptCounter == -1 ? true : false;
  if (w) {
    int won = 0;
    won += game.getStatsFor(0, false)[0];
    won += game.getStatsFor(1, false)[0];
    won += game.getStatsFor(2, false)[0];
    won += game.getStatsFor(0, true)[0];
    won += game.getStatsFor(1, true)[0];
    won += game.getStatsFor(2, true)[0];
    int total = 0;
    total += game.getStatsFor(0, false)[1];
    total += game.getStatsFor(1, false)[1];
    total += game.getStatsFor(2, false)[1];
    total += game.getStatsFor(0, true)[1];
    total += game.getStatsFor(1, true)[1];
    total += game.getStatsFor(2, true)[1];
    total += won;
    w = (total < 30 || (float)won / total < 0.4) ? false : game.getStats(false)[4] > 1 ? true : false;
  }
  return w;
}

/**
 * Second page of the end dialog: an unlabelled button with id 1 that createWinDialog finds and
 * passes to its dialog, followed by four labelled share buttons (ids 29, 20, 21, 33), all sharing
 * one PagerNavClickListener bound to the flipper.
 */
public View createMenuView(AnimatedViewFlipper flipper) {
  LinearLayout panel = new LinearLayout(app.activity);
  panel.setOrientation(LinearLayout.VERTICAL);
  Bitmap icons = app.iconsBitmap;
  Size size = app.iconSize;
  PagerNavClickListener listener = new PagerNavClickListener(this, flipper);
  panel.addView(createMenuButton(app.activity, null, icons, size, 1, 0, listener, Gravity.CENTER_VERTICAL));
  panel.addView(createMenuButton(app.activity, app.strings.getGooglePlusLabel(), icons, size, 29, 0, listener,
      Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
  panel.addView(createMenuButton(app.activity, app.strings.getFacebookLabel(), icons, size, 20, 0, listener,
      Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
  panel.addView(createMenuButton(app.activity, app.strings.getTwitterLabel(), icons, size, 21, 0, listener,
      Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
  panel.addView(createMenuButton(app.activity, app.strings.getMoreLabel(), icons, size, 33, 0, listener,
      Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
  BorderedFrame root = new TouchInterceptView2(this, app.activity, app);
  root.addView(panel);
  root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  LinearLayout f = new LinearLayout(app.activity);
  f.setGravity(Gravity.CENTER);
  f.addView(root);
  return f;
}

@Override
public void onStartRendering() {
  renderer.updateSize();
}

/**
 * Only state 1 acts on a press. findMoveTarget(s, s + 1, 1) tests just pile s, and only a playable
 * tableau pile (4 or more) becomes the inactive stage with touch-down feedback; any other hit
 * reactivates the renderer.
 */
public void handleTap(int x, int y) {
  int last = game.getState();
  switch (last) {
  case 0:
  case 1:
  case 2: {
    break;
  }
  default: {
    return;
  }
  }
  if (last == 1) {
    int s = renderer.findCardAt(x, y, true);
    if (s == 100) {
      renderer.setActive(true);
      renderer.requestUpdate();
    } else {
      int r = findMoveTarget(s, s + 1, 1);
      if (r == 100 || r < 4) {
        renderer.setActive(true);
        renderer.requestUpdate();
      } else {
        renderer.setStage(r);
        renderer.setActive(false);
        renderer.onTouchDown(x, y);
        renderer.requestUpdate();
      }
    }
  }
}

@Override
public void onItemSelected(int id, View itemView) {
  // Actions are ignored while the renderer's animation runner is running.
  if (renderer.getRenderer().isRunning()) {
    return;
  }
  if (id == -1) {
    resetState();
  } else if (id == 1 || id == 301) {
    if (id == 301) {
      snapshotState();
      renderer.clearSelection();
    }
    currentDialog = null;
  } else if (id == 2) {
    game.newGame();
    options.apply(this);
    startNewGame(true, 0);
  } else if (id == 402) {
    // The confirm dialog is shown only when a game is in progress (state not 0) and confirmation
    // is not skipped.
    if (game.getState() != 0 && !options.skipConfirm) {
      getNewGameConfirmDialog().show();
    } else {
      game.newGame();
      options.apply(this);
      startNewGame(true, 0);
    }
  } else if (id == 405) {
    pickerDialog = new NumberPadDialog(app.activity, app, this);
    pickerDialog.show();
  } else if (id == 404) {
    // Redeals without calling game.newGame or options.apply first.
    this.startNewGame(false, 0);
  } else if (id == 400 && !options.skipConfirm) {
    getQuitGameConfirmDialog().show();
  } else if (id == 0 || id == 400) {
    game.newGame();
    options.apply(this);
    snapshotState();
    renderer.refreshBoard();
    updateState();
  } else if (id == 401) {
    updateState();
  } else if (id == 403) {
    if (Build.MODEL != null && Build.MODEL.equals("Nexus One")) {
      app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    app.activity.finish();
  } else if (id == 502) {
    // The game number comes from the picker opened by id 405; with solvable-only on, a number
    // without a solution bit for the current game type shows the not-solvable dialog instead.
    int i = pickerDialog.getDisplayValue();
    options.gameNumber = i;
    if (options.solvableOnly && !game.hasSolutionBit(i, options.gameType)) {
      getNotSolvableDialog().show();
    } else {
      game.newGame();
      options.apply(this);
      startNewGame(true, i);
    }
  } else if (id == -2) {
    game.newGame();
    options.apply(this);
    startNewGame(true, options.gameNumber);
  } else if (id == -22) {
    options.nextId();
    if (options.solvableOnly && !game.hasSolutionBit(options.gameNumber, options.gameType)) {
      getNotSolvableDialog().show();
    } else {
      game.newGame();
      options.apply(this);
      startNewGame(true, options.gameNumber);
    }
  } else if (id == 102) {
    getNewGameDialog().show();
  } else if (id == 107) {
    StatsDialog d = getStatisticsDialog();
    d.show();
    currentDialog = d;
  } else if (id == 106) {
    OptionsDialog d = getOptionsDialog();
    d.show();
    currentDialog = d;
  } else if (id == 108) {
    Move move = new Move(0, 0, 0);
    MoveList list = game.getCandidateMoves();
    if (list.size() > 0) {
      int[] counts = new int[list.size()];
      for (int i = 0; i < list.size(); i++) {
        list.getMove(i, move);
        IntStack from = game.getPiles().pile(move.fromPile);
        for (int j = from.size() - 1; j >= 0; j--) {
          if (move.card == from.get(j)) {
            counts[i] = from.size() - j;
            break;
          }
        }
      }
      renderer.animateSequence(list, counts, new RefreshAction(this));
      return;
    }
    getNoMovesDialog().show();
  } else if (id == 109) {
    Dialog d = getHelpDialog();
    d.show();
    currentDialog = d;
  } else if (id == 103) {
    if (Build.MODEL != null && Build.MODEL.equals("Nexus One")) {
      app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    app.activity.finish();
  } else if (id == 118) {
    undo();
  } else if (id == 119) {
    redo();
  } else if (id == 201) {
    // After the options dialog closes, settings are applied and snapshotted before textures, side
    // index and card back are reloaded and the board is redrawn.
    options.apply(this);
    snapshotState();
    renderer.setIndex(options.foundationsSide);
    renderer.loadTextures();
    renderer.setTintIndex(options.cardBack);
    currentDialog = null;
    renderer.refreshBoard();
    updateState();
  } else if (id == 11) {
    getAboutDialog().show();
  }
}

/**
 * Positions 0 to 4 choose the share route; every route swallows any exception, so a failed share
 * does nothing, and other positions are ignored.
 */
public void share(int position, String subject, String message) {
  switch (position) {
  case 0: {
    try {
      // Builds the query of a feed dialog web URL, URL-encoding each value, and opens it with a
      // view intent through a chooser.
      String a = "app_id=YOUR_FACEBOOK_APP_ID";
      a += "&link=" + URLEncoder.encode(app.strings.getShareUrl(position));
      a += "&picture=" + URLEncoder.encode(app.strings.getPictureUrl());
      a += "&name=" + URLEncoder.encode(subject);
      a += "&description=" + URLEncoder.encode(message);
      a += "&show_error=true";
      String url = "http://www.facebook.com/dialog/feed?" + a + "&redirect_uri=" + URLEncoder.encode("http://www.facebook.com");
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      String title = app.strings.getChooserTitle();
      app.activity.startActivity(Intent.createChooser(intent, title));
    } catch (Exception e) {
    }
    break;
  }
  case 1: {
    try {
      // A matching installed app receives the text as EXTRA_TEXT; otherwise a web intent URL
      // carries the encoded text.
      Intent intent = getTwitterIntent();
      if (intent == null) {
        String a = "text=" + URLEncoder.encode(message);
        String url = "http://twitter.com/intent/tweet?" + a;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
      } else {
        intent.putExtra(Intent.EXTRA_TEXT, message);
      }
      String title = app.strings.getChooserTitle();
      app.activity.startActivity(Intent.createChooser(intent, title));
    } catch (Exception e) {
    }
    break;
  }
  case 2: {
    try {
      // A mailto: SENDTO intent limits the choice to mail apps; the message is parsed as HTML for
      // the body.
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
      String title = app.strings.getChooserTitle();
      app.activity.startActivity(Intent.createChooser(emailIntent, title));
    } catch (Exception e) {
    }
    break;
  }
  case 3: {
    try {
      Intent intent = new com.google.android.gms.a.b(app.activity).a("text/plain").a((CharSequence) message).a(Uri.parse(app.strings.getShareUrl(position))).a();
      app.activity.startActivity(intent);
    } catch (Exception e) {
    }
    break;
  }
  case 4: {
    try {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      sendIntent.putExtra(Intent.EXTRA_TEXT, message);
      sendIntent.setType("text/plain");
      String title = app.strings.getChooserTitle();
      app.activity.startActivity(Intent.createChooser(sendIntent, title));
    } catch (Exception e) {
    }
    break;
  }
  }
}

/**
 * java.util.Timer.cancel is permanent, so the shared app timer rejects any later scheduleHint
 * after this call.
 */
public void stopTimers(boolean force) {
  sound.release();
  renderer.flushRenderer();
  app.timer.cancel();
}

public void handleRelease(int x, int y) {
  renderer.clearDragging();
  int last = game.getState();
  int initial = game.getSelectedPile();
  // Read before any stage change below, so mode reflects the pile that was active when the finger
  // lifted.
  int mode = game.getPiles().pile(renderer.getStage()).getCapacity();
  if (last == 0) {
    // In state 0 a press shorter than 350 ms counts as a tap and confirms.
    if (System.currentTimeMillis() - getPointerPressedTime() < 350) {
      confirmSelection();
    }
  } else if (last == 1) {
    int stage = renderer.getStage();
    int s = renderer.findCardAt(x, y, false);
    Point p = getPointerPressedPoint();
    // The pile under the original press point decides the gesture; an empty pile counts as no
    // pile.
    int checkStage = renderer.findCardAt(p.x, p.y, true);
    if (checkStage != 100 && game.getPiles().pile(checkStage).size() == 0) {
      checkStage = 100;
    }
    if (checkStage == 100) {
      int swipex = x - p.x;
      int swipey = y - p.y;
      int h = Math.min(renderer.getWidth(), renderer.getHeight());

      // A swipe must be wider than one fifth of the smaller screen side with a slope under 0.6;
      // the width test also keeps swipex nonzero before the division. On a 480-wide screen the
      // limit is 96 px, so dx=-150 and dy=40 give |4000/-150| = 26 and, within 500 ms, an undo.
      if (Math.abs(swipex) > h / 5 && Math.abs(swipey * 100 / swipex) < 60) {
        if (System.currentTimeMillis() - getPointerPressedTime() < 500) {
          if (swipex > 0) {
            redo();
          } else {
            undo();
          }
        }
      } else if (System.currentTimeMillis() - pressedTime < 300 && Math.abs(y - pressedPoint.y) < 15
          && !drawer.isDrawerOpen()) {
        drawer.setDrawerOpenSafely(true);
      }
    } else if (s != 100 && checkStage >= 4) {
      // The stage follows the pile pressed, and mode is reread for it.
      if (checkStage != stage) {
        renderer.setStage(checkStage);
        mode = game.getPiles().pile(checkStage).getCapacity();
        stage = checkStage;
      }
      // Release over the pressed pile is a tap; release elsewhere is a drag to pile s.
      if (stage == s) {
        if (s == renderer.findCardAt(x, y, true)) {
          lastTapTime = getPointerPressedTime();
          doubleTap = System.currentTimeMillis() - lastTapTime < 200;
          if (doubleTap || System.currentTimeMillis() - getPointerPressedTime() < 350) {
            if (mode == 1 && game.getPiles().pile(stage).size() > 0) {
              CardDeck deck = game.getDeck();
              boolean internal = false;
              // A double tap or quick tap on a capacity-1 pile keeps releasing, each release taking
              // up more cards, until the selected card is found in the stock or the game is back in
              // state 1 with nothing taken. If the card was never found, one more release is made
              // after the loop.
              do {
                game.releaseOnPile(stage, false);
                IntStack stock = game.getStock();
                Triplet card = renderer.getSelectedCard();
                for (int i = 0; i < stock.size(); i++) {
                  // The stock is searched by comparing card descriptions from the deck with the
                  // renderer's selected card.
                  if (deck.getCard(stock.get(i)).equals(card)) {
                    internal = true;
                    break;
                  }
                }
              } while ((game.getState() != 1) && (!internal));
              if (!internal) {
                game.releaseOnPile(stage, false);
              }
              // Leaving state 1 means a card is now selected, so touch-up feedback and the
              // selection sound play.
              if (game.getState() != 1) {
                renderer.markColumnDirty(stage);
                renderer.setActive(true);
                renderer.onTouchUp(p.x, p.y);
                renderer.requestUpdate();
                sound.playState(1);
              }
            } else {
              getCard();
            }
          }
        }
        if (game.getState() == 1) {
          renderer.setActive(true);
          renderer.onTouchUp(p.x, p.y);
          renderer.requestUpdate();
          if ((checkStage != 100) && (game.getPiles().pile(checkStage).size() > 0)) {
            sound.playState(2);
          }
        }
      } else {
        if (mode == 1) {
          int i = 100;
          int stockCount = 0;
          Triplet card = renderer.getSelectedCard();
          do {
            game.releaseOnPile(stage, false);
            if (game.getStock().indexOf(game.getDeck().cardIndex(card.third, card.first)) != -1) {
              i = findMoveTarget(s, s + 1, 1);
            }
            stockCount++;
          } while (game.getStock().size() > 0 && i == 100);

          if (game.getStock().size() == 0) {
            stockCount--;
          }
          // Each retry drains the stock, replays one release fewer than the previous try, and
          // tests pile s again.
          while (i == 100 && stockCount > 0) {
            while (game.getStock().size() > 0) {
              game.releaseOnPile(stage, false);
            }
            for (int n1 = 0; n1 < stockCount; n1++) {
              game.releaseOnPile(stage, false);
            }
            i = findMoveTarget(s, s + 1, 1);
            stockCount--;
          }
          if (i == 100) {
            while (game.getStock().size() > 0) {
              game.releaseOnPile(stage, false);
            }
          }
          // Last resort: after draining, steps through releases one at a time, also trying piles
          // 0..3 when pile s has capacity 0, until a target appears or the stock is empty.
          while (i == 100) {
            game.releaseOnPile(stage, false);
            if (game.getStock().size() == 0) {
              i = 100;
              break;
            }
            i = findMoveTarget(s, s + 1, 1);
            if (i == 100 && (game.getPiles().pile(s).getCapacity() == 0 && mode != 0)) {
              i = findMoveTarget(0, 4, 1);
            }
          }
          // Captured before the listener runs so ConditionalMoveAction sees the state that the
          // releases produced.
          int state = game.getState();
          if (i != 100) {
            renderer.markColumnDirty(stage);
            renderer.requestUpdate();
            AnimationRunnerListener runner = new ConditionalMoveAction(this, i, state, stage);
            if (options.moveAnimation) {
              renderer.animateMove(stage, i, false, runner);
              return;
            }
            sound.playState(2);
            runner.onFinish(null);
            return;
          }
          renderer.setActive(true);
          renderer.onTouchUp(p.x, p.y);
          renderer.requestUpdate();
          sound.playState(2);
          return;
        }
        renderer.setActive(true);
        renderer.requestUpdate();
      }
    } else {
      renderer.setActive(true);
      renderer.onTouchUp(p.x, p.y);
      renderer.requestUpdate();
      if (checkStage >= 4) {
        sound.playState(2);
      }
    }
  } else if (last == 2) {
    // State 2 with release over the selected pile, which is also the stage, confirms the
    // selection.
    int s = renderer.findCardAt(x, y, false);
    if (s == initial && s == renderer.getStage()) {
      boolean didDoubleTap = false;
      if (doubleTap) {
        int c = game.getStock().size();
        long now = System.currentTimeMillis();
        int t = (int) (now - getPointerPressedTime());
        int u = (int) (now - lastTapTime);
        // A quick second tap sends a single stocked card straight to piles 0..3: stock size 1, at
        // most 200 ms since the press, at most 400 ms since the previous tap, and a target other
        // than this pile.
        if (c == 1 && t <= 200 && u <= 400) {
          int a = findMoveTarget(0, 4, 1);
          if (a != 100 && s != a) {
            didDoubleTap = true;
            AnimationRunnerListener runner = new SlotActionListener(this, a, s);
            if (options.moveAnimation) {
              renderer.animateMove(s, a, false, runner);
            } else {
              sound.playState(2);
              runner.onFinish(null);
            }
          }
        }
      }
      doubleTap = false;
      if (!didDoubleTap) {
        if (mode == 1) {
          getCard();
          if (game.getState() == 2) {
            sound.playState(1);
          } else {
            sound.playState(2);
          }
          if (game.getState() == 1) {
            renderer.setActive(true);
            renderer.requestUpdate();
          }
        } else {
          playSelectedCard();
          sound.playState(2);
        }
      }
    } else {
      int t = renderer.findCardAt(x, y, false);
      int a = findMoveTarget(t, t + 1, 1);
      if (a == 100 && (t != 100 && (mode != 0 && game.getPiles().pile(t).getCapacity() == 0))) {
        a = findMoveTarget(0, 4, 1);
      }
      if (a != 100) {
        int f = renderer.getStage();
        AnimationRunnerListener runner = new ConditionalSlotListener(this, a, last, f);
        if (options.moveAnimation) {
          renderer.animateMove(f, a, false, runner);
        } else {
          sound.playState(2);
          runner.onFinish(null);
        }
      } else if (renderer.findCardAt(x, y, false) != 100) {
        undo();
      }
    }
  }
}

/**
 * Regaining focus re-runs updateState except in states 3 and 4, where it would show the end dialog
 * or reset again; losing focus drops the pending hint.
 */
public void handleFocus(boolean focused) {
  if (focused) {
    if (game.getState() != 4 && game.getState() != 3) {
      updateState();
    }
  } else {
    scheduleHint(true);
  }
  if (!renderer.isAnimating()) {
    renderer.requestUpdate();
  }
}

/**
 * The dialog body is a flipper with two pages: the message and action buttons, and the share menu
 * from createMenuView. Its back button (id 1) comes from that menu. The popup theme follows
 * whether the window is currently fullscreen.
 */
public Dialog createWinDialog(boolean next) {
  int padding = app.scaleForScreen(10);
  AnimatedViewFlipper body = new DialogResizeView(this, app.activity);
  View menu = createMenuView(body);
  Button btn = (Button) menu.findViewById(1);
  int type = (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen;
  final Dialog d = new DialogKeyButtonView(this, app.activity, type, body, menu, btn);
  LinearLayout wrap = new LinearLayout(app.activity);
  wrap.setOrientation(LinearLayout.VERTICAL);
  String status = app.strings.getWinMessage();
  TextView v = new TextView(app.activity);
  v.setTextColor(Color.WHITE);
  v.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  v.setText(status.subSequence(0, status.length()));
  v.setTypeface(Typeface.DEFAULT);
  v.setPadding(padding, padding, padding, padding);
  v.setGravity(Gravity.CENTER);
  v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
  wrap.addView(v);

  String msg = null;

  // For scored games the status template has "\1" replaced by the score and "\2" by the formatted
  // move count.
  if (game.isScored()) {
    String temp = app.strings.getStatusFormat(0);
    temp = replaceFirst(temp, "\1", GameScreen.toText(game.getScore()));
    temp = replaceFirst(temp, "\2", GameScreen.formatTime(game.getMoveCount(), false));
    msg = temp;
  }
  if (msg != null) {
    TextView tv = new TextView(app.activity);
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
    tv.setText(msg.subSequence(0, msg.length()));
    tv.setTypeface(Typeface.DEFAULT);
    tv.setPadding(padding, 0, padding, padding);
    tv.setGravity(Gravity.CENTER);
    tv.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    wrap.addView(tv);
  }
  Bitmap icons = app.iconsBitmap;
  Size size = app.iconSize;
  // The id-2 button says "new game" when the chosen game number differs from the dealt deck's
  // number, otherwise "next game".
  boolean newGame = options.gameNumber != game.getDeck().getGameNumber();
  ShareOrNextClickListener listener = new ShareOrNextClickListener(this, body, newGame, d);
  if (newGame) {
    wrap.addView(createMenuButton(app.activity, app.strings.getNewGameText(), icons, size, 2, 0, listener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
  } else {
    wrap.addView(createMenuButton(app.activity, app.strings.getNextGameText(), icons, size, 2, 0, listener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
  }

  // Share and, when next is true, rate buttons are only added while app.loaded is false.
  if (!app.loaded) {
    wrap.addView(createMenuButton(app.activity, app.strings.getShareText(), icons, size, 17, 0, listener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));

    if (next) {
      wrap.addView(createMenuButton(app.activity, app.strings.getRateText(), icons, size, 23, 0, listener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
    }
  }
  BorderedFrame root = new TouchPassthroughView(this, app.activity, app);
  root.addView(wrap);
  root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

  LinearLayout outer = new LinearLayout(app.activity);
  outer.setGravity(Gravity.CENTER);
  outer.addView(root);
  body.addView(outer);
  body.addView(menu);
  d.setContentView(body);

  // pendingResult is reset for this dialog before the dismiss listener is attached; the dialog is
  // tracked as currentDialog.
  pendingResult = -1;
  d.setOnDismissListener(new DismissAndResetListener(this, root));
  currentDialog = d;
  return d;
}

/**
 * Dragging starts only from a non-empty tableau pile (4 or more) and only after moving more than 5
 * density units on either axis; at density 2 that is over 10 px.
 */
public void handleDrag(int x, int y) {
  Point p = getPointerPressedPoint();
  int checkStage = renderer.findCardAt(p.x, p.y, true);
  if (checkStage == 100 || checkStage < 4) {
    renderer.clearDragging();
  } else if ((game.getPiles().pile(checkStage).size() > 0)
      && (Math.abs(x - p.x) > app.density * 5 || Math.abs(y - p.y) > app.density * 5)) {
    renderer.onTouchDrag(x, y);
  } else {
    renderer.clearDragging();
    renderer.requestUpdate();
  }
}

/**
 * Moves the drawer's content into a frame with this view underneath it, then installs a fresh game
 * menu as the drawer. Order matters: content is detached before reparenting, and state is
 * refreshed last.
 */
public void onResumeGame() {
  View content = drawer.getContent();
  drawer.setContent(null);
  FrameLayout invisibleView = new FrameLayout(app.activity);
  invisibleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
  invisibleView.addView(this);
  invisibleView.addView(content, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
  gameMenu = getGameMenu();
  drawer.setContent(invisibleView);
  drawer.setDrawer(gameMenu);
  requestFocus();
  refreshGame();
  updateState();
}

public Dialog getAboutDialog() {
  int padding = app.scaleForScreen(10);
  int type = (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen;
  final Dialog d = new KeyDismissDialog(this, app.activity, type);
  String raw = app.strings.getAboutMessage();
  // "\1" in the about text is replaced with the package version name, which is empty if the lookup
  // failed.
  String version = replaceFirst(raw, "\1", getVersion());
  TextView v = new TextView(app.activity);
  v.setTextColor(Color.WHITE);
  v.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  v.setText(version.subSequence(0, version.length()));
  v.setTypeface(Typeface.DEFAULT);
  v.setPadding(padding, padding, padding, padding);
  v.setGravity(Gravity.CENTER);
  v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
  BorderedFrame root = new BorderedFrame(app.activity, app);
  root.addView(v);
  root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  LinearLayout content = new FullscreenFrameLayout(this, app.activity, d);
  content.setGravity(Gravity.CENTER);
  content.addView(root);
  d.setContentView(content);
  d.setOnDismissListener(new DismissCallbackWithView(this, root));
  return d;
}

public int getControlType() {
  return controlType;
}

public ControlPanel getGameMenu() {
  // Requests a collection before building a new menu panel.
  System.gc();
  return new ControlPanel(app.activity, app, drawer, this);
}

public Dialog getHelpDialog() {
  return new WebHelpDialog(this, app.activity);
}

/**
 * Back (id 1) and New Game (id 2) buttons share one listener, and a checkbox row below a divider
 * reports changes to CheckBoxListener.
 */
public Dialog getNewGameConfirmDialog() {
  int type = (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen;
  final Dialog d = new BackKeyDialog(this, app.activity, type);
  LinearLayout body = new LinearLayout(app.activity);
  body.setOrientation(LinearLayout.VERTICAL);
  String txt = app.strings.getNewGameMessage();
  TextView v = new TextView(app.activity);
  v.setTextColor(Color.WHITE);
  v.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  v.setText(txt.subSequence(0, txt.length()));
  v.setTypeface(Typeface.DEFAULT);
  v.setPadding(app.popupSize.width, app.popupSize.height, app.popupSize.width, app.popupSize.height);
  v.setGravity(Gravity.CENTER);
  v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
  body.addView(v);

  LinearLayout actions = new LinearLayout(app.activity);
  actions.setOrientation(LinearLayout.HORIZONTAL);
  Bitmap icons = app.iconsBitmap;
  Size size = app.iconSize;
  DialogButtonListener2 listener = new DialogButtonListener2(this, d);
  actions.addView(createMenuButton(app.activity, app.strings.getBackText(), icons, size, 1,
      0, listener, Gravity.CENTER), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
      0.5f));
  actions.addView(createMenuButton(app.activity, app.strings.getNewGameText(), icons, size, 2,
      0, listener, Gravity.CENTER), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
      0.5f));
  body.addView(actions, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

  LinearLayout options = new LinearLayout(app.activity);
  options.setOrientation(LinearLayout.VERTICAL);

  options.addView(createDivider());
  CheckRow row = createCheckboxOption(app.strings.getCheckboxLabel(), app.strings.getCheckboxDetail(), false, false, true, 0);
  options.addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  row.getCheckBox().setOnCheckedChangeListener(new CheckBoxListener(this));
  options.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  body.addView(options);

  BorderedFrame f = new PassThroughTouchViewThree(this, app.activity, app);
  f.addView(body);
  f.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  LinearLayout content = new FullscreenLayout3(this, app.activity, d);
  content.setGravity(Gravity.CENTER);
  content.addView(f);
  d.setContentView(content);
  return d;
}

public Dialog getNewGameDialog() {
  return new MenuDialog(app.activity, app, this);
}

public Dialog getNoMovesDialog() {
  int padding = app.scaleForScreen(10);
  int type = (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen;
  final Dialog d = new KeyDismissPopup(this, app.activity, type);
  String moves = app.strings.getNoMovesMessage();
  TextView v = new TextView(app.activity);
  v.setTextColor(Color.WHITE);
  v.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  v.setText(moves.subSequence(0, moves.length()));
  v.setTypeface(Typeface.DEFAULT);
  v.setPadding(padding, padding, padding, padding);
  v.setGravity(Gravity.CENTER);
  v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

  BorderedFrame root = new BorderedFrame(app.activity, app);
  root.addView(v);
  root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  LinearLayout content = new FullscreenStackLayout(this, app.activity, d);
  content.setGravity(Gravity.CENTER);
  content.addView(root);
  d.setContentView(content);
  d.setOnDismissListener(new DismissEnableListener(this));
  return d;
}

public Dialog getNotSolvableDialog() {
  int type = (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen;
  final Dialog d = new ErrorBackKeyDialog(this, app.activity, type);
  LinearLayout body = new LinearLayout(app.activity);
  body.setOrientation(LinearLayout.VERTICAL);
  String txt = app.strings.getNotSolvableMessage();
  TextView v = new TextView(app.activity);
  v.setTextColor(Color.WHITE);
  v.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  v.setText(txt.subSequence(0, txt.length()));
  v.setTypeface(Typeface.DEFAULT);
  v.setPadding(app.popupSize.width, app.popupSize.height, app.popupSize.width, app.popupSize.height);
  v.setGravity(Gravity.CENTER);
  v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
  body.addView(v);
  LinearLayout actions = new LinearLayout(app.activity);
  actions.setOrientation(LinearLayout.HORIZONTAL);
  Bitmap icons = app.iconsBitmap;
  Size size = app.iconSize;
  ErrorButtonListener listener = new ErrorButtonListener(this, d);
  actions.addView(createMenuButton(app.activity, app.strings.getBackText(), icons, size, 1,
      0, listener, Gravity.CENTER), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
      0.5f));
  actions.addView(createMenuButton(app.activity, app.strings.getRetryText(), icons, size, 2,
      0, listener, Gravity.CENTER), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
      0.5f));
  body.addView(actions, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

  BorderedFrame f = new PassThroughTouchView(this, app.activity, app);
  f.addView(body);
  f.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  LinearLayout content = new FullscreenWindowLayout(this, app.activity, d);
  content.setGravity(Gravity.CENTER);
  content.addView(f);
  d.setContentView(content);
  return d;
}

public Settings getOptions() {
  return options;
}

public OptionsDialog getOptionsDialog() {
  return new OptionsDialog(app.activity, this);
}

/**
 * Returns a copy, since pressedPoint is reused for every ACTION_DOWN.
 */
public Point getPointerPressedPoint() {
  return new Point(pressedPoint.x, pressedPoint.y);
}

public long getPointerPressedTime() {
  return pressedTime;
}

public Dialog getQuitGameConfirmDialog() {
  int type = (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen;
  final Dialog d = new BackKeyPopup(this, app.activity, type);
  LinearLayout body = new LinearLayout(app.activity);
  body.setOrientation(LinearLayout.VERTICAL);
  String txt = app.strings.getQuitMessage();
  TextView v = new TextView(app.activity);
  v.setTextColor(Color.WHITE);
  v.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.buttonSpacing);
  v.setText(txt.subSequence(0, txt.length()));
  v.setTypeface(Typeface.DEFAULT);
  v.setPadding(app.popupSize.width, app.popupSize.height, app.popupSize.width, app.popupSize.height);
  v.setGravity(Gravity.CENTER);
  v.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
  body.addView(v);
  LinearLayout actions = new LinearLayout(app.activity);
  actions.setOrientation(LinearLayout.HORIZONTAL);
  Bitmap icons = app.iconsBitmap;
  Size size = app.iconSize;
  ButtonClickListener listener = new ButtonClickListener(this, d);
  actions.addView(createMenuButton(app.activity, app.strings.getBackText(), icons, size, 1,
      0, listener, Gravity.CENTER), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
      0.5f));
  actions.addView(createMenuButton(app.activity, app.strings.getEndGameText(), icons, size, 0,
      0, listener, Gravity.CENTER), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
      0.5f));
  body.addView(actions, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

  LinearLayout options = new LinearLayout(app.activity);
  options.setOrientation(LinearLayout.VERTICAL);

  options.addView(createDivider());
  CheckRow row = createCheckboxOption(app.strings.getCheckboxLabel(), app.strings.getCheckboxDetail(), false, false, true, 0);
  options.addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  row.getCheckBox().setOnCheckedChangeListener(new CheckBoxChangeListener(this));
  options.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  body.addView(options);

  BorderedFrame f = new PassThroughTouchViewTwo(this, app.activity, app);
  f.addView(body);
  f.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  LinearLayout content = new FullscreenLayoutAlt(this, app.activity, d);
  content.setGravity(Gravity.CENTER);
  content.addView(f);
  d.setContentView(content);
  return d;
}

public SoundManager getSound() {
  return sound;
}

public int getStateOnKeyDown() {
  return keyDownState;
}

public StatsDialog getStatisticsDialog() {
  return new StatsDialog(app.activity, this);
}

public String getVersion() {
  String v = "";
  try {
    v = app.activity.getPackageManager().getPackageInfo(app.activity.getPackageName(), 0).versionName;
  } catch (Exception e) {
  }
  return v;
}

/**
 * In state 0 an IdleCheckTask is posted to the drawer after the board is redrawn.
 */
public void refreshGame() {
  resumeView();
  renderer.refreshBoard();
  if (game.getState() == 0) {
    drawer.post(new IdleCheckTask(this));
  }
}

/**
 * Order matters: hints are dropped and the renderer drained before the game is saved, and the view
 * is paused and the renderer stopped only after the save.
 */
public void suspendGame() {
  if (drawer.isDrawerOpen()) {
    drawer.setDrawerOpen(false);
  }
  scheduleHint(true);
  renderer.drainRenderer();
  saveGame();
  pauseView();
  renderer.onStop();
}

public void cleanup() {
  gameMenu.setupBackground();
  renderer.invalidateLayout();
}

/**
 * Always consumes Back: outside state 0 it undoes, and in state 0 it finishes the activity,
 * forcing portrait first on one device model as ids 103 and 403 do.
 */
public boolean handleBack() {
  if (game.getState() != 0) {
    undo();
  } else {
    if (Build.MODEL != null && Build.MODEL.equals("Nexus One")) {
      app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    app.activity.finish();
  }
  return true;
}

/**
 * After the game resumes from loaded state, the renderer is active only under touch control, and
 * the stage goes to the highest-numbered playable pile.
 */
public void resetBoard() {
  game.resumeAfterLoad();
  renderer.setActive(controlType == 1);
  renderer.setStage(findPlayableIndex(10, -1, -1));
  updateState();
}

/**
 * Returns 0 when the file is missing, its version is negative or the read fails before the options
 * load. It returns 1 once the options load and 2 once a saved game also loads. A failure while
 * reading the game keeps 1, so the constructor starts a new game.
 */
public int loadGame() {
  int result = 0;
  FileInputStream input;
  try {
    input = app.activity.openFileInput("YukonStore");
  } catch (Exception e) {
    return result;
  }
  try {
    DataInputStream in = new DataInputStream(input);
    int version = in.readInt();
    if (version < 0) {
      return result;
    }
    // The stored version number is passed on so options and game state can read older formats.
    options.load(in, version);
    result = 1;
    boolean saved = in.readBoolean();
    if (saved) {
      game.readState(in, version);
      // The loaded game is snapshotted at once so an immediate save writes the same state back.
      snapshotState();
      result = 2;
    }
    in.close();
  } catch (Exception ignore) {
  } finally {
    try {
      input.close();
    } catch (Exception e) {
    }
  }
  return result;
}

/**
 * Layout written: an int version (6), the options, a boolean flag, then the raw snapshot bytes
 * from game.writeState when the flag is true. loadGame reads the same order, and any failure is
 * ignored, which can leave a partial file.
 */
public void saveGame() {
  try {
    FileOutputStream output = app.activity.openFileOutput("YukonStore", Context.MODE_PRIVATE);
    try {
      DataOutputStream out = new DataOutputStream(output);
      out.writeInt(6);
      options.save(out);
      byte[] s = savedState;
      if (s != null) {
        out.writeBoolean(true);
        out.write(s);
      } else {
        out.writeBoolean(false);
      }
    } finally {
      output.close();
    }
  } catch (Exception e) {
  }
}

@Override
public void onDrawFrame(GL10 gl) {
  renderer.onDrawFrame(gl);
  // onDrawFrame runs on the GL thread, so the one-time work after the first frame is posted to the
  // UI thread.
  if (firstFrame) {
    post(new RemoveSecondViewRunnable(this));
    firstFrame = false;
  }
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
  // While the animation runner is running, keys are swallowed without action.
  if (!renderer.getRenderer().isRunning()) {
    keyDownState = game.getState();
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
      return true;
    } else if (keyCode != KeyEvent.KEYCODE_MENU) {
      // Any other key switches to key control before it is handled.
      controlType = 0;
      handleKey(keyCode);
    } else {
      return false;
    }
  }
  return true;
}

@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
  // A key release during an animation calls renderer.onStop and is consumed; Menu is otherwise
  // passed on.
  if (renderer.getRenderer().isRunning()) {
    renderer.onStop();
    return true;
  }
  if (keyCode == KeyEvent.KEYCODE_MENU) {
    return false;
  }
  return true;
}

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  app.setScreenSize(w, h);
  renderer.checkSize(w, h);
  if (currentDialog != null) {
    if (currentDialog instanceof StatsDialog) {
      ((StatsDialog) currentDialog).refreshLayout();
    }
    if (currentDialog instanceof OptionsDialog) {
      ((OptionsDialog) currentDialog).refresh();
    }
    if (currentDialog instanceof WebHelpDialog) {
      ((WebHelpDialog) currentDialog).refreshBackground();
    }
  }
  // statusBarMode 0 always hides the status bar, 2 always shows it, and 1 shows it only in
  // portrait (w < h); any other value hides it.
  if (app.statusBarMode == 0) {
    app.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else if (app.statusBarMode == 2) {
    app.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else if (app.statusBarMode == 1 && w < h) {
    app.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  } else {
    app.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
}

@Override
public void onSurfaceChanged(GL10 gl, int width, int height) {
  // Surface callbacks are passed straight to the renderer, which owns all GL objects.
  renderer.onSurfaceChanged(gl, width, height);
}

@Override
public void onSurfaceCreated(GL10 gl, EGLConfig config) {
  renderer.onSurfaceCreated(gl, config);
}

/**
 * The old context is still current: the renderer frees its GL objects, and onSurfaceCreated and
 * onSurfaceChanged make them again in the next one.
 */
@Override
public void onContextLost() {
  renderer.onResume();
}

@Override
public boolean onTouchEvent(MotionEvent ev) {
  // Any touch switches to touch control before anything else.
  controlType = 1;
  int action = ev.getAction() & MotionEvent.ACTION_MASK;
  int x, y;
  // While an animation runs it is stopped and the gesture is buffered rather than handled: DOWN
  // restarts the buffer, MOVE keeps only the latest move after the DOWN, and any second-pointer
  // event empties it, with POINTER_DOWN also marking the gesture as multi-touch.
  if (renderer.getRenderer().isRunning()) {
    renderer.onStop();
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      touchEvents.setSize(0);
      touchEvents.add(MotionEvent.obtain(ev));
      multiTouch = false;
      break;
    case MotionEvent.ACTION_UP:
      if (touchEvents.size() > 0) {
        // The buffer is cut back to the DOWN and the latest MOVE before the UP is added.
        touchEvents.setSize(Math.min(touchEvents.size(), 2));
        touchEvents.add(MotionEvent.obtain(ev));
      }
      multiTouch = false;
      break;
    case MotionEvent.ACTION_MOVE:
      if (touchEvents.size() == 1) {
        touchEvents.add(MotionEvent.obtain(ev));
      } else if (touchEvents.size() == 2) {
        touchEvents.setSize(1);
        touchEvents.add(MotionEvent.obtain(ev));
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      touchEvents.setSize(0);
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      touchEvents.setSize(0);
      multiTouch = true;
      break;

    case MotionEvent.ACTION_POINTER_UP:
      touchEvents.setSize(0);
      break;
    }
    return true;
  }

  // Once a buffer exists, newer events are appended behind it so they keep their order until the
  // queue is drained.
  if (touchEvents.size() > 0) {
    MotionEvent e = (MotionEvent)touchEvents.lastElement();
    if (ev.getEventTime() > e.getEventTime()) {
      touchEvents.add(MotionEvent.obtain(ev));
      return true;
    }
  }

  // A gesture flagged as multi-touch during an animation is ignored until it ends with UP or a new
  // DOWN starts.
  if (multiTouch) {
    if (action != MotionEvent.ACTION_DOWN) {
      if (action == MotionEvent.ACTION_UP) {
        multiTouch = false;
      }
      return true;
    }
    multiTouch = false;
  }

  x = (int) ev.getX();
  y = (int) ev.getY();

  switch (action) {
  case MotionEvent.ACTION_DOWN:
    pressedTime = System.currentTimeMillis();
    pressedPoint.x = x;
    pressedPoint.y = y;
    handleTap(x, y);
    touchMode = 0;
    break;
  case MotionEvent.ACTION_UP:
    if (touchMode == 0) {
      handleRelease(x, y);
    }
    touchMode = 0;
    break;
  case MotionEvent.ACTION_MOVE:
    // After a second finger lands, the pinch waits 100 ms of movement before taking over; it then
    // cancels any drag with its sound and gives touch-up feedback at the press point.
    if (touchMode == 1 && ev.getPointerCount() == 2) {
      long dt = System.currentTimeMillis() - pinchStartTime;
      if (dt > 100) {
        touchMode = 2;
        if (renderer.hasDragging()) {
          sound.playState(2);
        }
        renderer.clearDragging();
        renderer.setActive(true);
        renderer.onTouchUp(pressedPoint.x, pressedPoint.y);
        renderer.requestUpdate();
      }
    } else if (touchMode == 2 && ev.getPointerCount() == 2) {
      float d = pointerDistance(ev);
      if (d > 10) {
        // Scale changes by finger spread relative to screen width: start 200 px at ratio 0.5, now
        // 360 px on an 800-px-wide screen gives 160/800 + 0.5 = 0.7.
        float a = (d - pinchStartDistance) / app.screenSize.width + pinchStartScale;
        renderer.setSizeRatio(a);
      }
    } else if (touchMode == 0) {
      handleDrag(x, y);
    }
    break;
  case MotionEvent.ACTION_CANCEL:
    if (renderer.hasDragging()) {
      sound.playState(2);
    }
    renderer.clearDragging();
    renderer.setActive(true);
    renderer.onTouchUp(pressedPoint.x, pressedPoint.y);
    renderer.requestUpdate();
    break;
  // A pinch is only armed when the two fingers start more than 10 px apart.
  case MotionEvent.ACTION_POINTER_DOWN:
    if (ev.getPointerCount() == 2) {
      pinchStartDistance = pointerDistance(ev);
      pinchStartTime = System.currentTimeMillis();
      if (pinchStartDistance > 10) {
        touchMode = 1;
        pinchStartScale = renderer.getSizeRatio();
      }
    }
    break;
  case MotionEvent.ACTION_POINTER_UP:
    // Ending a pinch sets mode 3, so the closing ACTION_UP skips handleRelease.
    if (touchMode == 2) {
      touchMode = 3;
    } else {
      touchMode = 0;
    }
    break;
  }
  return true;
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
  super.onWindowFocusChanged(hasFocus);
  // Focus changes drive hint scheduling and state checks through handleFocus.
  handleFocus(hasFocus);
}

}
