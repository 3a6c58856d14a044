/*
 * Feeds Flurry offers into a ListView for FlurryFragment. The list arrives through setList, and
 * until then getCount reports 0, while getItem and getView read the list directly and expect it to
 * be set. getView fills a new row with price, name, the fixed reward and the image. It makes the
 * owning fragment that row's click listener, with the row position as tag, which is how
 * FlurryFragment.onClick finds the offer again.
 */
package jp.talveren.rpgplus.fragments.offers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.Offer;

import java.util.List;

import jp.talveren.rpgplus.R;

import unnamed.FlurryViewHolder;

public class FlurryListAdapter extends BaseAdapter {
    private FlurryFragment fragment;
    private List<Offer> offers;

    public FlurryListAdapter(FlurryFragment fr) {
        fragment = fr;
        offers = null;
    }

    @Override
    public int getCount () {
        // A null list counts as empty, so the list view shows no rows before setList is called.
        return (offers == null) ? 0 : offers.size();
    }

    @Override
    public Object getItem (int pos) {
        return offers.get(pos);
    }

    @Override
    public long getItemId (int pos) {
        return pos;
    }

    @Override
    public View getView (int pos, View convertView, ViewGroup vg) {
        // convertView is not reused: each call inflates and fills a brand-new row.
        FlurryViewHolder holder = new FlurryViewHolder(this, null);
        LayoutInflater li = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.purchase_list_row, vg, false);

        holder.image = (ImageView) view.findViewById(R.id.ImageView);
        holder.name = (TextView) view.findViewById(R.id.Name);
        holder.reward = (TextView) view.findViewById(R.id.Reward);
        holder.price = (TextView) view.findViewById(R.id.Price);

        Offer off = offers.get(pos);
        // The price is divided by 100 for display: 0 shows a green "FREE", 250 shows a cyan "$2.5"
        // and 199 shows "$1.99".
        if (off.getPrice() / 100.0 == 0)
        {
            holder.price.setText("FREE");
            holder.price.setTextColor(Color.GREEN);
        }
        else
        {
            holder.price.setText("$" + (off.getPrice() / 100.0));
            holder.price.setTextColor(Color.CYAN);
        }

        holder.name.setText(off.getName());
        // Formats the reward string with the same fixed 4 that onClick sends as the reward cookie.
        holder.reward.setText(fragment.getActivity().getString(R.string.flurry_reward, 4));

        view.setClickable(true);
        view.setOnClickListener(fragment);
        // FlurryFragment.onClick reads this position tag back to fetch the same offer.
        view.setTag(pos);

        byte[] imageData = off.getImage().getImageData();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length );
        // decodeByteArray returns null for data it cannot decode, and the image view then keeps
        // whatever the layout gives it.
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        }
        return view;
    }

    public void setList(List<Offer> offerList) {
        offers = offerList;
    }
}
