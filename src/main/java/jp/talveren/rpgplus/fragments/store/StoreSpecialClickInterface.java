/*
 * Single callback that receives the tapped view for a special purchase.
 */
package jp.talveren.rpgplus.fragments.store;

import android.view.View;

public interface StoreSpecialClickInterface {
    public void onSpecialPurchaseClick(View v);
}
