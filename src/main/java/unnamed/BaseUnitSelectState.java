package unnamed;

import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.models.EnhanceModel;

public class BaseUnitSelectState extends BaseEnhanceState {
    private final String className = BaseUnitSelectState.class.getSimpleName();

    final EnhanceModel enhanceModel;

    private BaseUnitSelectState(final EnhanceModel model) {
        super(model, (byte) 0);
        enhanceModel = model;
    }

    public BaseUnitSelectState(final EnhanceModel model, byte unused) {
        this(model);
    }

    @Override
    public void initState() {
        // Enters state 1, then reloads the candidates and rebuilds the lists.
        enhanceModel.state = 1;
        enhanceModel.refresh();
    }

    /**
     * Returns 0 if the item was set as the base unit, -101 if the item is null.
     */
    @Override
    public int onCandidateItemSelected(EnhanceItem item) {
        int errorCode = 0;
        if (item == null) {
            errorCode = -101;
        } else {
            // The model is given the item before the item is marked, and only then does the state
            // move on.
            enhanceModel.baseItem = item;
            item.setAsBaseUnit();
            // a base is chosen, move on to the next state
            enhanceModel.changeState(enhanceModel.justSelectBaseState);
        }
        return errorCode;
    }

}
