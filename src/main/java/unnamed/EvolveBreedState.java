/*
 * Evolve state used once both a base and a selected unit are chosen, named by BOTH_SELELCTED.
 * abort sends the breed_and_hatch command: during tutorial sections 107 to 109 it goes to
 * tutorials.tutorials with only the base unit, and otherwise to breedings.breedings with both
 * units and the breeding group id. A successful reply leads to a database task that loads the
 * hatched item's Item definition, fills the model's buffer, returns the model to its start state
 * and reports success. getValue and getProgress instead move the model back to an earlier state.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTaskWithResult;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.EEtutorialParams;
import jp.talveren.rpgplus.data.json.EvolveParams;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.EvolveModel.EvolveAction;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.StringUtil;

public class EvolveBreedState extends BaseEvolveState {
    /**
     * Same model as the inherited model field; every read and change here goes through
     * EvolveModel's static accessors on it.
     */
    final EvolveModel evolveModel;

    private EvolveBreedState(EvolveModel model) {
        super(model, (byte) 0);
        this.evolveModel = model;
    }

    public EvolveBreedState(EvolveModel model, byte marker) {
        this(model);
    }

    /**
     * Undoes the second pick: the selected unit goes back into the selectable list, the selection
     * is cleared and the model drops to the base-selected state. The result is always 0.
     */
    @Override public final int getValue() {
        EvolveModel.selectableListOf(evolveModel).add(EvolveModel.selectedUnitOf(evolveModel));
        EvolveModel.setSelectedUnit(evolveModel, null);
        EvolveModel.changeState(evolveModel, EvolveModel.getBaseSelectedState(evolveModel));
        return 0;
    }

    /**
     * Returns the model straight to the start state and always yields 0; this method itself leaves
     * the base and selected units as they are.
     */
    @Override public final int getProgress() {
        EvolveModel.changeState(evolveModel, EvolveModel.getStartState(evolveModel));
        return 0;
    }

    @Override public final String getStateName() {
        return EvolveModel.BOTH_SELELCTED;
    }

    @Override public final void sortUnits() {
        evolveModel.sortSelectableUnits(evolveModel.sortType, evolveModel.sortOrder);
    }

    @Override public final void abort(final EvolveAction action) {
        Section currentSection = RPGPlusApplication.controller().getTutorial().mCurrentSection;
        if (currentSection != null) {
            int index = currentSection.getIndex();
            // Only indices 107, 108 and 109 take the tutorial path; any other index, like a null
            // current section, goes to the regular breeding request.
            if (index > 106 && index <= 109) {
                // The base unit must be a LocalPlayerItem or this cast throws; only the base
                // unit's PlayerItem goes into the tutorial parameters.
                PlayerItem base = ((LocalPlayerItem) EvolveModel.baseUnitOf(evolveModel)).getPlayerItem();

                EEtutorialParams params = new EEtutorialParams(base);

                new MapCommand("breed_and_hatch", "tutorials.tutorials", params, Command.SYNCHRONOUS, null, new CommandProtocol() {
                    @Override public void onCommandSuccess(CommandResponse response) {
                        // Only a PlayerItem return value counts as success; a null response, a
                        // missing return value or any other type fails with a null message.
                        if (response != null && response.mReturnValue != null && response.mReturnValue instanceof PlayerItem) {
                            // The EVOLVE_BUTTON tutorial section is deactivated as soon as the
                            // reply is accepted, before the item lookup, so it stays off even if
                            // that lookup later fails.
                            RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_BUTTON);

                            final PlayerItem playerItem = (PlayerItem) response.mReturnValue;

                            DatabaseTaskWithResult task = RPGPlusApplication.getDatabaseAgent().new DatabaseTaskWithResult() {
                                @Override protected Object doInBackground(DatabaseAdapter databaseAdapter) {
                                    Item base = RPGPlusApplication.database().getItem(databaseAdapter, playerItem.mItemId);
                                    return base;
                                }

                                @Override protected void onPostExecute(Object result) {
                                    Item base = (Item) result;
                                    // A missing Item and one whose mId is 0 are both rejected with
                                    // the message Invalid Item, leaving the buffer and the state
                                    // untouched.
                                    if (base == null || base.mId == 0) {
                                        action.onFail("Invalid Item");
                                    } else {
                                        LocalItemInterface newUnit = new LocalPlayerItem(playerItem, base);
                                        // The buffer is cleared first so no entry from an earlier
                                        // evolve survives, then filled with the old base unit, the
                                        // hatched unit and the selected unit. All of this happens
                                        // before the state change and onSuccess, so a success
                                        // handler can read all three entries.
                                        EvolveModel.bufferOf(evolveModel).clear();
                                        EvolveModel.bufferOf(evolveModel).put(EvolveModel.KEY_BUFFER_OLD, EvolveModel.baseUnitOf(evolveModel));
                                        EvolveModel.bufferOf(evolveModel).put(EvolveModel.KEY_BUFFER_NEW, newUnit);
                                        EvolveModel.bufferOf(evolveModel).put(EvolveModel.KEY_BUFFER_SELECTED, EvolveModel.selectedUnitOf(evolveModel));
                                        EvolveModel.changeState(evolveModel, EvolveModel.getStartState(evolveModel));
                                        action.onSuccess();
                                    }
                                }
                            };
                            task.execute();
                        } else {
                            action.onFail(null);
                        }
                    }

                    @Override public void onCommandError(CommandResponse response, String errorCode, String descMessage) {
                        // The message stays null unless the response carries a non-empty reason
                        // field, which is passed through StringUtil.underScore2Space before being
                        // reported.
                        String errDesc = null;
                        if (response != null) {
                            String reason = (String) response.getField("reason");
                            if (!TextUtils.isEmpty(reason)) {
                                errDesc = StringUtil.underScore2Space(reason);
                            }
                        }
                        action.onFail(errDesc);
                    }
                });
            } else {
                sendBreedRequest(action);
            }
        } else {
            sendBreedRequest(action);
        }
    }

    /**
     * Regular breed request: the base and selected units must both be LocalPlayerItem instances.
     * The breeding group id is read from EvolveModel.getInstance() rather than from evolveModel.
     */
    private void sendBreedRequest(final EvolveAction action) {
        LocalPlayerItem base = (LocalPlayerItem) EvolveModel.baseUnitOf(evolveModel);
        LocalPlayerItem selected = (LocalPlayerItem) EvolveModel.selectedUnitOf(evolveModel);

        int breedingGroupId = EvolveModel.getInstance().getBreedingId();

        EvolveParams params = new EvolveParams(base.getPlayerItem(), selected.getPlayerItem(), breedingGroupId);

        new MapCommand("breed_and_hatch", "breedings.breedings", params, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override public void onCommandSuccess(CommandResponse response) {
                // Every successful breeding reply clears the game model's rivals list and sets it
                // to null.
                GameModel gameModel = RPGPlusApplication.gameModel();
                if (gameModel.mRivalsList != null) {
                    gameModel.mRivalsList.clear();
                    gameModel.mRivalsList = null;
                }
                final PlayerItem playerItem = (PlayerItem) response.mReturnValue;

                DatabaseTaskWithResult task = Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTaskWithResult() {
                    @Override protected Object doInBackground(DatabaseAdapter databaseAdapter) {
                        Item base = RPGPlusApplication.database().getItem(databaseAdapter, playerItem.mItemId);
                        LocalItemInterface newUnit = new LocalPlayerItem(playerItem, base);
                        return newUnit;
                    }

                    @Override protected void onPostExecute(Object result) {
                        LocalItemInterface newUnit = (LocalItemInterface) result;
                        if (newUnit == null) {
                            action.onFail("Invalid Item");
                        } else {
                            // Same buffer fill and state change as the tutorial path: old base,
                            // hatched unit and selected unit, then the start state, then
                            // onSuccess.
                            EvolveModel.bufferOf(evolveModel).clear();
                            EvolveModel.bufferOf(evolveModel).put(EvolveModel.KEY_BUFFER_OLD, EvolveModel.baseUnitOf(evolveModel));
                            EvolveModel.bufferOf(evolveModel).put(EvolveModel.KEY_BUFFER_NEW, newUnit);
                            EvolveModel.bufferOf(evolveModel).put(EvolveModel.KEY_BUFFER_SELECTED, EvolveModel.selectedUnitOf(evolveModel));
                            EvolveModel.changeState(evolveModel, EvolveModel.getStartState(evolveModel));
                            action.onSuccess();
                        }
                    }
                };
                task.execute();
            }

            @Override public void onCommandError(CommandResponse response, String errorCode, String descMessage) {
                // Unlike the tutorial path, the reason is reported as received, without underscore
                // conversion. An empty reason gives a null message, and a null response gives a
                // fixed retry message.
                if (response != null) {
                    String reason = (String) response.getField("reason");
                    if (!TextUtils.isEmpty(reason)) {
                        action.onFail(reason);
                    } else {
                        action.onFail(null);
                    }

                } else {
                    action.onFail("oh no, response is Empty, please retry");
                }
            }
        });
    }
}
