package enos.scrabble.domain;

// An Anchor holds the text of the existing letters on the board
// on a contiguous segment in a given direction.
// x and y are the left-most or top-most square of the segment.

public class Anchor {
	private String letters;
	private int x,y;
	private Move.Direction direct;

	/**
	 * letts is the run of board letters; startX and startY are its first square.
	 */
	public Anchor(String letts, int startX, int startY,Move.Direction dir) {
		letters=letts;
		x = startX;
		y = startY;
		direct = dir;
	}

	public int startX() {
		return x;
	}

	public int startY() {
		return y;
	}

	public Move.Direction getDirection() {
		return direct;
	}

	public String getLetters() {
		return letters;
	}

	public int length() {
		return letters.length();
	}

	public String toString() {
		return direct+" ["+x+","+y+"]-->"+letters;
	}

	/**
	 * Equal only when letters, start square and direction all match.
	 */
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}

		if (!(other instanceof Anchor)) {
			return false;
		}

		Anchor that = (Anchor) other;

		return letters.equals(that.letters) &&
			x == that.x &&
			y == that.y &&
			direct.equals(that.direct);
	}
}
