/*
 * Applies parsed server replies to shared singletons and starts the screen or dialog each reply
 * calls for. Every handler casts the generic Response to its own response type and returns quietly
 * when the parsed object is null, so a failed parse changes nothing. Offers and history entries
 * are passed to their managers one by one. A device balance is stored and then handed to the
 * request manager for redemption, and a successful redemption reaches the publisher's listener.
 * Server messages and violations go through showMessages, which opens a dialog only when at least
 * one list has entries.
 */
package unnamed;

import android.content.Context;

import com.w3i.common.Log;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.common.Response;
import com.w3i.offerwall.W3iCurrencyListener;
import com.w3i.offerwall.W3iCurrencyListenerV2;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.CTAOfferClickResponseData;
import com.w3i.offerwall.business.DeviceHistoryResponseData;
import com.w3i.offerwall.business.GetCTAOffersResponseData;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.GetFeaturedOfferResponseData;
import com.w3i.offerwall.business.GetOfferHistoryResponseData;
import com.w3i.offerwall.business.GetQualifiedOffersResponseData;
import com.w3i.offerwall.business.Message;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.business.RedeemDeviceBalanceResponseData;
import com.w3i.offerwall.business.SaveOfferClickResponseData;
import com.w3i.offerwall.business.SessionResponseData;
import com.w3i.offerwall.business.Violation;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.communication.responses.CTAOfferClickResponse;
import com.w3i.offerwall.communication.responses.CreateSessionResponse;
import com.w3i.offerwall.communication.responses.GetCTAOffersResponse;
import com.w3i.offerwall.communication.responses.GetDeviceBalanceResponse;
import com.w3i.offerwall.communication.responses.GetFeaturedOfferResponse;
import com.w3i.offerwall.communication.responses.GetHistoryResponse;
import com.w3i.offerwall.communication.responses.GetQualifiedOffersResponse;
import com.w3i.offerwall.communication.responses.RedeemCurrencyResponse;
import com.w3i.offerwall.communication.responses.SaveOfferClickResponse;
import com.w3i.offerwall.interfaces.IServerResponseHandler;
import com.w3i.offerwall.listeners.OnGetCTAOffersCompletedListener;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.CurrencyRedemptionManager;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.HistoryManager;
import com.w3i.offerwall.manager.OfferManager;
import com.w3i.offerwall.manager.SelectedCurrencyManager;
import com.w3i.offerwall.manager.SessionManager;
import com.w3i.offerwall.manager.SharedPreferenceManager;

import java.util.ArrayList;

/**
 * Reads each successful server reply into the offer wall's managers, opens the screen the reply
 * asks for, hands redeemed balances to the publisher's listener and shows the server's messages.
 */
public class ServerResponseHandler implements IServerResponseHandler {

	@Override
	public void handleCreateSession(Response response) {
		SessionResponseData data = ((CreateSessionResponse) response).getResponseObject();
		// A reply without a session leaves the current session and the stored previous session id
		// untouched.
		if (data != null && data.getSession() != null) {
			SessionManager.setSessionResponse(data);
			new SharedPreferenceManager().storePreviousSessionId(data.getSessionId());
		}
	}

	@Override
	public void handleEndSession(Response response) {
		Log.d("ServerResponseHandler: session ended -> " + response.getResponse());
	}

	@Override
	public void handleGetQualifiedOffers(Response response, Context context) {
		GetQualifiedOffersResponseData data = ((GetQualifiedOffersResponse) response).getResponseObject();
		if (data == null) {
			return;
		}
		OfferManager offerManager = OfferManager.getInstance();
		if (data.getOffers() != null) {
			// Each offer has its default currency selected before the manager receives it.
			for (OfferBasic offer : data.getOffers()) {
				offer.selectDefaultCurrency();
				offerManager.add(offer);
			}
		}
		// The total arrives as text. If it is null or not a number, Integer.parseInt throws
		// NumberFormatException and the number of offers now held is used instead: 20 held offers
		// and a total of "abc" give a maximum of 20.
		try {
			offerManager.setMaxItemsAvailable(Integer.parseInt(data.getTotalOfferCount()));
		} catch (NumberFormatException e) {
			offerManager.setMaxItemsAvailable(offerManager.size());
		}
		if (offerManager.hasCurrencies()) {
			SelectedCurrencyManager currencyManager = SelectedCurrencyManager.getInstance();
			currencyManager.setCurrencies(offerManager.getOfferCurrencies());
			// Keeps the selected index inside the new currency list. With 3 currencies, indexes 0
			// to 2 stay, while a stored index of 3 or more falls back to the default index.
			if (currencyManager.getSelectedCurrencyIndex() >= currencyManager.getCurrencies().size()) {
				currencyManager.setSelectedCurrencyIndex(currencyManager.getDefaultCurrencyIndex());
			}
		}
		// Runs whether or not any offers came back.
		showMessages(context, data.getMessages(), data.getViolations());
	}

	@Override
	public void handleGetFeaturedOffer(Response response, Context context) {
		GetFeaturedOfferResponseData data = ((GetFeaturedOfferResponse) response).getResponseObject();
		if (data == null) {
			return;
		}
		// A full offer opens the featured-offer dialog, and any messages in the same reply are
		// then not shown.
		if (data.getOfferFull() != null) {
			DialogManager.getInstance().showFeaturedOfferDialog(context, data);
		} else {
			showMessages(context, data.getMessages(), data.getViolations());
		}
	}

	@Override
	public void handleSaveOfferClick(Context context, Response response, long offerId) {
		SaveOfferClickResponseData data = ((SaveOfferClickResponse) response).getResponseObject();
		if (data == null) {
			return;
		}
		// The order of checks matters. Any violation blocks both the video and the market
		// redirect, and a non-empty video URL wins over a redirect URL when both are present.
		if (hasItems(data.getViolations())) {
			showMessages(context, data.getMessages(), data.getViolations());
		} else if (data.getVideoUrl() != null && data.getVideoUrl().length() > 0) {
			new ActivityManager().startComplexVideoOfferActivity(context, data.getVideoUrl(), data.getActionUrl(), offerId);
		} else if (data.getRedirectURL() != null && data.getRedirectURL().length() > 0) {
			new ActivityManager().moveToMarket(context, data.getRedirectURL());
		} else {
			showMessages(context, data.getMessages(), data.getViolations());
		}
	}

	@Override
	public void handleActionTaken(Response response, Context context) {
		Log.d("ServerResponseHandler: action taken -> " + response.getResponse());
	}

	@Override
	public void handleGetDeviceBalance(Response response, Context context, W3iListener currencyListener,
			boolean showMessages) {
		GetDeviceBalanceResponseData data = ((GetDeviceBalanceResponse) response).getResponseObject();
		if (data == null) {
			return;
		}
		// Only a non-empty balance list is stored and sent on for redemption, and the raw reply
		// text is what gets stored.
		if (hasItems(data.getBalances())) {
			new SharedPreferenceManager().storeAvailableBalanceResponse(response.getResponse());
			ServerRequestManager.getInstance().redeemCurrency(data, currencyListener, context, showMessages);
		} else if (showMessages) {
			showMessages(context, data.getMessages(), data.getViolations());
		}
	}

	@Override
	public void handleRedeemCurrency(Response response, Context context, W3iListener currencyListener,
			GetDeviceBalanceResponseData balance, boolean showMessages) {
		RedeemDeviceBalanceResponseData data = ((RedeemCurrencyResponse) response).getResponseObject();
		if (data == null) {
			return;
		}
		// Success needs both a receipt id and no violations; only then is the stored balance
		// cleared and the listener told.
		if (data.getReceiptId() != null && !hasItems(data.getViolations())) {
			new CurrencyRedemptionManager().clearStoredDeviceBalance();
			// The V2 check comes first, so a listener implementing both interfaces gets only the
			// call with the receipt id. The amounts reported come from the balance reply passed
			// in, not from this redeem reply. Any other listener, including null, is not told.
			if (currencyListener instanceof W3iCurrencyListenerV2) {
				((W3iCurrencyListenerV2) currencyListener).onRedeem(data.getReceiptId(), balance.getBalances());
			} else if (currencyListener instanceof W3iCurrencyListener) {
				((W3iCurrencyListener) currencyListener).onRedeem(balance.getBalances());
			}
		}
		// Messages are shown after a failed redemption as well as a successful one.
		if (showMessages) {
			showMessages(context, data.getMessages(), data.getViolations());
		}
	}

	@Override
	public void handleGetHistory(Response response) {
		DeviceHistoryResponseData data = ((GetHistoryResponse) response).getResponseObject();
		if (data == null) {
			return;
		}
		HistoryManager historyManager = HistoryManager.getInstance();
		if (data.getOfferHistories() != null) {
			for (GetOfferHistoryResponseData item : data.getOfferHistories()) {
				historyManager.add(item);
			}
		}
		// The total is used as given, with none of the parse fallback that
		// handleGetQualifiedOffers applies.
		historyManager.setMaxItemsAvailable(data.getTotalOfferCount());
	}

	public void handleGetCTAOffers(Response response, OnGetCTAOffersCompletedListener listener) {
		GetCTAOffersResponseData data = ((GetCTAOffersResponse) response).getResponseObject();
		if (listener != null) {
			// On a parse failure the listener receives false and a null list.
			listener.onCompletion(data != null, data == null ? null : data.getOffers());
		}
	}

	public void handleCTAOfferClick(Response response, OnTaskCompletedListener listener) {
		CTAOfferClickResponseData data = ((CTAOfferClickResponse) response).getResponseObject();
		if (listener != null) {
			// A parse failure reaches the listener as a null URL rather than as a separate failure
			// signal.
			listener.onTaskCompleted(data == null ? null : data.getRedirectUrl());
		}
	}

	private static boolean hasItems(ArrayList<?> list) {
		return list != null && !list.isEmpty();
	}

	private static void showMessages(Context context, ArrayList<Message> messages, ArrayList<Violation> violations) {
		// Null lists become empty ones, so the dialog never receives null. Nothing is shown when
		// both lists are null or empty.
		if (hasItems(messages) || hasItems(violations)) {
			DialogManager.getInstance().showMessagesDialog(context,
					messages == null ? new ArrayList<Message>() : messages,
					violations == null ? new ArrayList<Violation>() : violations);
		}
	}
}
