/*
 * Shows one main-deck item as a flip card with a select button, and reports selection through the
 * EventDispatcher handed to newInstance. newInstance stores the item and dispatcher in fields.
 * onCreateView wires the button, and onStart adds a FlipFragment holding the card's front and back
 * into the layout's frame. Tapping select sends an ItemSelectEvent whose success callback marks
 * the button selected and dispatches a DataChangedEvent tagged with TAG. handleEvent refreshes the
 * button whenever a DataChangedEvent arrives, and pausing dismisses the dialog.
 */
package jp.talveren.rpgplus.fragments.units.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.EventDispatcher;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.CardBackFragment;
import jp.talveren.rpgplus.fragments.flip.CardFrontFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.fragments.units.UIHelper;
import jp.talveren.rpgplus.fragments.units.event.DataChangedEvent;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.fragments.units.event.ItemSelectEvent;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.MainDeckModel;
import jp.talveren.uilib.button.StyleableButton;

public class MainInfoDialog extends RPGPlusDialogFragment {

    /**
     * Sent as the source tag of the DataChangedEvent raised after a successful select.
     */
    static final String TAG = MainInfoDialog.class.getSimpleName();
    private LocalPlayerItem playerItem;

    private StyleableButton selectButton;

    /**
     * Receives both the ItemSelectEvent and the follow-up DataChangedEvent; it is assigned only in
     * setData.
     */
    EventDispatcher eventDispatcher;

    public static MainInfoDialog newInstance(LocalPlayerItem item, EventDispatcher eventHandler) {
        MainInfoDialog dialog = new MainInfoDialog();
        dialog.setData(item, eventHandler);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dialog_main_card_section, container, false);

        // Without an item there is nothing to show or select, so the dialog closes at once and the
        // button is left unwired.
        if (playerItem != null) {
            selectButton = (StyleableButton) v.findViewById(R.id.fragment_dialog_main_card_section_select_btn);
            final StyleableButton btn = selectButton;
            final LocalPlayerItem item = playerItem;

            // The initial button state comes from whether MainDeckModel's selected list already
            // holds this item.
            UIHelper.updateMainDeckSelectButton(getActivity(), btn, MainDeckModel.getInstance().selectedPlayerItems.contains(playerItem));

            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whoever handles the event decides whether the select succeeds; this dialog
                    // only reacts through the callback.
                    ItemSelectEvent event = new ItemSelectEvent(item, new ItemSelectEvent.ItemSelectCallBack() {

                        @Override
                        public void onSuccess() {
                            UIHelper.updateMainDeckSelectButton(getActivity(), btn, true);
                            // Tells other listeners that the deck changed once the button already
                            // shows the selected state.
                            eventDispatcher.dispatchEvent(new DataChangedEvent(TAG));
                        }

                        @Override
                        public void onFailure() {
                            //do nothing
                        }
                    });

                    eventDispatcher.dispatchEvent(event);
                }
            });
        } else {
            dismiss();
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        FlipFragment flipFragment = FlipFragment.newInstance(CardFrontFragment.newInstance(playerItem), CardBackFragment.newInstance(playerItem));
        getChildFragmentManager().beginTransaction().add(R.id.fragment_dialog_main_card_section_frame, flipFragment).commit();
    }

    public void setData(LocalPlayerItem data, EventDispatcher eventHandler) {
        playerItem = data;
        eventDispatcher = eventHandler;
    }

    public LocalPlayerItem getData() {
        return playerItem;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        if (event instanceof DataChangedEvent) {
            // Refreshes the button from the active player's selection, looked up by the item's id
            // rather than from MainDeckModel. It returns false for every event.
            UIHelper.updateMainDeckSelectButton(getActivity(), selectButton, RPGPlusApplication.gameModel().mActivePlayer.isSelectItem(playerItem.mPlayerItem.mId));
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the dialog never comes back with the screen when it resumes.
        dismiss();
    }
}
