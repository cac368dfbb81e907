/*
 * Computer player that, when told it is its turn, runs its brain on a new thread.
 */
package elmelio.games.reversi.logic;

public class ReversiAutoPlayer extends ReversiPlayer
{
	public ReversiBrain Brain;
	public ReversiAutoPlayer(ReversiBrain brain)
	{
		Brain = brain;
	}

	@Override
	public void NotifyAboutYourTurn() 
	{
		super.NotifyAboutYourTurn();
		new Thread(Brain).start();
	}
}
