/*
 * Dismiss listener that, whenever its dialog closes by any path, reports item -1 to the game view
 * together with the frame given at construction.
 */
package com.obvora.yukon;

import android.content.DialogInterface;
import com.obvora.widget.BorderedFrame;

 class DismissCallbackWithView implements DialogInterface.OnDismissListener {

  final GameView outer;
private final BorderedFrame callbackView;

 DismissCallbackWithView(GameView gameView, BorderedFrame frame)  {
  super();
  outer = gameView;
  callbackView = frame;
 }

@Override
 public void onDismiss(DialogInterface dialoginterface)  {
  outer.onItemSelected(-1, callbackView);
 }
}
