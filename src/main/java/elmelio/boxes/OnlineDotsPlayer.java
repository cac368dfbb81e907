package elmelio.boxes;

import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.games.services.BaseOnlineManager;
import elmelio.games.services.OnMoveReveicedListener;
import elmelio.games.services.OnlineGameMessage;

/**
 * Responsible for processing online game messages received from the online manager.
 */
public class OnlineDotsPlayer implements OnMoveReveicedListener {

	BaseOnlineManager online = null;
	BoxesGameManager manager = null;
	
	public OnlineDotsPlayer(BaseOnlineManager online, BoxesGameManager manager) {
		this.online = online;
		this.manager = manager;
	}
	
    public void NotifyAboutYourTurn() {
    	// Wait until any message will be received from the opponent during the current turn.
    	this.online.registerOnMoveReceivedListener(this);
	}

	@Override
	public void onMoveReveiced(OnlineGameMessage message) {
		// Stop listening for further moves before processing this one.
		try {
			// Clearing the listener first means a repeated message cannot apply a second move for
			// the same turn.
			this.online.registerOnMoveReceivedListener(null);

			// Get the other (not just this) player last action.
	    	Connection connection = Connection.Parse(message.text);
	    	
	    	// Parsed dots are replaced by the board's own dots, looked up by row then column, so
	    	// the move refers to this board's objects.
	    	Dot dotA = this.manager.game.board.GetDot(connection.DotA.Y, connection.DotA.X);
	    	Dot dotB = this.manager.game.board.GetDot(connection.DotB.Y, connection.DotB.X);
	    	
	    	connection = new Connection(dotA, dotB);
	    	this.manager.PerformOnlineMove(connection);
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}
}
