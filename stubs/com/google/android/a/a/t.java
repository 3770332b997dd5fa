// Stand-in for the licence policy class the launchers build (not served by a package registry):
// the refusing LicenseChecker stand-in asks it nothing.
package com.google.android.a.a;

import android.content.Context;

import com.google.android.vending.licensing.AESObfuscator;

public class t {
    public t(Context context, AESObfuscator obfuscator) {
    }
}
