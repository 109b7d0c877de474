package enos.scrabble.domain;

/**
 * The immutability level is N/A.
 */
public class PlainSquare extends Square {

  /**
   * Prints as "_ " for an empty square.
   */
  public String toString() {
    return "_ ";
  }

  public Object clone() {
    // A plain square carries no state, so the clone is a fresh square.
    return new PlainSquare();
  }
}
