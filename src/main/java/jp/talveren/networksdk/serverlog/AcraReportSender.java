/*
 * Forwards crash reports collected by ACRA to the server log. Each constructor hands the log
 * configuration, and optionally a tag, to ServerLog. send then turns the report into "FIELD :=
 * value" lines, adds the current Java and native heap figures, and passes the text to
 * ServerLog.crash. Reports whose stack trace mentions SignalException are dropped before any text
 * is built.
 */
package jp.talveren.networksdk.serverlog;

import android.os.Debug;

import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class AcraReportSender implements ReportSender {
	public AcraReportSender(ServerLogConfig loggerConfig) {
		ServerLog.setLoggerConfig(loggerConfig);
	}

	public AcraReportSender(ServerLogConfig loggerConfig, String tag) {
		ServerLog.setLoggerConfig(loggerConfig, tag);
	}

	/**
	 * Send report
	 */
	@Override
	public void send(CrashReportData report) {
		// Skip SIGNAL crashes
		if (report.get(ReportField.STACK_TRACE).contains("SignalException")) {
			return;
		}

		StringBuilder builder = new StringBuilder();

		for (Map.Entry<ReportField, String> entry : report.entrySet()) {
			// Null or empty values are skipped, so only fields with content produce a line.
			if (entry.getValue() != null && entry.getValue().length() > 0) {
				builder.append(entry.getKey()).append(" := ").append(entry.getValue()).append("\n");
			}
		}

		// These memory figures are read when the report is sent, not when the crash happened, and
		// they come after all report fields; a heap limit of 268435456 bytes, for example, becomes
		// the line "VM_HEAP_LIMIT_BYTES := 268435456".
		builder.append("VM_HEAP_SIZE_BYTES").append(" := ").append(Runtime.getRuntime().totalMemory()).append("\n");
        builder.append("FREE_VM_MEMORY_BYTES").append(" := ").append(Runtime.getRuntime().freeMemory()).append("\n");
        builder.append("VM_HEAP_LIMIT_BYTES").append(" := ").append(Runtime.getRuntime().maxMemory()).append("\n");
        builder.append("NATIVE_ALLOCATED_MEMORY_BYTES").append(" := ").append(Debug.getNativeHeapAllocatedSize()).append("\n");
        builder.append("NATIVE_FREE_MEMORY_BYTES").append(" := ").append(Debug.getNativeHeapFreeSize()).append("\n");
        builder.append("NATIVE_HEAP_SIZE_BYTES").append(" := ").append(Debug.getNativeHeapSize()).append("\n");

		ServerLog.crash(builder.toString());
	}
}
