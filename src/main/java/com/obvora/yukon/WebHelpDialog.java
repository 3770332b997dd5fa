/*
 * Help dialog that shows the app's help page in a WebView inside a ButtonPanel and keeps its
 * window placed over the game view. The constructor builds the panel with a primary button of id 1
 * and a secondary one, sends link loads to HelpLinkClient, and sets the page font size from the
 * app's text size. Both onStart and refreshBackground reposition the window. Clicking button 1
 * steps back through the page history first, and dismisses the dialog only once no history is
 * left.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

class WebHelpDialog extends Dialog implements View.OnClickListener {
    final GameView owner;
    private final ButtonPanel commandBar;
    private final WebView webView;

    public WebHelpDialog(GameView owner, Context context) {
        super(context, R.style.Theme_Options);
        this.owner = owner;
        ButtonPanel panel = new ButtonPanel(owner.app.activity, owner.app, owner.app.strings.getHelpTitle());
        panel.setBackgroundDrawable(owner.app.themeDrawable);
        panel.addPrimaryButton(owner.app.activity, "", 1, 0, this);
        panel.addSecondaryButton(owner.app.activity, "", 11, 0, null);
        // Panel commands go to the game view, while clicks on the primary button come to this
        // dialog's onClick.
        panel.setCommandListener(owner);
        this.commandBar = panel;
        WebView view = owner.app.createWebView(context);
        view.loadUrl(owner.app.strings.getHelpUrl());
        // Makes the page transparent so the panel background shows through.
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setId(62000);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setWebViewClient(new HelpLinkClient(this));
        this.webView = view;
        // Divides the text size by the display density and truncates the result, so 45 at density
        // 2.0 gives a default font size of 22.
        this.webView.getSettings().setDefaultFontSize((int)(owner.app.textSize / owner.app.density));
        owner.app.configureView(this.webView);
        this.commandBar.setContent(this.webView);
        this.setContentView(this.commandBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Places the dialog window exactly over the game view
    private void positionOverAnchor() {
        int[] location = new int[2];
        this.owner.getLocationOnScreen(location);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = this.owner.getWidth();
        attributes.height = this.owner.getHeight();
        attributes.x = location[0];
        attributes.y = location[1];
        // With TOP and LEFT gravity, x and y count from the screen's top left corner, which is how
        // getLocationOnScreen reports them.
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        this.getWindow().setAttributes(attributes);
    }

    public void refreshBackground() {
        this.commandBar.setBackgroundDrawable(this.owner.app.themeDrawable);
        // Also moves the window again to match the game view's current size and position.
        this.positionOverAnchor();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 1) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.dismiss();
                // After the dialog is dismissed, the game view receives id 1 through
                // onItemSelected, together with the clicked view.
                this.owner.onItemSelected(1, view);
            }
        }

    }

    @Override
    protected void onStart() {
        this.positionOverAnchor();
    }
}
