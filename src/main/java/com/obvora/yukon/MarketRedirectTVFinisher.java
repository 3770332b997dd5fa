/*
 * Runnable that finishes the TV launcher held by the given callback; the callback posts it to the
 * UI thread after a refused licence.
 */
package com.obvora.yukon;

class MarketRedirectTVFinisher implements Runnable {
    final MarketRedirectTVCallback callback;

    MarketRedirectTVFinisher(MarketRedirectTVCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.launcher.finish();
    }
}
