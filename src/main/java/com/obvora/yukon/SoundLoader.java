/*
 * Loads every sound into the manager's pool on a background thread started by SoundManager, and
 * appends the returned sound IDs to its list in a fixed order. Each list entry is an int array.
 * Indices 0 to 7 hold one sound each, and index 8 holds thirteen victory sounds that playSoundAt
 * selects by position.
 */
package com.obvora.yukon;

import android.content.Context;

class SoundLoader implements Runnable {
	final SoundManager manager;
	private final Context context;

	SoundLoader(SoundManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public void run() {
		// The add order fixes the indices playState looks up, so inserting or moving a line
		// changes which sound each state plays.
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.deal31, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.get, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.put, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.move180, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.put180, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.collect, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.victory, 1)});
		manager.sounds.add(new int[] {manager.pool.load(context, R.raw.flip1, 1)});
		// Victory sounds, played by index.
		manager.sounds.add(new int[] {
		  manager.pool.load(context, R.raw.victory1, 1),
		  manager.pool.load(context, R.raw.victory2, 1),
		  manager.pool.load(context, R.raw.victory3, 1),
		  manager.pool.load(context, R.raw.victory4, 1),
		  manager.pool.load(context, R.raw.victory5, 1),
		  manager.pool.load(context, R.raw.victory6, 1),
		  manager.pool.load(context, R.raw.victory7, 1),
		  manager.pool.load(context, R.raw.victory8, 1),
		  manager.pool.load(context, R.raw.victory9, 1),
		  manager.pool.load(context, R.raw.victory10, 1),
		  manager.pool.load(context, R.raw.victory11, 1),
		  manager.pool.load(context, R.raw.victory12, 1),
		  manager.pool.load(context, R.raw.victory13, 1)
		});
	}
}
