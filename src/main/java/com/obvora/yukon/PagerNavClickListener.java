/*
 * Click handler for a pager that builds a summary of the current game from localized strings, then
 * either shares it through one of five share targets or slides the pager back a page. The summary
 * is the scored or unscored item text with score, time and game-type label filled in. Each share
 * message wraps that summary and the game number in the share template for its target.
 */
package com.obvora.yukon;

import android.view.View;
import android.view.animation.AnimationSet;
import com.obvora.widget.AnimatedViewFlipper;
import com.obvora.yukon.locale.LocalizedStrings;

 class PagerNavClickListener implements View.OnClickListener {

  final GameView outer;
private final AnimatedViewFlipper pager;

 PagerNavClickListener(GameView gameView, AnimatedViewFlipper flipper)  {
  super();
  outer = gameView;
  pager = flipper;
 }

@Override
 public void onClick(View view) {
  LocalizedStrings strings = outer.app.strings;
  // getGameType must be 0, 1 or 2, since it indexes this three-item array.
  String typeLabels[] = { (strings.getYukonChoice()), (strings.getAlaskaChoice()), (strings.getRussianChoice()) };
  // fill the \002, \001 and \003 placeholders of the item text
  String itemText = outer.game.isScored() ? GameView.replaceFirst(GameView.replaceFirst(strings.getItemText(0), "\002", GameScreen.toText(outer.game.getScore())), "\001", GameScreen.formatTime(outer.game.getMoveCount(), false)) : strings.getItemText(-1);
  // typeLabels is indexed by getGameType, so a type of 2 inserts the Russian choice label.
  itemText = GameView.replaceFirst(itemText, "\003", typeLabels[outer.game.getGameType()]);

  // Ids 20, 21, 22, 29 and 33 map to share targets 0 to 4 in that order, each using the share
  // template with the same index.
  if(view.getId() == 20) {
   String url = strings.getShareUrl();
   // The share template's \001 gets the item text and its \003 the deal number.
   // Targets 0, 2 and 4 get the share URL; 1 and 3 get null.
   String message = GameView.replaceFirst(GameView.replaceFirst(strings.getShareTemplate(0), "\001", itemText), "\003", String.valueOf(outer.game.getDeck().getGameNumber()));
   outer.share(0, url, message);
  } else if(view.getId() == 21) {
   String message = GameView.replaceFirst(GameView.replaceFirst(strings.getShareTemplate(1), "\001", itemText), "\003", String.valueOf(outer.game.getDeck().getGameNumber()));
   outer.share(1, null, message);
  } else if(view.getId() == 22) {
   String url = strings.getShareUrl();
   String message = GameView.replaceFirst(GameView.replaceFirst(strings.getShareTemplate(2), "\001", itemText), "\003", String.valueOf(outer.game.getDeck().getGameNumber()));
   outer.share(2, url, message);
  } else if(view.getId() == 29) {
   String message = GameView.replaceFirst(GameView.replaceFirst(strings.getShareTemplate(3), "\001", itemText), "\003", String.valueOf(outer.game.getDeck().getGameNumber()));
   outer.share(3, null, message);
  } else if(view.getId() == 33) {
   String url = strings.getShareUrl();
   String message = GameView.replaceFirst(GameView.replaceFirst(strings.getShareTemplate(4), "\001", itemText), "\003", String.valueOf(outer.game.getDeck().getGameNumber()));
   outer.share(4, url, message);
  } else if(view.getId() == 1) {
    AnimationSet inSet = new AnimationSet(false);
   inSet.addAnimation(outer.createSlideFromLeftAnimation());
   inSet.addAnimation(outer.createFadeInAnimation());
   AnimationSet outSet = new AnimationSet(false);
   outSet.addAnimation(outer.createSlideToRightAnimation());
   outSet.addAnimation(outer.createFadeOutAnimation());
   pager.setInAnimation(inSet);
   pager.setOutAnimation(outSet);
   pager.showPrevious();
  }
 }
}
