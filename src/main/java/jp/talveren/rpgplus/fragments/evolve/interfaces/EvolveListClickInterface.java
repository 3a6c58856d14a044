/*
 * Callback contract with one hook for a clicked unit item and one for base-unit removal.
 */
package jp.talveren.rpgplus.fragments.evolve.interfaces;

import jp.talveren.rpgplus.models.LocalItemInterface;

public interface EvolveListClickInterface{
    public void onUnitItemClick(LocalItemInterface item);
    public void onBaseUnitRemoved();
}
