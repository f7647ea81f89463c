/*
 * Plays the looping background music through one MediaPlayer, and short effect sounds through
 * SoundTools. Music is gated by the music setting and effects by the sound setting; every effect
 * method goes through playSound.
 */
package com.taltafen.domino.helper;

import android.media.MediaPlayer;

import app.App;

import com.taltafen.domino.R;
import com.taltafen.domino.utils.Settings;

import dorrovio.android.libgdx.core.sounds.SoundTools;

public class MusicSoundHelper
{
	/**
	 * Built as soon as the class loads, so the application context must already be available at
	 * that point.
	 */
	static MusicSoundHelper INSTANCE = new MusicSoundHelper();	
	MediaPlayer mPlayer;

	public static MusicSoundHelper getInstance()
	{
		return INSTANCE;
	}
	
	public MusicSoundHelper()
	{
		mPlayer = MediaPlayer.create(App.getAppContext(), R.raw.music_kids);
		mPlayer.setLooping(true);
	}

	/**
	 * Starts the music only when it is not already playing; start makes no such check.
	 */
	public void resume()
	{
		if (Settings.isMusicEnabled())
			if (mPlayer != null)
				if (!mPlayer.isPlaying())
					mPlayer.start();
	}

	public void playSound(int resid)
	{
		if (Settings.isSoundEnabled())
			SoundTools.playSound(App.getAppContext(), resid);
	}

	public void clickButtonSound()
	{
		playSound(R.raw.button_press);
	}

	public void playerPioche()
	{
		playSound(R.raw.pioche);
	}
	
	public void dominoPlayed()
	{
		playSound(R.raw.domino_played);
	}

	public void win()
	{
		playSound(R.raw.win);
	}

	/**
	 * Starts playback only when music is enabled.
	 */
	public void start()
	{
		if (Settings.isMusicEnabled())
			if (mPlayer != null)
				mPlayer.start();
	}

	/**
	 * Pauses even when music is disabled, so the music can always be stopped.
	 */
	public void pause()
	{
		if (mPlayer != null)
			mPlayer.pause();
	}
}
