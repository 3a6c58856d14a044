/*
 * Shows one talent tile in a dialog and decides whether the player may learn its next level.
 * onCreateView gets the tile from the subclass through getTalentTile() and checks the player's
 * level, skill points, the tile's status and its faction prerequisite. It then shows either the
 * learn layout with a Learn button or the locked layout, which explains what blocks the tile.
 * Learn shows a WaitDialog and sends a synchronous "save_skill_changes" command with the tile's
 * talent tree id. On success the subclass's onSkillLearned runs and the dialog closes; on error an
 * error dialog opens, and both paths close the WaitDialog first.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.TalentTree;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.profile.model.TalentTile;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

public abstract class TalentDetailsDialog extends RPGPlusDialogFragment {
    /**
     * Maps a faction key to its display name for the locked hint. It is shared by every instance
     * and filled by the first dialog's onCreate, so the strings are resolved from that instance's
     * resources and reused while the map stays non-empty.
     */
    public static final HashMap<String, String> FACTION_TYPE_MAP = new HashMap<String, String>();
    /**
     * Both listeners are static nested classes that hold this dialog explicitly. They are built
     * once per instance and reused each time the view is created.
     */
    private final View.OnClickListener dismissListener = new DismissListener(this);
    private final View.OnClickListener learnListener = new LearnListener(this);

    /**
     * Called on every onCreateView and again by LearnListener at click time, so the talent sent to
     * the server is whatever this returns when Learn is tapped.
     */
    public abstract TalentTile getTalentTile();

    /**
     * Runs after the server accepts the learn command and before the dialog is dismissed.
     */
    public abstract void onSkillLearned(TalentTile tile);

    /**
     * Used only for the prerequisite text. It is called with the current tile's faction as id and
     * the prerequisite id as level.
     */
    public abstract TalentTile getTalentTile(String id, int level);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup the faction type map.
        if (FACTION_TYPE_MAP.isEmpty()) {
            FACTION_TYPE_MAP.put("alliance", getString(R.string.alliance));
            FACTION_TYPE_MAP.put("horde", getString(R.string.horde));
            FACTION_TYPE_MAP.put("legion", getString(R.string.legion));
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.talent_details_dialog, container, false);
        TalentTile tile = getTalentTile();

        RPGPlusAsyncImageView icon = (RPGPlusAsyncImageView) root.findViewById(R.id.skill_icon_image_view);
        CustomTextView description = (CustomTextView) root.findViewById(R.id.skill_description_text_view);
        CustomTextView name = (CustomTextView) root.findViewById(R.id.skill_name_text_view);
        CustomTextView level = (CustomTextView) root.findViewById(R.id.skill_leveling_text_view);

        CustomTextView effect = (CustomTextView) root.findViewById(R.id.skill_effect_text_view);
        CustomTextView actionButton = (CustomTextView) root.findViewById(R.id.left_button);

        LinearLayout learnLayout = (LinearLayout) root.findViewById(R.id.learn_layout);
        LinearLayout lockedLayout = (LinearLayout) root.findViewById(R.id.locked_layout);
        ImageView lockedStateImageView = (ImageView) root.findViewById(R.id.skill_locked_state_image_view);


        description.setText(tile.getDescription());
        name.setText(tile.getName());
        effect.setText(tile.getBonusDescription());
        // The format receives the current level and the maximum, in that order.
        level.setText(getString(R.string.skill_level_format, tile.mLevel, tile.mMaxValue));

        int status = tile.getStatus();


        GameModel gameModel = RPGPlusApplication.gameModel();

        // Compares against a shared minimum. For example, with a minimum of 10, a level 9 player
        // fails and sees the required-level hint.
        boolean meetsLevelCriteria = gameModel.mActivePlayer.getLevel() >= gameModel.mSharedGameProperties.mPlayerSkillPointMinLevel;
        // For example, 3 points against a cost of 2 passes; 1 point against a cost of 2 fails and
        // takes the points hint below.
        boolean meetsPointCriteria = gameModel.mActivePlayer.getSkillPoints() >= tile.getSkillPointCost();

        boolean meetsFaction = tile.meetsFactionPrerequesite();
        // A status of -2 marks a tile whose prerequisite is not met.
        boolean meetsPrereq = status != -2;

        // We want to make sure the lockedIcon is hidden, unless it is needed.
        lockedStateImageView.setVisibility(View.GONE);

        // All four checks must pass to show the learnable state; any single failure leads to the
        // locked branch.
        if (meetsPointCriteria && meetsLevelCriteria && meetsPrereq && meetsFaction) {
            icon.loadPath(tile.getIconPath(true, true));
            lockedLayout.setVisibility(View.GONE);

            // if we can still level up, allow it
            if (tile.mLevel < tile.mMaxValue) {
                learnLayout.setVisibility(View.VISIBLE);

                CustomTextView leftButton = (CustomTextView) learnLayout.findViewById(R.id.skill_cost_text_view);
                leftButton.setText(getString(R.string.skill_cost, tile.getSkillPointCost()));

                // Button 1: "Learn"
                actionButton.setText(R.string.learn);
                actionButton.setOnClickListener(learnListener);
            }
            // we're at the max level, button should only allow closing
            else {
                learnLayout.setVisibility(View.GONE);

                // Button 1: "OK"
                actionButton.setText(R.string.okay);
                actionButton.setOnClickListener(dismissListener);
            }
        }
        // Not eligible to level yet. Show why.
        else {
            // Loads the icon with the second getIconPath flag false, unlike the eligible branch.
            icon.loadPath(tile.getIconPath(true, false));
            lockedLayout.setVisibility(View.VISIBLE);
            learnLayout.setVisibility(View.GONE);
            // The level text is hidden in the locked state, so only the lock reasons are shown.
            level.setVisibility(View.GONE);

            // Button 0: "OK"
            actionButton.setText(R.string.okay);
            actionButton.setOnClickListener(dismissListener);

            CustomTextView leftButton = (CustomTextView) lockedLayout.findViewById(R.id.leftlockbutton);

            // Left Button: "Required Level #" or "##/## Skill Points Required"
            if (!meetsPointCriteria) {
                leftButton.setText(getString(R.string.special_skill_skill_points_locked_hint_format, tile.getSkillPointCost()));
            }
            // it's not point locked, must be level locked
            else if (!meetsLevelCriteria) {
                leftButton.setText(getString(R.string.required_level_format, gameModel.mSharedGameProperties.mPlayerSkillPointMinLevel));
            }
            // points and level are met, the lock comes from a prerequisite
            else {
                leftButton.setText(R.string.skill_locked_hint);
            }

            CustomTextView right_button = (CustomTextView) lockedLayout.findViewById(R.id.rightlockbutton);

            // Right Button: "Required number of skills"
            if (meetsFaction) {
                right_button.setVisibility(View.GONE);
            }
            // Not meeting pre-req
            else {
                // Set the lock icon
                lockedStateImageView.setVisibility(View.VISIBLE);
                lockedStateImageView.setImageResource(R.drawable.icon_lock);

                right_button.setVisibility(View.VISIBLE);
                right_button.setText(getString(R.string.required_faction_perks_hint_format, tile.getPrereqCount(), FACTION_TYPE_MAP.get(tile.getFaction())));
            }

            // Center Button: "choose # points in #"
            pre_req_stuff:
            {
                // The labeled block lets break skip the prerequisite lookup when no specific
                // talent is required. If both the faction and prerequisite checks fail, this block
                // runs after the faction block, so its yellow lock icon replaces the one set
                // there.
                CustomTextView preReqStuffButton = (CustomTextView) lockedLayout.findViewById(R.id.center_button_text);
                if (meetsPrereq) {
                    preReqStuffButton.setVisibility(View.GONE);
                } else {
                    preReqStuffButton.setVisibility(View.VISIBLE);

                    lockedStateImageView.setVisibility(View.VISIBLE);
                    lockedStateImageView.setImageResource(R.drawable.icon_lock_yellow);

                    int prereqId = tile.getPrerequisiteId();
                    // With an id of 0 the center text stays visible but keeps whatever text the
                    // layout defines.
                    if (prereqId == 0) {
                        // no specific prereq needed
                        break pre_req_stuff;
                    } else {
                        // Talent.
                        TalentTile prereq = getTalentTile(tile.getFaction(), prereqId);
                        preReqStuffButton.setVisibility(View.VISIBLE);
                        // The cost is read from the prerequisite tile for the prerequisite's own
                        // id, then formatted together with that tile's description.
                        int prereqSkillLevel = prereq.getCostForTalentTree(prereqId);

                        preReqStuffButton.setText(getString(R.string.required_points_in_format, prereqSkillLevel, prereq.getDescription()));
                    }
                }
            }
        }

        return root;
    }

    private static final class LearnListener implements View.OnClickListener {
        final TalentDetailsDialog dialog;

        LearnListener(TalentDetailsDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The activity is captured before the request so the error callback can still resolve
            // strings through it.
            Context context = dialog.getActivity();
            final TalentTile tile = dialog.getTalentTile();
            // The wait dialog is shown before the command is built; both callbacks of
            // LearnCommandProtocol close it.
            WaitDialog.show(context);

            TalentTree talent = tile.getTalentTree();
            ParamsMap params = new ParamsMap();
            params.put("talent_id", talent.mId);
            // The response goes to LearnCommandProtocol, which carries the same dialog, tile and
            // context.
            new MapCommand("save_skill_changes", "profile.profile", params, Command.SYNCHRONOUS, null, new LearnCommandProtocol(dialog, tile, context));
        }
    }

    /**
     * Holds the dialog, tile and context captured at click time, so the callback acts on the tile
     * that was sent, not on a fresh getTalentTile() result.
     */
    private static final class LearnCommandProtocol implements CommandProtocol {
        final TalentDetailsDialog dialog;
        final TalentTile tile;
        final Context context;

        LearnCommandProtocol(TalentDetailsDialog dialog, TalentTile tile, Context context) {
            this.dialog = dialog;
            this.tile = tile;
            this.context = context;
        }

        @Override
        public void onCommandSuccess(CommandResponse response) {
            WaitDialog.close();
            //Update UI
            dialog.onSkillLearned(tile);
            dialog.dismiss();
        }

        @Override
        public void onCommandError(CommandResponse response, String errorMessage, String errorTitle) {
            WaitDialog.close();
            // Uses the captured context for the message and the dialog's fragment manager to show
            // the error; this dialog itself stays open.
            new ErrorDialogFragment(context.getString(
                    R.string.unknown_error_text)).show(dialog.getFragmentManager());
        }
    }

    /**
     * Serves the OK button in both the maxed-out and the locked states.
     */
    private static final class DismissListener implements View.OnClickListener {
        final TalentDetailsDialog dialog;

        DismissListener(TalentDetailsDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
