/*
 * Each test starts from a clone of the Game singleton rather than from the singleton itself.
 * testBoardRejectsMoves plays "cat", then sends three moves that must be rejected and checks each
 * exception message. testMiniMax and testBetaCutoffValue give both players fixed racks and run
 * MiniMaximizer. The second of these calls the private maxValue by reflection and recomputes its
 * utility by replaying the chosen move. testDrawsFollowBag counts single-tile draws from fresh
 * clones.
 */
package enos.scrabble.test;

import enos.scrabble.domain.Dictionary;
import enos.scrabble.domain.Game;
import enos.scrabble.domain.InvalidMoveException;
import enos.scrabble.domain.Move;
import enos.scrabble.domain.MoveGroup;
import enos.scrabble.domain.Word;
import enos.scrabble.util.MiniMaximizer;

import java.lang.reflect.Method;

import junit.framework.TestCase;

/**
 * Moves the board's rules reject, the search that skips them, and the bag it draws from.
 */
public class InvalidMoveTest extends TestCase {
    public InvalidMoveTest(String name) {
        super(name);
    }

    public void testBoardRejectsMoves() throws InvalidMoveException {
        Game game = (Game) Game.singleton().clone();
        game.move(new Move(new Word("cat"), Move.HORIZ, 7, 7), Game.PLAYER_1);

        // The first move runs down from the square below the c of "cat", so the board reads "cxq".
        // The second is placed away from "cat", and the third overlaps its letters.
        Move[] moves = {
            new Move(new Word("xq"), Move.VERT, 7, 8),
            new Move(new Word("cats"), Move.HORIZ, 13, 0),
            new Move(new Word("dog"), Move.HORIZ, 7, 7)
        };
        // reasons[i] is the exact message expected for moves[i].
        String[] reasons = {
            "Word: cxq not in dictionary.",
            "Picked the wrong place for anchor",
            "Attempted to replace existing letter!"
        };
        for (int i = 0; i < moves.length; i++) {
            try {
                game.move(moves[i], Game.PLAYER_2);
                // fail throws an assertion error rather than InvalidMoveException, so the catch
                // below does not swallow it.
                fail(moves[i].getString() + " accepted");
            } catch (InvalidMoveException e) {
                assertEquals(reasons[i], e.getMessage());
            }
        }
    }

    public void testMiniMax() {
        Game game = (Game) Game.singleton().clone();
        game.giveLettersToPlayer("aelrstw", Game.PLAYER_1);
        game.giveLettersToPlayer("deiorsu", Game.PLAYER_2);

        // Searches to depth 3; on the empty board the chosen move must be horizontal at 7,7.
        Move best = new MiniMaximizer().miniMax(game, Game.PLAYER_1, Game.PLAYER_2, 3);
        assertTrue(best.getString(), Dictionary.singleton().exists(best.getString()));
        assertEquals(Move.HORIZ, best.getDirection());
        assertEquals(7, best.getX());
        assertEquals(7, best.getY());
    }

    public void testBetaCutoffValue() throws Exception {
        Game game = (Game) Game.singleton().clone();
        game.giveLettersToPlayer("aelrstw", Game.PLAYER_1);
        game.giveLettersToPlayer("deiorsu", Game.PLAYER_2);
        // Copied before any search so the replay below starts from the same position.
        Game after = (Game) game.clone();

        MiniMaximizer search = new MiniMaximizer();
        // Runs the public search once before maxValue is invoked directly.
        search.miniMax(game, Game.PLAYER_1, Game.PLAYER_2, 1);
        // The parameter types must match the private signature exactly, or getDeclaredMethod
        // throws.
        Method maxValue = MiniMaximizer.class.getDeclaredMethod("maxValue",
            new Class[] {Game.class, int.class, int.class, int.class});
        // Without this, invoke would refuse to call the private method.
        maxValue.setAccessible(true);
        // a beta below every value cuts the search off at the first move
        MoveGroup best = (MoveGroup) maxValue.invoke(search, new Object[] {game,
            Integer.valueOf(-999999), Integer.valueOf(-999998), Integer.valueOf(1)});

        // the value is the move's score less the best reply's
        after.move(best.originalMove(), Game.PLAYER_1);
        // Player 2's best reply on the board after player 1's chosen move.
        int reply = after.getBestMoveGroup(Game.PLAYER_2).score();
        // For example, a score of 20 and a reply of 12 give a utility of 8.
        assertEquals(best.score() - reply, best.getUtility());
    }

    public void testDrawsFollowBag() {
        // one tile from a full bag: twelve e against one z
        int e = 0;
        int z = 0;
        // Each draw uses a fresh clone, so every sample comes from the same full bag.
        for (int i = 0; i < 1000; i++) {
            String letter = ((Game) Game.singleton().clone()).getNletters(1);
            if (letter.equals("e")) e++;
            if (letter.equals("z")) z++;
        }
        // The bag ratio is twelve to one, so requiring more than four to one leaves room for
        // random spread.
        assertTrue(e + " e, " + z + " z", e > 4 * z);
    }
}
