/*
 * Handles messages that carry two int arguments. It passes them to SoundManager.a, and when the
 * result is nonzero it records the result in the manager's stream ids under arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.funzio.pure2D.sounds.SoundManager;

public final class SoundStreamHandler extends Handler
{
  final SoundManager manager;

  private SoundStreamHandler(SoundManager paramSoundManager)
  {
    this.manager = paramSoundManager;
  }

  public SoundStreamHandler(SoundManager paramSoundManager, byte ignored)
  {
    this(paramSoundManager);
  }

  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.arg1;
    int j = paramMessage.arg2;
    int k = SoundManager.a(manager, i, j);
    // A zero result records nothing, so an earlier entry for arg1 is kept.
    if (k != 0)
      manager.mStreamIds.put(i, k);
  }
}
