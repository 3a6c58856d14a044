/*
 * Tutorial step in the main deck screen where the player picks party members. Activation locks the
 * fragment, its parent fragment and the parent's dialog, and writes the party counter. It also
 * installs an adapter listener that puts one arrow on row 0 and another on row 2 as each row view
 * is built, and disables every row's partner button and card image. Each onViewSelected call that
 * hits a slot button hides an arrow and bumps the counter; once the counter passes maxSelections,
 * it calls notifyComplete.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupLeft;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.fragments.units.MainDeckItemsFragment;
import jp.talveren.rpgplus.fragments.units.adapter.MainDeckAdapter;
import jp.talveren.rpgplus.fragments.units.dialog.UnitMainDeckFragment;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.utils.ViewUtil;

public class SectionSelectParty extends Section {

    /**
     * Static, so it is shared by all instances and rewritten by each constructor call. The
     * constructor caps it at 2.
     */
    private static int maxSelections = 0;
    /**
     * Starts at 1 rather than 0, so the first selection already brings the count to 2.
     */
    private int selectedCount = 1;
    private static final String logTag = SectionSelectParty.class.getSimpleName();
    public static final String SERVER_NAME = "unit_party_select";

    private MascotBubblePopup mascotPopup;
    private TextView partyCountLabel;
    ArrowPopupLeft confirmArrow;
    ArrowPopupLeft slotArrow;
    StyleableButton selectedButton;

    public SectionSelectParty(int number) {
        super(number);
        // With 3 unselected units, maxSelections is 2 and completion comes on the second selection
        // (count 1 to 2 to 3). With 1 unselected unit it is 1, and the first selection completes.
        // With none it is 0, and the first selection also completes.
        maxSelections = Math.min(2, RPGPlusApplication.gameModel().mActivePlayer.getUnselectedUnitsCount(true));
    }

    @Override
    public void activateSection(Object object) {
        if (object instanceof MainDeckItemsFragment) {
            MainDeckItemsFragment mainDeckFragment = (MainDeckItemsFragment) object;
            mainDeckFragment.setScrollEnabled(false);
            // Grayout everything except unit selection buttons
            UnitMainDeckFragment parentFragment = (UnitMainDeckFragment) mainDeckFragment.getParentFragment();
            parentFragment.setCancelable(false);
            parentFragment.enableAllViews(false);
            MainDeckAdapter deckAdapter = mainDeckFragment.getDeckAdapter();
            parentFragment.getParentDialog().setCancelable(false);
            // The label is looked up before updatePartyCount, which does nothing while
            // partyCountLabel is null.
            partyCountLabel = (TextView) parentFragment.getView().findViewById(R.id.units_party_count_label);
            updatePartyCount();

            mascotPopup = new MascotBubblePopup(mainDeckFragment.getActivity(), 5, getMascotImageResource(), mainDeckFragment.getView());
            final String mascotText = parentFragment.getActivity().getString(R.string.tutorial_section_select_party_choose);
            showMascot(mascotPopup, mascotText);
            confirmArrow = new ArrowPopupLeft(parentFragment.getActivity());
            slotArrow = new ArrowPopupLeft(parentFragment.getActivity());

            deckAdapter.setMainDeckAdapterListener(new MainDeckAdapter.MainDeckAdapterItemListener() {
                @Override
                public final void onViewInitialized(int which, View view) {
                    // Negative positions get no arrow but still fall through to the disabling
                    // below.
                    if (which >= 0) {
                        StyleableButton slotButton = (StyleableButton) view.findViewById(R.id.main_deck_slot_selectable_button);
                        if (which == 0) {
                            showArrow(slotArrow, slotButton, 0, 0);
                        }
                        if (which == 2) {
                            // Row 2's slot button is remembered so onViewSelected can decide which
                            // of the two arrows to hide.
                            selectedButton = slotButton;
                            showArrow(confirmArrow, slotButton, 0, 0);
                        }
                    }

                    // only allow view clicks. nothing else.
                    ViewUtil.enableView(view.findViewById(R.id.main_deck_partner_button), false);
                    ViewUtil.enableView(view.findViewById(R.id.main_deck_card_image), false);
                }
            });
        }
    }

    @Override
    public boolean onViewSelected(View view) {
        StyleableButton selectedButton = (StyleableButton) view.findViewById(R.id.main_deck_slot_selectable_button);
        // A view without a slot button is not counted, but the method still returns true.
        boolean shouldNotifyObserver = selectedButton != null;
        if (shouldNotifyObserver) {
            // Compares the remembered slot button with the whole selected view. When they differ,
            // the slot arrow is hidden instead of the confirm arrow.
            if(this.selectedButton != null && this.selectedButton.equals(view)) {
                hideConfirmArrow();
            } else {
                hideSlotArrow();
            }

            selectedCount++;
            updatePartyCount();
            // we can let the selection complete now
            if (selectedCount > maxSelections) {
                notifyComplete();
            }
        }
        return true;
    }

    private void updatePartyCount() {
        if (partyCountLabel != null) {
            String text = partyCountLabel.getContext().getString(R.string.controller_text_party);
            int total = RPGPlusApplication.gameModel().mActivePlayer.getMaxPartySize();
            StringBuilder sb = new StringBuilder();
            // The total comes from the player model on every call, not from maxSelections. With a
            // maximum party size of 4 and selectedCount 2, the text ends in "(2/4)".
            sb.append(text).append("(").append(selectedCount).append('/').append(total).append(')');
            partyCountLabel.setText(sb.toString());
        }
    }

    private void hideConfirmArrow() {
        hideArrow(confirmArrow);
        // Nulled after hiding, so a later call, as in cleanUp, passes null to hideArrow.
        confirmArrow = null;
    }

    private void hideSlotArrow() {
        hideArrow(slotArrow);
        slotArrow = null;
    }

    @Override
    protected void cleanUp() {
        hideMascot(mascotPopup);
        mascotPopup = null;
        hideConfirmArrow();
        hideSlotArrow();
        selectedButton = null;
        super.cleanUp();
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

}
