package com.obvora.yukon;

import static com.obvora.yukon.DialogsTest.click;
import static com.obvora.yukon.DialogsTest.pick;
import static com.obvora.yukon.DialogsTest.start;
import static com.obvora.yukon.DialogsTest.text;
import static com.obvora.yukon.DialogsTest.v;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvora.statsserver.StatsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Stats export and import from the Statistics dialog's menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatsTransferTest {
  /**
   * Kept so the static address can be put back; otherwise later tests would point at a stopped
   * server.
   */
  private final String defaultServer = StatsDialog.statsServer;
  private StatsServer server;
  private StatsDialog stats;

  @Before
  public void openStatistics() throws Exception {
    server = StatsServer.start(0);
    StatsDialog.statsServer = server.getBaseAddress();
    start();
    stats = (StatsDialog) pick(107);
  }

  @After
  public void stopServer() {
    AppHost.end();
    server.stop();
    StatsDialog.statsServer = defaultServer;
  }

  @Test
  public void exportShowsACodeThatBringsClearedStatsBack() throws Exception {
    // The returned array is written in place: these values become the game's stats and are what
    // gets exported.
    long[] all = v.game.getStats(true);
    for (int i = 0; i < all.length; i++)
      all[i] = i + 1;
    long[] saved = all.clone();

    String shown = send(click(stats, 333), 330);
    String template = v.app.strings.resultTemplate();
    // The code is whatever the shown text holds from where the template's \1 stands, so nothing
    // may follow \1. Example: template "Code: \1", shown "Code: 4821", code "4821".
    String code = shown.substring(template.indexOf('\1'));
    assertTrue(shown, shown.startsWith(template.replace("\1", "")) && code.matches("\\d+"));

    // The menu's clear, then its confirm, both id 310; the total in 352 drops to 0.
    click(click(click(stats, 333), 310), 310);
    assertEquals("0", text(stats, 352));

    // A good import leaves no dialog showing, so send gives "".
    assertEquals("", importCode(code));
    assertArrayEquals(saved, v.game.getStats(true));
    assertEquals(String.valueOf(v.game.getStats(false)[0]), text(stats, 352));
  }

  @Test
  public void unknownCodeShowsNotFound() throws Exception {
    assertEquals(v.app.strings.notFoundMessage(), importCode("1"));
  }

  @Test
  public void noServerShowsFailed() throws Exception {
    // Stopped before the export, so the transfer cannot connect.
    server.stop();
    assertEquals(v.app.strings.failMessage(), send(click(stats, 333), 330));
  }

  /** Menu, import, types the code and confirms; returns what send returns. */
  private String importCode(String code) throws Exception {
    Dialog entry = click(click(stats, 333), 331);
    // The entry field sits above the row that holds the buttons.
    ViewGroup prompt = (ViewGroup) entry.findViewById(301).getParent().getParent().getParent();
    ((EditText) prompt.getChildAt(1)).setText(code);
    return send(entry, 331);
  }

  /**
   * Clicks a button that starts a transfer, sees the wait dialog, waits for the transfer's thread and
   * runs the main looper for the result it posts; returns the text of the dialog left showing, ""
   * if none.
   */
  private String send(Dialog dialog, int id) throws Exception {
    dialog.findViewById(id).performClick();
    assertEquals(v.app.strings.progressMessage(), texts(ShadowDialog.getLatestDialog()).get(0));
    // Bounded at 10 s; the result the thread posts is then run by idle.
    stats.worker.join(10000);
    AppHost.idle(100);
    Dialog shown = ShadowDialog.getLatestDialog();
    return shown.isShowing() ? texts(shown).get(0) : "";
  }

  private static List<String> texts(Dialog dialog) {
    return AppHost.texts(dialog.getWindow().getDecorView());
  }
}
