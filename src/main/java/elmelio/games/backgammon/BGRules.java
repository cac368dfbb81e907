/*
 * Generates the legal single moves and dice-chained routed moves for the side to move on a
 * BGBoard, through a shared instance that get() creates on first use. Both generators first ask
 * whether every active figure is home. If so, figures on the six home positions may move or bear
 * off, including an overshoot bear-off with the larger die. Otherwise any figures waiting out must
 * enter first, and only then may board figures move. A target point is checked against the passive
 * side's count at the same index: two or more opposing figures block it, and exactly one marks the
 * move as a beat.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;

public class BGRules extends BGBaseRules {
	
	/**
	 * Protected so that subclasses can reuse the class; callers reach the shared object through
	 * get().
	 */
	protected BGRules(){}
	
	/**
	 * Created on the first get() call and reused for every later call.
	 */
	protected static BGRules instance;
	public static BGBaseRules get(){
		if(instance == null){
			instance = new BGRules();
		}
		return instance;
	}
	
	/**
	 * White counts upward: a sum equal to POS_COLLECTED bears the figure off, a larger sum becomes
	 * NARDE_INVALID_POS, and a smaller sum is returned as the target point.
	 */
	private static int calcWValue(int value, int dice){
		int res = value + dice;
		if(res > BGConstants.POS_COLLECTED){
			res = BGConstants.NARDE_INVALID_POS;
		}
		
		return res;
	}
	
	/**
	 * Black counts downward, so stepping exactly one past index 0 bears off. From 2, a die of 3
	 * gives -1, which is collected, while a die of 4 gives -2, which is invalid.
	 */
	private static int calcBValue(int value, int dice){
		int res = value - dice;
		if(res == -1){
			res = BGConstants.POS_COLLECTED;
		} else if(res < -1){
			res = BGConstants.NARDE_INVALID_POS;
		}
		
		return res;
	}
	
	private static int calcValue(FigureColor color, int value, int dice){
		return (color == FigureColor.WHITE)
				? calcWValue(value, dice)
				: calcBValue(value, dice);
	}
	
	/**
	 * Returns single die moves only, one list entry per figure and die value; when the dice hold
	 * no values, it returns an empty list without calling the helper.
	 */
	public List<BGMove> getPossibleMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove){
		List<BGMove> moves = new ArrayList<BGMove>();
		
		if(dice.totalValues() == 0){
			return moves;
		}
		
		moves = getPossibleMovesHelper(data, dice, allowHeadMove, false);
		
		return moves;
	}
	
	/**
	 * Builds unchained single moves, trying each value that getDifferentValues returns once
	 * against every candidate figure.
	 */
	private List<BGMove> getPossibleMovesHelper(BGBoard data, BGDiceResult dice, boolean allowHeadMove, boolean isLastDiceValue){
		List<BGMove> moves = new ArrayList<BGMove>();
		if(dice.totalValues() == 0){
			return moves;
		}
		
		int[] diceValues = dice.getDifferentValues();
		
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		
		FigureColor activeColor = data.getActiveColor();
		
		// Home branch: only the six positions from getHomePositions are scanned, because no active
		// figure lies elsewhere.
		if(BGBoardAnalyser.allInHome(activeBoard)){
			int maxDiceValue = Math.max(dice.valueA, dice.valueB);
			// Only the first occupied home position that is visited with the larger die may bear
			// off with a die bigger than its remaining distance.
			boolean longMoveFound = false;
			int [] home = BGBoardAnalyser.getHomePositions(activeBoard);
			
			for(int d = 0; d < diceValues.length; d++){
				for(int i = 0; i< 6; i++){
					int from = home[i];
					
					if(activeBoard.Positions[from] != 0){
						int to = calcValue(activeColor, from, diceValues[d]);
						
						// An exact bear-off is always allowed.
						if(to == BGConstants.POS_COLLECTED){
							BGMove move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, diceValues[d]);
							moves.add(move);
						} else if(to > BGConstants.NARDE_INVALID_POS
								&& passiveBoard.Positions[to] <= 1){
							// A point holding at most one opposing figure is open, and with
							// exactly one the move is flagged IsBeat.
							BGMove move = new BGMove(activeColor, from, to, diceValues[d]);
							move.IsBeat = (passiveBoard.Positions[to] == 1);
							moves.add(move);
						} else if (!longMoveFound && diceValues[d] == maxDiceValue && to == BGConstants.NARDE_INVALID_POS){
							BGMove move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, maxDiceValue);
							moves.add(move);
						}
						
						// Set after this position is checked, whatever its outcome, so later
						// positions cannot overshoot even if this one made a normal move.
						if(diceValues[d] == maxDiceValue){
							longMoveFound = true;
						}
					}
				}
			}
			
		} else {
			for(int d = 0; d < diceValues.length; d++){
				int val = diceValues[d];
				
				// While figures are out, entering is the only move. White enters at die-1 and
				// black at POSITIONS-die, so a 3 puts a white figure on 2.
				if(activeBoard.getOut() > 0){
					int toPos = (activeColor == FigureColor.WHITE) 
							? (val - 1) 
							: (BGConstants.POSITIONS - val);
					
					if(passiveBoard.Positions[toPos] <= 1){
						BGMove move = new BGMove(activeColor, BGConstants.POS_OUT, toPos, val);
						move.IsBeat = (passiveBoard.Positions[toPos] == 1);
						moves.add(move);
					}
				} else {
					// With nothing out, every occupied point is tried with this die.
					for(int from = 0; from < BGConstants.POSITIONS; from ++){
						if(activeBoard.Positions[from] != 0){
							BGMove m = calcNonHomeMove(from, activeColor, activeBoard, passiveBoard, val);
							
							if(m != null){
								moves.add(m);
							}
						}
					}
				}
			}
		}
		
		return moves;
	}
	
	/**
	 * Chains the dice of each sequence from getValuesSequences onto one figure. Every successful
	 * prefix is listed as its own entry, so a two-die sequence can yield both a one-step route and
	 * a two-step route.
	 */
	public List<BGRoutedMove> getPossibleRoutedMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove){
		List<BGRoutedMove> moves = new ArrayList<BGRoutedMove>();
		
		if(dice.totalValues() == 0){
			return moves;
		}
		
		int[][] diceSeqValues = dice.getValuesSequences();
		
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		
		FigureColor activeColor = data.getActiveColor();
		
		if(BGBoardAnalyser.allInHome(activeBoard)){
			int maxDiceValue = Math.max(dice.valueA, dice.valueB);
			// One flag per sequence index. It is set after the first step evaluated for that
			// sequence, so only that step can be an overshoot bear-off.
			boolean[] longMoveFound = new boolean[2];
			int [] home = BGBoardAnalyser.getHomePositions(activeBoard);
			
			for(int i = 0; i< 6; i++){
				int from = home[i];
				
				if(activeBoard.Positions[from] != 0){
					for(int sd = 0; sd < diceSeqValues.length; sd++){
						BGRoutedMove rMove = new BGRoutedMove();
						// nFrom follows the figure as the dice of this sequence are applied.
						int nFrom = from;
						
						for(int d = 0; d < diceSeqValues[sd].length; d ++){
							int diceValue = diceSeqValues[sd][d];
							
							int res = calcValue(activeColor, nFrom, diceValue);
							
							BGMove move = null;
							
							if(res == BGConstants.POS_COLLECTED){
								move = new BGMove(activeColor, nFrom, BGConstants.POS_COLLECTED, diceValue);
							} else if(res > BGConstants.NARDE_INVALID_POS
									&& passiveBoard.Positions[res] <= 1){
								move = new BGMove(activeColor, nFrom, res, diceValue);
								move.IsBeat = (passiveBoard.Positions[res] == 1);
							} else if (!longMoveFound[sd] && diceValue == maxDiceValue && res == BGConstants.NARDE_INVALID_POS){
								move  = new BGMove(activeColor, nFrom, BGConstants.POS_COLLECTED, maxDiceValue);
							}
							
							longMoveFound[sd] = true;
							
							if(move != null){
								// The next die starts from where this one landed; rMove is
								// replaced by its getCopy before each add, and the result is
								// listed at once.
								nFrom = move.ToPos;
								rMove = rMove.getCopy();
								rMove.add(move);
								moves.add(rMove);
								
								// After an exact or overshoot bear-off the figure has left the
								// board, so no later die can extend this route.
								if(res == BGConstants.NARDE_INVALID_POS 
										|| res == BGConstants.POS_COLLECTED){
									// the figure is collected now
									break;
								}
							} else{
								// A blocked step ends the route, because a later die cannot skip
								// over it.
								break;
							}
						}
					}
				}
			}
			
		} else {
			// from = -1 stands for the figures out and is tried first; the short-circuit in the
			// next test keeps Positions[-1] from being read.
			for(int from = -1; from < BGConstants.POSITIONS; from ++){
				if(from == -1 || activeBoard.Positions[from] != 0){
					for(int sd = 0; sd < diceSeqValues.length; sd++){
						BGRoutedMove rMove = new BGRoutedMove();
						int nFrom = from;
						
						for(int d = 0; d < diceSeqValues[sd].length; d ++){
							// Entry needs a figure out; a chain starting at -1 with nothing out
							// adds no moves.
							if (nFrom == -1 && activeBoard.getOut() > 0){
								int toPos = (activeColor == FigureColor.WHITE)
										? (diceSeqValues[sd][d] - 1)
										: (BGConstants.POSITIONS - diceSeqValues[sd][d]);
								
								if(passiveBoard.Positions[toPos] <= 1){
									BGMove m = new BGMove(activeColor, BGConstants.POS_OUT, toPos, diceSeqValues[sd][d]);
									m.IsBeat = (passiveBoard.Positions[toPos] == 1);
									nFrom = m.ToPos;
									rMove = rMove.getCopy();
									rMove.add(m);
									moves.add(rMove);
									
									if(activeBoard.getOut() > 1){
										// there're some other figures left out and we can't move the routed move beyond this point
										break;
									}
								} else{
									break;
								}
							} else if (nFrom != -1){
								BGMove m = calcNonHomeMove(nFrom, activeColor, activeBoard, passiveBoard, diceSeqValues[sd][d]);
								
								if(m != null){
									nFrom = m.ToPos;
									rMove = rMove.getCopy();
									rMove.add(m);
									moves.add(rMove);
								}else{
									break;
								}
							}
						}						
					}
					
					if(activeBoard.getOut() > 0){
						break; // we can move only from out position
					}
				}
			}			
		}
		
		return moves;
	}
	
	/**
	 * Accepts a target only within 0 to 23 and only where the passive side has at most one figure;
	 * any other result gives null, so no bear-off move comes from here.
	 */
	private BGMove calcNonHomeMove(int from, FigureColor activeColor, BGBoardSide activeBoard, BGBoardSide passiveBoard, int diceValue){
		int to = calcValue(activeColor, from, diceValue);
		
		BGMove move;
		
		if(to >= 0 && to <= 23 && passiveBoard.Positions[to] <= 1){
			move = new BGMove(activeColor, from, to, diceValue);
			move.IsBeat = (passiveBoard.Positions[to] == 1);
		} else{
			move = null;
		}
		
		return move;
	}
}
