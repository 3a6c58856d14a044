/*
 * Declares one callback, onUpdateSection, for implementers to react to a section update.
 */
package jp.talveren.rpgplus.fragments.enhance;

public interface ISectionUpdate {
    void onUpdateSection();
}
