/*
 * Tavla engine built on the shared backgammon engine. Both constructors install the TavlaRules
 * instance as the rules. getPossibleMoves takes the rules' candidate moves and then removes some
 * of them using the history.
 */
package elmelio.games.backgammon.tavla;

import java.util.List;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.BGMove;

/// <summary>
/// Движок для игры в нарды обычные.
/// </summary>
public class TavlaEngine extends BGEngine {

	@Override
	public BGEngine copy()
	{
		return new TavlaEngine(this.data.copy(), new BGGameHistory(this.history.Moves));
	}

    /// <summary>
    /// Создает новый объект класса <see cref="TavlaEngine"/>.
    /// </summary>
    /// <param name="data">Данные об игровой доске.</param>
	public TavlaEngine(BGBoard data, BGGameHistory h) {
		super(data, h);

		this.rules = TavlaRules.get();
	}

    /// <summary>
    /// Создает новый объект класса <see cref="TavlaEngine"/>.
    /// </summary>
    public TavlaEngine(BGGameHistory h) {
		super(h);

		this.rules = TavlaRules.get();
	}

	@Override
	public List<BGMove> getPossibleMoves(BGDiceResult dice)
	{
		// History entries fetched for the active colour; each one is checked below against the
		// current board.
		List<BGMove> moves = this.history.getLastMoves(this.data.getActiveColor());

		List<BGMove> possible = this.rules.getPossibleMoves(this.data, dice, true);

		for (BGMove move : moves)
		{
			// Only a hit that ended on a home point of the active side, where that side now has
			// exactly one checker, removes the candidate moves that start from that point.
			if (move.IsBeat && BGBoardAnalyser.isHomePos(this.data.getActiveSide(), move.ToPos) &&
				this.data.getActiveSide().Positions[move.ToPos] == 1)
			{
				for (int i = 0; i < possible.size(); i++)
				{
					if (possible.get(i).FromPos == move.ToPos)
					{
						possible.remove(i);
						// Step back so the element shifted into slot i by the removal is still
						// tested.
						i--;
					}
				}
			}
		}

		return possible;
	}	
	
}
