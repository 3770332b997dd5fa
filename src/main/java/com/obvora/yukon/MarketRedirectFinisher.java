/*
 * Runnable that finishes the launcher held by the given callback; the callback posts it to the UI
 * thread after a refused licence.
 */
package com.obvora.yukon;

class MarketRedirectFinisher implements Runnable {
    final MarketRedirectCallback callback;

    MarketRedirectFinisher(MarketRedirectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.launcher.finish();
    }
}
