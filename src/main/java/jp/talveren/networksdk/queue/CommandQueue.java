/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package jp.talveren.networksdk.queue;

public class CommandQueue {
}
