/*
 * Plays game sounds through a SoundPool of up to 16 streams on the music stream, which SoundLoader
 * fills on its own thread. playState maps a state code to a sound and records the state in
 * currentSound, so that repeats of some states stay silent. playSoundAt picks one of the victory
 * sounds. Nothing plays unless sound is on and the volume is above zero.
 */
package com.obvora.yukon;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Vector;

public class SoundManager {
  private final Settings settings;
  final SoundPool pool;
  final Vector sounds = new Vector();
  private final GameView state;
  private int currentSound;

  public SoundManager(Context context, GameView state, Settings settings) {
    this.state = state;
    this.settings = settings;
    pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
    loadSounds(context);
    currentSound = 2;
  }

  private void loadSounds(Context context) {
    new Thread(new SoundLoader(this, context)).start();
  }

  /**
   * Returns null while the loader has not yet added the index, because Vector.get throws for a
   * missing index; calls made before loading finishes are therefore silent.
   */
  private int[] getSound(int index) {
    int[] result = null;
    
    try {
      result = (int[]) sounds.get(index);
    } catch (Exception e) {
    }
    
    return result;
  }

  public void release() {
    pool.release();
  }
  
  public void playState(int soundState) {
    int sound[];
    switch (soundState) {
     case 0: sound = getSound(0); currentSound = 0; break;
     case 1:
       // Entering state 1 straight from state 3 is silent, since entering state 3 already played
       // sound 1.
       if (currentSound == 3) {
         currentSound = 1;
         return;
       }
       sound = getSound(1); currentSound = 1; break;
     case 2: sound = getSound(2); currentSound = 2; break;
     case 3:
       if (currentSound != 3) {
         sound = getSound(1); 
         currentSound = 3;
       } else {
         return;
       }
     break;
     case 4: 
       // With control type 0 and key-down state 2, this plays sound 1; otherwise it plays sound 4
       // when coming from state 1 or 3, and sound 3 from any other state.
       sound = state.getControlType() == 0 && state.getStateOnKeyDown() == 2 ? getSound(1) : currentSound != 1 && currentSound != 3 ? getSound(3) : getSound(4);
       currentSound = 4; 
       break;
     case 5: if (currentSound != 5) { sound = getSound(5); currentSound = 5; } else return; break;
     case 6: sound = getSound(6); currentSound = 2; break;
     case 7: sound = getSound(7); currentSound = 7; break;
     default: currentSound = 2; return;
    }
    if (settings.soundOn && settings.volume > 0 && sound != null && sound.length > 0) {
      pool.play(sound[0], settings.volume, settings.volume, 1, 0, 1f);
    }
  }
  
  public void playSoundAt(int soundState, int soundId) {
    int sound[];
    switch (soundState) {
     case 8: sound = getSound(8); currentSound = 8; break;
     default: sound = null; currentSound = 2;
    }
    if (settings.soundOn && settings.volume > 0 && sound != null && soundId < sound.length) {
      pool.play(sound[soundId], settings.volume, settings.volume, 1, 0, 1f);
    }
  }
  
}
