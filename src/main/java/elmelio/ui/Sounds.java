/*
 * Loads game sound effects into one SoundPool shared by all instances and plays them at a volume
 * scaled to the music stream. Each constructor releases any previous pool and creates a new pool
 * and ID map, so sound IDs from earlier pools no longer apply. LoadResourceSound caches the pool
 * ID for each resource, so each named sound method loads its sound on first use and afterwards
 * just returns the ID. Play checks the sound setting and then plays on a new thread.
 */
package elmelio.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sounds {
	
	/**
	 * Static, so building a new Sounds replaces the pool for every instance.
	 */
	private static SoundPool soundPool;
	private static HashMap soundPoolMap;
	private Context context;
	private AppSettings settings;
	
	public Sounds(Context containerContext, AppSettings settings) {	
		context = containerContext;
		this.settings = settings;
		// The pool this one replaces is released first. Up to 2 sounds at once on the music stream.
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
	    soundPoolMap = new HashMap();
	    initAllSounds();
	}

	public Sounds(Context containerContext, AppSettings settings, boolean loadSounds) {	
		context = containerContext;
		this.settings = settings;
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
	    soundPoolMap = new HashMap();
		// With false, each sound loads lazily when its named method is first called.
		if (loadSounds) {
		    initAllSounds();
		}
	}
	
	private void initAllSounds() {
		
		NewSound();		
		ConnectSound();
		UpgradeSound();
		BreakSound();
		DropSound();

		PaperShiftSound();
		
		DrawSound();		
		WinSound();
		LostSound();
		WoodenPieceSound();
		WoodenPiece2Sound();
		SliceSound();
		HeartBeatSound();
		
		TickSound();
		
		DiceSound();
		NewLevelSound();
		ObjectShiftSound();
	}
	
	public int LoadResourceSound(int resourceID) {
		int value = -1;
		// Returns the cached ID when one exists; otherwise it loads the resource at priority 1 and
		// caches the new ID. SoundPool.load returns before decoding finishes, so decoding
		// continues in the background.
		if (!soundPoolMap.containsKey(resourceID)) {			
			value = soundPool.load(context, resourceID, 1);
			soundPoolMap.put(resourceID, value);			
		}
		else {
			value = (Integer)soundPoolMap.get(resourceID);
		}
		return value;
	}
		
	public int DiceSound() {
		return LoadResourceSound(R.raw.sound_dice_shake);
	}

	public int NewLevelSound() {
		return LoadResourceSound(R.raw.sound_new_level);
	}
	
	public int ObjectShiftSound() {
		return LoadResourceSound(R.raw.sound_figure_shift);
	}
	
	public int TickSound() {
		return LoadResourceSound(R.raw.sound_tick);
	}
	
	public int HeartBeatSound() {
		return LoadResourceSound(R.raw.sound_heartbeat);
	}
	
	public int SliceSound() {
		return LoadResourceSound(R.raw.sound_slice);
	}
	
	public int WoodenPieceSound() {
		return LoadResourceSound(R.raw.sound_wooden_figure);
	}

	public int WoodenPiece2Sound() {
		return LoadResourceSound(R.raw.sound_wooden_figure_2);
	}
	
	public int NewSound() {
		return LoadResourceSound(R.raw.sound_new);
	}

	public int ConnectSound() {
		return LoadResourceSound(R.raw.sound_connect);
	}

	public int UpgradeSound() {
		return LoadResourceSound(R.raw.sound_upgrade);
	}

	public int BreakSound() {
		return LoadResourceSound(R.raw.sound_break);
	}

	public int DropSound() {
		return LoadResourceSound(R.raw.sound_drop);
	}

	public int PaperShiftSound() {
		return LoadResourceSound(R.raw.sound_paper_shift);
	}

	public int DrawSound() {
		return LoadResourceSound(R.raw.sound_draw);
	}

	public int WinSound() {
		return LoadResourceSound(R.raw.sound_win2);
	}

	public int LostSound() {
		return LoadResourceSound(R.raw.sound_lost);
	}

	public void Play(int sound) {
		Play(sound, 1.0f);
	}
	
	/**
	 * Plays sound, if sound mode is on. If volumeRatio is 1 then current volume is used.
	 */
	public void Play(final int sound, final float volumeRatio) {
		// Nothing plays when settings is null or sounds are turned off.
		if (settings == null || !settings.getPlaySounds()) {
			return;
		}
		
		new Thread() {             
			@Override
			public void run() {
				try {
				   final float actualVolume = settings.Audio.getStreamVolume(AudioManager.STREAM_MUSIC); 
				   final float maxVolume = settings.Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				   // Scales the ratio by the music stream's current level: a ratio of 0.5 at
				   // volume 6 of 15 gives 0.5 × 6 / 15 = 0.2.
				   final float volume = volumeRatio * actualVolume / maxVolume;
				   // Both channels get the same volume, with priority 1, no looping and normal
				   // playback rate.
				   soundPool.play(sound, volume, volume, 1, 0, 1.0f);				
				}
				catch(Exception ex) {
					// do nothing
				}
		   }
		}.start();
	}
}
