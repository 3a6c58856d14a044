/*
 * Lets the player pick an avatar from their selected party members. onCreateView shows the current
 * avatar image and a grid of party slots, padded with placeholder entries up to the maximum party
 * size. Tapping a slot whose item has a positive id previews it and records it in mNewProfileUnit.
 * Save sends an update_player_avatar command only when that choice differs from the current
 * avatar, or when there is none, and on success sets mAvatarDidChange, refreshes the area and
 * dismisses. The grid adapter reaches the click handler through getItemClickListener.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListener;

import unnamed.AvatarSelectAdapter;

public class SelectAvatarDialog extends RPGPlusDialogFragment {

    /**
     * Public so code holding the dialog can read afterward whether the server accepted a new
     * avatar.
     */
    public boolean mAvatarDidChange = false;
    public LocalPlayerItem mNewProfileUnit;
    private final LocalPlayerItem mOriginalProfileUnit;
    private RPGPlusAsyncImageView mAvatarImage;
    private GridView mAvatarGrid;

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            Object tag = view.getTag();
            LocalPlayerItem localItem = (LocalPlayerItem) tag;
            // Only items with a positive id count as a choice; taps on other slots do nothing.
            if (localItem.mItem.mId > 0) {
                onRivalItemClick(localItem);
            }
        }
    };

    public static View.OnClickListener getItemClickListener(SelectAvatarDialog dialog) {
        return dialog.mItemClickListener;
    }

    /**
     * Both start at the given unit, so saving without picking anything compares the original
     * against the player's current avatar.
     */
    public SelectAvatarDialog(LocalPlayerItem originalProfileUnit) {
        mNewProfileUnit = originalProfileUnit;
        mOriginalProfileUnit = originalProfileUnit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_avatar, container, false);

        mAvatarImage = (RPGPlusAsyncImageView) rootView.findViewById(R.id.select_avatar_image);
        mAvatarImage.loadPath(AssetUtils.getItemImagePath(mOriginalProfileUnit.getItem(), true));
        mAvatarGrid = (GridView) rootView.findViewById(R.id.select_avatar_grid);

        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        List<LocalPlayerItem> selectedPlayerItems = activePlayer.getSelectedPlayerItems();
        int maxPartySize = activePlayer.getMaxPartySize();
        // Adds placeholders to the list returned by getSelectedPlayerItems until it reaches the
        // maximum; for example, 3 selected members and a maximum of 5 add two placeholder entries.
        while (selectedPlayerItems.size() < maxPartySize) {
            selectedPlayerItems.add(new LocalPlayerItem(new PlayerItem(), new Item()));
        }

        ListAdapter adapter = new AvatarSelectAdapter(this, getContext(), selectedPlayerItems);
        mAvatarGrid.setAdapter(adapter);

        View saveButton = rootView.findViewById(R.id.select_avatar_save);
        saveButton.setOnClickListener(new ThrottleOnClickListener() {

            @Override
            public void doOnClick(View v) {
                ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
                LocalPlayerItem avatar = activePlayer.getAvatar();
                // With no current avatar, any choice is saved; otherwise a save happens only when
                // the player item ids differ, and equal ids or no choice just dismiss.
                if ((avatar == null) && (mNewProfileUnit != null)) {
                    setAvatar(mNewProfileUnit);
                } else {
                    if ((mNewProfileUnit != null) && (avatar != null) && (mNewProfileUnit.mPlayerItem.mId != avatar.mPlayerItem.mId)) {
                        setAvatar(mNewProfileUnit);
                    } else {
                        dismiss();
                    }
                }

            }
        });
        return rootView;
    }

    public void onRivalItemClick(LocalPlayerItem localItem) {
        if (localItem != null) {
            // The preview is reloaded only when the entry has an item, but the choice is recorded
            // either way.
            if (localItem.getItem() != null) {
                mAvatarImage.loadPath(AssetUtils.getItemImagePath(localItem.getItem(), true));
            }
            mNewProfileUnit = localItem;
        }
    }

    public void setAvatar(LocalPlayerItem avatar) {

        WaitDialog.show(getContext());

        ParamsMap params = new ParamsMap();
        // The server is told the player item id, not the item id, of the chosen unit.
        params.put("player_item_id", Integer.valueOf(avatar.mPlayerItem.mId));

        new MapCommand("update_player_avatar",
                "profile.profile",
                params,
                Command.SYNCHRONOUS,
                null,
                new CommandProtocol() {

                    @Override
                    public void onCommandSuccess(CommandResponse response) {
                        WaitDialog.close();
                        // Set before dismiss, so anything reading the flag once the dialog is gone
                        // sees the change.
                        mAvatarDidChange = true;
                        RPGPlusApplication.controller().updateArea();
                        dismiss();
                    }

                    @Override
                    public void onCommandError(CommandResponse response, String errorMessage, String title) {
                        WaitDialog.close();
                        // If the dialog is already detached when the error arrives, the fragment
                        // manager or context is null and no error dialog is shown; either way this
                        // dialog stays open.
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null && getContext() != null) {
                            ErrorDialogFragment errorDialog = new ErrorDialogFragment(getContext().getResources().getString(R.string.unabletoreach));
                            errorDialog.show(fragmentManager);
                        }
                    }
                }
        );
    }
}
