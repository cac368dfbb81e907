/*
 * Holds the parts of a checkers game session: the judge, the two players, the board data, the
 * settings and the board view. It also answers which player is automatic. The context constructor
 * wires the view's promotion event to the upgrade sound; the no-argument constructor leaves every
 * field unset.
 */
package elmelio.ui.checkers;

import android.content.Context;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.CheckersPlayerBrainController;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.ui.Sounds;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.GameManager;
import elmelio.utility.GeneralListener;

public class BaseCheckersGameManager extends GameManager {
	public CheckersGameJudge Judge;
	
	public CheckersPlayer FirstPlayer;
	public CheckersPlayer SecondPlayer;
	
	public CheckersBoardView boardCanvas;
	public BoardGameSettings DataSettings;
	
	public ClassicCheckersBoardData Data;
	protected CheckersPlayerBrainController brainController = null;
	
	public BaseCheckersGameManager (Context context, CheckersBoardView boardCanvas, BoardGameSettings settings) {
		sounds = new Sounds(context, settings);
		
		DataSettings = settings;
		
		this.context = context;
		this.boardCanvas = boardCanvas;
		
		this.boardCanvas.OnPromoteListener = new GeneralListener(){

			@Override
			public void OnEvent(Object serder) {
				sounds.Play(sounds.UpgradeSound());
			}
			
		};
	}
	
	public BaseCheckersGameManager() {
		
	}
	
	/**
	 * Returns null until both players exist. Otherwise it returns SecondPlayer when FirstPlayer is
	 * automatic, and FirstPlayer in every other case, even if both are manual.
	 */
	public CheckersPlayer getManualPlayer() {
		if (FirstPlayer == null || SecondPlayer == null)
			return null;
		
		return FirstPlayer instanceof CheckersAutoPlayer ? SecondPlayer : FirstPlayer;
	}
	
	/**
	 * Prefers FirstPlayer when both are automatic. Returns null when either player is missing or
	 * neither is automatic.
	 */
	public CheckersAutoPlayer getAutoPlayer() {
		CheckersAutoPlayer autoPlayer = null;
		
		if (FirstPlayer != null && SecondPlayer != null) {
			if (FirstPlayer instanceof CheckersAutoPlayer)
				autoPlayer = (CheckersAutoPlayer)FirstPlayer;
			else if (SecondPlayer instanceof CheckersAutoPlayer)
				autoPlayer = (CheckersAutoPlayer)SecondPlayer;
		}
			
		return autoPlayer;
	}
		
	/**
	 * The menu is refreshed even when there is no judge to terminate.
	 */
	public void TerminateGame() {
		if (Judge != null) {
			boardCanvas.DeactivateAllCells();
			
			Judge.TerminateGame();
		}
		
		refreshMenu();
	}
	
	/**
	 * True only when there is at least one possible move and all moves start at the same cell;
	 * Judge must be set. Example: moves from (2,5) to (1,4) and to (3,4) give true, adding a move
	 * from (4,5) gives false, and an empty list gives false.
	 */
	protected boolean IsPossibleMoveFromOneCell() {
		BoardPosition cellFrom = null;
		
		for(CheckerMove move : Judge.PossibleMoves) {
			if (cellFrom == null) {
				cellFrom = move.FromPos;
			} else if (cellFrom.IsEqual(move.FromPos))
				continue;
			else
				return false;
		}
		
		return cellFrom != null;
	}
}
