/*
 * Builds the story panel for a world domination event in one of three modes: the running event, a
 * timeline entry with a known winner, or a winner's pending choice among the event's win options.
 * Factories fix mode, event and winner, and the win options are looked up from the game model at
 * construction. onCreateView fills title, description and, for a timeline winner, the victory
 * texts, then populateTable builds option rows. The expand image flips between one row and the
 * full list. In the full pending list, a marked row enables the confirm button, which sends the
 * choice to the server and afterwards asks the parent conquest fragment to reload.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.WdEvent;
import jp.talveren.rpgplus.data.databaserow.WdWinOption;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationWinner;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.GeneralDialogListener;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationDecisionCongratsDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.TimerTextView;

import unnamed.WorldDominationPopupType;

/**
 * Mode, event, winner and options are final and set by the constructors; rootView, inflater,
 * selectedGroup and confirmButton are only usable after onCreateView has run.
 */
public class WorldDominationStoryFragment extends RPGPlusFragment {
    /**
     * Kept from onCreateView so addOptionRow can inflate rows when the table is rebuilt later from
     * a click.
     */
    private LayoutInflater inflater;

    /**
     * Running-event mode has no winner, so no victory texts, countdown, checkboxes or confirm
     * button appear.
     */
    public static WorldDominationStoryFragment currentEvent(WdEvent event) {
        return new WorldDominationStoryFragment(WorldDominationPopupType.CurrentEvent, event);
    }

    /**
     * The winner supplies wd_winner_id for the server request; with a null winner onCreateView
     * hides the option table and the expand image.
     */
    public static WorldDominationStoryFragment pendingDecision(WdEvent event, WorldDominationWinner pendingDecision) {
        return new WorldDominationStoryFragment(WorldDominationPopupType.PendingDecision, event, pendingDecision);
    }

    /**
     * With a non-null winner the winning option is coloured and the victory texts shown; with a
     * null winner it renders like the running-event mode.
     */
    public static WorldDominationStoryFragment timelinePopup(WdEvent event, WorldDominationWinner eventWinner) {
        return new WorldDominationStoryFragment(WorldDominationPopupType.TimelinePopup, event, eventWinner);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor; with no event,
     * onCreateView takes the missing-data branch and shows only the bare layout.
     */
    public WorldDominationStoryFragment() {
        winner = null;
        storyType = WorldDominationPopupType.CurrentEvent;
        event = null;
        winOptions = null;
    }

    /**
     * Win options are read once here by event id; a null event leaves them null, which
     * onCreateView treats as missing data.
     */
    private WorldDominationStoryFragment(WorldDominationPopupType type, WdEvent event) {
        storyType = type;
        this.event = event;
        winner = null;
        if (event != null) {
            winOptions = RPGPlusApplication.gameModel().mWdWinOptions.getWinOptionsForEvent(event.mId);
        } else {
            winOptions = null;
        }
    }

    /**
     * Same as the two-argument constructor but also keeps the winner, which may be null.
     */
    private WorldDominationStoryFragment(WorldDominationPopupType type, WdEvent event, WorldDominationWinner eventWinner) {
        storyType = type;
        this.event = event;
        winner = eventWinner;
        if (event != null) {
            winOptions = RPGPlusApplication.gameModel().mWdWinOptions.getWinOptionsForEvent(event.mId);
        } else {
            winOptions = null;
        }
    }

    /**
     * populateTable finds the options table through this root on every rebuild.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        rootView = inflater.inflate(R.layout.world_domination_story_fragment, container, false);
        // With no event or no options there is nothing to list, and a pending decision cannot be
        // sent without a winner, so in these cases the table and toggle are hidden and no listener
        // is attached.
        Boolean missingData = event == null || winOptions == null || winOptions.isEmpty();
        if (missingData || (storyType == WorldDominationPopupType.PendingDecision && winner == null)) {
            rootView.findViewById(R.id.wd_story_table_layout).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.wd_story_expand_image).setVisibility(View.INVISIBLE);
        } else {
            String eventTitle = event.mDisplayName;
            SpannableString title = new SpannableString(String.format(getString(R.string.wd_story_event_title), eventTitle));
            TextView eventTitleTextView = (TextView) rootView.findViewById(R.id.wd_story_event_title);
            // The underline covers the whole formatted title, from 0 to its length.
            title.setSpan(new UnderlineSpan(), 0, title.length(), 0);
            eventTitleTextView.setText(title);
            if (isPopupWithWinner()) {
                // find win option
                for (int i = 0; i < winOptions.size(); i++) {
                    // If several options match, the last one wins; if none match, selectedIndex
                    // keeps its value, 0 on a fresh fragment, so the first option is shown as the
                    // winning one.
                    if (winOptions.get(i).mId == winner.mWinOptionId) {
                        selectedIndex = i;
                    }
                }
                WdWinOption selectedOption = winOptions.get(selectedIndex);

                TextView winningGuild = (TextView) rootView.findViewById(R.id.wd_story_winning_guild);
                String guildName = String.format(getString(R.string.wd_story_winning_guild), winner.mGuildName);
                winningGuild.setText(guildName);
                winningGuild.setVisibility(View.VISIBLE);

                TextView conquestDate = (TextView) rootView.findViewById(R.id.wd_story_conquest_date);
                String conquestDateString = String.format(getString(R.string.wd_story_conquest_date), winner.mEventDateString);
                conquestDate.setText(conquestDateString);
                conquestDate.setVisibility(View.VISIBLE);

                TextView victoryNarrative = (TextView) rootView.findViewById(R.id.wd_story_victory_narrative);
                String victoryNarrativeString = String.format(getString(R.string.wd_story_victory_narrative), selectedOption.mOptionText);
                victoryNarrative.setText(victoryNarrativeString);
                victoryNarrative.setVisibility(View.VISIBLE);

                TextView guildBuilding = (TextView) rootView.findViewById(R.id.wd_story_guild_benefit_narrative);
                String guildBuildingString = String.format(getString(R.string.wd_story_guild_benefit_narrative), winner.mGuildName, winner.mGuildLeaderName);
                guildBuilding.setText(guildBuildingString);
                guildBuilding.setVisibility(View.VISIBLE);

                TextView victoryDetail = (TextView) rootView.findViewById(R.id.wd_story_victory_detail);

                // Placeholders are replaced literally: flavor text "$GUILD_NAME rules" with guild
                // "Ash" becomes "Ash rules".
                String victoryDetailString = selectedOption.mFlavorText.replace("$GUILD_NAME", winner.mGuildName).replace("$GUILD_LEADER", winner.mGuildLeaderName);
                victoryDetail.setText(victoryDetailString);
                victoryDetail.setVisibility(View.VISIBLE);
            }

            String description = event.mDescription;
            TextView descriptionText = (TextView) rootView.findViewById(R.id.wd_story_event_description);
            descriptionText.setText(description);

            // Each tap flips showOptions and rebuilds the whole table, which also drops any
            // checkbox mark made before.
            ImageView toggle = (ImageView) rootView.findViewById(R.id.wd_story_expand_image);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleOptions();
                    populateTable();
                }
            });
            // showOptions starts false, so this first flip makes it true and the first build is
            // the one-row view; the first tap then shows the full list.
            toggleOptions();
            populateTable();
        }
        return rootView;
    }

    final void toggleOptions() {
        showOptions = !showOptions;
    }

    /**
     * Rebuilds the table for the current showOptions: when true, one row (the winning option for a
     * timeline winner, else the first option); when false, every option, plus a countdown above
     * and a confirm button below in pending-decision mode.
     */
    final void populateTable() {
        TableLayout optionsTable = (TableLayout) rootView.findViewById(R.id.wd_story_table_layout);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // removeAllViews discards the old rows, so the reference to the marked row must be dropped
        // with them; the confirm button is recreated disabled.
        selectedGroup = null;
        optionsTable.removeAllViews();
        if (winOptions != null && !winOptions.isEmpty()) {
            if (showOptions) {
                if (isPopupWithWinner()) {
                    addOptionRow(optionsTable, selectedIndex);
                } else {
                    addOptionRow(optionsTable, 0);
                }
            } else {
                if (storyType == WorldDominationPopupType.PendingDecision) {
                    ViewGroup timer = (ViewGroup) inflater.inflate(R.layout.world_domination_story_option_row_timer, null);
                    final RPGPlusTimerTextView view = (RPGPlusTimerTextView) timer.findViewById(R.id.generic_rpgplus_timer_text_view);

                    // Four fields: days, then hours, minutes and seconds each padded to two
                    // digits.
                    view.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
                    // The end time below is event start plus campaign length plus the winner's
                    // decision window, both in hours turned into milliseconds: 48 h and 24 h give
                    // 72 × 3,600,000 = 259,200,000 ms after the start.
                    view.setFixedFieldsNum(4);
                    // set the view to end at the time at which the decision would be made
                    view.setEndTime(event.mStartDate.getTime() + event.mCampaignDuration * 3600 * 1000
                            + event.mWinnerTimeToDecideHours * 3600 * 1000);
                    view.start(1000);
                    // On reaching the end the timer stops itself and removes its listener, so this
                    // runs once.
                    view.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
                        @Override
                        public void onTimeUp() {
                            view.stop();
                            view.setOnTimeUpListener(null);
                        }
                    });
                    optionsTable.addView(timer);
                }
                // Rows are added before the confirm button exists, which is why the checkbox
                // listener checks confirmButton at click time.
                for (int i = 0; i < winOptions.size(); i++) {
                    addOptionRow(optionsTable, i);
                }
                if (storyType == WorldDominationPopupType.PendingDecision) {
                    ViewGroup commit = (ViewGroup) inflater.inflate(R.layout.world_domination_story_option_row_button, null);
                    // Stored in a field so the checkbox listeners in addOptionRow can enable or
                    // disable it.
                    confirmButton = (StyleableButton) commit.findViewById(R.id.decide_button);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a marked row the tap does nothing; the row's tag is the
                            // WdWinOption set in addOptionRow.
                            if (selectedGroup != null) {
                                final WdWinOption tag = (WdWinOption) selectedGroup.getTag();
                                if (tag != null) {
                                    String title = getString(R.string.wd_story_confirm_title);
                                    String message = tag.mOptionText;
                                    GeneralDialog commitDialog = new GeneralDialog(getActivity(), title, message, new GeneralDialogListener() {
                                        @Override
                                        public void onConfirmed() {
                                            // Pairs the chosen option's id with the pending
                                            // winner's id; winner is non-null here because
                                            // onCreateView hides the table for a pending decision
                                            // without one.
                                            ParamsMap params = new ParamsMap();
                                            params.put("win_option_id", tag.mId);
                                            params.put("wd_winner_id", winner.mId);
                                            // The wait dialog stays up until one of the callbacks
                                            // closes it.
                                            WaitDialog.show(getContext());
                                            MapCommand command = new MapCommand(
                                                    "select_wd_winner_option",
                                                    "worlddomination.worlddomination",
                                                    params,
                                                    Command.SYNCHRONOUS,
                                                    null,
                                                    new CommandProtocol() {
                                                        @Override
                                                        public void onCommandSuccess(CommandResponse response) {
                                                            // The response may arrive after the fragment has
                                                            // left its activity; then nothing is shown or
                                                            // updated here.
                                                            if (getActivity() != null) {
                                                                WaitDialog.close();
                                                                WorldDominationWinner winner = (WorldDominationWinner) response.mReturnValue;
                                                                // The returned winner is recorded and its pending
                                                                // decision removed, so the reloaded story no longer
                                                                // offers the choice.
                                                                RPGPlusApplication.gameModel().mWDWinners.addWinner(winner);
                                                                RPGPlusApplication.gameModel().mWDWinners.removePendingDecisionForEvent(winner);
                                                                RPGPlusDialogFragment dialog = new WorldDominationDecisionCongratsDialog();
                                                                // Reload goes through the parent cast to
                                                                // WorldDominationConquestFragment, so this fragment
                                                                // must be hosted as that fragment's child.
                                                                dialog.setOnDismissListener(new OnDialogDismissListener() {
                                                                    @Override
                                                                    public void onDismiss(Intent data) {
                                                                        ((WorldDominationConquestFragment) getParentFragment()).reloadStoryFragment();
                                                                    }
                                                                });
                                                                dialog.show(getFragmentManager());
                                                            }
                                                        }

                                                        @Override
                                                        public void onCommandError(CommandResponse response, String errorMessage, String title) {
                                                            if (getActivity() != null) {
                                                                WaitDialog.close();
                                                                String strError = "";
                                                                // Only the reason WIN_OPTION_ID_ALREADY_SELECTED,
                                                                // read from a map return value, gets a specific
                                                                // message; any other failure opens the error dialog
                                                                // with an empty message.
                                                                if (response != null && response.mReturnValue != null && "WIN_OPTION_ID_ALREADY_SELECTED".equals(((HashMap) response.mReturnValue).get("reason"))) {
                                                                    strError = "You have already made your decision!";
                                                                }
                                                                ErrorDialogFragment dialog = new ErrorDialogFragment(strError);
                                                                // Reloading after an error as well lets the story
                                                                // reflect whatever state the server now holds.
                                                                dialog.setOnDismissListener(new OnDialogDismissListener() {
                                                                    @Override
                                                                    public void onDismiss(Intent data) {
                                                                        ((WorldDominationConquestFragment) getParentFragment()).reloadStoryFragment();
                                                                    }
                                                                });
                                                                dialog.show(getFragmentManager());
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                    commitDialog.show(getFragmentManager());
                                }
                            }
                        }
                    });
                    // Starts disabled; only marking a row enables it.
                    confirmButton.disable();
                    optionsTable.addView(commit);
                }
            }
        }
    }

    /**
     * Row currently marked by its checkbox, or null; at most one row is marked because each new
     * mark clears the previous one first.
     */
    ViewGroup selectedGroup;

    /**
     * Inflates one row for the option at optionIndex, showing its 1-based number and text, and
     * wires the checkbox only in the full pending-decision list.
     */
    private void addOptionRow(TableLayout optionsTable, final int optionIndex) {
        // An index past the end adds no row.
        if (optionIndex < winOptions.size()) {
            WdWinOption option = winOptions.get(optionIndex);
            final ViewGroup row = (ViewGroup) inflater.inflate(R.layout.world_domination_story_option_row, null);
            // The tag lets the confirm handler read which option the marked row stands for.
            row.setTag(option);
            TextView count = (TextView) row.findViewById(R.id.wd_story_option_number);
            // Index 0 is shown as option 1.
            count.setText(String.format(getString(R.string.wd_story_option_number), optionIndex + 1));

            TextView optionText = (TextView) row.findViewById(R.id.wd_story_option_label);
            optionText.setText(option.mOptionText);

            ImageView checkbox = (ImageView) row.findViewById(R.id.wd_story_option_checkbox);
            checkbox.setVisibility(View.INVISIBLE);

            // A timeline winner colours its winning row and shows no checkbox; otherwise the
            // checkbox stays invisible unless this is the full pending-decision list.
            if (isPopupWithWinner()) {
                if (optionIndex == selectedIndex) {
                    optionText.setTextColor(getResources().getColor(R.color.wd_story_option_selected));
                }
            } else if (!showOptions && storyType == WorldDominationPopupType.PendingDecision) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (row != null) {
                            // Tapping the marked row again unmarks it; tapping another row moves
                            // the mark there.
                            if (row == selectedGroup) {
                                clearSelection();
                            } else {
                                clearSelection();
                                ((ImageView) row.findViewById(R.id.wd_story_option_checkbox_mark)).setVisibility(View.VISIBLE);
                                ((TextView) row.findViewById(R.id.wd_story_option_label)).setTextColor(getResources().getColor(R.color.wd_story_option_selected));
                                selectedGroup = row;
                            }
                        }
                        // Confirm is enabled exactly when a row is marked; the null check covers
                        // modes that never create the button.
                        if (confirmButton != null) {
                            if (selectedGroup != null) {
                                confirmButton.enable();
                            } else {
                                confirmButton.disable();
                            }
                        }
                    }
                });
            }

            optionsTable.addView(row);
        }
    }

    /**
     * Hides the mark and restores the default colour of the marked row; does nothing when no row
     * is marked.
     */
    final void clearSelection() {
        if (selectedGroup != null) {
            ((ImageView) selectedGroup.findViewById(R.id.wd_story_option_checkbox_mark)).setVisibility(View.INVISIBLE);
            ((TextView) selectedGroup.findViewById(R.id.wd_story_option_label)).setTextColor(getResources().getColor(R.color.wd_story_option_default));
            selectedGroup = null;
        }
    }

    /**
     * True only for a timeline popup that has a winner; it decides whether the winning option is
     * located, coloured and described.
     */
    private boolean isPopupWithWinner() {
        return storyType == WorldDominationPopupType.TimelinePopup && winner != null;
    }

    /**
     * Null until populateTable builds the full pending-decision list.
     */
    private StyleableButton confirmButton;
    /**
     * Null unless a factory passed a winner.
     */
    final WorldDominationWinner winner;
    private final List<WdWinOption> winOptions;
    private final WdEvent event;
    private final WorldDominationPopupType storyType;
    /**
     * Starts false and is flipped before each table build; true means the one-row view.
     */
    private boolean showOptions;
    /**
     * Index into winOptions of the winner's option, set in onCreateView for timeline winners and
     * left at 0 otherwise.
     */
    private int selectedIndex;
}
