package com.obvora.yukon;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalizedTextTest {
  private final Locale deviceLocale = Locale.getDefault();

  @After
  public void restoreLocale() {
    Locale.setDefault(deviceLocale);
  }

  @Test
  public void aBulgarianDeviceShowsTheGameMenuInBulgarian() {
    Locale.setDefault(new Locale("bg"));
    AppHost.start(Launcher.class);

    Dialog drawer = ShadowDialog.getLatestDialog();
    drawer.findViewById(102).performClick();
    AppHost.idle(1000);

    List<String> menu = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(menu.toString(), menu.contains("Нова игра"));
  }
}
