/*
 * Shows the guild bank totals for gold and one item, taken from a resource list held by the parent
 * donate fragment, and lets the user open a bank dialog for cash or gold. The fragment must sit
 * inside a GuildDonateFragment whose own parent is a GuildTabFragment, since populateViews casts
 * both. populateViews runs on each resume and again whenever either dialog is dismissed, so the
 * figures are re-read after each dialog closes.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildResources;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildBankDialog;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.text.CustomTextView;

public class GuildBankFragment extends RPGPlusFragment implements View.OnClickListener {
    private static final String TAG = GuildBankFragment.class.getName();
    private View rootView;
    public List<GuildResources> mResourcesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guild_store_fragment, container, false);

        rootView.findViewById(R.id.guild_add_cash).setOnClickListener(this);
        rootView.findViewById(R.id.guild_add_gold).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        populateViews();
    }

    /**
     * Shows the guild's resource amounts and updates the header.
     */
    public void populateViews() {
        ((CustomTextView) rootView.findViewById(R.id.guild_gold_text)).setText("0");

        // Gold is reset to "0" just above, so it stays 0 when the list has no soft_currency entry;
        // the list is read from the parent on every call rather than kept from the last one.
        mResourcesList = ((GuildDonateFragment) getParentFragment()).mResourcesList;
        if(mResourcesList != null) {
            for(int i = 0; i < mResourcesList.size(); i++) {
                if(mResourcesList.get(i).mResourceType.equals("soft_currency")) {
                    ((CustomTextView) rootView.findViewById(R.id.guild_gold_text)).setText(FormatUtil.formatNumberToLocalCurrency(mResourcesList.get(i).mResourceAmount));
                }
                else if (mResourcesList.get(i).mResourceType.equals("item")) {
                    // Only the item entry whose resource id equals the grandparent's mConcreteId
                    // is shown; the items text is written only when such an entry exists.
                    if(mResourcesList.get(i).mResourceId == ((GuildTabFragment) getParentFragment().getParentFragment()).mConcreteId) {
                        ((CustomTextView) rootView.findViewById(R.id.guild_items)).setText(FormatUtil.formatNumberToLocalCurrency(mResourcesList.get(i).mResourceAmount));
                    }
                }
            }

            // Create a map of item types to resources
            Map<String, GuildResources> resourceMap = new HashMap<String, GuildResources>();
            for(int i = 0; i < mResourcesList.size(); i++) {
                // Keys are resource types, so when several entries share a type, such as two item
                // entries, the later one replaces the earlier in the map.
                resourceMap.put(mResourcesList.get(i).mResourceType, mResourcesList.get(i));
            }
            // Pass the resource map up to the parent fragment
            ((GuildDonateFragment) getParentFragment()).mResourceMap = resourceMap;
        }
        ((GuildTabFragment) getParentFragment().getParentFragment()).updateHeader();
        ((GuildDonateFragment) getParentFragment()).mHeaderBackground.setVisibility(View.VISIBLE);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Both buttons open a GuildBankDialog bound to the parent donate fragment; they differ
        // only in the detail string passed in.
        switch(v.getId()) {
        // Open the bank dialog for cash
        case R.id.guild_add_cash:
            RPGPlusDialogFragment crystalDialog = new GuildBankDialog((GuildDonateFragment) getParentFragment(), getResources().getString(R.string.dialog_detail_guild_store_cash));
            // Refreshing on dismiss re-reads the parent's resource list, so the totals shown match
            // that list after the dialog closes.
            crystalDialog.setOnDismissListener(new OnDialogDismissListener() {
                @Override
                public void onDismiss(Intent i) {
                    populateViews();
                }
            });
            crystalDialog.show(getFragmentManager());
            break;
        // Open the bank dialog for gold
        case R.id.guild_add_gold:
            RPGPlusDialogFragment goldDialog = new GuildBankDialog((GuildDonateFragment) getParentFragment(), getResources().getString(R.string.dialog_detail_guild_store_gold));
            goldDialog.setOnDismissListener(new OnDialogDismissListener() {
                @Override
                public void onDismiss(Intent i) {
                    populateViews();
                }
            });
            goldDialog.show(getFragmentManager());
            break;
        }
    }
}
