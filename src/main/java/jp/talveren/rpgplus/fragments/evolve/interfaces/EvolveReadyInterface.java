/*
 * Callback contract with three evolve hooks: ready, finish and cancel.
 */
package jp.talveren.rpgplus.fragments.evolve.interfaces;

public interface EvolveReadyInterface {
    public void evolveReady();
    public void evolveFinish();
    public void evolveCancel();
}
