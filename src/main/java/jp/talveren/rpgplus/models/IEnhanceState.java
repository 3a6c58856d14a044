/*
 * A contract for an enhance screen's states: each user action returns an int result code, and
 * initState resets the state. SUCCESS is 0 and every error constant is negative, so a caller can
 * treat any result below zero as a failure.
 */
package jp.talveren.rpgplus.models;

import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;

public interface IEnhanceState {

    int SUCCESS = 0;
    int ERROR_MAX_SELECTED = -1;
    int ERROR_FAILED_TO_INCREASE_SELECTED = -2;
    int ERROR_FAILED_TO_DECREASE_SELECTED = -5;
    int ERROR_BASE_INVALID = -4;
    int ERROR_ILLEGAL_ARGUMENT = -101;
    int ERROR_ILLEGAL_TRANSIT = -100;

    int onCandidateItemSelected(EnhanceItem item);

    int onSeletedItemRemoved(EnhanceItem item);

    int onRemoveAllSelected();

    int onBaseItemRemoved();

    int onAutoSelect();

    int onEnhance(EnhanceResultListener listener);

    void initState();
}
