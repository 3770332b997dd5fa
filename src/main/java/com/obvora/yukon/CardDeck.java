package com.obvora.yukon;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * A deck of 52 cards and the order in which they are dealt.
 */
public class CardDeck {
   private int cursor, gameNumber;
   /**
    * Cards are stored as 13 ranks for each of 4 suits in order, so index = suit*13 + rank - 1.
    */
   private final Triplet[] cards = new Triplet[52];
   private final int[] order;
   private long seed = 1;
   private final Random random;
   
   /**
    * Initialize a new CardDeck.
    */
   public CardDeck () {
      int suit, face, card;
      
      // Initialize the deck
      card = 0;
      for (face = 1; face <= 13; face++) {
         cards[card] = new Triplet(face, 0, 0);
         card++;
      }
      for (face = 1; face <= 13; face++) {
         cards[card] = new Triplet(face, 1, 1);
         card++;
      }
      for (face = 1; face <= 13; face++) {
         cards[card] = new Triplet(face, 1, 2);
         card++;
      }
      for (face = 1; face <= 13; face++) {
         cards[card] = new Triplet(face, 0, 3);
         card++;
      }
      
      // Initial order
      order = new int[52];
      for (suit = 0; suit < 52; suit++) {
         order[suit] = suit;
      }
      // The time-based generator only picks game numbers; the shuffle itself uses the seeded
      // generator below.
      random = new Random(System.currentTimeMillis());
      gameNumber = 0;
   }

   private void setSeed (int inputSeed) {
      seed = inputSeed;
   }

   private int nextRandom () {
      // Linear congruential step. The result is 15 bits, 0..32767, so the same game number always
      // gives the same deal.
      seed = 214013L *seed +2531011L;
      return (int)(seed >> 16) & 0x7fff; /* bits 16 to 30 of the seed */
   }
   
   /**
    * Get the game number of the current deal.
    * 
    * @return Returns the current game number
    */
   public int getGameNumber () {
      return gameNumber;
   }
   
   /**
    * Get the index of a card in the deck by rank and suit.
    * 
    * @param theSuit Suit of the card
    * @param theFace Rank of the card
    * 
    * @return Returns the index number of the card in the deck.
    */
   public int cardIndex (int theSuit, int theFace) {
      // Ranks run from 1, e.g. suit 2, rank 1 gives index 26.
      return theSuit *13 +theFace -1;
   }
   
   /**
    * Get a Triplet representing a card in the deck.
    * 
    * @param index Index into the list of cards
    * 
    * @return Returns a Triplet object representing the specified card.
    */
   public Triplet getCard (int index) {
      return cards[index];
   }
   
   /**
    * Load the order of cards dealt from the specified stream.
    * 
    * @param input Stream to read the data from
    * @throws IOException When the stream cannot be read
    */
   public void load (DataInputStream input) throws IOException {
      int index;
      
      for (index = 0; index < 52; index++) {
         order[index] = input.readInt();
      }
      // The game number follows the 52 order entries, matching the order save writes.
      gameNumber = input.readInt();
   }
   
   /**
    * Save the order of cards dealt to the specified stream.
    * 
    * @param output Stream where the data should be saved
    * @throws IOException When the stream cannot be written
    */
   public void save (DataOutputStream output) throws IOException {
      int index;
      
      for (index = 0; index < 52; index++) {
         output.writeInt(order[index]);
      }
      output.writeInt(gameNumber);
   }
   
   /**
    * Prepare the deck for dealing, shuffling it first for a new game.
    * 
    * @param freshDeal True if a new game is being created, false otherwise
    * @param inputGameNo Game number to shuffle with, or 0 to pick one at random
    */
   public void deal (boolean freshDeal, int inputGameNo) {
      int card, loc, prob;
      int[] list;
      
      if (freshDeal) {         
         if (inputGameNo == 0) {
            // Random game numbers range over 1..1000000, so 0 never becomes a real game number.
            inputGameNo = random.nextInt(1000000) +1;
         }
         Log.i("Yukon", "gameNo: " +inputGameNo);
         gameNumber = inputGameNo;
         setSeed(gameNumber);
         // Shuffle
         list = new int[52];
         for (loc = 0; loc < 52; loc++) {
            list[loc] = loc;
         }
         prob = 52;
         // Swap-remove draw: each chosen index is replaced by the last unused one, so every card
         // is taken exactly once.
         for (card = 0; card < 52; card++) {
            loc = nextRandom() % prob;
            order[card] = list[loc];
            --prob;
            list[loc] = list[prob];
         }
      }
      // Cards are drawn from the end of order back toward the start, and drawCard makes no check
      // for more than 52 draws.
      cursor = 52;
   }
   
   /**
    * Get the next card in shuffled order currently being dealt.
    * 
    * @return Returns the index of the card
    */
   public int drawCard () {
      cursor--;
      return order[cursor];
   }
}
