package enos.scrabble.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This data abstraction is mutable
 */

public class Player {

   Rack theRack;
   Dictionary theDictionary = Dictionary.singleton();   
   /**
    * Set by getPossibleWords and read by chooseBestGroups, so it must be computed for the same
    * board before groups are chosen.
    */
   private boolean        isFirstMove = false;


   public Player(Rack aRack) {
      theRack = aRack;
   }
   public Player() {
     this(new Rack());
   }

   public Object clone(){
      Rack newRack = (Rack)theRack.clone();
      return new Player(newRack);
   }

   public int numLettersNeeded() {
      return theRack.lettersNeeded();
   }

   public void receiveLetters(String letters) {
      theRack.addLetters(letters);
   }

   public MoveGroup getBestMove(Board theBoard) {
     List bestGroups = bestGroups(theBoard);

     // Returns null when no valid move is found, even after the widest search pass.
     if (bestGroups.size() == 0)
     {
     
        return null;
     }
     MoveGroup bestMove = bestOfList(theBoard,bestGroups);
     return bestMove;
   }

   public List bestNgroups(Board theBoard, int n) {

      List bestGroups = bestGroups(theBoard);

      // Get the best n moves.
      return bestNofList(theBoard,bestGroups,n);
   }

   public List bestGroups(Board theBoard) {

      // Get the possible words for the best combinations of rack letters.
      List groups = getPossibleWords(theBoard,500); 

      // Filter out the invalid combinations.
      List bestGroups = chooseBestGroups(theBoard,groups,250);

      // Each retry examines more of the sorted words (250, then 350, then 450), starting again
      // from the top, and stops at the first pass that yields any valid group.
      if (bestGroups.size() == 0) 
      {
            //If there is none found, look a little harder...
            bestGroups = chooseBestGroups(theBoard,groups,350);

      }
   

      if(bestGroups.size() == 0){
          //We're in trouble.  Look another pass...
          bestGroups = chooseBestGroups(theBoard,groups,450);
      }

      return bestGroups;
   }

   private List bestNofList(Board theBoard, List groups, int n) {

      // Sorts the caller's list in place, best score first, using MoveGroup.compareTo.
      Collections.sort(groups);

      //Eliminate the extra groups...
      List best = new ArrayList(n);
      Iterator iter = groups.iterator();

      for (int i = 0; iter.hasNext() && i < n; i++) { 
       best.add(iter.next());
      }

      return best;

    }

    private MoveGroup bestOfList(Board theBoard, List groups) {
      // The list must not be empty, because get(0) would throw.
      return (MoveGroup) bestNofList(theBoard,groups,1).get(0);
    }           

   public List getPossibleWords(Board theBoard, int numCombinations) {

      // Get the best combinations of rack letters.
      Word[] combs = (Word [])theRack.bestNcombinations(numCombinations).toArray(new Word[0]);
     
      // Get all the anchors on the board.
      Anchor[] anchors = (Anchor[]) theBoard.getAnchors().toArray(new Anchor[0]);
     
      // A HashSet, so the same candidate word found through several anchors is kept only once.
      Collection words = new HashSet();

      // An empty anchor list means the board has no tiles yet, so every candidate is played
      // horizontally from the centre square (7,7).
      if (anchors.length > 0) {
         // It's not the first move.
         isFirstMove = false;
         // Create a possible word for each combination/anchor pair.
         for (int i=0; i<combs.length; i++) {
            if (combs[i].length() > 0) {
               for (int j=0; j<anchors.length; j++) {

                  Word possible = new Word(combs[i],anchors[j]);
                  List someWords = theDictionary.getCandidates(possible);
                  if (someWords != null) words.addAll(someWords);

               }
            }
         }
      } 
      // First move. (No anchors on board.)
      else {
         isFirstMove = true;
         for (int i=0; i<combs.length; i++) {
            List someWords = theDictionary.getCandidates(combs[i]);
            if (someWords != null) words.addAll(someWords);
         }
      }

      List wordList = new ArrayList(words);
      Collections.sort(wordList,Rack.SCORE_COMPARATOR);
      return wordList;
   }

   public void useLetters(Move theMove) {
      String letters = theMove.newLettersUsed();
      theRack.removeLetters(letters);
   }
 
   private List chooseBestGroups(Board theBoard, List possibleWords,int numToExamine) {

       List groups = new ArrayList();
       int numWords = possibleWords.size();
       int count = 0;
       while (count < numWords && count < numToExamine) {
          Word aWord = (Word)possibleWords.get(count++);
          Move aMove = null;
          if (isFirstMove) { 
             aMove = new Move(aWord,Move.HORIZ,7,7);
          }
          else {
             aMove = new Move(aWord);
          }
          MoveGroup theGroup = null;

          try {
           // Moves rejected by getCollateralMoves or by isValid are skipped without reporting
           // anything.
           if (null != (theGroup = theBoard.getCollateralMoves(aMove)) 
              && theBoard.isValid(theGroup.originalMove())) {
                 groups.add(theGroup);
                
          }

      } catch (InvalidMoveException e) {}

     }

     return groups;

   }

   public String readRack() {
      return theRack.toString();
   }

   public static void main(String[] args) {
     
      // Create a board object.
      Board theBoard = null;
     
      try {
        theBoard = new Board();
      } catch (Exception e) { e.printStackTrace(); }

      // Fill the board with three letters.
      char[][] b = new char[15][15];
      b[7][6] = 'k';
      b[7][7] = 'a';
      b[7][8] = 'f';
     
      theBoard.replaceLetters(b);

      // Create a Rack object and add some letters.
      Rack theRack = new Rack();
      theRack.addLetters("eeloory");   

      // Create a Player.
      Player thePlayer = new Player(theRack);

      // Get the best move.
      MoveGroup group = thePlayer.getBestMove(theBoard);
      System.out.println(group.originalMove().getString());

    }

}
