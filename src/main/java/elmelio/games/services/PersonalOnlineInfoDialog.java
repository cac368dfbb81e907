/*
 * Shows a player's online profile: name, avatar, country and two columns of stats. init() builds
 * the shared content from a PersonalOnlineInfo. showMyInfo adds a country spinner and a reset
 * button, both made visible by the settings button, while showOpponentInfo only retitles the
 * dialog. A country choice is written straight into the object returned by settings.getMyInfo().
 */
package elmelio.games.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.ActivityTimer;
import elmelio.utility.CountryUtils;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;

public class PersonalOnlineInfoDialog extends CustomDialog
{
	public PersonalOnlineInfoDialog(Context context)
	{
		super(context, R.layout.personal_info_dialog, R.drawable.message_box);
	}

	public static void showMyInfo(final BoardGameOnlineGameManager online, final BoardGameSettings settings)
	{
		final PersonalOnlineInfo info = settings.getMyInfo();
		final PersonalOnlineInfoDialog dialog = init(true, online, settings, info, online.getMyPlayer(), null);

		/* Country selector */
		final Spinner spinner = (Spinner) dialog.findViewById(R.id.countryChoise);
		// The adapter shows names while the listener reads codes at the same position, so
		// CountryUtils' name and code lists must be in the same order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(online.onlineActivity, android.R.layout.simple_spinner_item, CountryUtils.getCountryNameList());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		// Codes are compared upper-cased; a code not in the list sets no selection.
		int index = CountryUtils.getCountryCodeList().indexOf(info.CountryCode.toUpperCase());
		if (index >= 0)
			spinner.setSelection(index);

		// The item the spinner starts on, until its first report; -1 after that.
		final int[] startPosition = {Math.max(index, 0)};
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				String country = CountryUtils.getCountryCodeList().get(pos);
				// The spinner reports its initial selection too; that report changes nothing and
				// hides nothing, so a stored code in lower case or missing from the list stays.
				if (pos != startPosition[0] && !info.CountryCode.equals(country))
				{
					// On a real change, the new code is stored, the shown country name is updated
					// and the spinner is hidden again.
					info.CountryCode = country;

					TextView countryText = (TextView) dialog.findViewById(R.id.country);
					String countryName = CountryUtils.getCountryNameByCode(info.CountryCode);
					countryText.setText(countryName);
					spinner.setVisibility(View.GONE);
				}
				startPosition[0] = -1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		final Button btnReset = (Button) dialog.findViewById(R.id.dialogButtonReset);
		btnReset.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes the dialog before calling synchMyInfo(settings, true), so this instance
				// does not show the result.
				dialog.dismiss();
				online.synchMyInfo(settings, true);
			}
		});

		final ImageButton btnSettings = (ImageButton) dialog.findViewById(R.id.btnOnlineInfoSettings);
		btnSettings.setVisibility(View.VISIBLE);
		btnSettings.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				btnReset.setVisibility(View.VISIBLE);
				spinner.setVisibility(View.VISIBLE);
			}
		});

		dialog.show();
	}

	public static void showOpponentInfo(BoardGameOnlineGameManager online, BoardGameSettings settings, PersonalOnlineInfo info, Participant participant)
	{
		// In the opponent view there is no Player, so the avatar and name come from the
		// participant.
		PersonalOnlineInfoDialog dialog = init(false, online, settings, info, null, participant);

		TextView titleText = (TextView) dialog.findViewById(R.id.title);
		titleText.setText(R.string.term_online_about_opponent);

		dialog.show();
	}

	private static PersonalOnlineInfoDialog init(boolean isMyInfo, final BoardGameOnlineGameManager online, BoardGameSettings settings, PersonalOnlineInfo info, Player player,
			Participant participant)
	{
		// Uses online.onlineActivity as the context for the dialog, as the adapter and image
		// loaders in this file also do.
		final PersonalOnlineInfoDialog dialog = new PersonalOnlineInfoDialog(online.onlineActivity);

		Button buttonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		TextView statDescA = (TextView) dialog.findViewById(R.id.statDescA);
		TextView statValuesA = (TextView) dialog.findViewById(R.id.statValuesA);
		TextView statDescB = (TextView) dialog.findViewById(R.id.statDescB);
		TextView statValuesB = (TextView) dialog.findViewById(R.id.statValuesB);

		// Labels and values are built line by line in the same order, and the draws line is added
		// to both only when UseStatsDraw is set, so the two columns stay aligned.
		statDescA.setText(	settings.translate(R.string.term_stats_won) + ":\n"
							+ (settings.UseStatsDraw ? (settings.translate(R.string.term_stats_draw) + ":\n") : "")
							+ settings.translate(R.string.term_stats_lost) + ":\n"
							+ settings.translate(R.string.term_stats_success) + ":");
		statDescB.setText(	settings.translate(R.string.term_stat_elo) + ":\n"
							+ settings.translate(R.string.term_stats_scores) + ":\n"
							+ (settings.UseCoins ? settings.translate(R.string.term_stats_coins) : settings.translate(R.string.term_stat_sponsor)) + ":\n");
		// Win rate is shown as a percentage with one decimal, e.g. getWinRate() 0.625 becomes
		// "62.5%".
		statValuesA.setText(info.Wins + "\n" + (settings.UseStatsDraw ? (info.Draws + "\n") : "")
									+ info.Losts + "\n"
									+ String.format("%.1f", info.getWinRate() * 100.0F) + "%");
		// The last line shows coins plus 100 when the app is unlocked (e.g. 250 becomes 350), or
		// the Bonus value when UseCoins is off, matching the label chosen above.
		statValuesB.setText((int) info.ELO + "\n"
									+ info.getScores() + "\n"
									+ (settings.UseCoins ? info.getCoins() + (settings.isAppUnlocked() ? 100 : 0) : info.Bonus) + "\n");

		TextView countryName = (TextView) dialog.findViewById(R.id.country);
		String countryTerm = CountryUtils.getCountryNameByCode(info.CountryCode);
		countryName.setText(countryTerm);
		
		// The name comes from the Player for my info or from the Participant for the opponent, and
		// stays empty otherwise. It is replaced below by info.DisplayName whenever that is
		// non-empty.
		String displayName = "";
		if (isMyInfo && player != null)
		{
			// My avatar is loaded by ImageManager from the hi-res URI; with no URI, the image view
			// is left as it is.
			Uri iconImageUri = player.getHiResImageUri();
			if (iconImageUri != null)
			{
				ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
				ImageManager imageManager = ImageManager.create(online.onlineActivity);
				imageManager.loadImage(imgAvatar, iconImageUri);
			}
			displayName = player.getDisplayName();
		}
		else if (!isMyInfo && participant != null)
		{
			// With an icon URI, the image is loaded from it; otherwise the bitmap the manager
			// already holds is shown, if there is one.
			Uri iconImageUri = participant.getIconImageUri();
			if (iconImageUri != null)
			{
				ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
				final ImageManager imageManager = ImageManager.create(online.onlineActivity);
				imageManager.loadImage(imgAvatar, iconImageUri);
			}
			else
			{
				Bitmap avatar = online.getOpponentAvatar();
				if (avatar != null)
				{
					ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
					imgAvatar.setImageBitmap(avatar);
				}

				// the opponent avatar may arrive later, so check again after a second
				ActivityTimer.StartOnce(online.onlineActivity, 1000L, new GeneralListener()
				{
					@Override
					public void OnEvent(Object serder)
					{
						Bitmap avatar = online.getOpponentAvatar();
						if (avatar != null)
						{
							ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
							imgAvatar.setImageBitmap(avatar);
						}
					}
				});
			}
			displayName = participant.getDisplayName();
		}

		if (!StringUtils.IsNullOrEmpty(info.DisplayName))
			displayName = info.DisplayName;

		TextView fullName = (TextView) dialog.findViewById(R.id.fullName);
		fullName.setText(displayName);
		return dialog;
	}
}
