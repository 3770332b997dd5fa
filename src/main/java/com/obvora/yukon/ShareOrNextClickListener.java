/*
 * Click handler for a dialog's pager. Id 23 opens the app's store listing, id 17 slides the pager
 * to the next page, and id 2 sets the game view's pending result and then closes the dialog so its
 * dismiss listener can act on that result.
 */
package com.obvora.yukon;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationSet;
import com.obvora.widget.AnimatedViewFlipper;

class ShareOrNextClickListener implements View.OnClickListener {

  final GameView outer;
private final AnimatedViewFlipper pager;
private final boolean newGame;
private final Dialog dialog;

 ShareOrNextClickListener(GameView gameView, AnimatedViewFlipper flipper, boolean newGame, Dialog d)  {
  super();
  outer = gameView;
  pager = flipper;
  this.newGame = newGame;
  dialog = d;
 }

@Override
 public void onClick(View view) {
  if(view.getId() == 23) {
   try {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(outer.app.activity.getPackageName()).toString()));
    outer.app.activity.startActivity(intent);
   } catch(Exception exception) {}
  } else if(view.getId() == 17) {
   // The new page enters from the right and the old one leaves to the left, each with a fade, and
   // both animations are set before showNext.
   AnimationSet inSet = new AnimationSet(false);
   inSet.addAnimation(outer.createSlideFromRightAnimation());
   inSet.addAnimation(outer.createFadeInAnimation());
   AnimationSet outSet = new AnimationSet(false);
   outSet.addAnimation(outer.createSlideToLeftAnimation());
   outSet.addAnimation(outer.createFadeOutAnimation());
   pager.setInAnimation(inSet);
   pager.setOutAnimation(outSet);
   pager.showNext();
  } else if(view.getId() == 2) {
   int i;
   if(newGame) {
    i = 2;
   } else {
    // The pending result is 2 when newGame is set and -22 otherwise; it is stored before dismiss so
    // the dismiss listener can read it.
    i = -22;
   }
   outer.pendingResult = i;
   dialog.dismiss();
  }
 }
}
