// Stand-in for the licensing library's checker (not served by a package registry). No licence
// server is reachable here, so every check is refused, as for an unlicensed user.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.a.a.t;

public class LicenseChecker {
    /** The reason given for a refused check. */
    private static final int NOT_LICENSED = 561;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Arguments ignored; the library's checker uses the policy and key.
     */
    public LicenseChecker(Context context, t policy, String encodedPublicKey) {
    }

    /** Answers later from a posted message, never inside this call. */
    public void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
