/*
 * Licence check callback for the TV launcher. An allowed result does nothing. A refused result or
 * an application error opens the app's store page, then finishes the launcher on the UI thread
 * through MarketRedirectTVFinisher.
 */
package com.obvora.yukon;

import android.content.Intent;
import android.net.Uri;
import com.google.android.vending.licensing.LicenseCheckerCallback;

class MarketRedirectTVCallback implements LicenseCheckerCallback {
    final LauncherTV launcher;

    MarketRedirectTVCallback(LauncherTV launcher) {
        this.launcher = launcher;
    }

    @Override
    public void allow(int reason) {
        if (this.launcher.isFinishing()) {
            ;
        }

    }

    // Opens the store page of this app and closes the launcher
    @Override
    public void dontAllow(int reason) {
        // Does nothing once the launcher is already finishing, so a later callback cannot open the
        // store page a second time.
        if (!this.launcher.isFinishing()) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + this.launcher.getPackageName()));
                this.launcher.startActivity(intent);
            } catch (Exception e) {
                ;
            }

            MarketRedirectTVFinisher finisher = new MarketRedirectTVFinisher(this);
            this.launcher.runOnUiThread(finisher);
        }

    }

    // An error is handled like a refused licence
    @Override
    public void applicationError(int errorCode) {
        this.dontAllow(561);
    }
}
