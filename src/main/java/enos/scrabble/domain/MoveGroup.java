/*
 * Pairs a move with the list of words it forms on the board and ranks such groups by their total
 * score.
 */
package enos.scrabble.domain;

import java.util.Iterator;
import java.util.List;

public class MoveGroup implements Comparable {

  private Move originalMove;
  private List group;
  private int score = -1;
  private int utility;

  public MoveGroup(Move aMove, List theGroup) {
    originalMove = aMove;
    group = theGroup;
  }

  public int score() {
    // Computed once and cached, with -1 meaning not yet computed: the sum of the listed moves, or
    // the original move's score when the list is empty.
    if (-1 == score) {
      if (group.size() > 0){
         score = 0;
         Iterator iter = group.iterator();
         while (iter.hasNext()) {
            Move theMove = (Move) iter.next();
            score += theMove.getScore();
         }
      }
      else 
         score = originalMove.getScore();
    }   

    return score;
  } 

  public Move originalMove() {
    return originalMove;
  }
 
  public void setUtility(int u) {
     utility = u;
  }

  public int getUtility() { 
     return utility;
  }

  /**
   * Higher scores sort first, so a sorted list starts with the best group; equals likewise treats
   * any two groups with the same score as equal.
   */
  public int compareTo(Object o) {
    if (this == o) return 0;
    MoveGroup that = (MoveGroup) o;
    if (this.score() > that.score()) 
      return -1;
    if (this.score() < that.score())
      return 1;

    return 0;
  }

  public boolean equals(Object obj) {

    if (this == obj) return true;

    if (!(obj instanceof MoveGroup)) return false;

    if (this.score() == ((MoveGroup)obj).score())
       return true;

    return false;
  } 
 
}
