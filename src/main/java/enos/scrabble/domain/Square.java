/*
 * Base for board squares: letter values come from Game, the word score is the move's own score,
 * and subclasses can check a used flag to drop their bonus.
 */
package enos.scrabble.domain;

public abstract class Square {
    private boolean used = false;

    public int letterScore(char letter) {
        return Game.letterScore(letter);
    }

    public int wordScore(Move theMove) {
        return theMove.getScore();
    }

    protected void signalUsed() {
        used = true;
    }

    protected boolean hasBeenUsed() {
        return used;
    }

    public abstract Object clone();
}
