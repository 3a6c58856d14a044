/*
 * Reports a typed result on success or a string on failure.
 */
package jp.talveren.rpgplus.utils;

public interface GenericListener<T> {

    void onSucess(T result);

    void onFailure(String str);
}
