package com.obvora.yukon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds the card piles of a game.
 */
public class Tableau {
   private final IntStack[] piles;
   
   /**
    * Initialize a new Tableau.
    */
   public Tableau () {
      int pileNumber;
      
      // Layout is 0-3 foundations, 4-10 one pile per column, 11-17 the second pile of each column.
      // The second pile of column n holds up to n+1 cards.
      piles = new IntStack[4 + 7*2];
      // Foundations
      for (pileNumber = 0; pileNumber < 4; pileNumber++) {
         piles[pileNumber] = new IntStack(0, 13);
      }
      // Two piles for each of the seven columns
      for (pileNumber = 0; pileNumber < 7; pileNumber++) {
         piles[4 +pileNumber] = new IntStack(1, 52);
         piles[11 +pileNumber] = new IntStack(1, pileNumber +1);
      }
   }
   
   public IntStack pile (int pileNumber) {
      return piles[pileNumber];
   }
   
   public void reset () {
      int pileNumber;
      
      for (pileNumber = 0; pileNumber < piles.length; pileNumber++) {
         piles[pileNumber].clear();
      }
   }

   /**
    * Load the contents of the Tableau from the input data stream.
    * 
    * @param input Stream to read the data from
    * @throws IOException When the stream cannot be read
    */
   public void load (DataInputStream input) throws IOException {
      int pileNumber;
      
      // Piles are read and written in index order, so load and save must keep the same pile count
      // and order.
      for (pileNumber = 0; pileNumber < piles.length; pileNumber++) {
         piles[pileNumber].readFrom(input);
      }
   }
   
   /**
    * Save the contents of the Tableau to the output data stream.
    * 
    * @param output Stream where the Tableau should be saved
    * @throws IOException When the stream cannot be written
    */
   public void save (DataOutputStream output) throws IOException {
      int number;
      
      for (number = 0; number < piles.length; number++) {
         piles[number].writeTo(output);
      }
   }
}
