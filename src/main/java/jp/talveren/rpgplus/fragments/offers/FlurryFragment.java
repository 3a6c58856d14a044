/*
 * Shows the offers returned by Flurry's AppCircle in a dialog and accepts the one the player taps.
 * onCreateView fetches the offer list under a fixed hook name and hands it to the adapter. The
 * adapter builds one row per offer, tags each row with its position and makes this fragment its
 * click listener. onClick turns that position back into an offer, resets the AppCircle user
 * cookies to the player id, a transaction id and a reward, then accepts the offer. appCircle is
 * set only in onCreateView, so clicks rely on that fetch having succeeded.
 */
package jp.talveren.rpgplus.fragments.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;
import com.flurry.android.Offer;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.utils.OfferUtil;

public class FlurryFragment extends RPGPlusDialogFragment implements OnClickListener {
    /**
     * Built with this fragment so that each row it creates sends its clicks back here.
     */
    private final FlurryListAdapter adapter = new FlurryListAdapter(this);
    private ListView listView;
    private List<Offer> offers;
    private AppCircle appCircle;

    private static final String FLURRY_SECRET = "YOUR_FLURRY_SECRET";

    @Override
    public boolean handleEvent(FZEvent event) {
        // Reports false for every event it receives.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position that FlurryListAdapter.getView set on the clicked row.
        int pos = (Integer) v.getTag();
        Offer off = (Offer) adapter.getItem(pos);
        long offerId = off.getId();
        // Fixed reward of 4, the same value the adapter shows in each row's reward text.
        int reward = 4;
        String userId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        long timeStamp = RPGPlusApplication.time().getCurrentTimeInMillis();
        // Joins player id, time in milliseconds and the constant, so player "p7" at time 1500
        // gives "p71500" followed by the constant.
        String transactionId = userId + timeStamp + FLURRY_SECRET;
        // Cleared first so cookies from an earlier click do not carry over into this offer.
        appCircle.clearUserCookies();
        appCircle.addUserCookie("user_id", RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());
        appCircle.addUserCookie("transaction_id", transactionId);
        appCircle.addUserCookie("reward", Integer.toString(reward));
        appCircle.acceptOffer(getActivity(), offerId);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b) {
        View view = li.inflate(R.layout.purchase_fragment, vg, false);
        listView = (ListView) view.findViewById(R.id.offers);

        try {
            appCircle = FlurryAgent.getAppCircle();
            offers = appCircle.getAllOffers("EARN_FREE_GOLD_HOOK");
            adapter.setList(offers);
            listView.setAdapter(adapter);
        }
        catch (Throwable e) {
            // Any Throwable from the offer SDK goes to the shared handler, tagged "addfunds" and
            // "flurry", and the inflated view is still returned.
            OfferUtil.offerExceptionHandler(e, "addfunds", "flurry");
        }
        return view;
    }
}
