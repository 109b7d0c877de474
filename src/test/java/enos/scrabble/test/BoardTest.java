/*
 * Exercises scoring, dictionary lookup, bigram scoring, anchor finding and move search through
 * JUnit 3 tests, most of which build their own Board, Word or Rack. Several tests lay out the same
 * 15 by 15 char grid, where a horizontal word runs along the second index. Anchor positions, move
 * coordinates and expected scores are all checked against that one known layout. Moves are scored
 * through getCollateralMoves and then applied with executeMove, so later moves in a test see the
 * letters placed by earlier ones. A few tests only print results and assert nothing.
 */
package enos.scrabble.test;

import enos.scrabble.domain.Anchor;
import enos.scrabble.domain.Board;
import enos.scrabble.domain.Dictionary;
import enos.scrabble.domain.InvalidMoveException;
import enos.scrabble.domain.Move;
import enos.scrabble.domain.MoveGroup;
import enos.scrabble.domain.Player;
import enos.scrabble.domain.Rack;
import enos.scrabble.domain.Word;
import enos.scrabble.util.BigramEvaluator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

public class BoardTest extends TestCase {
    public BoardTest(String name) {
        super(name);
    }

    public void testScore() throws Exception {
        Board theBoard = new Board();

        Word w1 = new Word("chickens");
        Move chicken = new Move(w1, Move.HORIZ, 0, 0);
        int actual = theBoard.setScore(chicken);
        int expected = 198;

        assertEquals("chickens", expected, actual);

        // signalSquaresUsed on chickens must come before clown is scored, because clown starts on
        // the same (0, 0) square and the expected 14 is taken with that square already marked.
        chicken.signalSquaresUsed();

        Word w2 = new Word("clown");
        Move clown = new Move(w2, Move.VERT, 0, 0);
        actual = theBoard.setScore(clown);
        expected = 14;

        assertEquals("clown", expected, actual);
    }

    public void testRack() {
        Dictionary dict = Dictionary.singleton();
        List candidates = dict.getCandidates(new Word("knarf"));
        assertEquals(1, candidates.size());

        assertEquals(new Word("frank"), candidates.get(0));
        // This second, identical lookup checks that getCandidates returns the same single anagram
        // again, so the first call leaves nothing in the singleton dictionary that changes later
        // answers.
        candidates = dict.getCandidates(new Word("knarf"));

        assertEquals(1, candidates.size());
        assertEquals(new Word("frank"), candidates.get(0));
    }

    public void testBigram() throws Exception {
        Word aer = new Word("aer");
        BigramEvaluator eval = BigramEvaluator.singleton();
        eval.scoreBigrams(aer);
        // The expected floats are pinned to the evaluator's exact output with a near-zero
        // tolerance, so any change to the bigram data or arithmetic fails this test.
        float expected = 1.1213399F;
        assertEquals(expected, aer.getBigramScore(), 0.00000001F);

        Word aa = new Word("aa");
        float aaExpected = 0.111200005F;
        eval.scoreBigrams(aa);
        assertEquals(aaExpected, aa.getBigramScore(), 0.0000001F);
    }

    public void testLetterScore() {
        Word abe = new Word("abe");
        assertEquals(5, abe.totalLetterScores());
    }

    /**
     * The x prefix keeps JUnit 3 from running this method, since only public void methods whose
     * names start with test are picked up; it only prints the combinations of the seven rack
     * letters.
     */
    public void xtestCombs() {
        Rack theRack = new Rack();
        theRack.addLetters("knarfle");

        List combs = theRack.getCombinations();
        System.out.println(combs.size());

        Iterator iter = combs.iterator();

        while (iter.hasNext()) {
            System.out.println(iter.next());
        }
    }

    public void testAnchors() {
        Board theBoard = new Board();
        char[][] b = new char[15][15];

        b[5][7] = 'l';
        b[6][7] = 'a';
        b[7][7] = 't';
        b[7][8] = 'h';
        b[7][9] = 'e';
        b[8][7] = 'e';
        b[8][9] = 'n';
        b[9][9] = 'd';

        theBoard.replaceLetters(b);

        // Anchors are the maximal runs of letters in each row and column, single letters included.
        // The rows give l, a, the, e, n and d, with e and n split by the empty square between
        // them, and the columns give late, h and end, nine in all. Anchor coordinates list the
        // second index first, so late at b[5..8][7] is (7, 5).
        List expectedAnchors = new ArrayList();
        expectedAnchors.add(new Anchor("l", 7, 5, Move.HORIZ));
        expectedAnchors.add(new Anchor("a", 7, 6, Move.HORIZ));
        expectedAnchors.add(new Anchor("the", 7, 7, Move.HORIZ));
        expectedAnchors.add(new Anchor("e", 7, 8, Move.HORIZ));
        expectedAnchors.add(new Anchor("n", 9, 8, Move.HORIZ));
        expectedAnchors.add(new Anchor("d", 9, 9, Move.HORIZ));
        expectedAnchors.add(new Anchor("late", 7, 5, Move.VERT));
        expectedAnchors.add(new Anchor("h", 8, 7, Move.VERT));
        expectedAnchors.add(new Anchor("end", 9, 7, Move.VERT));

        List theAnchors = theBoard.getAnchors();
        // Checking the size as well as containsAll makes the expected list an exact match rather
        // than a subset.
        assertEquals(9, theAnchors.size());
        assertTrue(theAnchors.containsAll(expectedAnchors));
    }

    public void testBigramWithBlank() {
        Word blank = new Word("{");
        float score = blank.getBigramScore();
        // The '{' character is scored here on its own, with zero tolerance, to a flat 0.5.
        assertEquals(0.5F, score, 0.0F);
    }

    public void testMoveScores() throws InvalidMoveException {
        Board theBoard = new Board();
        char[][] b = new char[15][15];

        b[5][7] = 'l';
        b[6][7] = 'a';
        b[7][7] = 't';
        b[7][8] = 'h';
        b[7][9] = 'e';
        b[8][7] = 'e';
        b[8][9] = 'n';
        b[9][9] = 'd';

        // The four moves must stay in this order, because each later move's validity check and
        // collateral score depend on the letters placed by the executeMove calls before it.
        Move the = new Move(new Word("the"), Move.HORIZ, 7, 7);
        MoveGroup group = theBoard.getCollateralMoves(the);
        int actual1 = group.score();
        int expected1 = 12;
        assertEquals("the", expected1, actual1);

        theBoard.executeMove(group);

        Move end = new Move(new Word("end"), Move.VERT, 9, 7);
        assertTrue("end valid", theBoard.isValid(end));

        group = theBoard.getCollateralMoves(end);
        int actual2 = group.score();
        int expected2 = 8;
        assertEquals("end", expected2, actual2);

        theBoard.executeMove(group);

        Move late = new Move(new Word("late"), Move.VERT, 7, 5);
        assertTrue("late valid", theBoard.isValid(late));

        group = theBoard.getCollateralMoves(late);
        int actual3 = group.score();
        int expected3 = 4;
        assertEquals("late", expected3, actual3);

        theBoard.executeMove(group);

        Move sheen = new Move(new Word("sheen"), Move.HORIZ, 5, 8);
        assertTrue("sheen valid", theBoard.isValid(sheen));

        group = theBoard.getCollateralMoves(sheen);
        int actual4 = group.score();
        int expected4 = 19;
        assertEquals("sheen", expected4, actual4);

        theBoard.executeMove(group);
    }

    public void testExtendedMoveScores() throws InvalidMoveException {
        // an "s" put after "cat", across and then down, is scored as the whole word "cats"
        Move.Direction[] directions = {Move.HORIZ, Move.VERT};
        for (int i = 0; i < directions.length; i++) {
            Board theBoard = new Board();
            Move cat = new Move(new Word("cat"), directions[i], 7, 7);
            theBoard.executeMove(theBoard.getCollateralMoves(cat));

            // The start is the square just past cat's third letter: for i = 0 the first coordinate
            // becomes 10 and the second stays 7, and for i = 1 the first stays 7 and the second
            // becomes 10.
            Move s = new Move(new Word("s"), directions[i], 7 + 3 * (1 - i), 7 + 3 * i);
            MoveGroup group = theBoard.getCollateralMoves(s);
            assertEquals(directions[i].toString(), 6, group.score());
        }
    }

    public void testPlayer() {
        Board theBoard = new Board();
        char[][] b = new char[15][15];

        b[5][7] = 'l';
        b[6][7] = 'a';
        b[7][7] = 't';
        b[7][8] = 'h';
        b[7][9] = 'e';
        b[8][7] = 'e';
        b[8][9] = 'n';
        b[9][9] = 'd';

        theBoard.replaceLetters(b);

        Rack theRack = new Rack();
        theRack.addLetters("dehipr{");

        Player thePlayer = new Player(theRack);
        Collection words = thePlayer.getPossibleWords(theBoard, 250);
        Iterator iter = words.iterator();
        float scores = 0;
        float count = 0;

        while (iter.hasNext()) {
            Word theWord = (Word) iter.next();
            System.out.println(theWord + "->" + theWord.totalLetterScores());
            scores += theWord.totalLetterScores();
            count++;
        }

        System.out.println("scores------> " + scores);
        System.out.println(count);

        // If no words come back, count is 0 and the float division yields NaN rather than
        // throwing.
        float mean = scores / count;

        System.out.println("mean------> " + mean);
    }

    public void testBestMove() {
        Board theBoard = null;
        theBoard = new Board();

        char[][] b = new char[15][15];

        b[5][7] = 'l';
        b[6][7] = 'a';
        b[7][7] = 't';
        b[7][8] = 'h';
        b[7][9] = 'e';
        b[8][7] = 'e';
        b[8][9] = 'n';
        b[9][9] = 'd';

        theBoard.replaceLetters(b);

        Rack theRack = new Rack();
        theRack.addLetters("dehipr{");

        Player thePlayer = new Player(theRack);

        // Only prints the chosen move's word; nothing about the result is asserted.
        MoveGroup group = thePlayer.getBestMove(theBoard);
        System.out.println(group.originalMove().getString());
    }
}
