/*
 * Board variant whose initial layout stacks MAX_FIGURES of each colour on that colour's head
 * point. It can also swap the two colours in place by rotating each side half the board. reverse
 * overwrites both the White and Black fields and then returns the same object.
 */
package elmelio.games.backgammon.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGPos;

public class NardeBoard extends BGBoard {
	
	public NardeBoard() {}

	public NardeBoard(String data) throws Exception {
		super(data);
	}

	protected void init() {
		White = BGBoardSide.parse(true,
				new BGPos(BGConstants.NARDE_HEAD_WHITE, BGConstants.MAX_FIGURES));
		
		Black = BGBoardSide.parse(false,
				new BGPos(BGConstants.NARDE_HEAD_BLACK, BGConstants.MAX_FIGURES));
	}
	
	/**
	 * The old sides are copied first because both fields are replaced before their contents are
	 * read. Index i takes the other colour's count from i+12 or i-12, so a white figure on 0
	 * becomes a black one on 12, and the collected counts carry over.
	 */
	public BGBoard reverse(){
		BGBoardSide wCopy = White.copy();
		BGBoardSide bCopy = Black.copy();
		
		// The Clockwise flags are set fresh, true for White and false for Black, whatever the old
		// flags were.
		White = new BGBoardSide();
		White.Clockwise = true;
		
		Black = new BGBoardSide();
		Black.Clockwise = false;
		
		for(int i = 0; i< BGConstants.POSITIONS; i++){
			if(i >= 12 && i<= 23){
				Black.Positions[i] = wCopy.Positions[i - 12];
			} else {
				Black.Positions[i] = wCopy.Positions[i + 12];
			}
		}
		
		Black.Positions[BGConstants.POS_COLLECTED] = wCopy.Positions[BGConstants.POS_COLLECTED];
		
		for(int i = 0; i< BGConstants.POSITIONS; i++){
			if(i >= 12 && i<= 23){
				White.Positions[i] = bCopy.Positions[i - 12];
			} else {
				White.Positions[i] = bCopy.Positions[i + 12];
			}
		}
		
		White.Positions[BGConstants.POS_COLLECTED] = bCopy.Positions[BGConstants.POS_COLLECTED];
		
		return this;
	}
}
