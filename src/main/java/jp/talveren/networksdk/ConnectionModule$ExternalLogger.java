package jp.talveren.networksdk;

public interface ConnectionModule$ExternalLogger {
    /**
     * Receives one preformatted multi-line failure entry for each failed request.
     */
    public void log(String logEntry);
}
