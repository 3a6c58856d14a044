package unnamed;

import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;

public class EvolveState extends BaseEvolveState {

    final EvolveModel model5;

    private EvolveState(final EvolveModel model) {
        super(model, (byte) 0);
        model5 = model;
    }

    public EvolveState(final EvolveModel model, byte unused) {
        this(model);
    }

    @Override
    public final void sortUnits() {
        // Sorts with the type and order currently stored on the model.
        model5.sortSelectableUnits(model5.sortType, model5.sortOrder);
    }

    @Override
    public final void selectItem(LocalItemInterface item, EvolveModel.EvolveAction callback) {
        // The item becomes the selected unit and is taken out of the selectable list.
        EvolveModel.setSelectedUnit(model5, item);
        EvolveModel.selectableListOf(model5).remove(item);
        // Wraps the caller's action so tutorial and model steps run before it on success.
        EvolveModel.loadBreedingCost(model5, new EvolveActionCallback(this, callback));
    }

    @Override
    public final int getProgress() {
        // Has a side effect: it moves the model back to the start state, and the returned value is
        // always 0.
        EvolveModel.changeState(model5, EvolveModel.getStartState(model5));
        return 0;
    }

    @Override
    public final String getStateName() {
        return EvolveModel.BASE_SELELCTED;
    }

}
