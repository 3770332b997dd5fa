package com.obvora.yukon;

class DeckState {
	DeckState(TableView owner) {
		this.owner = owner;
		posX = posY = 0;
		// One slot per card of a 52-card deck.
		cards = new int[52];
		faceUp = false;
	}

	final TableView owner;
	public int posX, posY;
	public int cards[];
	public boolean faceUp;
}
