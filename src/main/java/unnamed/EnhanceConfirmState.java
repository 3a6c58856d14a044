/*
 * Handles the confirm step of the enhance flow, with the model in state 3. Selection events add or
 * remove units and hand the model to the select or just-select-base state, while removing the base
 * clears every selection and returns to the start state. onEnhance chooses between a tutorial
 * request that sends only the base unit and a regular request built from the EnhanceModel
 * singleton's selections. A separate callback class handles each reply and, on success, moves the
 * model back to the start state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.EEtutorialParams;
import jp.talveren.rpgplus.data.json.EnhanceParams;
import jp.talveren.rpgplus.data.json.player.PlayerInventory;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceItem;
import jp.talveren.rpgplus.fragments.enhance.EnhanceResultListener;
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerInventoryItem;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class EnhanceConfirmState extends BaseEnhanceState {

    private final String className = EnhanceConfirmState.class.getSimpleName();

    final EnhanceModel enhanceModel;

    private EnhanceConfirmState(final EnhanceModel model) {
        super(model, (byte) 0);
        enhanceModel = model;
    }

    public EnhanceConfirmState(final EnhanceModel model, byte unused) {
        this(model);
    }

    @Override
    public void initState() {
        // Enters state 3 on the model, then rebuilds its lists.
        enhanceModel.state = 3;
        enhanceModel.rebuildLists();
    }

    /**
     * Always returns 0.
     */
    @Override
    public int onBaseItemRemoved() {
        // clear every current selection
        for (EnhanceItem tmpItem : enhanceModel.getAlreadySelectedUnits()) {
            tmpItem.resetSelected();
        }
        // Unlike the auto-select state, this state resets the selections before going back to the
        // start state.
        enhanceModel.changeState(enhanceModel.startState);
        return 0;
    }

    /**
     * Returns 0 if succeed to interact, -1 if we have reached the max selection size, -2 if the selected unit can't select any more, -101 if the item is null.
     */
    @Override
    public int onCandidateItemSelected(EnhanceItem item) {
        int errorCode = 0;
        // Checks run in order: null first, then the limit. With a limit of 5 and 5 units already
        // selected, -1 is returned and the item is left untouched.
        if (item == null) {
            errorCode = -101;
        } else if (enhanceModel.getNumberOfSelectedUnits() < EnhanceModel.getMaxEnhanceItems()) {
            // try to select one more unit of the item
            if (item.increaseSelection()) {
                // A successful add hands control back to the select state even though the model is
                // in the confirm state.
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
    public int onSeletedItemRemoved(EnhanceItem item) {
        int errorCode = 0;
        if (item == null) {
            errorCode = -101;
        } else if (item.decreseSelect()) {
            // Removing the last selected unit goes to the just-select-base state; otherwise it stays
            // in the select state.
            if (enhanceModel.getNumberOfSelectedUnits() > 0) {
                enhanceModel.changeState(enhanceModel.selectState);
            } else {
                enhanceModel.changeState(enhanceModel.justSelectBaseState);
            }
        } else {
            // -5 means decreseSelect returned false, so nothing was removed and the state is
            // unchanged.
            errorCode = -5;
        }
        return errorCode;
    }

    @Override
    public int onRemoveAllSelected() {
        // clear every current selection
        for (EnhanceItem tmpItem : enhanceModel.getAlreadySelectedUnits()) {
            tmpItem.resetSelected();
        }
        // The base unit is not cleared here, so the flow returns to the just-select-base state
        // rather than the start state.
        enhanceModel.changeState(enhanceModel.justSelectBaseState);
        return 0;
    }

    @Override
    public int onEnhance(final EnhanceResultListener listener) {
        boolean isTutorialEvolve = false;

        // If we should trigger any tutorial events
        final Section currentSection = RPGPlusApplication.controller().getTutorial().mCurrentSection;
        // With no current tutorial section, the regular request is always made.
        if (currentSection != null) {
            int index = currentSection.getIndex();
            // Only section indices 102, 103 and 104 take the tutorial path; 101 or 105 fall
            // through to requestEnhance.
            if (index > 101 && index <= 104) {
                isTutorialEvolve = true;

                // The base unit comes from the EnhanceModel singleton, not from enhanceModel.
                LocalItemInterface baseUnit = EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit();
                // The tutorial params carry only the base unit's player item; the selected units
                // are not sent.
                final CommandProtocol callback = new TutorialEnhanceCallback(this, baseUnit, listener);
                new MapCommand("enhance", "tutorials.tutorials", new EEtutorialParams(baseUnit.getPlayerItem()), Command.SYNCHRONOUS,
                        null, callback);
            }
        }

        // if not tutorial enhance
        if (!isTutorialEvolve) {
            // regular enhance
            requestEnhance(listener);
        }
        // Both paths return 0; the outcome of the request reaches the caller only through the
        // listener.
        return 0;
    }

    /**
     * Flattens the selections into three server fields: each selected player item, each selected
     * stashed inventory item, and a map from an item's own inventory entry to its selected
     * quantity.
     */
    private void requestEnhance(final EnhanceResultListener listener) {
        LocalItemInterface baseUnit = EnhanceModel.getInstance().getBaseUnit().getTheBaseUnit();
        List<PlayerItem> alreadySelectedUnits = new ArrayList<PlayerItem>();
        List<LocalPlayerInventoryItem> already2BSelectedInventoryList = new ArrayList<LocalPlayerInventoryItem>();
        // Keyed by PlayerInventory, so when two items share an equal inventory key, only the later
        // quantity is kept.
        HashMap<PlayerInventory, Integer> stashedUnitsMap = new HashMap<PlayerInventory, Integer>();
        for (EnhanceItem item : EnhanceModel.getInstance().getAlreadySelectedUnits()) {
            List<LocalPlayerItem> already2BSelected = item.getSelectedLocalPlayerItems();
            for (LocalPlayerItem playerItem : already2BSelected) {
                alreadySelectedUnits.add(playerItem.mPlayerItem);
            }

            List<LocalPlayerInventoryItem> already2BSelectedInventory = item.getSelectedStashedUnits();
            for (LocalPlayerInventoryItem localPlayerInventoryItem : already2BSelectedInventory) {
                already2BSelectedInventoryList.add(localPlayerInventoryItem);
            }

            LocalPlayerInventoryItem stashedLocalPlayerInventoryItem = item.getInventoryItem();
            // Items without an inventory entry add nothing to the map.
            if (stashedLocalPlayerInventoryItem != null) {
                stashedUnitsMap.put(stashedLocalPlayerInventoryItem.getPlayerInventory(), stashedLocalPlayerInventoryItem.getSelectedQuantity());
            }
        }

        /* Request enhance from server */
        EnhanceParams params = new EnhanceParams(baseUnit.getPlayerItem(), alreadySelectedUnits, already2BSelectedInventoryList,
                stashedUnitsMap);

        // The callback keeps this state and the base unit looked up before the request, so the
        // reply is paired with that base.
        final CommandProtocol callback = new EnhanceResponseCallback(this, listener, baseUnit);
        new MapCommand("enhance", "enhancement.enhancement", params, Command.SYNCHRONOUS, null, callback);
    }

}
