/*
 * Tracks a two-player game's current player, colors, status and elapsed time. BeginGame must run
 * first: it picks the first mover, gives the second player the opposite color, starts the clock
 * and sets Status to Started. ChangeTurn then swaps the current player and the color to move
 * together, which keeps the two in step.
 */
package elmelio.games.board;

import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class BoardGameJudge {

	protected GamePlayer FirstPlayer;
	protected GamePlayer SecondPlayer;
	public GamePlayer CurrentPlayer;
	public FigureColor TurnCheckerType;
	public BoardGameStatus Status = BoardGameStatus.NotStarted;
	public BoardGameResult Result = BoardGameResult.Undefined;
	protected DateTime startTime;
	protected TimeSpan initialDuration = new TimeSpan(0);

	protected SavedData lastSavedData;

	public SavedData getLastSavedData() {
		synchronized (this) {
			return lastSavedData;
		}
	}

	/**
	 * Returns the time since BeginGame plus the initialDuration passed to it, in ticks. Calling it
	 * before BeginGame throws, because startTime is still null.
	 */
	public TimeSpan getDuration() {
		return new TimeSpan(DateTime.Now().getTicks() - startTime.getTicks()
				+ initialDuration.Ticks);
	}

	public BoardGameJudge(GamePlayer firstPlayer, GamePlayer secondPlayer) {
		this.FirstPlayer = firstPlayer;
		this.SecondPlayer = secondPlayer;
	}

	/**
	 * Returns null when CurrentPlayer is neither player, for example before BeginGame.
	 */
	public GamePlayer getOpponentOfCurrentPlayer() {
		return (this.CurrentPlayer == this.FirstPlayer ? this.SecondPlayer
				: this.CurrentPlayer == this.SecondPlayer ? this.FirstPlayer
						: null);
	}

	public void BeginGame() {
		this.BeginGame(FigureColor.WHITE, true, 0);
	}

	public void BeginGame(FigureColor firstPlayerCheckersType,
			boolean gameBeginFirstPlayer, long initialDuration) {
		// this is first turn if(true) or second turn if(false)
		if (gameBeginFirstPlayer)
			this.CurrentPlayer = this.FirstPlayer;
		else
			this.CurrentPlayer = this.SecondPlayer;

		startTime = DateTime.Now();
		this.initialDuration = new TimeSpan(initialDuration);

		this.FirstPlayer.MyFigureColor = firstPlayerCheckersType;
		this.SecondPlayer.MyFigureColor = firstPlayerCheckersType
				.getOpponentColor();

		this.TurnCheckerType = this.CurrentPlayer.MyFigureColor;
		this.Status = BoardGameStatus.Started;
	}

	public boolean CanSkipMove(FigureColor checkerType) {
		return false;
	}

	public void ChangeTurn() {
		this.TurnCheckerType = this.TurnCheckerType.getOpponentColor();

		if (this.CurrentPlayer == this.FirstPlayer)
			this.CurrentPlayer = this.SecondPlayer;
		else
			this.CurrentPlayer = this.FirstPlayer;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing judge.
	 */
	public class SavedData {
		public String Data;
		public String DiceData;
		public String History;
		public FigureColor FirstPlayerCheckerType;
		public FigureColor WhoBeginGame;
	}
}
