package jp.talveren.rpgplus.dialogs.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.flip.FlipFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.LocalItemInterface;

public class DoubleUnitDetailDialog extends RPGPlusDialogFragment {

    /**
     * Returns null unless both items are non-null, so callers must check the result before showing
     * it.
     */
    public static DoubleUnitDetailDialog newInstance(LocalItemInterface leftItem, LocalItemInterface rightItem) {
        DoubleUnitDetailDialog dialog = null;

        if (leftItem != null && rightItem != null) {
            dialog = new DoubleUnitDetailDialog();
            dialog.setItems(leftItem, rightItem);
        }
        return dialog;
    }

    private static final String TAG = DoubleUnitDetailDialog.class.getSimpleName();

    private LocalItemInterface leftItem;
    private LocalItemInterface rightItem;

    /**
     * Items are held only in fields, not in the fragment arguments, so a dialog re-created by the
     * system after a configuration change starts with both items null, and closes.
     */
    public void setItems(LocalItemInterface leftItem, LocalItemInterface rightItem) {
        this.leftItem = leftItem;
        this.rightItem = rightItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_double_unit_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume. Its view is
        // built even then, as the restored cards need their containers.
        if (leftItem == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cards are built in onStart only while none is there, so a dialog that starts again or is
        // restored keeps the cards it has. The false flag selects the small-tile layouts.
        if (getChildFragmentManager().findFragmentById(R.id.dialog_double_unit_left_content_layout) != null) {
            return;
        }
        FlipFragment leftCard = FlipFragment.newInstance(UnitDetailCardFrontFragment.newInstance(leftItem, false), UnitDetailCardBackFragment.newInstance(leftItem, false));
        getChildFragmentManager().beginTransaction().add(R.id.dialog_double_unit_left_content_layout, leftCard).commit();

        FlipFragment rightCard = FlipFragment.newInstance(UnitDetailCardFrontFragment.newInstance(rightItem, false), UnitDetailCardBackFragment.newInstance(rightItem, false));
        getChildFragmentManager().beginTransaction().add(R.id.dialog_double_unit_right_content_layout, rightCard).commit();
    }

    /**
     * Consumes no events; always returns false.
     */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

}
