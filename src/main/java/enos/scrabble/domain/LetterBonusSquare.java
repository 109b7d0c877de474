/*
 * A board square that multiplies a letter's base score until the square has been used, and then
 * scores like its superclass; clone keeps both the multiplier and the used state.
 */
package enos.scrabble.domain;

public class LetterBonusSquare extends Square {

   int multiplier = 1;

   public LetterBonusSquare(int theMultiplier) {
     multiplier = theMultiplier;
   }
 
   public int letterScore(char letter) {
     if (hasBeenUsed()) { 
        return super.letterScore(letter);
     }
     else {
        return super.letterScore(letter) * multiplier;
     }
   }

   public String toString() {
     return multiplier + "L";
   }

   public Object clone() {
      LetterBonusSquare newSquare = new LetterBonusSquare(multiplier);
      if (hasBeenUsed()) {
         newSquare.signalUsed();
      }
      return newSquare; 
   }  

} // end LetterBonusSquare
