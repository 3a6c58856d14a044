/*
 * Lists four status values: idle, two loading states, and error.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

public enum WorldDominationStatus {
    IDLE, LOADING_WAR, LOADING_EVENT, ERROR
}
