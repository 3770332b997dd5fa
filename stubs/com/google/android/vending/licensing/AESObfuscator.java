// Stand-in for the licensing library's obfuscator (not served by a package registry): nothing
// here stores licence responses, so it has nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {
    /**
     * Ignores its arguments; the library's constructor derives its key from them.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
