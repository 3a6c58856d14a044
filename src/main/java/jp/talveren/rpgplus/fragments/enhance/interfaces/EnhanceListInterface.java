/*
 * Events a parent fragment receives from its enhance list children: item and unit taps,
 * auto-select, clear-all, enhance with a count, base-unit removal.
 */
package jp.talveren.rpgplus.fragments.enhance.interfaces;

import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;

public interface EnhanceListInterface {
    public void onSelectedItemClick(EnhanceItem data);
    public void onUnitItemClick(EnhanceItem data);
    public void onAutoSelect();
    public void onRemoveAllSelected();
    public void onEnhance(int count);
    public void onBaseUnitRemoved();
}
