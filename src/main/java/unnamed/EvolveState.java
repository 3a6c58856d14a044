package unnamed;

import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;

public class EvolveState extends BaseEvolveState {

    final EvolveModel evolveModel;

    private EvolveState(final EvolveModel model) {
        super(model, (byte) 0);
        evolveModel = model;
    }

    public EvolveState(final EvolveModel model, byte unused) {
        this(model);
    }

    @Override
    public final void sortUnits() {
        // Sorts with the type and order currently stored on the model.
        evolveModel.sortSelectableUnits(evolveModel.sortType, evolveModel.sortOrder);
    }

    @Override
    public final void selectItem(LocalItemInterface item, EvolveModel.EvolveAction callback) {
        // The item becomes the selected unit and is taken out of the selectable list.
        EvolveModel.setSelectedUnit(evolveModel, item);
        EvolveModel.selectableListOf(evolveModel).remove(item);
        // Wraps the caller's action so tutorial and model steps run before it on success.
        EvolveModel.loadBreedingCost(evolveModel, new EvolveActionCallback(this, callback));
    }

    @Override
    public final int getProgress() {
        // Has a side effect: it moves the model back to the start state, and the returned value is
        // always 0.
        EvolveModel.changeState(evolveModel, EvolveModel.getStartState(evolveModel));
        return 0;
    }

    @Override
    public final String getStateName() {
        return EvolveModel.BASE_SELELCTED;
    }

}
