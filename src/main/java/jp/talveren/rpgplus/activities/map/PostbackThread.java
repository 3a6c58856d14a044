/*
 * Reports redeemed offer currency to the game server on a background thread. It reads the
 * transaction id, signature and amount that W3iRedeemCurrency sets before starting it, and sends
 * them as one GET request whose response is ignored. Any failure, including network errors, is
 * only logged under the transaction id.
 */
package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.RPGPlusApplication;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import android.util.Log;

class PostbackThread extends Thread  {

	final W3iRedeemCurrency currency;
	PostbackThread(W3iRedeemCurrency w3iRedeemCurrency){
		super();
		this.currency = w3iRedeemCurrency;
	}

	@Override
	public void run() {
		try{
			String dumbID =RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();

			String postback = RPGPlusApplication.getConfiguration().getServerUrlString()+ "/index.php/postbacks/w3i"+
					"?tid=" +currency.transactionId+		//tid
					"&player_id=" + dumbID+				//player id
					"&sig="+currency.signature+				//md5 signature
					"&currency="+currency.currencyAmount;   //currency earned for this offer

			DefaultHttpClient http = new DefaultHttpClient();
			HttpGet get = new HttpGet(postback);
			http.execute(get);
		}catch(Exception e){
			Log.e("PostbackThread", "Currency postback failed for tid " + currency.transactionId, e);
		}
	}
}
