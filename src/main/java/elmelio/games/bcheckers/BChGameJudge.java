package elmelio.games.bcheckers;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

/// <summary>
/// Класс, задача которого состоит в проведении игры и вывесении результата.
/// </summary>
public class BChGameJudge extends CheckersGameJudge {

    /// <summary>
    /// Создает новый объект класса <see cref="BChGameJudge"/>.
    /// </summary>
    /// <param name="data">Данные о игровой доске.</param>
    /// <param name="firstPlayer">Первый игрок.</param>
    /// <param name="secondPlayer">Второй игрок.</param>
	public BChGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer,
		CheckersPlayer secondPlayer) throws Exception {
        super(data, firstPlayer, secondPlayer);

        // This replaces the rules set by the base constructor.
        Rules = new BChGameRules(data);
	}

}
