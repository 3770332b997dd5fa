/*
 * Intercepts link loads in the help page. A link containing "mailto:" opens a chooser for a send
 * intent with a feedback subject. A link containing "privacy" opens an external viewer unless the
 * app is in TV mode.
 */
package com.obvora.yukon;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpLinkClient extends WebViewClient {
    final WebHelpDialog owner;

    HelpLinkClient(WebHelpDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("mailto:") != -1) {
            String address = url;
            // Drops any query part, so for "mailto:x?subject=y" only "mailto:x" is passed on; the
            // subject comes from the app's strings instead.
            if (url.indexOf('?') != -1) {
                address = url.substring(0, url.indexOf('?'));
            }

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(address));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.owner.owner.app.strings.getFeedbackSubject());
            this.owner.owner.app.activity.startActivity(Intent.createChooser(sendIntent, this.owner.owner.app.strings.getChooserTitle()));
        } else if (url.indexOf("privacy") != -1) {
            // Returning false in TV mode lets the WebView load the privacy page itself.
            if (this.owner.owner.app.tvMode) {
                return false;
            }

            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("http://www.cardgames.example/privacy"));
            this.owner.owner.app.activity.startActivity(viewIntent);
        }

        // True stops the WebView from loading the URL, and this includes links that match neither
        // case.
        return true;
    }
}
