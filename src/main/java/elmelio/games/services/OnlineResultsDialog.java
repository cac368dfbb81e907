/*
 * Builds the Runnable that shows a game result. A rematch action calling onProposeRematch is added
 * only when showRevenge is set and a listener exists; otherwise ResultsDialog gets null.
 */
package elmelio.games.services;

import android.content.Context;

import elmelio.ui.games.GameSettings;
import elmelio.ui.games.ResultsDialog;
import elmelio.utility.GeneralListener;

public class OnlineResultsDialog extends ResultsDialog
{
	public OnlineResultsDialog(Context context)
	{
		super(context);
	}

	public static Runnable getShowAction(final Context context, final OnlineGameListener onlineListener, final GameSettings settings, final int messageTermID, boolean showRevenge)
	{
		if (showRevenge && onlineListener != null)
		{
			return ResultsDialog.getShowAction(context, settings, messageTermID, new GeneralListener()
			{
				@Override
				public void OnEvent(Object serder)
				{
					onlineListener.onProposeRematch();
				}
			});
		}
		else
		{
			return ResultsDialog.getShowAction(context, settings, messageTermID, null);
		}
	}

	/**
	 * Same as the overload above, except that the rematch case also passes a second listener
	 * asking AdsManager for an interstitial with 900L; without a rematch, both overloads build the
	 * same action.
	 */
	public static Runnable getShowAction(final Context context, final OnlineGameListener onlineListener, final GameSettings settings, final int messageTermID, boolean showRevenge, boolean showAd)
	{
		if (showRevenge && onlineListener != null)
		{
			return ResultsDialog.getShowAction(context, settings, messageTermID, new GeneralListener()
			{
				@Override
				public void OnEvent(Object serder)
				{
					onlineListener.onProposeRematch();
				}
			}, new GeneralListener()
			{
				@Override
				public void OnEvent(Object serder)
				{
					AdsManager.get().showInterstitial(900L, null);
				}
			});
		}
		else
		{
			return ResultsDialog.getShowAction(context, settings, messageTermID, null);
		}
	}
}
