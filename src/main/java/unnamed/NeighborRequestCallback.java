/*
 * Server reply handler for one neighbor request sent from MyReferralsAdapter, tied to the button
 * that was clicked. Both outcomes first close the wait dialog. An error shows an
 * ErrorDialogFragment, and success changes the button's look and records the player's id in the
 * adapter's invitedIds.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.data.json.ClientPlayer;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.uilib.button.StyleableButton;

final class NeighborRequestCallback implements CommandProtocol {
    final MyReferralsAdapter owner;
    final View view;

    NeighborRequestCallback(MyReferralsAdapter myReferralsAdapter, View view) {
        owner = myReferralsAdapter;
        this.view = view;
    }

    @Override
    public final void onCommandError(CommandResponse commandResponse, String errorMessage, String errorKey) {
        WaitDialog.close();
        // The server's message is shown when it is not empty; an empty message is replaced by a
        // string resource.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(owner.fragment.getFragmentManager());
        } else {
            new ErrorDialogFragment(owner.fragment.getString(R.string.string_7f08031e)).show(owner.fragment.getFragmentManager());
        }
    }

    @Override
    public final void onCommandSuccess(CommandResponse commandResponse) {
        WaitDialog.close();
        // The view passed in is the visit button from a MyReferralsAdapter row, so this cast holds
        // for requests sent from there.
        StyleableButton styleableButton = (StyleableButton) view;
        styleableButton.setText(R.string.string_7f08012b);
        // Removing the listener keeps the same request from being sent twice, and the invited id
        // keeps the row from getting an invite button again when it is bound once more.
        styleableButton.setOnClickListener(null);
        // The button's tag still holds the row position set in getView; tag 3 gives the player at
        // index 3.
        owner.invitedIds.add(((ClientPlayer) owner.getItem((Integer) view.getTag())).mId);
        styleableButton.setBackgroundResource(R.drawable.button_primary);
        // Left and right padding are doubled, so 12 px becomes 24 px, while top and bottom padding
        // stay as they are.
        styleableButton.setPadding(styleableButton.getPaddingLeft() * 2, styleableButton.getPaddingTop(),
                styleableButton.getPaddingRight() * 2, styleableButton.getPaddingBottom());
    }
}
