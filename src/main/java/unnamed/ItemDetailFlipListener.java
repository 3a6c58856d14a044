/*
 * Turns the item detail card over when its view is tapped, by calling flipCard on the fragment it
 * was built with.
 */
package unnamed;

import android.view.View;

final class ItemDetailFlipListener implements View.OnClickListener {
    final ItemDetailFragment itemDetail;

    ItemDetailFlipListener(ItemDetailFragment ItemDetailFragment) {
        itemDetail = ItemDetailFragment;
    }

    @Override
    public final void onClick(View v) {
        itemDetail.flipCard();
    }
}
