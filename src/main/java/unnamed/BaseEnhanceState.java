/*
 * Gives each enhance-flow state a shared model reference and a default of -100 for six event
 * handlers, so a concrete state overrides only the events it accepts. initState is left to
 * subclasses.
 */
package unnamed;

import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.IEnhanceState;

abstract public class BaseEnhanceState implements IEnhanceState {

    final EnhanceModel model;

    private BaseEnhanceState(final EnhanceModel model) {
        this.model = model;
    }

    /**
     * The byte is ignored; it only selects this package-visible constructor, which delegates to
     * the private one.
     */
    BaseEnhanceState(final EnhanceModel model, byte unused) {
        this(model);
    }

    @Override
    public int onCandidateItemSelected(EnhanceItem item) {
        return -100;
    }

    @Override
    public int onSeletedItemRemoved(EnhanceItem item) {
        return -100;
    }

    @Override
    public int onBaseItemRemoved() {
        return -100;
    }

    @Override
    public int onAutoSelect() {
        return -100;
    }

    @Override
    public int onEnhance(EnhanceResultListener listener) {
        return -100;
    }

    @Override
    public int onRemoveAllSelected() {
        return -100;
    }

}
