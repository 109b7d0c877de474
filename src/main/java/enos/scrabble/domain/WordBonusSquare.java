/*
 * A board square that multiplies the move's score by its multiplier until the square is marked
 * used, after which it scores like a plain square.
 */
package enos.scrabble.domain;

public class WordBonusSquare extends Square {


    private int multiplier = 1;

    public WordBonusSquare(int theMultiplier) {
        multiplier = theMultiplier;
    }

    public int wordScore(Move theMove) {
        if (this.hasBeenUsed()) {
            return super.wordScore(theMove);
        } else {
            return super.wordScore(theMove) * multiplier;
        }
    }

    public String toString() {
        return multiplier + "W";
    }

    public Object clone() {
        WordBonusSquare newSquare = new WordBonusSquare(multiplier);
        // Copying the used flag keeps a cloned square from applying its bonus a second time.
        if (this.hasBeenUsed()) {
            newSquare.signalUsed();
        }
        return newSquare;
    }
}
