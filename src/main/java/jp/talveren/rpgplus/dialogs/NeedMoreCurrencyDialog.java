/*
 * Shows a prompt when the player lacks gold, gems or honor, listing the amount needed next to the
 * amount held and offering one button to get more. A caller builds it with newInstance, which
 * writes the type and both amounts straight into fields. onCreateView later reads those fields to
 * fill the text and choose the icons, and onClick reads the type again to decide where the button
 * leads. Every path through the button closes this dialog.
 */
package jp.talveren.rpgplus.dialogs;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;

public class NeedMoreCurrencyDialog extends RPGPlusDialogFragment implements View.OnClickListener {
    public static final int GOLD = 1;
    public static final int GEMS = 2;
    public static final int HONOR = 3;

    /**
     * Both amounts are only displayed, each through FormatUtil.formatNumberToLocalCurrency, and
     * are never compared here; the caller decides that the player is short.
     */
    private long amountNeeded;
    private long amountOnHand;
    /**
     * One of GOLD, GEMS or HONOR. Any other value is drawn as gold in onCreateView and takes the
     * add-funds path in onClick.
     */
    private int currencyType;

    private StyleableButton button;
    /**
     * The button's listener is this wrapper built around the dialog, so button clicks go through
     * ThrottleOnClickListenerWrapper rather than straight to onClick.
     */
    private final ThrottleOnClickListenerWrapper clickWrapper = new ThrottleOnClickListenerWrapper(this);

    /**
     * @param needed
     *            the amount needed to continue
     * @param onHand
     *            the amount available
     */
    public static final NeedMoreCurrencyDialog newInstance(int currencyType, long needed, long onHand) {
        NeedMoreCurrencyDialog dialog = new NeedMoreCurrencyDialog();
        dialog.currencyType = currencyType;
        dialog.amountNeeded = needed;
        dialog.amountOnHand = onHand;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogSlideWindowAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.dialog_need_more, container, false);
        button = (StyleableButton) result.findViewById(R.id.need_more_currency_button);
        button.setOnClickListener(clickWrapper);
        TextView requiredGoldText = (TextView) result.findViewById(R.id.need_more_currency_get_enough);
        requiredGoldText.setText(FormatUtil.formatNumberToLocalCurrency(amountNeeded));
        TextView availableGoldText = (TextView) result.findViewById(R.id.need_more_currency_gold_available);
        availableGoldText.setText(FormatUtil.formatNumberToLocalCurrency(amountOnHand));
        TextView unit = (TextView) result.findViewById(R.id.need_more_currency_get_money);
        ImageView unitIcon = (ImageView) result.findViewById(R.id.need_more_currency_get_money_icon);
        ImageView availableIcon = (ImageView) result.findViewById(R.id.need_more_currency_gold_icon);
        ImageView button2Icon = (ImageView) result.findViewById(R.id.need_more_currency_button_icon);
        // The type picks the heading string and three icons. For GEMS the unit icon is a gem,
        // while the held-amount icon and the button icon are coins. HONOR uses the honor icon for
        // all three.
        switch (currencyType) {
        case GEMS:
            unit.setText(R.string.need_more_gems);
            unitIcon.setImageResource(R.drawable.mg_gem);
            availableIcon.setImageResource(R.drawable.mg_coin);
            button2Icon.setImageResource(R.drawable.mg_coin);
            break;
        case HONOR:
            unit.setText(R.string.need_more_honor);
            unitIcon.setImageResource(R.drawable.ico_honour);
            availableIcon.setImageResource(R.drawable.ico_honour);
            button2Icon.setImageResource(R.drawable.ico_honour);
            break;
        // Gold
        default:
            unit.setText(R.string.need_more_gold);
            unitIcon.setImageResource(R.drawable.mg_goldbar_50x37);
            availableIcon.setImageResource(R.drawable.mg_goldpile_50x37);
            button2Icon.setImageResource(R.drawable.mg_goldpile_50x37);
            break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // HONOR cannot be bought, so instead of a store it shows an alert with the
        // not-enough-honor title and text. The alert is themed through a ContextThemeWrapper, and
        // its OK button has no listener.
        if (v.getId() == R.id.need_more_currency_button) {
            switch (currencyType) {
            case NeedMoreCurrencyDialog.HONOR: {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                        R.style.myDialogTheme));
                Resources res = this.getActivity().getResources();
                builder.setTitle(res.getString(R.string.arena_not_enough_honor_shop_title));
                builder.setMessage(res.getString(R.string.arena_not_enough_honor_shop_text));
                builder.setPositiveButton(res.getString(R.string.ok), null);
                builder.show();
                dismiss();
                break;
            }
            // GEMS, GOLD and any unknown type open AddFundsDialog under the tag "addFundsFragment"
            // through this fragment's manager, before this dialog is dismissed below.
            case NeedMoreCurrencyDialog.GEMS:
            default:
                AddFundsDialog addFundsFragment = new AddFundsDialog();
                addFundsFragment.show(getFragmentManager(), "addFundsFragment");
            }
        }
        // Runs for any click, whichever branch above was taken.
        dismiss();
    }

    /**
     * Reports every event as not handled.
     */
    @Override
    public boolean handleEvent(FZEvent evt) {
        return false;
    }
}
