/*
 * Tells the player their party is empty and offers a link that opens the hero dialog in its place.
 */
package jp.talveren.rpgplus.dialogs;

import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.HeroesDialog;

public class PartyEmptyDialogFragment extends RPGPlusDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_sum_party_empty, container, false);

		TextView partyEmptyTextView = (TextView) v.findViewById(R.id.dialog_party_empty_set_party);

		// Shows HeroesDialog through the hosting activity's support fragment manager rather than
		// this fragment's, and only then dismisses this dialog.
		partyEmptyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				HeroesDialog unitDialog = new HeroesDialog();
				unitDialog.show(fm);
				dismiss();
			}
		});

		return v;
	}

}
