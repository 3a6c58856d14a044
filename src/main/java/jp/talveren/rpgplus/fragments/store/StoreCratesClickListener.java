/*
 * Callbacks for a tap on a crate tile and on a crate's reset button.
 */
package jp.talveren.rpgplus.fragments.store;

import android.view.View;

public interface StoreCratesClickListener {
    void onCratePurchaseClick(View view);

    void onCrateResetClick(View view);
}
