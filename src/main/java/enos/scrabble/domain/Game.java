/*
 * Holds the one shared game: a board, two players, their running scores and a bag of tile counts
 * for 27 kinds (a to z, then the blank), all loaded from the letters file when the class loads. A
 * move goes from a player's search (getBestMoveGroup or getMove) to move(), which asks the board
 * for the collateral words, executes them, adds the group score and takes the new letters off the
 * rack. Tiles reach a rack either drawn at random by getNletters or named in giveLettersToPlayer,
 * which also takes them from the bag.
 */
package enos.scrabble.domain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * The immutability level is N/A.
 * </p>
 * This data abstracion uses a singleton pattern.
 * </p>
 */

public class Game {

   private static Game            singleton;
   

   // Public static constants
   public static final int        PLAYER_1 = 0;
   public static final int        PLAYER_2 = 1;
   public static final String     boardFile = "board.txt";
   public static final String     letterFile = "letters.txt";
   public static final String     dictionaryFile = "ospd.txt";
   public static final String     bigramFile = "bigram.txt";
   /**
    * Its offset from 'a' is 26, the slot used for the blank in bag and letterScores; letterScore
    * still gives it 0, since that method only reads a to z.
    */
   public static final char BLANK = '{'; // next to z in the ASCII sequence

   /**
    * Slots 0 to 25 hold a to z and slot 26 the blank, filled from the third column of the letters
    * file; being static, the scores are shared by every clone.
    */
   private static int[]            letterScores = new int[27];
   public static boolean isHosed = false;


   private Board                  theBoard = new Board();
   private Player[]         players = new Player[2];
   private int[]                  playerScores = new int[2];
   /**
    * Tiles left per kind, indexed like letterScores; lowered by each draw in getNletters and by
    * removeFromBag.
    */
   private int[]                  bag = new int[27];
   /**
    * Set only when a draw in getNletters finds every count at zero, and never cleared;
    * removeFromBag does not touch it.
    */
   private boolean                bagIsEmpty = false;

   /**
    * Board, racks and bag are copied so that a trial move on the copy leaves this game alone; the
    * copy's scores start at zero.
    */
   public Object clone(){
      Board newBoard = (Board)theBoard.clone();
      Player newP1 = (Player)players[PLAYER_1].clone();
      Player newP2 = (Player)players[PLAYER_2].clone();
      int[] newBag = (int[])bag.clone();
      return new Game(newBoard,newP1,newP2,newBag,bagIsEmpty);
   }

   static {
      // Built in a static initializer, so the letters file is read once at class load and
      // singleton() never returns null; a read failure ends the process.
      singleton = new Game();
      singleton.init();
   }

   public static Game singleton() {
      return singleton;
   }
   
   private Game (Board aBoard, Player p1, Player p2, int[] newBag, boolean empty){
      theBoard = aBoard;
      players[PLAYER_1] = p1;
      players[PLAYER_2] = p2;
      bag = newBag;
      bagIsEmpty = empty;
   }

   /**
    * Each new Player fetches the Dictionary singleton, so building the first game also loads the
    * word list.
    */
   private Game() {
      players[PLAYER_1] = new Player();
      players[PLAYER_2] = new Player();
   }

   public Move getMove(int player) {
      MoveGroup best = getBestMoveGroup(player);
      if(null == best) return null;
      return best.originalMove();
   }

   public MoveGroup getBestMoveGroup(int player) {
      return players[player].getBestMove(theBoard);
   }
 
   public List getNbestMoveGroups(int player,int n) {
      return players[player].bestNgroups(theBoard,n);
   }
   
  /**
   * The board derives the crosswise words formed by the move; if that fails, the exception is
   * rethrown before anything changes.
   */
  public void move(Move theMove, int player) throws InvalidMoveException{
     MoveGroup group = null;
    
       try { 
         group = theBoard.getCollateralMoves(theMove);
       } catch (InvalidMoveException e) {
                  System.out.println("Choked on collateral moves.");
                  throw e;
       }
      move(group, player);
   }


   /**
    * The score is added before the squares are marked used, so bonus squares count for this move
    * and not for later ones; the rack loses only the letters the move newly placed.
    */
   public void move(MoveGroup group, int player) throws InvalidMoveException {

      theBoard.executeMove(group);
      playerScores[player] += group.score();

      Move theMove = group.originalMove();
      theMove.signalSquaresUsed();
 
      players[player].useLetters(theMove);
   }

   public int numLettersNeeded(int player) {
      return players[player].numLettersNeeded();
   }

   public void giveLettersToPlayer(String letters, int player) {
       // A '*' in the input means a blank and becomes BLANK for the rack, while removeFromBag
       // accepts either form.
       players[player].receiveLetters(letters.replaceAll("\\*",BLANK+""));

       removeFromBag(letters);
   }

   public boolean bagIsEmpty() {
      return bagIsEmpty;
   }

   /**
    * Only lowercase a to z (97 to 122) have scores; for example 'c' reads letterScores[2].
    * Uppercase, BLANK and all other characters give 0.
    */
   public static int letterScore(char letter) {
      if (letter >= 97 && letter <= 122)
         return letterScores[letter - 97];
      return 0;
   }

   public String readRack(int player) {
      return players[player].readRack();
   }

   /**
    * A '*' or BLANK takes from slot 26, any other nonzero character from its offset from 'a', so
    * 'e' lowers bag[4]; zero characters are skipped.
    */
   private void removeFromBag(String letts) { 
      char[] letters = letts.toCharArray();
      for (int i=0; i<letters.length; i++) {
         if (letters[i] == '*' || letters[i] == BLANK) 
            bag[26]--;
         else if (letters[i] != 0)
           bag[letters[i] - 97]--;
      } 
   }
 
   /**
    * Returns null once the bag is marked empty; otherwise up to n letters, fewer if the bag runs
    * dry part way. A drawn blank comes out as (char)(26 + 97), which is BLANK.
    */
   public String getNletters(int n) {

      if (! bagIsEmpty) {
        Random rand = new Random();
        StringBuffer buf = new StringBuffer();
  
        for (int i=0; i<n; i++) {
           if (! bagIsEmpty) {

              // Find out how many letters are left.
              int[] indices = new int[27];
              int upperIndex = 0;
              int tilesLeft = 0;
              for ( int j=0; j<bag.length; j++) {
                 // Each letter kind is picked in proportion to its tiles left: a bag holding
                 // 9 'a' and 1 'z' gives 'a' a 9 in 10 chance.
                 if (bag[j] > 0) {
                    indices[upperIndex] = j;
                    ++upperIndex;
                    tilesLeft += bag[j];
                 }
              }

              // Are there any letters left?
              if (0 == upperIndex) { 
                 // Nothing is appended, and every later pass of the loop skips its draw.
                 bagIsEmpty = true; 
              }
              else {

                 // Find out which letter to randomly select. 
                 int pointer = rand.nextInt(tilesLeft);

                 // Get the index of the letter in the bag.
                 int k = 0;
                 while (pointer >= bag[indices[k]]) pointer -= bag[indices[k++]];
                 // The loop above subtracts each kind's count from pointer until pointer falls
                 // inside one: with 9 'a' and 1 'z', a pointer of 9 drops by 9 to 0 at 'z', so 'z'
                 // is chosen.
                 int index = indices[k];

                 // Get the letter.
                 buf.append((char)(index+97));

                 // Remove the letter from the bag.
                 bag[index]--;
              }
           }
        }

        return buf.toString();
      }

      return null;
   }

   private void init() {
      BufferedReader reader = null;
      try {
         File file = new File(letterFile);
         if(file.exists()) reader = new BufferedReader(new FileReader(file));
         else {
           //We're probably running in a jar or zip and can't use Java File class...
           URL url = this.getClass().getResource("/"+letterFile);
           InputStreamReader isReader = new InputStreamReader(url.openStream());
           reader = new BufferedReader(isReader);     
         }
                 
         String line = null;

         // Each of the 27 lines is read as three whitespace tokens: a first token that is skipped,
         // the tile count, then the score; line order alone sets the slot, from a through z and
         // then the blank.
         for (int i=0; i<27; i++) {
            line = reader.readLine();
            StringTokenizer tok = new StringTokenizer(line);
            tok.nextToken();
            bag[i] = Integer.parseInt(tok.nextToken());
            letterScores[i] = Integer.parseInt(tok.nextToken());
         } 
         reader.close();

      }
      catch (IOException ex) { System.out.println("Unable to initialize game."); 
                               ex.printStackTrace();
                               System.exit(1);
      }
   }

   /**
    * Prints each slot's letter, tile count and score; slot 26 prints as '{'.
    */
   public static void main(String[] args) {

      Game theGame = Game.singleton();

      for (int i=0; i<27; i++) 
        System.out.println(((char)(97+i))+"\t"+theGame.bag[i]+"\t"+letterScores[i]); 
   }
}
