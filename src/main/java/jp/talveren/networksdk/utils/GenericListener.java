package jp.talveren.networksdk.utils;

/**
 * Receives the outcome of an asynchronous call: the result, or a message telling why it failed.
 *
 * @param <T> type of the result
 */
public interface GenericListener<T> {

    void onSuccess(T result);

    void onFailure(String errorMessage);
}
