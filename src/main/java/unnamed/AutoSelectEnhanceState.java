package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.fragments.LocalItemInterfaceComparator;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.models.EnhanceModel;

public class AutoSelectEnhanceState extends BaseEnhanceState {
    private final String className = AutoSelectEnhanceState.class.getSimpleName();

    final EnhanceModel enhanceModel;

    private AutoSelectEnhanceState(final EnhanceModel model) {
        super(model, (byte) 0);
        enhanceModel = model;
    }

    public AutoSelectEnhanceState(final EnhanceModel model, byte unused) {
        this(model);
    }

    @Override
    public void initState() {
        // Enters state 2 on the model, then rebuilds its lists.
        enhanceModel.state = 2;
        enhanceModel.rebuildLists();
    }

    /**
     *
     * @return
     *      Always 0.
     */
    @Override
    public int onBaseItemRemoved() {
        // Removing the base unit moves to the start state without clearing
        // selections.
        enhanceModel.changeState(enhanceModel.startState);
        return 0;
    }

    /**
     * Returns 0 if succeed to interact, -1 if we have reached the max selection size, -2 if the selected unit can't select any more, -101 if the item is null.
     */
    @Override
    public int onCandidateItemSelected(EnhanceItem item) {
        // The selection limit is EnhanceModel.getMaxEnhanceItems(); the model moves to the select
        // state only when a unit was added.
        int errorCode = 0;
        if (item == null) {
            errorCode = -101;
        } else if (enhanceModel.getNumberOfSelectedUnits() < EnhanceModel.getMaxEnhanceItems()) {
            // try to select one more unit of the item
            if (item.increaseSelection()) {
                enhanceModel.changeState(enhanceModel.selectState);
            } else {
                // this item must have given us as much as it can already
                errorCode = -2;
            }
        } else {
            // we already have the max size of candidates
            errorCode = -1;
        }

        return errorCode;
    }

    @Override
    public int onAutoSelect() {
        int errorCode = 0;

        // Counts down from the limit; each unit taken lowers it by one.
        int wantMoreQuantity = EnhanceModel.getMaxEnhanceItems();
        List<EnhanceItem> selections = new ArrayList<EnhanceItem>(enhanceModel.getSelectableUnits());
        // Sorts a copy, so the model's own list keeps its order.
        LocalItemInterfaceComparator.sortEnhanceList(selections, 0, 1);

        for (EnhanceItem tmpItem : selections) {
            // skip items that may not be auto-selected
            if (tmpItem.isAutoSelectable()) {
                // Takes as many units as possible from one item before the next, so sort order
                // decides which items fill the limit.
                while (wantMoreQuantity > 0) {
                    if (tmpItem.increaseSelection()) {
                        wantMoreQuantity--;
                    } else {
                        break;
                    }
                }
            }
        }

        // if we got some selections
        if (wantMoreQuantity != EnhanceModel.getMaxEnhanceItems()) {
            enhanceModel.changeState(enhanceModel.selectState);
        } else {
            // none of the items could be selected
            errorCode = -2;
        }
        return errorCode;
    }
}
