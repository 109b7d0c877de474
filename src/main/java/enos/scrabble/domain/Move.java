/*
 * Describes one placement of a word: its start square, direction, running score and the board
 * squares it covers, which signalSquaresUsed later marks used. The score builds through
 * increaseScoreBy and addWordBonus, and getScore adds 50 once signalUsesSeven has been called.
 * hasNextLetter and nextLetter walk the word lowercased, one character at a time.
 */
package enos.scrabble.domain;

import java.util.Iterator;
import java.util.List;

/**
 * Define a single move.
 * </p>
 * The immutablility level is mutable.
 */
public class Move {

   // The static constants represent the possible directions.
   public static final Direction HORIZ = new Direction(1); 
   public static final Direction VERT = new Direction(2);

   private Word      theWord;
   private Direction theDirection;
   private int       xCoord,yCoord;
   private int       score = 0;
   private List      squaresUsed = null;
   private MoveIterator    it = null;
   private boolean     usesSeven = false;

   public Move(Word word, Direction direct, int initX, int initY) {
      theWord = word;
      theDirection = direct;
      xCoord = initX;
      yCoord = initY;
   }

  /**
   * Create a new Move object by examining an existing Word.
   */
   public Move(Word word) {
 
      if (!word.hasAnchor())
         throw new RuntimeException("Use of this constructor requires that Word "+
                                    " contain an Anchor.");
      theWord = word;
      
      Anchor theAnchor = theWord.getAnchor();
      theDirection = theAnchor.getDirection();

      // The start lies the anchor's index in the word back from the anchor square: a horizontal
      // anchor at x 7 with index 2 gives xCoord 5.
      if (HORIZ == theDirection) {
         yCoord = theAnchor.startY();
         int anchLoc = theWord.indexOfAnchor();
         xCoord = theAnchor.startX() - anchLoc;
      }
      else {
         xCoord = theAnchor.startX();
         int anchLoc = theWord.indexOfAnchor();
         yCoord = theAnchor.startY() - anchLoc;
      }
   }

   public void signalSquaresUsed() {

      // Until setSquaresUsed is called the list is null and nothing is marked.
      if (squaresUsed != null) {
         Iterator iter = squaresUsed.iterator();
         while (iter.hasNext()) {
            Square theSquare = (Square) iter.next();
            theSquare.signalUsed();
         }
      }
   }

   public void setSquaresUsed(List squares) {
      squaresUsed = squares;
   }

   public void setLettersUsed(String letters) {
      theWord.setLettersUsed(letters);
   }

   public String newLettersUsed() {
      return theWord.newLettersUsed();
   }

   public int getX() {
      return xCoord;
   }

   public int getY() {
      return yCoord;
   }

   public int length() {
      return theWord.length();
   }

   public String getString() {
      return theWord.toString();
   }

   public Direction getDirection() {
      return theDirection;
   }

   public void signalUsesSeven() {
     usesSeven = true;
   }

   public int getScore() {
      // The stored score is left unchanged; the 50 is added on each read.
      if(usesSeven) return score + 50;
      else
        return score;
   }

  
  public void increaseScoreBy(int increase) {
      score = score + increase;
  }
  
  public void addWordBonus(Square theSquare) {
      // This replaces the score with the square's wordScore for this move rather than adding to
      // it.
      score = theSquare.wordScore(this);
  }

  public boolean hasNextLetter() {
     // The iterator is made on first call and dropped when it runs out, so the next call starts
     // again at the first letter.
     if (null == it) it = new MoveIterator(theWord.toString());
     if (it.hasNext()) {
        return true;
     }
     it = null;
     return false;
  }

  public char nextLetter() {
    // Needs hasNextLetter to have returned true first; otherwise it is null here.
    return it.nextChar();
  }

  private class MoveIterator {
    private char[] chars;
    int nextIndex = 0;

    private MoveIterator(String text) {
      chars = text.toLowerCase().toCharArray();
    }

    private boolean hasNext() {
      if(nextIndex < chars.length) return true;
      return false;
    }

    private char nextChar() {
      if (nextIndex < chars.length) return chars[nextIndex++];

      throw new ArrayIndexOutOfBoundsException("called next char too many times");
    }
  }  //end MoveIterator   

   public String toString(){ 

     return getString() + "\n" + 
            getDirection().toString()+ "\n" + 
            "X coord-> " +getX()+ "\n"+ 
            "Y coord-> " +getY() + "\n"; 
   }

   /**
    * An instance represents a direction(horizontal or vertical).
    */
   public static class Direction {

      /**
       * 1 marks horizontal and 2 vertical; toString treats any code but 1 as vertical. Move
       * compares with == safely because only HORIZ and VERT are built.
       */
      int code;

      private Direction(int theCode) {
        code = theCode;
      }
  
     public boolean equals(Object other) {
  
        if (other == this) return true;              // identical
        if (!(other instanceof Direction)) return false; //not same class
   
        Direction that = (Direction)other;   
        if (this.code == that.code) return true;   //same value.
  
        return false;
     }

     public String toString() {
       if (1 == code) return "HOR";

       return "VER";
     }

   } // end Direction class


 

} // end Move
