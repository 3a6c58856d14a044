/*
 * Reports an enhance outcome: the item before and after on success, or a message on failure.
 */
package jp.talveren.rpgplus.fragments.enhance;

import jp.talveren.rpgplus.models.LocalItemInterface;

public interface EnhanceResultListener {
    void onSuccessed(LocalItemInterface beforeItem, LocalItemInterface afterItem);

    void onFail(String msg);
}
