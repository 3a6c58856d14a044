/*
 * Takes currency redemptions from the W3i offer wall and passes them to the game server.
 * rewardPlayerFromW3i opens a publisher session and asks it to redeem, with this object as the
 * listener. onRedeem sums the balances, signs the total and starts the PostbackThread, which reads
 * currencyAmount, transactionId and signature from this same instance.
 */
package jp.talveren.rpgplus.activities.map;

import com.w3i.offerwall.ApplicationInputs;
import com.w3i.offerwall.W3iCurrencyListenerV2;
import com.w3i.offerwall.W3iPublisher;
import com.w3i.offerwall.business.Balance;

import java.util.List;
import java.util.Locale;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.DragonRealmsMd5Generator;
import jp.talveren.rpgplus.utils.OfferUtil;

public class W3iRedeemCurrency implements W3iCurrencyListenerV2{

	/**
	 * A running total across every onRedeem call on this instance; nothing resets it.
	 */
	int currencyAmount = 0;
	String transactionId;
	String signature;

	/**
	 * Sends the postback to the game server.
	 */
	private final Thread postbackThread = new PostbackThread(this);
	
	@Override
	public void onRedeem(String s, List<Balance> balances) {
		if(balances != null && s!=null){
			for(Balance b : balances){
				try{
					// A balance whose amount does not parse as an integer is skipped, so amounts
					// "5" and "x" add up to 5.
					currencyAmount += Integer.parseInt(b.getAmount());
				}catch(Exception e){
				}
			}

			if(currencyAmount > 0){
				String dumbID =RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();

				transactionId = s;
				// The signature is the uppercase MD5 of the transaction id, player id, amount and
				// a fixed key, joined by colons.
				String md5Sig = DragonRealmsMd5Generator.getInstance().generateMd5(transactionId + ":"+
						dumbID+":"+currencyAmount+":SECRET_KEY_PLACEHOLDER").toUpperCase(Locale.US);

				signature = md5Sig;
				// Thread.start may be called only once per thread, so a later qualifying onRedeem
				// on this instance throws IllegalThreadStateException here.
				postbackThread.start();

			}
		}
	}

	public void rewardPlayerFromW3i(MapViewActivity mMapViewActivity) {
        try {
            String packageName = RPGPlusApplication.getConfiguration().getAssetPhonePackage();
            ApplicationInputs appInputs = new ApplicationInputs();
            appInputs.setAppId(0); // W3i app id placeholder
            appInputs.setPackageName(packageName);
            W3iPublisher w3iPublisher;
            try{
                w3iPublisher = new W3iPublisher(mMapViewActivity.getApplicationContext(), appInputs);
                w3iPublisher.createSession();
                w3iPublisher.redeemCurrency(mMapViewActivity,this);
                w3iPublisher.endSession();
            }catch (SecurityException securityException)
            {
                ServerLog.error("","OpenUDID SecurityException  W3iRedeemCurrency");
            }
        }
		catch (Throwable t) {
			OfferUtil.offerExceptionHandler(t, "w3i","startup");
		}
	}
}
