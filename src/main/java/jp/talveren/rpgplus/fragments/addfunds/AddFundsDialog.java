package jp.talveren.rpgplus.fragments.addfunds;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.inappbilling.Purchaser;
import jp.talveren.inappbilling.google.GooglePurchaser;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.GeneralDialog;
import jp.talveren.rpgplus.dialogs.GeneralDialogListener;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.iap.PurchaseHandler;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalCommerceProduct;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.rpgplus.utils.StarterPackUtil;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.text.TimerTextView;

/**
 * A dialog for displaying available in app billing (IAB) packages and handling purchases for currency.
 * 
 */
public class AddFundsDialog extends RPGPlusDialogFragment implements Observer {

    /**
     * Number of steps over which the displayed funds animate towards a new value.
     */
    public static final int UPDATE_RATE = 25;

    /**
     * Tag used for logging billing messages.
     */
    public static final String LOG_TAG = "billing";

    /**
     * List of purchasable products.
     */
    private ListView itemListView;

    /**
     * Handler used for posting callbacks to the UI thread.
     */
    final Handler handler = new Handler();

    /**
     * Helper class for updating the funds values as they change.
     */
    UpdateFundsRunnable updateFundsRunnable;

    /**
     * Adapter for the product list view.
     */
    AddFundsAdapter adapter;

    /**
     * true only if an in app billing purchase has been initiated and not completed.
     */
    boolean purchaseInProgress;

    /**
     * View for the sale timer. Hidden when there is no active sale timer.
     */
    RPGPlusTimerTextView saleTimer;

    private StyleableButton freeGemsButton;

    /**
     * Listens to purchase requests that complete while the add funds dialog is displayed.
     * Updates the displayed in game currency.
     */
    private final Purchaser.PurchaseCompleteListener purchaseCompleteListener = new Purchaser.PurchaseCompleteListener() {
        @Override
        public final void purchaseComplete() {
            // Stops showing the starter pack and refreshes the product list.
            if (RPGPlusApplication.gameModel().mStarterPack != null && RPGPlusApplication.gameModel().mStarterPack.showStarterPack) {
                // Clearing the flag before repopulating lets the starter pack be filtered out of
                // the rebuilt list. Later purchases skip this block because the flag stays false.
                RPGPlusApplication.gameModel().mStarterPack.showStarterPack = false; 
                if (adapter != null) {
                    populateAdapter(adapter);
                }
            }

            // The wait dialog is closed only when this dialog opened it (see onResume), so a
            // purchase finishing in the background does not close a wait dialog it does not own.
            if (purchaseInProgress) {
                WaitDialog.close();
                purchaseInProgress = false;
            }

            // Posted rather than run inline so the counter animation starts on the handler's
            // thread, whichever thread reports the purchase.
            handler.post(updateFundsRunnable);
        }
    };

    /**
     * @see jp.talveren.rpgplus.fragments.RPGPlusDialogFragment#handleEvent(jp.talveren.rpgplus.fragments.units.event.FZEvent) */
    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    /**
     * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle) */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Eliminates dialog's title bar.
        // Retrieves and consumes any pending inventory
        Purchaser purchaser = RPGPlusApplication.getPurchaser();
        // The instanceof check already rejects null. Only the Google purchaser exposes inventory
        // consumption, so other purchasers open the dialog without it.
        if(purchaser != null && purchaser instanceof GooglePurchaser) {
            ((GooglePurchaser)purchaser).retrieveAndConsumeInventory();
        }
        return dialog;
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     *      android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServerLog.info(LOG_TAG, "Opening AddFundsDialog");
        final View view = inflater.inflate(R.layout.fragment_addfunds_dialog, container, false);

        moneyTextView = (TextView)view.findViewById(R.id.afd_cash_count);
        goldTextView = (TextView)view.findViewById(R.id.afd_gold_count);

        // Must be created after the two text views are found, because the runnable reads the shown
        // values back from them when animating.
        updateFundsRunnable = new UpdateFundsRunnable(handler, moneyTextView, goldTextView);

        // Checks whether the purchaser supports in app billing.
        final boolean billingSupported;

        getActivity().getApplicationContext();
        final Purchaser purchaser = RPGPlusApplication.getPurchaser();
        if(purchaser == null) {
            ServerLog.error(LOG_TAG, "Billing support unknown.");
            billingSupported = false;
        } else {
            billingSupported = purchaser.isBillingSupported();
            // The listener is added here but removed in onStop, so a dialog recreated after a stop
            // registers it again on the next onCreateView.
            purchaser.addPurchaseCompleteListener(purchaseCompleteListener);
        }

        if (!billingSupported) {
            ServerLog.error(LOG_TAG, "Billing not supported.");

            showBillingNotSupportedDialog(purchaser);
        }

        final GameModel model = RPGPlusApplication.gameModel();

        itemListView = (ListView)view.findViewById(R.id.afd_list_view);
        // The click listener and the items are set later in this method. The list is empty until
        // populateAdapter runs at the end.
        adapter = new AddFundsAdapter(getContext(), getActivity().getSupportFragmentManager());

        itemListView.setAdapter(adapter);

        saleBannerLeft = (ImageView)view.findViewById(R.id.afd_sale_banner_left);
        saleBannerRight = (ImageView)view.findViewById(R.id.afd_sale_banner_right);
        saleTimer = (RPGPlusTimerTextView)view.findViewById(R.id.afd_sale_timer);
        freeGemsButton = (StyleableButton)view.findViewById(R.id.afd_free_gems_btn);


        freeGemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ServerLog.info(LOG_TAG, "Opening getFreeGold");
                
                // Informs the player that they need an internet connection.
                ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null network info means there is no active network, which is treated the same
                // as being disconnected.
                NetworkInfo networkInfo = cm.getActiveNetworkInfo(); 
                boolean connected = (networkInfo != null && networkInfo.isConnected());
                if(!connected) {
                	new ErrorDialogFragment(getActivity().getResources().getString(R.string.connection_needed)).show(getActivity().getSupportFragmentManager());
                } else {
                	new EarnFreeGemsDialog().show(getFragmentManager(), "earnFreeGemsFragment");
                }
    
            }
        });

        dividerView = view.findViewById(R.id.add_funds_divider);

        // updateSaleVisibility reads saleTimer, the banners, the button and dividerView, so it
        // must run only after all of them are looked up.
        if (model.isCurrencySale()) {
            ServerLog.info(LOG_TAG, "isCurrencySale true");
            saleTimer.setVisibility(View.VISIBLE);
            // The format takes four arguments in order: days, then hours, minutes and seconds,
            // each padded to two digits.
            saleTimer.setTimeFormat(getResources().getString(R.string.sale_time_format) + " %1$dd:%2$02dh:%3$02dm:%4$02ds");
            saleTimer.setEndTime(model.mSaleEndDate.getTime());

            updateSaleVisibility(true);

            // Ticks once a second (1000 ms) towards the sale end date set above.
            saleTimer.start(1000);
            saleTimer.setOnTimeUpListener(new TimerTextView.OnTimeUpListener() {
                @Override
                public final void onTimeUp() {
                    // Stopping and detaching the listener makes the time-up handler run once,
                    // leaving the fixed text in place.
                    saleTimer.stop();
                    saleTimer.setOnTimeUpListener(null);
                    saleTimer.setText("Last Chance!");
                }
            });
        } else {
            updateSaleVisibility(false);
        }

        
        // Updates the player's money and gold values.
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        moneyTextView.setText(FormatUtil.formatNumberToLocalCurrency(player.getMoney()));
        goldTextView.setText(FormatUtil.formatNumberToLocalCurrency(player.getGold()));


        // Handles the player clicking a product. 
        adapter.setOnItemClickListener(new AddFundsAdapter.OnItemClickListener() {
            @Override
            public final void OnItemClick(LocalCommerceProduct product) {
                // billingSupported is fixed when the view is created. A change in billing support
                // later is not seen until the view is rebuilt.
                if (billingSupported) {
                    // Starts the purchase of the selected product.
                    new PurchaseHandler().doPurchase(getActivity(), product);

                } else {
                    // A null purchaser gets the generic error text. Otherwise the purchaser's own
                    // messages are shown.
                    showBillingNotSupportedDialog(purchaser);
                }
            }
        });

        // Fills the billing options list view with available IAB items.
        populateAdapter(adapter);
        return view;
    }


    /**
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Logs player's money and gold when the dialog resumes.
        String money = "sc=" + RPGPlusApplication.gameModel().mActivePlayer.getMoney();
        String gold = "hc=" + RPGPlusApplication.gameModel().mActivePlayer.getGold();

        ServerLog.info(LOG_TAG, "AddfundsDialog onResume " + (money + gold));

        Purchaser purchaser = RPGPlusApplication.getPurchaser();
        // Restores the wait dialog when returning to a purchase still in flight, and marks it as
        // owned by this dialog so onStop or purchaseComplete can close it.
        if(purchaser != null && purchaser.isPurchaseInProgress()) {
                purchaseInProgress = true;

                WaitDialog.show(getContext());
        }

        // The observer is paired with deleteObserver in onStop. Adding it in onResume rather than
        // onStart means it is added again on each resume without a stop in between.
        RPGPlusApplication.gameModel().mActivePlayer.addObserver(this);

    }

    /**
     * @see android.support.v4.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();

        // Logs player's money and gold when the dialog stops.
        String money = "sc=" + RPGPlusApplication.gameModel().mActivePlayer.getMoney();
        String gold = "hc=" + RPGPlusApplication.gameModel().mActivePlayer.getGold();

        ServerLog.info(LOG_TAG, "AddfundsDialog onStop " + (money + gold));


        // Closes the wait dialog so it does not outlive this dialog. onResume shows it again if
        // the purchase is still pending.
        if (purchaseInProgress) {
            WaitDialog.close();
            purchaseInProgress = false;
        }

        Purchaser purchaser = RPGPlusApplication.getPurchaser();
        if(purchaser != null) {
            purchaser.removePurchaseCompleteListener(purchaseCompleteListener);

        }

        // Removes all callbacks to the updateFundsRunnable.
        handler.removeCallbacksAndMessages(null);

        RPGPlusApplication.gameModel().mActivePlayer.deleteObserver(this);
    }

    /**
     * @param adapter the adapter to populate
     */
    private static void populateAdapter(AddFundsAdapter adapter) {
        List<AddFundsAdapter.AddFundsListItem> itemList = new ArrayList<AddFundsAdapter.AddFundsListItem>();

        for (LocalCommerceProduct product : RPGPlusApplication.gameModel().mCommerceProductManager.values()) {
            String localPrice = product.getLocalizedPrice();
            // Only products with id below 3000 that are in the store and have a localized price
            // are listed. A product whose price has not loaded yet is skipped.
            if (product.mCommerceProduct.mId < 3000 && product.mCommerceProduct.mInStore && localPrice != null) {
                if (StarterPackUtil.isStarterPack(product.mCommerceProduct)) {
                    // A starter pack is listed only while StarterPackUtil reports it as valid.
                    // Other products need no extra check.
                    if (StarterPackUtil.isValidStarterPack()) {
                        itemList.add(new AddFundsAdapter.AddFundsListItem(product));
                    }
                } else {
                    itemList.add(new AddFundsAdapter.AddFundsListItem(product));
                }
            }
        }

        // The order comes from AddFundsListItem's natural ordering.
        Collections.sort(itemList);
        adapter.setItemList(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes the distance from the bottom of the list view.
     * @param bottomMargin the new distance from bottom of the list in pixels
     */
    private void setListBottomMargin(int bottomMargin) {
        // This cast assumes the list view sits inside a RelativeLayout. Any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemListView.getLayoutParams();
        params.bottomMargin = bottomMargin;
        itemListView.setLayoutParams(params);
    }

    /**
     * Changes the display settings based on whether or not an active sale is ongoing.
     * @param active is true if there is an active sale, false otherwise
     */
    private void updateSaleVisibility(boolean active) {
        if (active) {
            saleTimer.setVisibility(View.VISIBLE);
            saleBannerLeft.setVisibility(View.VISIBLE);
            saleBannerRight.setVisibility(View.VISIBLE);

            // During a sale the free gems button is always hidden, whatever displayFreeGemOffers
            // says.
            freeGemsButton.setVisibility(View.GONE);

            dividerView.setVisibility(View.VISIBLE);

            setListBottomMargin(0);
        } else {
            saleTimer.setVisibility(View.GONE);
            saleBannerLeft.setVisibility(View.GONE);
            saleBannerRight.setVisibility(View.GONE);

            if(RPGPlusApplication.gameModel().mSharedGameProperties.displayFreeGemOffers) {
	            freeGemsButton.setVisibility(View.VISIBLE);
	
	            dividerView.setVisibility(View.VISIBLE);
	
	            setListBottomMargin(0);
            } else {
    	        freeGemsButton.setVisibility(View.GONE);
    	
    	        dividerView.setVisibility(View.GONE);
    	
    	        // With no divider or button below the list, the bottom margin equals the popup
    	        // border width, so the list stays clear of the border.
    	        setListBottomMargin((int)getResources().getDimension(R.dimen.popup_border_width));            	
            }
        }
    }
    
    /**
     * Shows the error message about In App Billing not being supported
     */
    public void showBillingNotSupportedDialog(Purchaser purchaser) {
    	String title, message;
    	if(purchaser==null) {
    		title = getString(R.string.dlg_error_generic);
    		message = getString(R.string.billing_unavailable_android);
    	} else {
        	Resources res = getResources();
    		// Index 0 of the purchaser's error messages is the title and index 1 is the message.
    		// Both are string resource ids.
    		title = res.getString(purchaser.getErrorMessages()[0]);
    		message = res.getString(purchaser.getErrorMessages()[1]);
    	}
        new GeneralDialog(getActivity(), title, message,
                true, new GeneralDialogListener() {
	            @Override 
	            public final void onConfirmed() {
	            }
	        }).show(getActivity().getSupportFragmentManager());
    
    }
    
    /* (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data) {
        // This sets the text directly with no animation, on the thread that notified the observer.
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        moneyTextView.setText(FormatUtil.formatNumberToLocalCurrency(player.getMoney()));
        goldTextView.setText(FormatUtil.formatNumberToLocalCurrency(player.getGold()));
    }
    private TextView moneyTextView;
    private TextView goldTextView;
    private ImageView saleBannerLeft;
    private ImageView saleBannerRight;
    private View dividerView;
}
