/*
 * Base for a board editor: subclasses build and refresh the board view and return the composed
 * position. The public operation field chooses whether a figure is moved, copied or removed, and
 * FlipColor does nothing unless a subclass overrides it.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;

public abstract class BoardCompositionManager
{
	public enum CompositionFigureOperation
	{
		Move,
		Copy,
		Remove
	};

	protected BoardGameSettings settings;
	public CompositionFigureOperation CompositionOperation = CompositionFigureOperation.Move;
	public OnMessageListener OnSendMessage = null;

	public void FlipColor()
	{
	}

	public abstract void RefreshBoardView(Context context);

	public abstract View getBoardView(Context context);

	public abstract SavedBoardGame getComposedBoard();
}
