/*
 * Plays the remote side of a checkers game: when told it is its turn, it subscribes to the online
 * manager, and the next message received is applied to the inherited judge as a skip or a move.
 */
package elmelio.games.services;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMove;
import elmelio.games.checkers.CheckersPlayer;

public class OnlineCheckersPlayer extends CheckersPlayer implements OnMoveReveicedListener
{
	BaseOnlineManager	online	= null;

	public OnlineCheckersPlayer(BaseOnlineManager _online)
	{
		online = _online;
	}

	@Override
	public void NotifyAboutYourTurn()
	{
		super.NotifyAboutYourTurn();

		online.registerOnMoveReceivedListener(this);
	}

	@Override
	public void onMoveReveiced(OnlineGameMessage message)
	{
		// Unsubscribing first means only one message is used per turn until NotifyAboutYourTurn
		// subscribes again.
		try
		{
			// deregister from receiver
			online.registerOnMoveReceivedListener(null);

			// "-" means the opponent skipped the move
			if (message.text.equals("-"))
			{
				if (judge.CanSkipMove(MyFigureColor))
					judge.SkipMove(MyFigureColor);
			}
			else
			{
				// A move the judge rejects is dropped silently, and a parse failure lands in the
				// catch; in both cases no move is made.
				FigureMove fm = FigureMove.parsePositionMove(message.text);
				BoardPosition fromPos = fm.FromPos;
				BoardPosition toPos = fm.ToPos;

				// check on correctness
				if (judge.IsMovePossible(fromPos, toPos))
				{
					// perform command
					judge.PerformMove(fromPos, toPos);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
