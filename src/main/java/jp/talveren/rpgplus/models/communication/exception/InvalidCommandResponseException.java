/*
 * Declares a checked exception that adds nothing beyond Exception.
 */
package jp.talveren.rpgplus.models.communication.exception;

public class InvalidCommandResponseException extends Exception {
}
