/*
 * Dialog shown after visiting a neighbor. It reads the map model's current NeighborInfo, puts the
 * neighbor's username into the title and shows the cash, energy and stamina rewards through
 * showReward. The OK button dismisses the dialog.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

public class MafiaVisitRewardFragment extends RPGPlusDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_mafia_visit_rewards, container, false);
        Resources res = getResources();
        // Only mVisitReward is null-checked below; neighborInfo and its mNeighbor are used
        // directly, so they must be set before this dialog is created.
        NeighborInfo neighborInfo = RPGPlusApplication.mapModel().mNeighborInfo;

        // display the String that tells which neighbor was visited
        TextView tv = (TextView) rootView.findViewById(R.id.title);
        String label = res.getString(R.string.mafia_visit_complete_title, neighborInfo.mNeighbor.mUsername);
        tv.setText(label);

        StyleableButton okBtn = (StyleableButton) rootView.findViewById(R.id.ok_button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MafiaVisitRewardFragment.this.dismiss();
            }
        });

        // display the visit reward amounts
        if (neighborInfo.mVisitReward != null) {
            showReward(rootView, R.id.cash, neighborInfo.mVisitReward.mSoftCurrency);
            showReward(rootView, R.id.energy, neighborInfo.mVisitReward.mEnergy);
            showReward(rootView, R.id.stamina, neighborInfo.mVisitReward.mStamina);
        }

        return rootView;
    }

    /**
     * Shows an amount and its matching icon only when the amount is positive. For example,
     * mSoftCurrency 50 sets the cash text to "50" and makes cash_icon visible.
     */
    private static void showReward(View rootView, int textId, int amount) {
        TextView tv = (TextView) rootView.findViewById(textId);
        if (amount > 0) {
            tv.setText(String.valueOf(amount));
            // The icon is picked by comparing textId against the three amount ids. Any other id
            // gets its text shown but no icon.
            if (textId == R.id.cash) {
                tv.setText(String.valueOf(amount));
                ImageView iv = (ImageView) rootView.findViewById(R.id.cash_icon);
                iv.setVisibility(View.VISIBLE);
            } else if (textId == R.id.stamina) {
                ImageView iv = (ImageView) rootView.findViewById(R.id.stamina_icon);
                iv.setVisibility(View.VISIBLE);
            } else if (textId == R.id.energy) {
                ImageView iv = (ImageView) rootView.findViewById(R.id.energy_icon);
                iv.setVisibility(View.VISIBLE);
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            // A zero or negative amount hides the text. The icon's visibility is left unchanged.
            tv.setVisibility(View.GONE);
        }
    }

}
