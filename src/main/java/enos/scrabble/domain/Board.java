package enos.scrabble.domain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class Board {
	/**
	 * Indexed [row][column], that is [y][x], like playedLetts.
	 */
	private Square[][] squares = new Square[15][15];
	/**
	 * A 0 char means an empty square; any other value is the played letter.
	 */
	private char[][] playedLetts = new char[15][15];
	boolean isFirstPlay = true;

	public Board() {
		try {
		init();
		} catch(IOException ex) {
			System.out.println("unable to initialize board.");
			ex.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Shares the given arrays; isFirstPlay keeps its default of true unless the caller sets it.
	 */
	private Board(Square[][] theSquares, char[][] letters) {
		squares = theSquares;
		playedLetts = letters;
	}

	/**
	 * Squares are cloned one by one, so bonus state on the copy does not touch this board.
	 */
	public Object clone() {
		// make new arrays for the letters and the squares
		// and copy them over.
		// copy isFirstPlay as well.
		char[][] newLetters = new char[15][15];
		for(int i = 0; i<playedLetts.length; i++) {
			newLetters[i] = (char[])playedLetts[i].clone();
		}

		Square[][] newSquares = new Square[15][15];
		for(int i=0; i<squares.length; i++) {
			for(int j=0; j<squares[i].length; j++) {
				newSquares[i][j] = (Square)squares[i][j].clone();
			}
		}

		Board newBoard = new Board(newSquares, newLetters);
		newBoard.isFirstPlay = this.isFirstPlay;
		return newBoard;
	}

	/**
	 * isFirstPlay is cleared before validation, so even a rejected move ends the first-play state.
	 */
	public void executeMove(MoveGroup group) throws InvalidMoveException {
		isFirstPlay = false;

		int numberPlayed=0;
		Move theMove = group.originalMove();
		int x = theMove.getX();
		int y = theMove.getY();
		Move.Direction direct = theMove.getDirection();

		try {
		while(theMove.hasNextLetter()) {
			
			char letter = theMove.nextLetter();
			// An occupied square must already hold the same letter; new letters are written as the
			// loop goes, so a failure midway leaves earlier ones on the board.
			if(0!=playedLetts[y][x]) {
				// square [y][x] already has a letter played
				// this better match
				if(playedLetts[y][x]!=letter) {
					throw new InvalidMoveException("Attempted to replace"+
						" existing letter!");
				}
			} else {
				// square [y][x] has no letter played
				// put this letter in it
				playedLetts[y][x]=letter;
				numberPlayed++;
			}

			if(direct.equals(Move.HORIZ)) {
				x++;
			} else {
				y++;
			}
		}
		} catch (ArrayIndexOutOfBoundsException aie) {
			throw new InvalidMoveException("Attempted to place letter"+
				" off the board!", aie);
		}

		theMove.signalSquaresUsed(); // for scoring later
	}

	/**
	 * Checks only fit and agreement with existing letters; dictionary words are checked in
	 * getCollateralMoves.
	 */
	public boolean isValid(Move theMove) {
		int x = theMove.getX();
		int y = theMove.getY();
		int countOfNewLetters = 0;
		Move.Direction direct = theMove.getDirection();

		try {
		while(theMove.hasNextLetter()) {
			char letter = theMove.nextLetter();
			if(0!=playedLetts[y][x]) {
				// an existing letter must match
				if(playedLetts[y][x]!=letter) {
					return false;
				}
			} else {
				countOfNewLetters++;
			}

			if(direct.equals(Move.HORIZ)) {
				x++;
			} else {
				y++;
			}
		}
		} catch (ArrayIndexOutOfBoundsException aie) {
			return false;
		}

		// the move places seven new letters
		if(7==countOfNewLetters) {
			theMove.signalUsesSeven();
		}
		return true;
	}

	/**
	 * Counts empty squares under the word; no bounds check, so a word running off the board
	 * throws.
	 */
	public int numberOfNewLettersIn(Move theMove) {
		int length = theMove.getString().length();
		Move.Direction dir = theMove.getDirection();
		int x = theMove.getX();
		int y = theMove.getY();
		int count = 0;

		if(Move.HORIZ==dir) {
			for(int i=0; i<length; i++) {
				if((char)0==playedLetts[y][i+x]) {
					count++;
				}
			}

			return count;
		}

		for(int i=0; i<length; i++) {
			if((char)0==playedLetts[i+y][x]) {
				count++;
			}
		}

		return count;
	}

	// this method treats theMove as if it had been played.
	public MoveGroup getCollateralMoves(Move theMove) throws InvalidMoveException {
		try {
		// score the original move if it has not been scored yet
		if(theMove.getScore()<=0)
			setScore(theMove);

		if(theMove.getDirection()==Move.VERT) {
			// theMove is vertical
			// set intersecting horizontals
			List collateralMoves = checkVerticalMove(theMove);
			return new MoveGroup(theMove,collateralMoves);
		} else {
			// theMove is horizontal. Set intersecting verticals
			List collateralMoves = checkHorizontalMove(theMove);
			return new MoveGroup(theMove,collateralMoves);
		}
		} catch ( ArrayIndexOutOfBoundsException e ) {
			// the move runs off the board
			InvalidMoveException im = new InvalidMoveException(
				"Picked the wrong place for anchor", e);
			im.fillInStackTrace();
			throw im;
		}
	}

	private List checkVerticalMove(Move theMove) throws InvalidMoveException{
		List collateralMoves = new ArrayList();

		int startX = theMove.getX();
		int startY = theMove.getY();
	
		// extend the word with letters above or below, if any
		Move aMove = extendVertically(theMove.getString(),startX,startY);

		// When the move joins letters along its line, the extended word stands in for the move
		// and is scored in its place.
		if(aMove!=null) {
			setScore(aMove);
			collateralMoves.add(aMove);
		} else {
			// no extension found, so the move
			// itself counts as a move
			collateralMoves.add(theMove);
		}

		setLettersUsed(theMove);

		int currentY = startY;
		// for each letter, check for intersecting horizontals
		while(theMove.hasNextLetter()) {
			char let = theMove.nextLetter();
			
			// Only new letters form cross words; squares already filled were counted by earlier
			// moves.
			if(0==playedLetts[currentY][startX])
			{
			// this is a newly placed letter,
			// so go ahead and look for an intersecting move
			aMove = extendHorizontally(let+"",startX,currentY);
			if(aMove!=null) {
				setScore(aMove);
				collateralMoves.add(aMove);
			}
			}
			currentY++;
		}

		return collateralMoves;
	}

	private List checkHorizontalMove(Move theMove) throws InvalidMoveException {
		List collateralMoves = new ArrayList();

		int startX = theMove.getX();
		int startY = theMove.getY();
		// extend the word with letters to the left or right, if any
		Move aMove = extendHorizontally(theMove.getString(),startX,startY);
		if(aMove!=null){
			setScore(aMove);
			collateralMoves.add(aMove);
		} else {
			// no extension found, so the move
			// itself counts as a move
			collateralMoves.add(theMove);
		}

		setLettersUsed(theMove);

		int currentX = startX;
		// for each letter, check for intersecting verticals
		while(theMove.hasNextLetter()) {
			char let = theMove.nextLetter();
			
			if(0==playedLetts[startY][currentX]) {
			// this is a newly placed letter,
			// so go ahead and look for an intersecting move
			aMove = extendVertically(let+"",currentX,startY);

			if(aMove!=null) {
				setScore(aMove);
				collateralMoves.add(aMove);
			}
			}

			currentX++;
		}

		return collateralMoves;
	}

	/**
	 * Builds the full vertical word through the letters at startX, startY; returns null if nothing
	 * adjoins, throws if the result is not a dictionary word.
	 */
	private Move extendVertically(String letters, int startX, int startY) throws InvalidMoveException {
		Move theMove = null;
		int length = letters.length();

		// row just above the first letter of the extended word
		int extendedStartY = startY-1;

		// if letters on top or bottom, extend and return the word
		StringBuffer buf = new StringBuffer(letters);

		// gather letters above
		int indexAbove = startY-1;
		while(indexAbove>-1 && 0!=playedLetts[indexAbove][startX]) {
			buf.insert(0,playedLetts[indexAbove][startX]);
			indexAbove--;
			// Ends one row above the topmost letter found, so the word starts at extendedStartY+1;
			// with no letters above it stays startY-1.
			extendedStartY = indexAbove;
		}

		// Searches from the row after the last given letter; for example, 3 letters from row 4
		// start the search at row 7.
		int indexBelow = startY+length;
		while(indexBelow<15 && 0!=playedLetts[indexBelow][startX]) {
			buf.append(playedLetts[indexBelow++][startX]);
		}

		if(!letters.equals(buf.toString())) {
			// string is vertical
			if(!Dictionary.singleton().exists(buf.toString())) {
				// not in dictionary: invalid
				InvalidMoveException im = new InvalidMoveException(
						"Word: "+buf.toString()+" not in dictionary.");
				im.fillInStackTrace();
				throw im;
			}
			theMove = new Move(new Word(buf.toString()),Move.VERT,
					startX,extendedStartY+1);
		}

		return theMove;
	}

	/**
	 * Same as extendVertically, along the row: starts at extendedStartX+1 and ends at the first
	 * empty square on the right.
	 */
	private Move extendHorizontally(String letters, int startX, int startY) throws InvalidMoveException {
		Move theMove = null;
		int length = letters.length();

		// column just left of the first letter of the extended word
		int extendedStartX = startX-1;

		// if letters on right or left, extend and return the word
		StringBuffer buf = new StringBuffer(letters);

		// gather letters to left
		int indexToLeft = startX-1;
		while(indexToLeft>-1 && 0!=playedLetts[startY][indexToLeft]) {
			buf.insert(0,playedLetts[startY][indexToLeft]);
			indexToLeft--;
			extendedStartX = indexToLeft;
		}

		int indexToRight = startX+length;
		while(indexToRight<15 && 0!=playedLetts[startY][indexToRight]) {
			buf.append(playedLetts[startY][indexToRight++]);
		}

		if(!letters.equals(buf.toString())) {
			// not in dictionary: invalid
			if(!Dictionary.singleton().exists(buf.toString())) {
				InvalidMoveException im = new InvalidMoveException(
					"Word: "+buf.toString()+" not in dictionary.");
				im.fillInStackTrace();
				throw im;
			}
				theMove = new Move(new Word(buf.toString()),Move.HORIZ,
					extendedStartX+1,startY);
		}

		return theMove;
	}

	// Records the letters theMove places on empty squares.
	private void setLettersUsed(Move theMove) {
		StringBuffer buf = new StringBuffer();
		int x = theMove.getX();
		int y = theMove.getY();
		String str = theMove.getString();
		int len = str.length();

		if(theMove.getDirection() == Move.HORIZ) {
			for(int i=0; i<len; i++) {
				if((char)0==playedLetts[y][x+i]) {
					// Letters up to 'Z', including all capitals, are stored as '{'; lowercase
					// letters are stored as they are.
					if(str.charAt(i)<='Z')
					{
					// characters up to 'Z' are recorded as '{'
						buf.append("{");
					} 
					else
						buf.append(str.charAt(i));
				}
			}
		} else {
			// is vertical
			for(int i=0; i<len; i++) {

				if((char)0==playedLetts[y+i][x]) {
					if(str.charAt(i)<='Z')
						buf.append("{");
					else
						buf.append(str.charAt(i));
				}
			}
		}

		theMove.setLettersUsed(buf.toString());
	}

	private boolean exists(String str) {
		return Dictionary.singleton().exists(str);
	}

	/**
	 * Adds the letter score of each square covered by the move,
	 * then applies the word bonus squares and records the
	 * squares used. Returns the move's score.
	 **/
	public int setScore(Move theMove) {
		int x= theMove.getX();
		int y= theMove.getY();
		Move.Direction direct = theMove.getDirection();
		Stack wordBonuses = null;
		List squaresUsed = new ArrayList();

		// Stops at the board edge instead of throwing, so scoring a move that runs off the board
		// leaves the rest of its letters uncounted.
		while(theMove.hasNextLetter() && x<15 && y<15) {
			Square theSquare = squares[y][x];
			squaresUsed.add(theSquare);
			if(theSquare instanceof WordBonusSquare) {
				if(null==wordBonuses)
					wordBonuses = new Stack();
				wordBonuses.push(theSquare);
			}
			char letter = theMove.nextLetter();
			// the square decides whether the letter counts double/triple
			theMove.increaseScoreBy(theSquare.letterScore(letter));

			if(direct.equals(Move.HORIZ)) {
				x++;
			} else {
				y++;
			}

		} // while

		// Word bonuses are applied only after all letter scores are added, so they multiply the
		// full sum.
		if(wordBonuses!=null) {
 		Square theSquare;
 		while(!wordBonuses.isEmpty()) {
 		theSquare = (Square) wordBonuses.pop();
 		theMove.addWordBonus( theSquare );
 		}
		}

		theMove.setSquaresUsed(squaresUsed);

		return theMove.getScore();
	}

	// Returns one Anchor per contiguous run of letters:
	// first the horizontal runs, then the vertical runs.
	// Empty before the first play.
	public List getAnchors() {
		List anchors = new ArrayList();
		if(isFirstPlay)
			return anchors;

		for(int y = 0; y<playedLetts.length; y++) {
			for(int x = 0; x<playedLetts[y].length; x++) {
				if(playedLetts[y][x]!=0) {
					// starting segment
					int startX=x;
					int startY=y;

					StringBuffer buf = new StringBuffer();
					// Moves the outer x to the end of the run, so the outer loop resumes after it
					// and each run gives one anchor.
					while(x<15 && playedLetts[y][x]!=0) {
						buf.append( playedLetts[y][x++] );
					}

					anchors.add(new Anchor(buf.toString(),startX,startY,Move.HORIZ));
				}
			}

		}

		for(int x = 0; x<15; x++) {
			for(int y = 0; y<15; y++) {
				if(playedLetts[y][x]!=0) {
					// starting segment
					int startX=x,
						startY=y;

					StringBuffer buf = new StringBuffer();
					while(y<15 && playedLetts[y][x]!=0) {
						buf.append( playedLetts[y++][x] );
					}

					anchors.add(new Anchor(buf.toString(),startX,startY,Move.VERT));
				}
			}
		}

		return anchors;
	}

	private void printBoard() { 
		System.out.println();
		for(int i = 0; i < 15; i++) {
			for(int j = 0; j < 15; j++) {
				if(playedLetts[i][j] != 0)
					System.out.print(playedLetts[i][j]+" ");
				else
					System.out.print("_ ");
			}
			System.out.println();
		}
	}

	/**
	 * Uses the given array itself, not a copy, and assumes it is not the first play.
	 */
	public void replaceLetters(char[][] letts) {
		playedLetts = letts;
		isFirstPlay=false;
	}

	// Reads board.txt from the working directory if present,
	// otherwise from the classpath.
	private void init() throws IOException {
		BufferedReader reader = null;
		File file = new File(Game.boardFile);
			if(file.exists()) {
				reader =
					new BufferedReader(new FileReader(file));
			} else {
				// If board.txt is on neither path, the stream is null and creating the reader
				// fails.
				InputStream stream = this.getClass()
				.getResourceAsStream("/"+Game.boardFile);

				InputStreamReader isReader = new InputStreamReader(stream);
				reader = new BufferedReader(isReader);
			}

		String line=null;
		int i=0;
		while ((null!=(line = reader.readLine())) && i<15){
			StringTokenizer tok = new StringTokenizer(line);
			int j=0;
			while (j<15) {
				String type = (tok.nextToken());
				squares[i][j] = makeSquare(type);
				j++;
			}
			i++;
		}
		reader.close();
	}

	private Square makeSquare(String type) {
		if(type.equals("_")) {
			return new PlainSquare();
		} else if (type.equals("3W")) {
			return new WordBonusSquare(3);
		} else if (type.equals("2W")) {
			return new WordBonusSquare(2);
		} else if (type.equals("3L")) {
			return new LetterBonusSquare(3);
		} else if (type.equals("2L")) {
			return new LetterBonusSquare(2);
		}
		throw new RuntimeException("Bad data in board file");
	}

	/**
	 * Puts test letters into the board, clones it, and prints the anchors and squares.
	 */
	public static void main(String[] args) {
		Board originalBoard = null;
		originalBoard = new Board();
		char[][] b = originalBoard.playedLetts;
		b[5][7] = 'l';
		b[6][7] = 'a';
		b[7][7] = 't';
		b[7][8] = 'h';
		b[7][9] = 'e';
		b[8][7] = 'e';
		b[8][9] = 'n';
		b[9][9] = 'd';
		originalBoard.replaceLetters(b);
		
		Board theBoard = (Board)originalBoard.clone();

		List theAnchors = theBoard.getAnchors();
		Iterator iter = theAnchors.iterator();
		while(iter.hasNext()) {
			System.out.println(iter.next());
		}

		for(int i = 0; i<15; i++){
			for(int j = 0; j<15; j++){
			System.out.print(theBoard.squares[i][j]+"  ");
			}
			System.out.println();
	}

	}
}
