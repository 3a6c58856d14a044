package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jp.talveren.networksdk.messageexecutor.SerialExecutor;

/**
 * Hands the results of a SerialExecutor's background work to its onPostExecute on the main thread.
 *
 * @param <Param> parameter of doInBackground
 * @param <Result> result of doInBackground
 */
public class MainThreadResultHandler<Param, Result> extends Handler {
    private final SerialExecutor<Param, Result> executor;

    public MainThreadResultHandler(SerialExecutor<Param, Result> executor) {
        super(Looper.getMainLooper());
        this.executor = executor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            executor.onPostExecute((Result) msg.obj);
        }
    }
}
