/*
 * Turns the loot detail card over when its view is tapped, by calling flipCard on the fragment it
 * was built with.
 */
package unnamed;

import android.view.View;

final class LootDetailFlipListener implements View.OnClickListener {
    final LootDetailFragment lootDetail;

    LootDetailFlipListener(LootDetailFragment lootDetailFragment) {
        lootDetail = lootDetailFragment;
    }

    @Override
    public final void onClick(View v) {
        lootDetail.flipCard();
    }
}
