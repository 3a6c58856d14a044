/*
 * Backs a spinner with a list of PublisherCurrency, one black TextView per entry showing its
 * display name. The static accessors read or replace the list of a given adapter, and
 * setCurrencies does not notify observers. Release drops both the list and the context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w3i.offerwall.business.PublisherCurrency;
import com.w3i.offerwall.ui.SortingBar;

import java.util.List;

/**
 * Lists the currencies of the offers in the SortingBar's currency spinner by display name.
 */
public class CurrencyAdapter extends BaseAdapter {

	private Context context;
	private List<PublisherCurrency> currencies;

	public CurrencyAdapter(SortingBar bar, Context context, List<PublisherCurrency> currencies) {
		this.context = context;
		this.currencies = currencies;
	}

	public static List<PublisherCurrency> getCurrencies(CurrencyAdapter adapter) {
		return adapter.currencies;
	}

	public static void setCurrencies(CurrencyAdapter adapter, List<PublisherCurrency> currencies) {
		adapter.currencies = currencies;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so after release the spinner shows no rows.
		return currencies == null ? 0 : currencies.size();
	}

	@Override
	public Object getItem(int position) {
		return currencies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView, and its colour and text are set
		// again every time.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextColor(Color.BLACK);
		view.setText(currencies.get(position).getDisplayName());
		return view;
	}

	public void release() {
		currencies = null;
		context = null;
	}
}
