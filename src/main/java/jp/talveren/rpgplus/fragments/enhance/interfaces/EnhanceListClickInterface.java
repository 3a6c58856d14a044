/*
 * Callbacks through which an enhance list reports taps on selected items and units.
 */
package jp.talveren.rpgplus.fragments.enhance.interfaces;

import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;

public interface EnhanceListClickInterface {
    public void onSelectedItemClick(EnhanceItem data);
    public void onUnitItemClick(EnhanceItem data);
}
