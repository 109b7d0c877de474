package enos.scrabble.util;

import enos.scrabble.domain.Game;
import enos.scrabble.domain.InvalidMoveException;
import enos.scrabble.domain.Move;
import enos.scrabble.domain.MoveGroup;

import java.util.Iterator;
import java.util.List;

/**
 * A pared-down minimax with alpha-beta pruning for Scrabble moves.
 */

public class MiniMaximizer {
	int max;
	int min;
	
	public Move miniMax(Game aGame, int theMax, int theMin, int numberOfPlies) {
		max = theMax;
		min = theMin;
		Game gameClone = (Game) aGame.clone();
		// One ply is used by this top-level max step, so numberOfPlies 3 leaves 2 for the
		// recursion below it.
		MoveGroup bestGroup = maxValue(gameClone ,-999999,999999,numberOfPlies-1);
		if(null!=bestGroup) {
			return bestGroup.originalMove();
		}
		return null;
	}
	
	private MoveGroup maxValue(Game aGame, int alpha, int beta, int pliesToGo) {
		if (0 == pliesToGo) {
			MoveGroup best = aGame.getBestMoveGroup(max);
			if(null!=best) {
				best.setUtility(best.score());
			}
			return best; 
		}
		// else refill the player's letters and get the list of possible moves 
		int lettersNeeded = aGame.numLettersNeeded(max);
		if(lettersNeeded>0) {
			String newLetters = aGame.getNletters(lettersNeeded);
			if(newLetters!=null){
				aGame.giveLettersToPlayer(newLetters, max);
			}
		}
		List possible =  aGame.getNbestMoveGroups(max, 20);

		Iterator iter = possible.iterator();
		MoveGroup best = null; 
		int maxV = -999999;
		while(iter.hasNext()){
			MoveGroup aMove = (MoveGroup)iter.next();
			// Each candidate is tried on its own clone so the tiles drawn and placed for one
			// branch never leak into its siblings.
			Game gameClone = (Game)aGame.clone(); 
			try {
				gameClone.move(aMove.originalMove(), max);
			} catch (InvalidMoveException e) {
				// Moves the cloned game rejects are dropped rather than ending the search.
				continue;
			}
			MoveGroup current=minValue(gameClone,alpha,beta,pliesToGo-1);
			if(null != current) {
				// The value of a branch is this move's score plus the utility found below it, so
				// scores accumulate along the line of play.
				if( current.getUtility()+aMove.score() > maxV) {
					maxV = current.getUtility()+aMove.score();
					best = aMove;
					if(maxV >= beta && null != best) {
						// On a beta cutoff maxV, which already holds the move's own score, is
						// stored as at the normal exit.
						best.setUtility(maxV);
						return best;
					}
					if(alpha<maxV) {
						alpha=maxV;
					}
				}
			}
		}
		// check to see if we've found a move group
		if(null!=best) {
			best.setUtility(maxV);
		}
		return best;
	}
	
	private MoveGroup minValue(Game aGame, int alpha, int beta, int pliesToGo) {
		if (0 == pliesToGo) {
			MoveGroup worst = aGame.getBestMoveGroup(min);
			if(null!=worst) {
				worst.setUtility(0-worst.score());
			}
			return worst; 
		}
		
		int lettersNeeded = aGame.numLettersNeeded(min);
		if(lettersNeeded>0) {
			String newLetters = aGame.getNletters(lettersNeeded);
			if(newLetters!=null){
				aGame.giveLettersToPlayer(newLetters, min);
			}
		}
		List possible =  aGame.getNbestMoveGroups(min, 20);
		
		Iterator iter = possible.iterator();
		MoveGroup worst = null; 
		int minV = 999999;
		while(iter.hasNext()){
			MoveGroup aMove = (MoveGroup)iter.next();
			Game gameClone = (Game)aGame.clone(); 
			try {
				gameClone.move(aMove.originalMove(), min);
			} catch (InvalidMoveException e1) {
				continue;
			}
			MoveGroup current=maxValue(gameClone,alpha,beta,pliesToGo-1);
			// check to see if the maxValue returned a null
			if(null!=current) {
				// The opponent's move score is subtracted, so utilities are measured from the max
				// player's side.
				if(current.getUtility()-aMove.score() < minV) {
					minV = current.getUtility()-aMove.score();
					worst = aMove;
					// Once minV drops to alpha or below, the max parent already has a better
					// branch and the remaining moves are skipped.
					if(minV <= alpha && null != worst) {
						worst.setUtility(minV);
						return worst;
					}
					if(beta>minV) {
						beta=minV;
					}
				}
			}
		}
		// check to see if we've found an actual move
		if(null!=worst) {
			worst.setUtility(worst.getUtility()+minV);
		}
		return worst;
	}
}
