// Stand-in for the licence policy class the launchers build (not served by a package registry):
// the refusing LicenseChecker stand-in asks it nothing.
package com.google.android.a.a;

import android.content.Context;

import com.google.android.vending.licensing.AESObfuscator;

public class t {
    private final Context context;
    private final AESObfuscator obfuscator;

    public t(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
