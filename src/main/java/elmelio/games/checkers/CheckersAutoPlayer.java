/*
 * Plays as the computer: the constructor links the brain and an optional controller back to this
 * player. On each turn it runs the controller's Control first, then starts the brain on a new
 * thread, so NotifyAboutYourTurn returns without waiting for the move.
 */
package elmelio.games.checkers;

public class CheckersAutoPlayer extends CheckersPlayer
{
	public CheckersPlayerBrain brain = null;
	public CheckersPlayerBrainController brainController = null;

	public CheckersAutoPlayer(CheckersPlayerBrain brain, CheckersPlayerBrainController brainController)
	{
		this.brain = brain;
		if(brainController != null)
		{
			this.brainController = brainController;
			this.brainController.Player = this;
		}
		brain.Player = this;
	}

	public CheckersAutoPlayer(CheckersPlayerBrain brain)
	{
		this(brain, null);
	}

	@Override
	public void NotifyAboutYourTurn()
	{
		super.NotifyAboutYourTurn();
		if(this.brainController != null)
			this.brainController.Control();
        Thread thread = new Thread(this.brain);
        thread.start();
	}
}
