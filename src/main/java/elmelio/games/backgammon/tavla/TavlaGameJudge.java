package elmelio.games.backgammon.tavla;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.BGGameJudge;
import elmelio.games.backgammon.BGPlayer;

/// <summary>
/// Класс, задача которого состоит в проведении игры и вывесении результата.
/// В отличии от <see cref="BGGameJudge"/> проводит обычные нарды.
/// </summary>
public class TavlaGameJudge extends BGGameJudge {

    /// <summary>
    /// Создает новый объект класса <see cref="TavlaGameJudge"/>.
    /// </summary>
    /// <param name="data">Данные о игровой доске.</param>
    /// <param name="firstPlayer">Первый игрок.</param>
    /// <param name="secondPlayer">Второй игрок.</param>
	public TavlaGameJudge(BGBoard data, BGPlayer firstPlayer, BGPlayer secondPlayer) {
        super(data, firstPlayer, secondPlayer);
	}

    /**
     * The base judge builds its engine through this method, which makes games it runs use
     * TavlaEngine and so TavlaRules.
     */
    @Override
    public BGEngine createEngine(BGBoard data, BGGameHistory h) throws Exception {
    	return new TavlaEngine(data, h);
    }
    
}
