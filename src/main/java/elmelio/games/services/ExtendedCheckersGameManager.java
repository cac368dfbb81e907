/*
 * Adds player lookup, turn and start checks, and accessibility feedback to the base checkers
 * manager. init must run first: it creates the Sounds instance and stores the settings, context
 * and board view that the later methods read. getManualPlayer feeds isManualPlayerTurn and
 * UpdateTimeOut. TerminateGame resets an attached onlineManager before the base class ends the
 * game. UpdateTimeOut writes to timerView, which has to be set before the countdown runs.
 */
package elmelio.games.services;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.gameservices.R;
import elmelio.ui.AppSettings;
import elmelio.ui.Sounds;
import elmelio.ui.ViewUtils;
import elmelio.ui.checkers.BaseCheckersGameManager;
import elmelio.ui.checkers.CheckersBoardView;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.GeneralListener;

public abstract class ExtendedCheckersGameManager extends BaseCheckersGameManager implements BoardGameManager
{		
	public BoardGameOnlineGameManager onlineManager;
	protected TextView timerView;
	
	public void init(Context context, CheckersBoardView boardCanvas, BoardGameSettings settings)
	{
		sounds = new Sounds(context, settings);			
		DataSettings = settings;
		this.context = context;
		this.boardCanvas = boardCanvas;
		
		this.boardCanvas.OnPromoteListener = new GeneralListener() {

			@Override
			public void OnEvent(Object serder)
			{
				sounds.Play(sounds.UpgradeSound());	
			}
		};			
	}
	
	@Override
	public CheckersPlayer getManualPlayer()
	{
		// Null unless both players exist. The first player is returned when it is neither an auto
		// player nor an online player. In every other case the second player is returned without
		// being checked.
		return FirstPlayer != null && SecondPlayer != null ? !(FirstPlayer instanceof CheckersAutoPlayer) && !(FirstPlayer instanceof OnlineCheckersPlayer) ? FirstPlayer : SecondPlayer : null;
	}
	
	public OnlineCheckersPlayer getOnlinePlayer()
	{
		OnlineCheckersPlayer player = null;
		
		if(FirstPlayer != null && SecondPlayer != null)
		{
			// The first player is tested first, so if both were online the first wins. Null when
			// neither is online or either player is missing.
			if(FirstPlayer instanceof OnlineCheckersPlayer)
			{
				player = (OnlineCheckersPlayer)FirstPlayer;
			}
			else if(SecondPlayer instanceof OnlineCheckersPlayer)
			{
				player = (OnlineCheckersPlayer)SecondPlayer;
			}
		}
		
		return player;
	}
	
	public boolean isSinglePlayerOrOnline()
	{
		return IsSinglePlayer || DataSettings.getIsOnlineMultiplayer();
	}
	
	public boolean isAccessibilityEnabled()
	{
		return DataSettings.isAccessibilityEnabled();
	}
	
	@Override
	public void TerminateGame()
	{
		if(onlineManager != null) onlineManager.resetGameVars();
	
		super.TerminateGame();
	}
	
	@Override
	public boolean isGameStarted(int performedMoveCount)
	{
		// This also needs more than performedMoveCount history entries. For example, with 3
		// recorded moves a count of 2 gives true and a count of 3 gives false.
		return Judge != null && Judge.Status == BoardGameStatus.Started && Judge.History != null && Judge.History.size() > performedMoveCount;
	}
	
	@Override
	public boolean isGameStarted()
	{
		return Judge != null && Judge.Status == BoardGameStatus.Started;
	}
	
	@Override
	public boolean isManualPlayerTurn()
	{
		boolean started = Judge != null && Judge.Status == BoardGameStatus.Started;
		boolean myTurn = Judge != null ? getManualPlayer().IsMyTurn : false;
	
		return !started || !myTurn ? false : true;
	}
	
	protected void OnMarkCell()
	{
		if(isAccessibilityEnabled())
		{
			sounds.Play(sounds.DropSound(), 1f);
		}
	}
	
	/**
	 * With accessibility off this returns an empty string. Otherwise the toast text is color, from
	 * position, the lowercased capture term for beat moves, and the to position, joined by ", ".
	 * The returned text puts the last-move term and ": " before it.
	 */
	public String DescribeMove(CheckerMove move)
	{
		String description = "";
		
		if(isAccessibilityEnabled())
		{
			String white = AppSettings.getMainInstance().getTranslation(R.string.term_piece_white);
			String black = AppSettings.getMainInstance().getTranslation(R.string.term_piece_black);
			String capturing = AppSettings.getMainInstance().getTranslation(R.string.term_piece_capturing).toLowerCase();			
			String lastMove = AppSettings.getMainInstance().getTranslation(R.string.term_last_move);
			
			// Creating color description
			String colorPrefix = move.Color == FigureColor.WHITE ? white + ", " : black + ", ";			
			
			String text = colorPrefix;
			
			// Creating from description
			text += move.FromPos.toString();
			// Specifying whether move was a beat move
			
			if(move.Type == FigureMoveType.BeatMove)
			{
				text += ", " + capturing;
			}
			
			// Creating to description
			text += ", " + move.ToPos.toString();
			 
			ViewUtils.ShowToastInThread(boardCanvas, text, 2000, 1000);							
			
			description = lastMove+ ": " + text;
		}
		
		return description;
	}
	
	@Override
	public void UpdateTimeOut(int time)
	{
		// Any nonzero time up to 15 is shown, in red with a tick sound on the manual player's turn
		// and in green otherwise. For example, 10 shows "10", while 20 or 0 clears the label.
		if(time != 0 && time <= 15)
		{
			if(getManualPlayer().IsMyTurn)
			{
				timerView.setTextColor(Color.RED);
				sounds.Play(sounds.TickSound(), 3f);
			}
			else
			{
				timerView.setTextColor(Color.GREEN);
			}
			
			timerView.setText(""+time);
		}
		else
		{
			timerView.setText("");
		}
	}
}
