package jp.talveren.rpgplus.fragments.inventory;

import android.view.View;

import jp.talveren.rpgplus.models.LocalConsumable;

/**
 * Implementations receive the clicked button, whose tag holds the consumable, so the caller can
 * place feedback at its position on screen.
 */
public interface SpecialAdapter$OnConsumableClickListener {
    void onConsumableClicked(final LocalConsumable localConsumable, final View v);
}
