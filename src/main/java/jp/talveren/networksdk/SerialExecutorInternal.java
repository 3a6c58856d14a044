/*
 * Declares an empty public class with no fields or methods.
 */
package jp.talveren.networksdk;

public class SerialExecutorInternal {
}
