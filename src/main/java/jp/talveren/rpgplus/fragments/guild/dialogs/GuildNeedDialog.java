/*
 * Tells the player a guild action needs more of a resource, either an item or cash, and shows the
 * needed and held amounts with a matching icon. Values come through the four-argument constructor.
 * The no-argument path leaves resourceType null, so onCreateView returns no view and onResume
 * dismisses. Amounts of a million or more are shown in whole millions. The acquire button opens
 * AddFundsDialog only for "soft_currency" and closes this dialog for any type.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.CustomTextView;

public class GuildNeedDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    /**
     * Supplies the text resources and the fragment manager used to open AddFundsDialog.
     */
    private final FragmentActivity activity;
    private final long needAmount;
    private final long haveAmount;
    private final String resourceType;

    public GuildNeedDialog(FragmentActivity activity, String resourceType, long needAmount, long haveAmount) {
        this.activity = activity;
        this.resourceType = resourceType;
        this.needAmount = needAmount;
        this.haveAmount = haveAmount;
    }

    // Used when the system recreates the dialog, which then has no resource type and closes.
    public GuildNeedDialog() {
        this(null, null, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (resourceType == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater theInflater, ViewGroup theContainer, Bundle theSavedInstanceState) {
        // Returns no view for the recreated case, which onResume then dismisses.
        if (resourceType == null) {
            return null;
        }
        View aView = theInflater.inflate(R.layout.dialog_guild_need_resource, theContainer, false);

        // The soft currency icon is kept for every type except "item", which swaps in the fragment
        // icon.
        Drawable softCurrencyIcon = getContext().getResources().getDrawable(R.drawable.icon_softcurrency);

        if (resourceType.equals("item")) {
            ((CustomTextView) aView.findViewById(R.id.is_a_resource_text_view)).setText(activity.getResources().getText(R.string.guild_dialog_requires_frag));
            softCurrencyIcon = getContext().getResources().getDrawable(R.drawable.fragment_icon);
            softCurrencyIcon.setBounds(0, 0, 60, 50);

            // Example: need 0 and have 0 shows the item group instead of the amounts; need 5 and
            // have 0 shows the amounts.
            if (needAmount > 0 || haveAmount > 0) {
                aView.findViewById(R.id.guild_resource_group).setVisibility(View.VISIBLE);
                aView.findViewById(R.id.guild_item_group).setVisibility(View.INVISIBLE);
            } else {
                aView.findViewById(R.id.guild_resource_group).setVisibility(View.INVISIBLE);
                aView.findViewById(R.id.guild_item_group).setVisibility(View.VISIBLE);
            }
            ((ImageView) aView.findViewById(R.id.buy_fragment_guild_button)).setImageResource(R.drawable.fragment_icon);
            ((StyleableButton) aView.findViewById(R.id.acquire_resource_button)).setText(activity.getResources().getText(R.string.guild_buy_fragment_button_text));
        } else {
            ((CustomTextView) aView.findViewById(R.id.is_a_resource_text_view)).setText(activity.getResources().getText(R.string.guild_dialog_requires_cash));
            ((ImageView) aView.findViewById(R.id.buy_fragment_guild_button)).setImageResource(R.drawable.monster_gem);

            // Any type other than "item", including "soft_currency", takes this branch.
            aView.findViewById(R.id.guild_item_group).setVisibility(View.INVISIBLE);
            aView.findViewById(R.id.guild_resource_group).setVisibility(View.VISIBLE);
            ((StyleableButton) aView.findViewById(R.id.acquire_resource_button)).setText(activity.getResources().getText(R.string.guild_need_resource_purchase_button_text));
        }

        // Integer division drops the remainder, so 2,500,000 is shown as "2M", while 999,999 is
        // shown in full.
        if (needAmount >= 1000000L) {
            ((CustomTextView) aView.findViewById(R.id.needed_resource_label_2)).setText(FormatUtil.formatNumberToLocalCurrency(needAmount / 1000000L) + "M");
        } else {
            ((CustomTextView) aView.findViewById(R.id.needed_resource_label_2)).setText(FormatUtil.formatNumberToLocalCurrency(needAmount));
        }

        // Same rounding rule as the needed amount, applied to the amount held.
        if (haveAmount >= 1000000L) {
            ((CustomTextView) aView.findViewById(R.id.qty_have_label_2)).setText(FormatUtil.formatNumberToLocalCurrency(haveAmount / 1000000L) + "M");
        } else {
            ((CustomTextView) aView.findViewById(R.id.qty_have_label_2)).setText(FormatUtil.formatNumberToLocalCurrency(haveAmount));
        }

        ((ImageView) aView.findViewById(R.id.needed_resource_icon)).setImageDrawable(softCurrencyIcon);
        ((ImageView) aView.findViewById(R.id.qty_have_reource_icon_2)).setImageDrawable(softCurrencyIcon);

        // This dialog is the button's click listener.
        aView.findViewById(R.id.acquire_resource_button).setOnClickListener(this);
        return aView;
    }

    @Override
    public void onClick(View theV) {
        int resId = theV.getId();
        if (resId == R.id.acquire_resource_button) {
            // Only "soft_currency" opens the add-funds screen; any other type just closes the
            // dialog.
            if (resourceType.equals("soft_currency")) {
                new AddFundsDialog().show(activity.getSupportFragmentManager(), "addFundsFragment");
            }
            // Closes the dialog whether or not another screen was opened.
            dismiss();
        }
    }

    @Override
    public boolean handleEvent(FZEvent theEvent) {
        return false;
    }

}
