package unnamed;

import android.os.Handler;
import android.os.Message;

import jp.talveren.networksdk.messageexecutor.SerialExecutor;

/**
 * Runs on the background looper of a SerialExecutor: a message with what = 1 carries a parameter,
 * which goes through doInBackground; the result is posted to the executor's main-thread handler.
 *
 * @param <Param> parameter of doInBackground
 * @param <Result> result of doInBackground
 */
public class WorkerHandler<Param, Result> extends Handler {
    private final SerialExecutor<Param, Result> executor;

    public WorkerHandler(SerialExecutor<Param, Result> executor) {
        this.executor = executor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Result result = executor.doInBackground((Param) msg.obj);
            executor.mInternalHandler.obtainMessage(1, result).sendToTarget();
        }
    }
}
