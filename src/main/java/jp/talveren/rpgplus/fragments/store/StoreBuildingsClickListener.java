/*
 * Click callbacks for prop, boost-building and money-building store items; each receives the
 * clicked view.
 */
package jp.talveren.rpgplus.fragments.store;

import android.view.View;

public interface StoreBuildingsClickListener {
    void onPropItemClick(View v);
    void onBoostBuildingItemClick(View view);
    void onMoneyBuildingItemClick(View view);
}
