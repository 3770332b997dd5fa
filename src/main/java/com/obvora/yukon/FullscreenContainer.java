package com.obvora.yukon;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Keeps the fullscreen flag of the containing Dialog in line with
 * the game window whenever its size changes.
 */
class FullscreenContainer extends LinearLayout {
   final OptionsDialog owner;
   private final Dialog dialog;
   
   FullscreenContainer (OptionsDialog owner, Context context, Dialog dialog) {
      super(context);
      this.owner = owner;
      this.dialog = dialog;
   }
   
   /**
    * Runs on every size change, so the dialog follows the game window when its fullscreen flag
    * changes.
    */
   @Override
   protected void onSizeChanged (int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Ensure that the parent window's fullscreen flag is
      // passed along to its dialog window
      if ((owner.theme.window.getAttributes().flags &
         WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
         dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
         dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
   }
}
