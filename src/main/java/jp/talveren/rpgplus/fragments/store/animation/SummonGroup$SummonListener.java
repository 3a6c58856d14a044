package jp.talveren.rpgplus.fragments.store.animation;

/**
 * Receives the end of a summon, or failure when no usable animation exists.
 */
public interface SummonGroup$SummonListener {
    public void onSummonComplete(SummonGroup group);

    public void onSummonFailure(SummonGroup group);
}
