/*
 * Handles task messages on the main thread's looper. Code 1 delivers the first data value as the
 * task's result, code 2 passes all data values as a progress update, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jp.talveren.assetloader.concurrent.Task;

public final class TaskMessageHandler extends Handler
{
  public TaskMessageHandler()
  {
    super(Looper.getMainLooper());
  }

  public final void handleMessage(Message msg)
  {
    // The message object must be a TaskMessage. Any other type throws ClassCastException before
    // the code is checked.
    TaskMessage taskMessage = (TaskMessage)msg.obj;
    switch (msg.what)
    {
    default:
      return;
    case 1:
      Task.deliverResult(taskMessage.task, taskMessage.data[0]);
      return;
    // Case 2 leaves the switch and falls through to the progress update below.
    case 2:
    }
    taskMessage.task.onProgressUpdate(taskMessage.data);
  }
}
