package jp.talveren.rpgplus.services.media;

import java.io.File;

import jp.talveren.assetloader.LoaderListener;

/**
 * Registers a sound fetched from the CDN under its base name once the download completes.
 */
public final class SoundManager$1 implements LoaderListener {
	
	final SoundManager	manager;
	final String		soundFilename;
	
	SoundManager$1(final SoundManager manager, final String soundFilename)
	{
		this.manager		= manager;
		this.soundFilename	= soundFilename;
	}
	
	@Override public final void onStartLoading(String filename, Object arg1) {
	}
	
	@Override public final void onProgress(String filename, Object arg1, Integer currentPosition) {
	}
	
	@Override public final void onFinishLoading(String filename, Object arg1, Object arg2)
	{
		// The loader delivers the downloaded file as the second result argument.
		final File soundFile	= (File)arg2;
		// SoundPool loads asynchronously; the id is valid now, but playing it before loading
		// finishes may be silent.
		final int soundId		= SoundManager.getSoundPool(this.manager).load(soundFile.getAbsolutePath(), 1);
		final Sound key			= new Sound(soundId);
		this.manager.friendlyNames.put(this.soundFilename, key);
		SoundManager.getSoundIds(this.manager).put(soundId, soundId);
	}
	
	@Override public final void onFailure(String filename, Object arg1, int errorCode) { }
}
