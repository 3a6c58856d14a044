/*
 * Initial evolve state, named STATE_START. sortUnits resets the model's selections and breeding
 * requirements, rebuilds the selectable list according to the current tutorial section, then sorts
 * it. selectItem makes the chosen item the base unit and, once breeding requirements have loaded,
 * moves the model to the base-selected state.
 */
package unnamed;

import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.EvolveModel.EvolveAction;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerItem;

public class EvolveStartState extends BaseEvolveState {
    final EvolveModel evolveModel;

    private EvolveStartState(EvolveModel model) {
        super(model, (byte) 0);
        this.evolveModel = model;
    }

    public EvolveStartState(EvolveModel model, byte marker) {
        this(model);
    }

    /**
     * The item becomes the base unit and leaves the selectable list before the requirements load.
     * On failure the message is passed on and the state stays unchanged, but the base unit stays
     * set and the item stays out of the list.
     */
    @Override public final void selectItem(LocalItemInterface item, final EvolveAction action) {
        EvolveModel.setBaseUnit(evolveModel, item);
        EvolveModel.selectableListOf(evolveModel).remove(item);

        EvolveModel.loadBreedingRequirements(evolveModel, new EvolveAction() {
            @Override public void onSuccess() {
                // The EVOLVE_SELECT_FIRST_UNIT tutorial section is turned off only after the
                // requirements load successfully, and before the state change and the caller's
                // onSuccess.
                RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_SELECT_FIRST_UNIT);
                EvolveModel.changeState(evolveModel, EvolveModel.getBaseSelectedState(evolveModel));
                action.onSuccess();
            }

            @Override public void onFail(String msg) {
                action.onFail(msg);
            }
        });
    }

    @Override public final String getStateName() {
        return EvolveModel.STATE_START;
    }

    @Override public final void sortUnits() {
        EvolveModel.setBaseUnit(evolveModel, null);
        EvolveModel.setSelectedUnit(evolveModel, null);
        EvolveModel.selectableListOf(evolveModel).clear();
        EvolveModel.breedingRequirementsOf(evolveModel).clear();
        Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
        Section currentSection = tutorial.mCurrentSection;
        if (currentSection != null) {
            int index = currentSection.getIndex();
            // Sections 107 to 109 get just the two champion entries, or nothing if there is no
            // player champion. Section 110 leaves the list empty, and every other section, or
            // none, loads the player's evolvable items.
            if (index > 106 && index <= 109) {
                // during these tutorial sections, offer a maxed copy of the tutorial champion
                if (tutorial.getPlayerChampion() != null) {
                    // The copy takes the champion's maximum enhancement level and the same mId as
                    // the held champion, so both list entries share one id.
                    PlayerItem maxedChampion = new PlayerItem();
                    maxedChampion.mEnhancementLevel = tutorial.getPlayerChampion().getEnhanceMaxLevel();
                    maxedChampion.mId = tutorial.getPlayerChampion().mPlayerItem.mId;
                    LocalPlayerItem item = new LocalPlayerItem(maxedChampion, tutorial.getPlayerChampion().mItem);
                    item.mEnhanceMultiplier = 2.5f;
                    EvolveModel.selectableListOf(evolveModel).add(item);
                    // the champion as the player holds it now: the tutorial keeps the item it found before the enhance
                    EvolveModel.selectableListOf(evolveModel).add(RPGPlusApplication.gameModel().mActivePlayer
                            .getLocalPlayerItemById(tutorial.getPlayerChampion().mPlayerItem.mId));
                }
            } else if (index != 110) {
                loadSelectableItems();
            }
        } else {
            loadSelectableItems();
        }
        evolveModel.sortSelectableUnits(evolveModel.sortType, evolveModel.sortOrder);
    }

    /**
     * Replaces the model's player items with the active player's items without local delta. It
     * then lists only those that have an Item whose evolution tier is below its max: tier 2 of 3
     * is listed, but tier 3 of 3 is not.
     */
    private void loadSelectableItems() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        EvolveModel.setPlayerItems(evolveModel, activePlayer.getPlayerItemsWithoutLocalDelta());

        for (LocalItemInterface item : (List<LocalItemInterface>) EvolveModel.playerItemsOf(evolveModel)) {
            if (item.getItem() != null && item.getItem().mEvolutionTier < item.getItem().mMaxEvolutionTier) {
                EvolveModel.selectableListOf(evolveModel).add(item);
            }
        }
    }
}
