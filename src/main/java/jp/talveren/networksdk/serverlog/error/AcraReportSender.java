/*
 * Sends crash reports from ACRA to the log server through ServerLog. Either constructor installs
 * the given config, and optionally a crash tag, into ServerLog's static state. That is why an
 * instance must be created before send runs. Each report is turned into text and uploaded
 * synchronously by ServerLog.crash.
 */
package jp.talveren.networksdk.serverlog.error;

import android.os.Debug;

import java.util.Map;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.networksdk.serverlog.ServerLogConfig;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class AcraReportSender implements ReportSender {

  public AcraReportSender(ServerLogConfig config) {
    ServerLog.setLoggerConfig(config);
  }

  public AcraReportSender(ServerLogConfig config, String crashTag) {
    ServerLog.setLoggerConfig(config, crashTag);
  }

  @Override
  public void send(CrashReportData report) {

    // Reports whose stack trace mentions SignalException are dropped here and never reach
    // ServerLog.crash.
    if (!report.get(ReportField.STACK_TRACE).contains("SignalException")) {
      StringBuilder sb = new StringBuilder();
      for (Map.Entry<ReportField, String> entry : report.entrySet()) {
        // Fields that are null or empty are left out, so each line has the form "KEY := value".
        if (entry.getValue() != null && entry.getValue().length() > 0) {
          sb.append(entry.getKey())
              .append(" := ")
              .append(entry.getValue())
              .append("\n");
        }
      }
      // Heap figures are read at send time, not at crash time, so they describe the process while
      // it is sending the report.
      sb.append("VM_HEAP_SIZE_BYTES := ").append(Runtime.getRuntime().totalMemory()).append("\n");
      sb.append("FREE_VM_MEMORY_BYTES := ").append(Runtime.getRuntime().freeMemory()).append("\n");
      sb.append("VM_HEAP_LIMIT_BYTES := ").append(Runtime.getRuntime().maxMemory()).append("\n");
      sb.append("NATIVE_ALLOCATED_MEMORY_BYTES := ")
          .append(Debug.getNativeHeapAllocatedSize())
          .append("\n");
      sb.append("NATIVE_FREE_MEMORY_BYTES := ")
          .append(Debug.getNativeHeapFreeSize())
          .append("\n");
      sb.append("NATIVE_HEAP_SIZE_BYTES := ").append(Debug.getNativeHeapSize()).append("\n");

      ServerLog.crash(sb.toString());
    }
  }

}
