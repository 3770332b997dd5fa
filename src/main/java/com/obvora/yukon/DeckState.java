/*
 * Plain holder for a deck's position, a 52-slot card array and a face-up flag.
 */
package com.obvora.yukon;

class DeckState {
	DeckState(BoardScreen owner) {
		this.owner = owner;
		posX = posY = 0;
		cards = new int[52];
		faceUp = false;
	}

	final BoardScreen owner;
	public int posX, posY;
	public int cards[];
	public boolean faceUp;
}
