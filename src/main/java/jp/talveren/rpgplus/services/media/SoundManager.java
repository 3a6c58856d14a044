package jp.talveren.rpgplus.services.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import jp.talveren.assetloader.LoaderListener;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.AssetUtils;

import unnamed.SoundLoadTask;
import unnamed.SoundPlaybackThread;

/**
 * This class is responsible for the playback of Sound files.
 *
 */
public abstract class SoundManager<T extends SoundKey> {
	private SoundPool soundPool;
    private SoundPlaybackThread soundPlayer;

    /**
     * Sound IDs that have been loaded.
     */
    private volatile SparseIntArray soundIds = new SparseIntArray();

    /**
     * Volatile so a toggle from the UI thread is seen by callers on other threads without locking.
     */
    public volatile boolean areFxEnabled = true;

	Map <String, T>	friendlyNames;
	private final Context	context;

    /**
     * Static accessors let the loader task, playback thread and listener read private state.
     */
    public static Context getContext(SoundManager manager) {
        return manager.context;
    }

    public static SoundPool getSoundPool(SoundManager manager) {
        return manager.soundPool;
    }

    public static SparseIntArray getSoundIds(SoundManager manager) {
        return manager.soundIds;
    }

    /**
     * Constructor
     * @param context   The application context for the SoundManager.
     */
    @SuppressLint("NewApi")
	protected SoundManager(Context context) {
        this.context = context;
    }

	@TargetApi(11)
	public void initialize() {
		// With a null context nothing is set up, and play or destroyPool then dereference null
		// fields.
		if (this.context != null)
		{
			this.friendlyNames	= this.getFriendlyNames();

			// At most 4 streams play at once; the final 0 is the sample-rate conversion quality
			// argument.
			this.soundPool		= new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            this.soundPlayer = new SoundPlaybackThread(this, context);
			final SoundLoadTask loadTask	= new SoundLoadTask(this, friendlyNames, soundIds, soundPlayer, (byte) 0);

			// API 12 and above run loading on the thread pool so it does not queue behind other
			// AsyncTasks on the serial executor.
			if (Build.VERSION.SDK_INT > 11)
			{	// sdk > 11
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				loadTask.execute();
			}
		}
	}

	/**
	 * An abstract method that must be implemented in order to provide friendly names for our sound keys.
	 * @return A map from string to {@link SoundKey}.
	 */
	protected abstract Map <String, T> getFriendlyNames();

	/**
	 * Return the class of the sound key.
	 */
	protected abstract Class <T> getSoundKeyType();

    public boolean areEffectsEnabled() {
        return this.areFxEnabled;
    }

    public void setEffectsEnabled(boolean enabled) {
        this.areFxEnabled = enabled;
    }

    /**
     * Play a sound.
     *
     * @param key   The Sound to play.
     */
    public void play(T key) {
        if (this.areFxEnabled)
        {	// queue up the sound.
            soundPlayer.play(key);
        }
    }

    /**
     * Play a sound that is associated with the given filename.
     * @param filename  A String containing the filename (without extension) of a sound.
     */
    public void play(String filename) {
        if (this.areFxEnabled) {
            // Names loaded at runtime are added to this map, so a sound is fetched once and later
            // calls play the cached key.
            final T key	= friendlyNames.get(filename);

            if (key == null)
            {
	            final String localFile = AssetUtils.getSoundFileAssetPath(filename);
	            // For "sounds/boom.ogg" this gives "boom"; a path without a dot makes substring
	            // throw.
	            final String localName = localFile.substring(localFile.lastIndexOf("/") + 1, localFile.lastIndexOf("."));


	            // 1 means the file ships in the APK assets; every other value is loaded from the
	            // CDN.
	            switch (RPGPlusApplication.assets().isAvailable(File.class, localFile))
	            {
		            default:
		            	// load it from the CDN.
			            RPGPlusApplication.assets().loadAsync(File.class, RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString(), localFile, null, new CdnSoundLoadListener(this, localName));

		            	break;

	            	case 1:

			            // get it from assets
			            try
			            {
				            final AssetFileDescriptor descriptor	= context.getAssets().openFd(localFile);
				            final int soundId			            = soundPool.load(descriptor, 1);
				            // Creates a Sound even though T may be another SoundKey type, relying
				            // on the unchecked cast.
				            final T newKey			                = (T) new Sound(soundId);
				            friendlyNames.put(localName, newKey);
				            // The sample id maps to itself; the map acts as the set of loaded ids.
				            soundIds.put(soundId, soundId);
			            }
			            catch (IOException e)
			            {
							// the sound is skipped if the asset cannot be opened
			            }

		            	break;
	            }

            }
            else
            {
                // Calls the key overload, which checks the flag again and queues the sound.
                this.play(key);
            }
        }
    }

    /**
     * Unload the current sound pool. Call this when you wish to release the SoundPool's memory or when exiting the application.
     */
    public void destroyPool() {
    	if (this.soundPool != null)
    	{
	        // After release the pool cannot load or play; initialize must run again before any
	        // playback.
	        this.soundPool.release();
    	}
        this.soundPlayer.shutdown();
    }

    /**
     * Registers a sound fetched from the CDN under its base name once the download completes.
     */
    public static final class CdnSoundLoadListener implements LoaderListener {

        final SoundManager	manager;
        final String		soundFilename;

        CdnSoundLoadListener(final SoundManager manager, final String soundFilename)
        {
            this.manager		= manager;
            this.soundFilename	= soundFilename;
        }

        @Override public final void onStartLoading(String filename, Object callbackParams) {
        }

        @Override public final void onProgress(String filename, Object callbackParams, Integer currentPosition) {
        }

        @Override public final void onFinishLoading(String filename, Object callbackParams, Object result)
        {
            // The loader delivers the downloaded file as the result.
            final File soundFile	= (File)result;
            // SoundPool loads asynchronously; the id is valid now, but playing it before loading
            // finishes may be silent.
            final int soundId		= SoundManager.getSoundPool(this.manager).load(soundFile.getAbsolutePath(), 1);
            final Sound key			= new Sound(soundId);
            this.manager.friendlyNames.put(this.soundFilename, key);
            SoundManager.getSoundIds(this.manager).put(soundId, soundId);
        }

        @Override public final void onFailure(String filename, Object callbackParams, int errorCode) { }
    }
}
