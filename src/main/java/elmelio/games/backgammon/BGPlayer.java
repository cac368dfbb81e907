package elmelio.games.backgammon;

import elmelio.games.board.GamePlayer;

/// <summary>
/// This represents backgammon player
/// </summary>
public class BGPlayer extends GamePlayer
{
	/**
	 * Both fields are set by the judge when it is built; until then they are null.
	 */
	public BGBoard data;
	public BGGameJudge judge;

	public BGPlayer()
	{
		data = null;
		judge = null;
	}
}
