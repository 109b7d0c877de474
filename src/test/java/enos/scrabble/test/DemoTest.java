/*
 * Sends System.out to an in-memory buffer for each test, runs the demo main methods, and checks
 * what each one prints. printed() returns the buffer and clears it, so each check sees only the
 * output of the main just run. tearDown puts back the console that was saved when the test object
 * was built.
 */
package enos.scrabble.test;

import enos.scrabble.domain.Board;
import enos.scrabble.domain.Dictionary;
import enos.scrabble.domain.Game;
import enos.scrabble.domain.Player;
import enos.scrabble.domain.Rack;
import enos.scrabble.util.BigramEvaluator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Runs the demo mains and reads what they print.
 */
public class DemoTest extends TestCase {
    /**
     * Captured when the field is initialized, before setUp replaces System.out.
     */
    private PrintStream console = System.out;
    private ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public DemoTest(String name) {
        super(name);
    }

    protected void setUp() {
        System.setOut(new PrintStream(printed));
    }

    protected void tearDown() {
        System.setOut(console);
    }

    private String printed() {
        String text = printed.toString();
        printed.reset();
        return text;
    }

    public void testMains() {
        Game.main(new String[0]);
        String game = printed();
        // Checks the printed line count and one exact tab-separated line.
        assertEquals(27, game.split("\n").length);
        assertTrue(game.indexOf("z\t1\t10\n") > -1);

        Rack.main(new String[0]);
        assertTrue(printed().startsWith("50\naefklnr\n"));

        Player.main(new String[0]);
        // trim drops the trailing newline so the printed word can be looked up.
        assertTrue(Dictionary.singleton().exists(printed().trim()));

        BigramEvaluator.main(new String[0]);
        assertTrue(printed().indexOf("\nqu->0.94567\n") > -1);
    }

    public void testBoardMainPrintsAnchors() {
        Board.main(new String[0]);
        String board = printed();
        // Each anchor line gives a direction and an [x,y] position, then the word.
        assertTrue(board.indexOf("HOR [7,7]-->the\n") > -1);
        assertTrue(board.indexOf("VER [7,5]-->late\n") > -1);
    }
}
