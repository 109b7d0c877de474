/*
 * Acts as the game server on a loopback socket while EnosScrabbleClient.main runs on another
 * thread, and checks the client's first move. The script makes the client player 1 of 2, gives it
 * seven letters and asks it to play. The reply must be a horizontal dictionary word at 7,7. The
 * test then confirms that move, ends the game, waits for the client thread, and checks that player
 * 1's rack in the Game singleton holds exactly the unused letters.
 */
import enos.scrabble.domain.Dictionary;
import enos.scrabble.domain.Game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

/**
 * Plays the server's side of a short game on a loopback socket.
 */
public class EnosScrabbleClientTest extends TestCase {
    public EnosScrabbleClientTest(String name) {
        super(name);
    }

    public void testPlaysFirstMove() throws Exception {
        // Port 0 lets the system pick a free port, which is then passed to the client in args; the
        // backlog of 1 is enough for the single client.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final String[] args = {"-server", "localhost", "-port", "" + server.getLocalPort()};
        Thread client = new Thread() {
            public void run() {
                EnosScrabbleClient.main(args);
            }
        };
        client.start();

        // Blocks until the client thread connects, so the client must be started before this call.
        Socket sock = server.accept();
        // Autoflush makes each println reach the client at once.
        PrintWriter out = new PrintWriter(sock.getOutputStream(), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
        // Each newline-separated token is one protocol line.
        out.println("YOUARE\n1\n2\nNEWLETTERS\n1\naeilrst\nPLAY");

        assertEquals("MOVE", in.readLine());
        assertEquals("HOR", in.readLine());
        assertEquals("7", in.readLine());
        assertEquals("7", in.readLine());
        String word = in.readLine();
        assertTrue(word, Dictionary.singleton().exists(word));

        out.println("VALIDMOVE\n1\nHOR\n7\n7\n" + word + "\n0\nENDOFGAME\n0\n0");
        // Waits at most 60 seconds, so the isAlive check fails on a hung client instead of
        // blocking the test.
        client.join(60000);
        assertFalse("client still running", client.isAlive());

        // the rack keeps the letters the word did not use
        StringBuffer left = new StringBuffer("aeilrst");
        // Each letter removes one copy from the rack, so a repeated letter must appear twice in
        // it; for example, "rate" leaves "ilst".
        for (int i = 0; i < word.length(); i++) {
            int at = left.indexOf(word.charAt(i) + "");
            assertTrue(word + " not made of the rack", at > -1);
            left.deleteCharAt(at);
        }
        // Relies on the client thread updating the same Game singleton in this JVM.
        assertEquals(left.toString(), Game.singleton().readRack(Game.PLAYER_1));
        sock.close();
        server.close();
    }
}
