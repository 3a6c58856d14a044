/*
 * Adapts an array of SortOrder values for a spinner, drawing each one as a black TextView of its
 * toString.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.w3i.offerwall.enums.SortOrder;
import com.w3i.offerwall.ui.SortingBar;

/**
 * Lists the sort orders in the SortingBar's sort spinner; each item is its SortOrder.
 */
public class SortOrderAdapter extends BaseAdapter {

	private Context context;
	private SortOrder[] orders;

	public SortOrderAdapter(SortingBar bar, Context context, SortOrder[] orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null array, as after release, reports no items.
		return orders == null ? 0 : orders.length;
	}

	@Override
	public Object getItem(int position) {
		return orders[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView; anything else is replaced by a new
		// one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextColor(Color.BLACK);
		view.setText(orders[position].toString());
		return view;
	}

	/**
	 * Drops the array and context references, so getCount then returns 0.
	 */
	public void release() {
		orders = null;
		context = null;
	}
}
