package com.obvora.yukon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Statistics, help, about and sharing, opened from the control panel; helpers for the other dialog tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
  @After
  public void end() {
    AppHost.end();
  }

  /**
   * Static, so the static helpers used by the other dialog tests reach the running app. Each
   * start() replaces both fields.
   */
  static ActivityController<? extends Activity> host;
  static GameView v;

  /** Starts the app and takes the licence's store intent off the started list. */
  static GameView start() {
    return start(Launcher.class);
  }

  static GameView start(Class<? extends Activity> type) {
    host = AppHost.start(type);
    v = AppHost.gameView(host.get());
    // Pops one started intent, so later reads see only the activities the test itself starts.
    shadowOf(v.app.activity).getNextStartedActivity();
    return v;
  }

  /** Opens the drawer with the menu key if it is closed and presses a control panel button. */
  static Dialog pick(int id) {
    // Menu is only sent while the drawer is closed, so pick works whether the drawer is open or
    // not.
    if (!v.drawer.isDrawerOpen()) {
      v.app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
      v.app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    }
    return click(v.gameMenu.findViewById(id));
  }

  static Dialog click(Dialog d, int id) {
    return click(d.findViewById(id));
  }

  /**
   * Clicks, then runs the looper and the board's animations to their end: the host does not draw
   * the view, whose drawing steps them on a device.
   */
  static Dialog click(View button) {
    button.performClick();
    // Idles before draining, so work the click posts reaches the renderer. Idles after, so what
    // the renderer's end posts back runs before the newest dialog is read.
    AppHost.idle(50);
    v.renderer.drainRenderer();
    AppHost.idle(50);
    // If the click opened nothing, this is the dialog that was already newest, which may have
    // closed.
    return ShadowDialog.getLatestDialog();
  }

  /** Draws a dialog once, a frame the host does not draw by itself, after the animation time. */
  static void frame(Dialog d) {
    // 2000 waits out the dialog's animation before drawing.
    AppHost.idle(2000);
    View root = d.getWindow().getDecorView();
    // The bitmap matches the decor view's size, so the whole dialog is drawn.
    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
  }

  /** Deals a new game through the game menu, confirming if asked. */
  static void deal() {
    Dialog d = click(pick(102), 402);
    // A confirmation only shows when one is asked for. Otherwise the returned dialog is no longer
    // showing, and nothing more is clicked.
    if (d.isShowing())
      click(d, 2);
  }

  static String text(Dialog d, int id) {
    return ((TextView) d.findViewById(id)).getText().toString();
  }

  /** Whether a showing dialog has a text view with this text. */
  static boolean shows(Dialog d, String text) {
    return d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(text);
  }

  /** Deals and gives the game up, which counts it as lost. */
  static void loseAGame() {
    deal();
    click(click(pick(102), 400), 0);
  }

  @Test
  public void statisticsCountTheGamesOfTheCurrentTypeAndMode() {
    start();
    loseAGame();
    Dialog stats = pick(107);
    assertEquals("0", text(stats, 352));
    assertEquals("1", text(stats, 353));
    click(stats, 301);

    // Timed mode, taken at once between games, keeps its own counts.
    click(click(pick(106), 60002), 201);
    // The timed count starts from zero, although the untimed one holds the loss.
    assertEquals("0", text(pick(107), 353));
  }

  @Test
  public void resettingTheStatisticsAsksFirstThenEmptiesThem() {
    start();
    loseAGame();
    Dialog stats = pick(107);
    // The first reset is dismissed with 301 and keeps the loss. The second is confirmed with 310
    // and empties the counts.
    click(click(click(stats, 333), 310), 301);
    assertEquals("1", text(stats, 353));

    click(click(click(stats, 333), 310), 310);
    assertEquals("0", text(stats, 353));
  }

  @Test
  public void helpOpensThePageAndSendsItsMailAndPrivacyLinksOut() {
    start();
    Dialog help = pick(109);

    WebView page = (WebView) help.findViewById(62000);
    assertEquals("file:///android_asset/help_en.html", shadowOf(page).getLastLoadedUrl());
    // The host's WebView follows no links: hand the page's mail link to its client as a tap would.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:feedback@cardgames.example");
    Intent chooser = shadowOf(v.app.activity).getNextStartedActivity();
    // The mail intent is wrapped in a chooser and carried in its EXTRA_INTENT.
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:feedback@cardgames.example", mail.getDataString());
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.cardgames.example/privacy");
    assertEquals(Intent.ACTION_VIEW, shadowOf(v.app.activity).getNextStartedActivity().getAction());
  }

  @Test
  public void aboutFromHelpShowsTheVersionName() {
    start();
    Dialog about = click(pick(109), 11);

    assertTrue(shows(about, "Yukon Solitaire\nVersion 1.0"));
  }

  @Test
  public void shareToOtherAppsSendsTheTickedStatistics() {
    start();
    Dialog stats = pick(107);
    click(stats, 317);
    click(stats, 61503);
    click(click(stats, 397), 333);

    Intent chooser = shadowOf(v.app.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    // the subject heads the text and is not sent again on its own
    assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
    // The subject line heads the text, then a blank line, then the heading. The final match below
    // needs the whole text, so the link must end it, and [^\n] before the two line breaks allows
    // exactly one blank line.
    assertTrue(text.startsWith("My Yukon Solitaire statistics:\n\nMy statistics for Yukon:\n"));
    assertTrue(text.contains("\nGames: won 0, lost 0, win rate 0%.\n"));
    // one blank line before the store link
    assertTrue(text, text.matches("(?s).*[^\n]\n\nhttps://play\\.google\\.com/store/apps/details\\?id=com\\.obvora\\.yukon"));
  }
}
