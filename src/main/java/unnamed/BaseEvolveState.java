/*
 * Fallback behaviour for the evolve states: selectItem and abort report failure by calling onFail
 * with a null message, and getProgress and getValue return -100. Each subclass overrides what it
 * handles and must supply sortUnits and getStateName.
 */
package unnamed;

import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.EvolveModel.EvolveAction;
import jp.talveren.rpgplus.models.LocalItemInterface;

public abstract class BaseEvolveState {
    final EvolveModel model;

    private BaseEvolveState(EvolveModel model) {
        this.model = model;
    }

    BaseEvolveState(EvolveModel model, byte marker) {
        this(model);
    }

    public void selectItem(LocalItemInterface item, EvolveAction action) {
        action.onFail(null);
    }

    public int getProgress() {
        return -100;
    }

    public int getValue() {
        return -100;
    }

    public void abort(EvolveAction action) {
        action.onFail(null);
    }

    public abstract void sortUnits();

    public abstract String getStateName();
}
