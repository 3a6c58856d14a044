/*
 * Holds int resource IDs for two socket timeout integers, in milliseconds.
 */
package jp.talveren.networksdk;

public final class R$integer {
    public static final int socket_connection_timeout_ms = 0x7f0c0001;
    public static final int socket_timeout_ms = 0x7f0c0002;
}
