/*
 * Checked exception that carries only a message string, passed to Exception.
 */
package jp.talveren.networksdk;

public class SignalException extends Exception {
    public SignalException(String msg){
        super(msg);
    }
}
