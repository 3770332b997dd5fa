// Stand-in for the share-intent builder of the play-services library (not served by a package
// registry): builds the plain ACTION_SEND intent with the type, text and stream it is given.
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class b {
    private final Intent intent = new Intent(Intent.ACTION_SEND);

    public b(Activity activity) {
    }

    public b a(String type) {
        intent.setType(type);
        return this;
    }

    public b a(CharSequence text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    public b a(Uri stream) {
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        return this;
    }

    public Intent a() {
        return intent;
    }
}
