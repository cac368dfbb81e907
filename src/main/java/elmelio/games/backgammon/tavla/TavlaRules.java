package elmelio.games.backgammon.tavla;

import java.util.List;

import elmelio.games.backgammon.BGBaseRules;
import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRules;
import elmelio.games.board.FigureColor;

/// <summary>
/// Класс, содержащий правила для игры обычные нарды.
/// </summary>
public class TavlaRules extends BGRules {
	
    /// <summary>
    /// Создает новый объект класса <see cref="TavlaRules"/>.
    /// </summary>
	protected TavlaRules() {
	}

	public static BGBaseRules get()
	{
		// The shared instance may hold a different BGRules subclass; it is replaced so callers
		// always get TavlaRules.
		if (instance == null || !(instance instanceof TavlaRules))
		{
			instance = new TavlaRules();
		}

		return instance;
	}

    /**
     * Bearing off is offered only when every checker is home, and at most one such move is added
     * for a die.
     */
    protected void checkPossibleMovesFromHome(List<BGMove> moves, BGBoard data, int diceValue) {
        BGBoardSide activeBoard = data.getActiveSide();

        if (BGBoardAnalyser.allInHome(activeBoard))
        {
            BGMove move;
            boolean farther = false;

            FigureColor activeColor = data.getActiveColor();

            if (!activeBoard.Clockwise)
            {
                int distance;

                // Counter-clockwise home is points 0..5, and point i is i + 1 away from being off.
                // Scanning from 5 down finds the farthest checker first. A larger die bears off only
                // that farthest checker: for a die of 4 with checkers on 2 and 5 only, nothing is
                // borne off, while a die of 3 bears off from 2 exactly.
                for (int i = 5; i >= 0; i--)
                {
                	distance = i + 1;

	        		if ((diceValue == distance || diceValue > distance && !farther) && activeBoard.Positions[i] > 0)
	                {
	                    move = new BGMove(activeColor, i, 
	                    	BGConstants.POS_COLLECTED, diceValue);

	                    moves.add(move);
	                    return; // если сходить, то только самым крайне положением
	                }
	                farther |= activeBoard.Positions[i] > 0;
                }
            }
            else
            {
            	int distance;

                // Clockwise home is points 18..23, and point i is 24 - i away. Starting at 18
                // checks the farthest point first.
                for (int i = 18; i <= 23; i++)
                {
                	distance = BGConstants.POSITIONS - i;

                    if ((diceValue == distance || diceValue > distance && !farther) && activeBoard.Positions[i] > 0)
                    {
                        move = new BGMove(activeColor, i,
                        	BGConstants.POS_COLLECTED, diceValue);

                        moves.add(move);
                        return; // если сходить, то только самым крайне положением
                    }
                    farther |= activeBoard.Positions[i] > 0;
                }
            }
        }
    }
}
