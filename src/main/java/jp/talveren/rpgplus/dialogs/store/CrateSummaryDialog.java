/*
 * Shows a list dialog of the units a crate gave. newInstance stores the items and the crate,
 * onCreateView titles the dialog with the crate's display name and hands the items to UnitAdapter,
 * which builds one row per item. Each row keeps its looked-up views in a holder stored in its tag,
 * so recycled rows are only refilled.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

import unnamed.CrateUnitViewHolder;

/**
 * Lists the units that a crate gave (three or more), with their pictures and attack.
 */
public class CrateSummaryDialog extends RPGPlusDialogFragment {

    /**
     * The units shown; UnitAdapter reads this same list, so the rows follow its order.
     */
    private List<Item> items;
    /**
     * The crate the units came from; only its mystery group's display name is used.
     */
    private LocalMysteryGroup crate;

    /**
     * Stores both values before the view is built; items must not be null, since getCount reads
     * its size.
     */
    public static CrateSummaryDialog newInstance(List<Item> items, LocalMysteryGroup crate) {
        CrateSummaryDialog dialog = new CrateSummaryDialog();
        dialog.items = items;
        dialog.crate = crate;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.store_crate_sumary_screen, container, false);
        // Without a crate the title keeps whatever text the layout gives it.
        if (crate != null) {
            ((TextView) root.findViewById(R.id.crate_title_textview)).setText(crate.getMysteryGroup().mDisplayName);
        }
        ((ListView) root.findViewById(R.id.crate_list)).setAdapter(new UnitAdapter(inflater, items));
        return root;
    }

    /**
     * The rows of the summary, one a unit that came out of the crate.
     */
    public static class UnitAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private final List<Item> units;

        UnitAdapter(LayoutInflater inflater, List<Item> units) {
            this.inflater = inflater;
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Item getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CrateUnitViewHolder holder;
            // First use of a row: inflate it and look up its three views once, keeping them in the
            // tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.crate_summary_unit_tile, parent, false);
                holder = new CrateUnitViewHolder(this, (byte) 0);
                holder.nameText = (TextView) convertView.findViewById(R.id.crate_unit_name);
                holder.icon = (RPGPlusAsyncImageView) convertView.findViewById(R.id.crate_unit_image);
                holder.statText = (TextView) convertView.findViewById(R.id.crate_unit_attack);
                convertView.setTag(holder);
            } else {
                holder = (CrateUnitViewHolder) convertView.getTag();
            }
            // Every row, new or recycled, is refilled here, so a recycled view never keeps the
            // previous unit's text or picture.
            Item unit = units.get(position);
            holder.nameText.setText(unit.mDisplayName);
            holder.icon.loadPath(AssetUtils.getItemImagePath(unit));
            // Attack is shown as a plain number, for example 120 becomes "120".
            holder.statText.setText(Integer.toString(unit.mAttack));
            return convertView;
        }
    }
}
