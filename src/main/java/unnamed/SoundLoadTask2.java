/*
 * Loads the given sounds on a background thread and registers each one that loads in the sound
 * manager's map under its key.
 */
package unnamed;

import android.os.AsyncTask;

import com.funzio.pure2D.sounds.SoundManager;
import com.funzio.pure2D.sounds.Soundable;

public final class SoundLoadTask2 extends AsyncTask
{
  final SoundManager manager;

  private SoundLoadTask2(SoundManager paramSoundManager)
  {
    this.manager = paramSoundManager;
  }

  public SoundLoadTask2(SoundManager paramSoundManager, byte ignored)
  {
    this(paramSoundManager);
  }

  protected final Object doInBackground(Object[] paramVarArgs)
  {
    return loadSounds((Soundable[]) paramVarArgs);
  }

  private Void loadSounds(Soundable... paramVarArgs)
  {
    // An empty array returns null at once, and nothing is registered.
    for (int i = 0; ; i++)
    {
      if (i >= paramVarArgs.length)
        return null;
      Soundable s = paramVarArgs[i];
      // A load result above zero counts as success. Other sounds are skipped without error. Each
      // put synchronizes on the map object itself.
      if (s.load(manager.mSoundPool) > 0)
        synchronized (manager.mSoundMap)
        {
            manager.mSoundMap.put(s.getKey(), s);
        }
    }
  }
}
