/*
 * Pairs a task with the data values that a message delivers for it.
 */
package unnamed;

import jp.talveren.assetloader.concurrent.Task;

public final class TaskMessage<Data>
{
  final Task task;
  final Data[] data;

  public TaskMessage(Task task, Data... data)
  {
    this.task = task;
    this.data = data;
  }
}
