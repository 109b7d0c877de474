/*
 * Connects to a game server over a line-based text protocol and keeps the shared Game singleton in
 * step with it. Command-line flags set host and port. The client then reads until a YOUARE line,
 * which is followed by its player number and the player count. In the main loop, NEWLETTERS
 * refills a rack, VALIDMOVE replays a move on the local game, PLAY asks the Game for a move and
 * writes it back, and ENDOFGAME ends the loop before the socket closes.
 */
import enos.scrabble.domain.Game;
import enos.scrabble.domain.InvalidMoveException;
import enos.scrabble.domain.Move;
import enos.scrabble.domain.Word;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

// Plays a move whenever the server asks for one.
// It does not keep track of whose turn it is.

public class EnosScrabbleClient {
	
	public static void main(String [] args) {
		String servername = "";
		int serverport = 20000;
		int noplayers=2;
		Game theGame = Game.singleton();
		
		int i=0;
		// Flags are read only while arguments start with a dash; an unrecognised dash flag is
		// skipped without consuming a value.
		while(i<args.length && args[i].startsWith("-")) {
			String arg = args[i++];
			if(arg.equals("-server")) {
				servername = args[i++];
				continue;
			} else if (arg.equals("-port")) {
				serverport=Integer.parseInt(args[i++]);
				continue;
			}
		}
		
		try {
			My.pr("Attempting connection to "+servername+":"+serverport);
			Socket mysock = new Socket(servername, serverport);
			PrintWriter playw = new PrintWriter(mysock.getOutputStream());
			BufferedReader playr =
				new BufferedReader (new InputStreamReader(mysock.getInputStream()));
			
			String l;
			int myplayno;
			do {
				l = playr.readLine();
				if(l.startsWith("INFO"))
					My.pr(l);
			} while (!l.startsWith("YOUARE"));
			// The server numbers players from 1 and the client stores them from 0, so a line of 2
			// makes myplayno 1.
			myplayno=Integer.parseInt(playr.readLine())-1;
			noplayers=Integer.parseInt(playr.readLine());
			My.pr("Connection established. I am player "+(myplayno+1)+"/"+noplayers);
			// My.err ends the process with status -1 whenever the player count is not exactly two.
			if(noplayers!=2)
				My.err("I don't know to play with more than 1 opponent");
			
			boolean gameactive = true;
			while(gameactive) {
				l = playr.readLine();
				int p;
				if (l.startsWith("NEWLETTERS")) {
					p = Integer.parseInt(playr.readLine()) - 1;
					String letters = playr.readLine();
					theGame.giveLettersToPlayer(letters, p);
					
					My.p("\nPlayer <"+(p+1)+"> rack is now: "+
							theGame.readRack(p)+"\n");
					continue;
				} else if (l.startsWith("VALIDMOVE")) {
					// according to the protocol,
					// this follows each move from
					// any player 
					p=Integer.parseInt(playr.readLine())-1;
					Move.Direction direction =
						(playr.readLine().startsWith("VER"))?
								Move.VERT : Move.HORIZ;
					int movex=Integer.parseInt(playr.readLine());
					int movey=Integer.parseInt(playr.readLine());
					String moveword=playr.readLine();
					// The score line is read only to keep the reader aligned with the protocol.
					Integer.parseInt(playr.readLine()); // score, not used
					
					Move theMove=new Move(new Word(moveword),direction,
							movex,movey);
					My.p("\nPlayer <"+(p+1)+"> played:\n");
					My.p(theMove.toString());
					// A move at 0,0 with an empty word marks a pass, so it is logged but not
					// applied to the game.
					if(0==movex && 0==movey && moveword.equals(""))
					{			
					// player p just passed
						continue;
					} else {
					try {
					// Each non-pass move is replayed so the local board follows the server. An
					// InvalidMoveException ends the process with status 1.
					theGame.move(theMove,p);
				}catch(InvalidMoveException e) {		
					My.p("CHALLENGE!*********************\nWORD --> "
							+theMove.getString()
							+"\n"+"I declare my opponent's move invalid "
							+"for the following reason:");
					My.p(e.getMessage());
					e.printStackTrace(System.out);
					System.out.println(e.getMessage());
					System.exit(1);					
				}
				continue;
				}
					
				} else if (l.startsWith("ENDOFGAME")) {
					// ENDOFGAME is followed by one score-adjustment line per player, and each is
					// only logged.
					for(p=0;p<noplayers;p++) {
						int endcorrscore=Integer.parseInt(playr.readLine());
						My.pr("The server is trying to adjust player "+
								(p+1)+"'s score by "+endcorrscore+" points. "+
								"I'm a little suspicious.");
					}
					gameactive=false;
					continue;
				} else if (l.startsWith("PLAY")) {
					long timer=System.currentTimeMillis();
					
					Move theMove=theGame.getMove(myplayno);
					// A null move is sent as a pass: HOR at 0,0 with an empty word, the same shape
					// recognised as a pass above.
					if(null==theMove)
						{	
							playw.println("MOVE");
							My.pr("passing*********");
							My.pr("MOVE");
							playw.println("HOR");
							My.pr("HOR");
							playw.println(0);
							My.pr("0");
							playw.println(0);
							My.pr("0");
							playw.println("");
							My.pr("");
						} else {
					playw.println("MOVE");
					My.pr("MOVE");
					playw.println(
							theMove.getDirection()==Move.VERT?"VER":"HOR");
					My.pr(theMove.getDirection()==Move.VERT?"VER":"HOR");
					playw.println(theMove.getX());
					My.pr(theMove.getX()+"");
					playw.println(theMove.getY());
					My.pr(theMove.getY()+"");
					playw.println(theMove.getString());
					My.pr(theMove.getString());
						}
					// The writer was built without auto-flush, so nothing reaches the server until
					// this call.
					playw.flush();


					timer=System.currentTimeMillis()-timer;
					My.p("timer="+timer+"ms\t \n");
					
				} else {
					My.pr(l);
				}
			} // while(gameactive)

		mysock.close();
		My.pr("Connection closed. Bye");
		} catch(IOException e) {
			My.err("Client error",e);
		}
		
	
	} // main
	
}
