package enos.scrabble.domain;

/**
 * Thrown when a move breaks the rules of the board.
 */
public class InvalidMoveException extends Exception {

	public InvalidMoveException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause so its stack trace is not lost.
	 */
	public InvalidMoveException(String message, Throwable cause) {
		super(message, cause);
	}
}
