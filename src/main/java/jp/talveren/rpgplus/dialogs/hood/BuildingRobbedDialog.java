/*
 * Reports how much money was taken from a building, as collected and total dollar amounts, with an
 * OK button that closes the dialog. setData has to be called before the view is built, since
 * onCreateView reads both fields only once.
 */
package jp.talveren.rpgplus.dialogs.hood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.HoodDialog;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class BuildingRobbedDialog extends HoodDialog implements View.OnClickListener {
    private int collected;
    private int total;

    public void setData(int collected, int total) {
        this.collected = collected;
        this.total = total;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.hood_building_robbed_dialog, container, false);
        TextView view = (TextView) this.mView.findViewById(R.id.money_amount_label);
        StringBuilder builder = new StringBuilder();
        // For example, collected 40 and total 100 shows "$40 / $100"; if setData was never called,
        // both amounts show 0.
        builder.append("$").append(this.collected).append(" / $").append(this.total);
        view.setText(builder.toString());
        registerOnClick(this.mView, R.id.ok_button);
        return this.mView;
    }

    @Override
    public void onClick(View v) {
        // Any click delivered here dismisses the dialog, whatever view it came from.
        dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }
}
