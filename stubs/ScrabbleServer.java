// A stand-in for the game server, not the real one: it lets two
// EnosScrabbleClients play a whole game against each other on this machine.
// It deals the tiles, hands the moves on and ends the game; it judges no
// words: the clients do, and a client challenges a move its rules reject.
// Start it from the project's root: java stubs/ScrabbleServer.java [port]

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class ScrabbleServer {
	static BufferedReader[] in = new BufferedReader[2];
	static PrintWriter[] out = new PrintWriter[2];
	// the tiles each player holds, the blank as '*'
	static StringBuffer[] racks = { new StringBuffer(), new StringBuffer() };
	static List bag = new ArrayList();
	// face value of each tile, indexed by its character
	static int[] values = new int[128];
	// only to know which tiles a move newly placed
	static char[][] grid = new char[15][15];

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws IOException {
		int port = 20000;
		if(args.length > 0)
			port = Integer.parseInt(args[0]);

		// one line a tile: its label, count and face value
		BufferedReader letters =
			new BufferedReader(new FileReader("src/main/resources/letters.txt"));
		String line;
		while(null != (line = letters.readLine())) {
			StringTokenizer tok = new StringTokenizer(line);
			char tile = tok.nextToken().charAt(0);
			int count = Integer.parseInt(tok.nextToken());
			values[tile] = Integer.parseInt(tok.nextToken());
			for(int i = 0; i < count; i++)
				bag.add(Character.valueOf(tile));
		}
		letters.close();
		Collections.shuffle(bag);

		ServerSocket server = new ServerSocket(port, 2, InetAddress.getLoopbackAddress());
		System.out.println("Waiting for two players on port " + port);
		Socket[] socks = new Socket[2];
		for(int p = 0; p < 2; p++) {
			socks[p] = server.accept();
			in[p] = new BufferedReader(new InputStreamReader(socks[p].getInputStream()));
			out[p] = new PrintWriter(socks[p].getOutputStream(), true);
			out[p].println("INFO stand-in game server\nYOUARE\n" + (p + 1) + "\n2");
			System.out.println("Player " + (p + 1) + " joined");
		}
		deal(0);
		deal(1);

		int p = 0;
		int passes = 0;
		while(passes < 2) {
			out[p].println("PLAY");
			do {
				line = in[p].readLine();
				if(null == line) {
					System.out.println("Player " + (p + 1) + " left the game");
					System.exit(1);
				}
			} while(!line.equals("MOVE"));
			String direction = in[p].readLine();
			int x = Integer.parseInt(in[p].readLine());
			int y = Integer.parseInt(in[p].readLine());
			String word = in[p].readLine();
			boolean vertical = direction.startsWith("VER");

			int score = 0;
			if(0 == x && 0 == y && word.equals("")) {
				passes++;
			} else {
				passes = 0;
				for(int i = 0; i < word.length(); i++) {
					int col = vertical ? x : x + i;
					int row = vertical ? y + i : y;
					if(row < 15 && col < 15 && 0 == grid[row][col]) {
						char letter = word.charAt(i);
						grid[row][col] = letter;
						// a capital is a blank
						char tile = Character.isUpperCase(letter) ? '*' : letter;
						int at = racks[p].indexOf(tile + "");
						if(at > -1)
							racks[p].deleteCharAt(at);
						score += values[tile];
					}
				}
			}
			String move = "VALIDMOVE\n" + (p + 1) + "\n" + direction + "\n" + x + "\n" + y
				+ "\n" + word + "\n" + score;
			System.out.println(move.replace('\n', ' '));
			out[0].println(move);
			out[1].println(move);

			deal(p);
			if(0 == racks[p].length())
				break;
			p = 1 - p;
		}

		// each player loses the face value of the tiles left on the rack
		String end = "ENDOFGAME\n" + -faceValue(racks[0]) + "\n" + -faceValue(racks[1]);
		System.out.println(end.replace('\n', ' '));
		out[0].println(end);
		out[1].println(end);
		socks[0].close();
		socks[1].close();
		server.close();
	}

	// fills the player's rack up to seven tiles from the bag
	static void deal(int p) {
		StringBuffer drawn = new StringBuffer();
		while(racks[p].length() + drawn.length() < 7 && !bag.isEmpty())
			drawn.append(bag.remove(bag.size() - 1));
		if(drawn.length() > 0) {
			racks[p].append(drawn);
			String newLetters = "NEWLETTERS\n" + (p + 1) + "\n" + drawn;
			out[0].println(newLetters);
			out[1].println(newLetters);
		}
	}

	static int faceValue(StringBuffer rack) {
		int sum = 0;
		for(int i = 0; i < rack.length(); i++)
			sum += values[rack.charAt(i)];
		return sum;
	}
}
