package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.w3i.offerwall.dialogs.custom.CTADialogTitle;
import com.w3i.offerwall.dialogs.custom.FadingTextSwitcher;

/**
 * The title of the call-to-action dialog: the dialog's title, cross-fading to the redeemed
 * balance once it is known.
 */
public class TitleTextSwitcher extends FadingTextSwitcher {

	public TitleTextSwitcher(CTADialogTitle title, Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(18);
	}

	public void setTitleText(String text) {
		setPrimaryText(text);
	}

	public void setBalanceText(String value, String description) {
		setSecondaryText("<b>+" + value + "</b> " + description);
	}

	public void release() {
		removeAllViews();
	}
}
