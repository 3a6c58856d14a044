package com.w3i.offerwall.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.w3i.common.AsyncTaskManager;
import com.w3i.common.Log;
import com.w3i.common.OnRequestCompletedListener;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.common.Response;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.communication.requests.ActionTakenRequest;
import com.w3i.offerwall.communication.requests.CTAOfferClickRequest;
import com.w3i.offerwall.communication.requests.CreateSessionRequest;
import com.w3i.offerwall.communication.requests.EndSessionRequest;
import com.w3i.offerwall.communication.requests.GetCTAOffersRequest;
import com.w3i.offerwall.communication.requests.GetDeviceBalanceRequest;
import com.w3i.offerwall.communication.requests.GetFeaturedOfferRequest;
import com.w3i.offerwall.communication.requests.GetHistoryRequest;
import com.w3i.offerwall.communication.requests.GetQualifiedOffersRequest;
import com.w3i.offerwall.communication.requests.RedeemCurrencyRequest;
import com.w3i.offerwall.communication.requests.SaveOfferClickRequest;
import com.w3i.offerwall.interfaces.IServerRequestManager;
import com.w3i.offerwall.interfaces.IServerResponseHandler;
import com.w3i.offerwall.listeners.OnGetCTAOffersCompletedListener;
import com.w3i.offerwall.listeners.ProcessCompleteListener;
import com.w3i.offerwall.manager.HistoryManager;
import com.w3i.offerwall.manager.OfferDownloadParams;

import unnamed.ServerResponseHandler;

/**
 * This class performs server requests, using a background thread for executing
 * the operations and parsing the results.
 */
public class ServerRequestManager implements IServerRequestManager {
	private static ServerRequestManager instance = null;

	OnTaskCompletedListener endSessionListener = null;
	AsyncTaskManager taskManager = null;

	IServerResponseHandler responseHandler = null;

	boolean released = false;

	/**
	 * Built with the no-argument constructor, so this Handler delivers messages on the Looper of
	 * the thread that first calls getInstance(); the delayed end session and its listener
	 * therefore run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// Message 1000 is the pending end session. endSession() queues it with a 2000 ms
				// delay, createSession() removes it, and release() checks for it, so all four
				// places must use the same code.
				case 1000:
					// End session after a delay.
					EndSessionRequest requestEndSession = new EndSessionRequest();
					requestEndSession
							.setListener(new OnRequestCompletedListener() {
								@Override
								public void requestCompleted(boolean success,
										Response response) {
									try {
										if (success) {
											responseHandler
													.handleEndSession(response);
										}
										// Notify the end session listener
										// that ending the session is completed
										if (endSessionListener != null) {
											// The listener gets the raw response text, or null
											// when there is no response, whether or not the
											// request succeeded.
											endSessionListener
													.onTaskCompleted(response != null ? response
															.getResponse()
															: null);
											// Cleared after notifying so a listener is called at
											// most once; a later endSession() must supply its own.
											endSessionListener = null;
										}
									} catch (Exception e) {
										Log.d("ServerRequestManager: Unexpected exception caught while finalizing EndSession request.");
										e.printStackTrace();
									}
								}
							});
					// This uses executeImmediate, unlike every other request here, which goes
					// through executeRequest.
					taskManager.executeImmediate(requestEndSession);

					// Just in case release() was called while the end session
					// was pending
					if (released) {
						taskManager.release();
						taskManager = null;
					}
					break;
				}
			} catch (Exception ex) {
				Log.e("ServerRequestManager: Unexpected exception while ending session");
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Gets the instance of the singleton.
	 * 
	 * @return ServerRequestManager's instance.
	 */
	public static synchronized ServerRequestManager getInstance() {
		// Only getInstance() is synchronized; release() clears this field without the lock, and
		// the next call here then builds a fresh manager with a new task manager reference and
		// response handler.
		if (instance == null) {
			instance = new ServerRequestManager();
		}
		return instance;
	}

	/**
	 * Private constructor for initializing the inner fields.
	 */
	private ServerRequestManager() {
		taskManager = AsyncTaskManager.getInstance();
		responseHandler = new ServerResponseHandler();
	}

	/**
	 * Performs the create session operation.
	 * 
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void createSession(final OnTaskCompletedListener listener) {
		try {
			// Attempt to remove end session message if exists.
			handler.removeMessages(1000);

			CreateSessionRequest requestCreateSession = new CreateSessionRequest();
			requestCreateSession
					.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean success,
								Response response) {
							try {
								if (success) {
									// The response handler runs only on success; the listener
									// below is called in every case.
									responseHandler
											.handleCreateSession(response);
								}
								if (listener != null) {
									// Notify the listener
									listener
											.onTaskCompleted(response == null ? null
													: response.getResponse());
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing CreateSession request.");
								e.printStackTrace();
							}
						}
					});
			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(requestCreateSession);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing CreateSession request.");
			ex.printStackTrace();
		}

	}

	/**
	 * Performs the create session operation.
	 */
	@Override
	public void createSession() {
		// Calls this class's own overload, so each request method that opens a session does it
		// with no listener and does not wait for the create session result.
		createSession(null);
	}

	/**
	 * Performs the GetQualifiedOffers operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 * @param params
	 *            The parameters of the offers download process.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void getQualifiedOffers(final Context context,
			OfferDownloadParams params, final ProcessCompleteListener listener) {
		try {
			GetQualifiedOffersRequest requestGetQualifiedOffers = new GetQualifiedOffersRequest();
			requestGetQualifiedOffers.setDownloadParams(params);
			requestGetQualifiedOffers
					.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean success,
								Response response) {
							try {
								if (success) {
									responseHandler
											.handleGetQualifiedOffers(response,
													context);
									// Unlike the other methods, this listener is required: a null
									// listener throws here, and the exception is only logged.
									listener.onSuccess();
								} else {
									listener.onFailure();
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetQualifiedOffers request.");
								e.printStackTrace();
							}
						}
					});

			// Create session
			createSession();

			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(
					requestGetQualifiedOffers);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetQualifiedOffers request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the GetFeaturedOffer operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void getFeaturedOffer(final Context context,
			final OnTaskCompletedListener listener) {
		try {
			GetFeaturedOfferRequest requestGetFeaturedOffer = new GetFeaturedOfferRequest();
			requestGetFeaturedOffer
					.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean success,
								Response response) {
							try {
								if (success) {
									responseHandler
											.handleGetFeaturedOffer(response,
													context);
								}
								if (listener != null) {
									// Notify the listener
									listener
											.onTaskCompleted(response == null ? null
													: response.getResponse());
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetFeaturedOffer request.");
								e.printStackTrace();
							}
						}
					});

			// Create session
			createSession();

			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(
					requestGetFeaturedOffer);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetFeaturedOffer request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the GetFeaturedOffer operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 */
	@Override
	public void getFeaturedOffer(final Context context) {
		getFeaturedOffer(context, null);
	}

	/**
	 * Performs the SaveOfferClick operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 * @param offer
	 *            The offer of which the click is saved.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void saveOfferClick(final Context context, final OfferBasic offer,
			final OnTaskCompletedListener listener) {
		try {
			SaveOfferClickRequest requestSaveOfferClick = new SaveOfferClickRequest();
			requestSaveOfferClick.setOffer(offer);
			requestSaveOfferClick
					.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean success,
								Response response) {
							try {
								// The response is checked for null here because offer.getId() is
								// passed along. A null offer would throw here and only be logged.
								if (success && response != null) {
									responseHandler
											.handleSaveOfferClick(context,
													response, offer.getId());
								}
								if (listener != null) {
									// Notify the listener
									listener
											.onTaskCompleted(response == null ? null
													: response.getResponse());
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing SaveOfferClick request.");
								e.printStackTrace();
							}
						}
					});

			// Create session
			createSession();

			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(requestSaveOfferClick);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing SaveOfferClick request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the SaveOfferClick operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 * @param offer
	 *            The offer of which the click is saved.
	 */
	@Override
	public void saveOfferClick(final Context context, final OfferBasic offer) {
		saveOfferClick(context, offer, null);
	}

	/**
	 * Performs the ActionTaken operation in background.
	 * 
	 * @param url
	 *            the url of the click
	 * @param context
	 *            the current application context.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void actionTaken(final String url, final Context context,
			final OnTaskCompletedListener listener) {
		try {
			ActionTakenRequest requestActionTaken = new ActionTakenRequest();
			requestActionTaken.setUrl(url);
			requestActionTaken.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean success, Response response) {
					try {
						if (success) {
							responseHandler.handleActionTaken(
									response, context);

							if (listener != null) {
								// Notify the listener
								listener
										.onTaskCompleted(response == null ? ""
												: (response.getResponse() == null ? ""
														: response
																.getResponse()));
							}
						} else {
							if (listener != null) {
								// Notify the listener
								listener.onTaskCompleted(null);
							}
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing ActionTaken request.");
						e.printStackTrace();
					}
				}
			});

			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(requestActionTaken);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing ActionTaken request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the ActionTaken operation in background.
	 * 
	 * @param url
	 *            the url of the click
	 * @param context
	 *            the current application context.
	 */
	@Override
	public void actionTaken(final String url, final Context context) {
		actionTaken(url, context, null);
	}

	/**
	 * Performs the EndSession operation. The end session is executed after a
	 * delay of 2 seconds.
	 */
	@Override
	public void endSession() {
		endSession(null);
	}

	/**
	 * Performs the EndSession operation. The end session is executed after a
	 * delay of 2 seconds.
	 * 
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void endSession(OnTaskCompletedListener listener) {
		try {
			// Only one end session listener is kept. A second call within the delay replaces the
			// first listener and queues another message 1000. The first message that runs clears
			// the listener, so later messages notify nobody.
			this.endSessionListener = listener;
			// End session is executed after a delay.
			handler.sendEmptyMessageDelayed(1000, 2000);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing EndSession request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the GetDeviceBalance operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 * @param currencyListener
	 *            the currency listener passed to the response handler.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 * @param showMessages
	 *            whether messages should be shown.
	 */
	@Override
	public void getDeviceBalance(final Context context,
			final W3iListener currencyListener,
			final OnTaskCompletedListener listener, final boolean showMessages) {
		try {
			GetDeviceBalanceRequest requestGetDeviceBalance = new GetDeviceBalanceRequest();
			requestGetDeviceBalance
					.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean success,
								Response response) {
							try {
								// The currency listener and showMessages go only to the response
								// handler, which runs on success. The completion listener always
								// gets the raw response text, or null.
								if (success) {
									responseHandler
											.handleGetDeviceBalance(response,
													context, currencyListener,
													showMessages);
								}
								if (listener != null) {
									listener
											.onTaskCompleted(response == null ? null
													: response.getResponse());
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetDeviceBalance request.");
								e.printStackTrace();
							}
						}
					});
			// Create session
			createSession();

			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(
					requestGetDeviceBalance);

		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetDeviceBalance request.");
			ex.printStackTrace();
		}

	}

	/**
	 * Performs the GetDeviceBalance operation in background.
	 * 
	 * @param context
	 *            the current application context.
	 * @param currencyListener
	 *            the currency listener passed to the response handler.
	 * @param showMessages
	 *            whether messages should be shown.
	 */
	@Override
	public void getDeviceBalance(final Context context,
			final W3iListener currencyListener, final boolean showMessages) {
		getDeviceBalance(context, currencyListener, null, showMessages);
	}

	/**
	 * Performs the RedeemCurrency operation in background.
	 * 
	 * @param balance
	 *            the GetDeviceBalance response.
	 * @param currencyListener
	 *            the currency listener passed to the response handler.
	 * @param context
	 *            the current application context.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 * @param showMessages
	 *            whether messages should be shown.
	 */
	@Override
	public void redeemCurrency(final GetDeviceBalanceResponseData balance,
			final W3iListener currencyListener, final Context context,
			final OnTaskCompletedListener listener, final boolean showMessages) {
		try {

			RedeemCurrencyRequest requestRedeemCurrency = new RedeemCurrencyRequest();
			// The balance is stored on the request and also passed to the response handler, so the
			// redeem can be matched against the balance it was based on.
			requestRedeemCurrency.setDeviceBalance(balance);

			requestRedeemCurrency
					.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean success,
								Response response) {
							try {
								if (success) {
									responseHandler
											.handleRedeemCurrency(response,
													context, currencyListener,
													balance, showMessages);
								}
								if (listener != null) {
									// Notify the listener
									listener
											.onTaskCompleted(response == null ? null
													: response.getResponse());
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing RedeemCurrency request.");
								e.printStackTrace();
							}
						}
					});

			// Execute the request
			AsyncTaskManager.getInstance()
					.executeRequest(requestRedeemCurrency);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing RedeemCurrency request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Performs the RedeemCurrency operation in background.
	 * 
	 * @param balance
	 *            the GetDeviceBalance response.
	 * @param currencyListener
	 *            the currency listener passed to the response handler.
	 * @param context
	 *            the current application context.
	 * @param showMessages
	 *            whether messages should be shown.
	 */
	@Override
	public void redeemCurrency(final GetDeviceBalanceResponseData balance,
			final W3iListener currencyListener, final Context context,
			final boolean showMessages) {
		redeemCurrency(balance, currencyListener, context, null, showMessages);
	}

	/**
	 * Performs the GetHistory server transaction.
	 * 
	 * @param context
	 *            The current application context.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	@Override
	public void getHistory(Context context, final OnTaskCompletedListener listener) {
		try {
			GetHistoryRequest requestGetHistory = new GetHistoryRequest();
			// The parameters are read from HistoryManager when the request is built, not when it
			// runs.
			requestGetHistory.setParams(HistoryManager.getInstance()
					.getDownloadParams());
			requestGetHistory.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean success,
						Response response) {
					try {
						if (success) {
							responseHandler.handleGetHistory(response);
						}
						if (listener != null) {
							// Notify the listener
							listener.onTaskCompleted(response == null ? null
									: response.getResponse());
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetHistory request.");
						e.printStackTrace();
					}
				}
			});
			// Create session
			createSession();

			// Execute the request
			AsyncTaskManager.getInstance().executeRequest(requestGetHistory);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetHistory request.");
			ex.printStackTrace();
		}
	}

	/**
	 * Requests the CTA offers of the given offer.
	 * 
	 * @param offerId
	 *            the id of the offer.
	 * @param listener
	 *            A listener to be notified when the operation completed.
	 */
	public void getCTAOffers(long offerId,
			final OnGetCTAOffersCompletedListener listener) {
		try {
			GetCTAOffersRequest getCTAOffersRequest = new GetCTAOffersRequest();
			getCTAOffersRequest.setOfferId(offerId);
			getCTAOffersRequest.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean success,
						Response response) {
					try {
						if (success) {
							// Uses a new ServerResponseHandler rather than the shared
							// responseHandler field. On success that handler is given the listener
							// and is in charge of notifying it; this class notifies it only on
							// failure, with (false, null).
							new ServerResponseHandler().handleGetCTAOffers(response, listener);
						} else {
							if (listener != null) {
								listener.onCompletion(false, null);
							}
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager.getCTAOffers: Unexpected exception caught in getCTAOffers() OnRequestCompletedListener.");
						e.printStackTrace();
					}
				}
			});

			AsyncTaskManager.getInstance().executeRequest(getCTAOffersRequest);
		} catch (Exception ex) {
			Log.d("ServerRequestManager: Unexpected exception caught in getCTAOffers().");
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the click for a CTA offer. On success the response handler is given the listener; on
	 * failure the listener, if any, gets null. This method has no try/catch, so exceptions reach
	 * the caller.
	 */
	public void ctaOfferClick(CTAOffer offer, final OnTaskCompletedListener listener) {
		CTAOfferClickRequest ctaOfferClickRequest = new CTAOfferClickRequest();
		ctaOfferClickRequest.setCTAOffer(offer);
		ctaOfferClickRequest.setListener(new OnRequestCompletedListener() {
			@Override
			public void requestCompleted(boolean success, Response response) {
				if (success) {
					new ServerResponseHandler().handleCTAOfferClick(response, listener);
				} else if (listener != null) {
					listener.onTaskCompleted(null);
				}
			}
		});
		AsyncTaskManager.getInstance().executeRequest(ctaOfferClickRequest);
	}

	@Override
	public void executePendingRequests() {
		// Runs whatever AsyncTaskManager has queued; this class adds nothing of its own.
		AsyncTaskManager.getInstance().executeTasks();
	}

	@Override
	public void release() {
		try {
			// Set first so a pending message 1000 will release the task manager after it sends the
			// end session.
			released = true;

			// A queued end session is sent now, and the handler then releases the task manager,
			// so it cannot end a session created after this release.
			if (handler.hasMessages(1000)) {
				handler.removeMessages(1000);
				handler.handleMessage(handler.obtainMessage(1000));
			} else {
				taskManager.release();
				taskManager = null;
			}

			// Clearing the singleton makes the next getInstance() create a new manager.
			instance = null;

		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while releasing the manager.");
			e.printStackTrace();
		}
	}
}
