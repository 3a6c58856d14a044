/*
 * A checked exception that holds only a detail message.
 */
package jp.talveren.networksdk.serverlog.error;

public class SignalException extends Exception {
  public SignalException(String detailMessage) {
    super(detailMessage);
  }
}
