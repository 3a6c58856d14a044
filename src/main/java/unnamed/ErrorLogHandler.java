/*
 * Logs any exception that escapes a thread at error level under the loader service's tag.
 */
package unnamed;

import android.util.Log;

import com.funzio.pure2D.loaders.LoaderService;

/**
 * Exception handler used for internal error logging.
 *
 */
public final class ErrorLogHandler implements Thread.UncaughtExceptionHandler
{

  private ErrorLogHandler()
  {
  }

  public ErrorLogHandler(byte ignored)
  {
    this();
  }

  /**
   * It only logs: it neither rethrows the exception nor restarts the thread.
   */
  @Override
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    Log.e(LoaderService.a(), "UNCAUGHT ERROR!", paramThrowable);
  }
}
