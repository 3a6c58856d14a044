package com.w3i.offerwall.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.w3i.common.Log;
import com.w3i.offerwall.ui.ComplexVideoOfferActivity;
import com.w3i.offerwall.ui.HistoryActivity;
import com.w3i.offerwall.ui.OfferDescriptionActivity;
import com.w3i.offerwall.ui.OfferwallActivity;

public class ActivityManager {
   /**
    * Start the ComplexVideoOffer activity.
    * @param context The client activity's context from which to start the launched activity.
    * @param videoUrl The URL of the video content to play in the activity.
    * @param actionUrl Action URL for the offer (redirect with referrer).
    * @param parentOfferId The ID of the offer that has initiated the complex offer.
    */
   public void startComplexVideoOfferActivity(Context context, String videoUrl, String actionUrl, long parentOfferId) {
      // Every launch failure is logged and swallowed, so callers get no signal that the activity
      // did not start.
      try {
         Intent i = new Intent(context, ComplexVideoOfferActivity.class);
         
         // If we were passed an application context, the activity cannot be launched
         // from an application context without the Intent.FLAG_ACTIVITY_NEW_TASK flag
         // set.  If the offerwall was launched from getBaseContext() or
         // getParent(), this is not necessary.
         if (context.getApplicationContext() == context) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }
         i.putExtra("VideoURL", videoUrl);
         i.putExtra("ActionURL", actionUrl);
         // Passed as a long extra, so the receiver must read it with getLongExtra.
         i.putExtra("ParentOfferId", parentOfferId);
         context.startActivity(i);
      } catch (Exception e) {
         Log.e("ActivityManager: Unexpected exception caught in startComplexVideoOffer()", e);
         e.printStackTrace();
      }
   }

   /**
    * Start the HistoryActivity context.
    * @param context The client activity's context from which to start the launched activity.
    */
   public void startHistoryActivity(Context context) {
      try {
         Intent i = new Intent(context, HistoryActivity.class);
         
         // If we were passed an application context, the activity cannot be launched
         // from an application context without the Intent.FLAG_ACTIVITY_NEW_TASK flag
         // set.  If the offerwall was launched from getBaseContext() or
         // getParent(), this is not necessary.
         if (context == context.getApplicationContext()) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }
   
         context.startActivity(i);
      } catch (Exception e) {
         Log.e("ActivityManager: Unexpected exception caught in startHistoryActivty()", e);
         e.printStackTrace();
      }
   }
   
   /**
    * Start the OfferDescriptionActivty.
    * @param context The client activity's context from which to start the launched activity.
    */
   public void startOfferDescriptionActivity(Context context) {
      try {
         Intent i = new Intent(context, OfferDescriptionActivity.class);
         // NEW_TASK is set for every context here, not only application contexts.
         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         
         context.startActivity(i);
      } catch (Exception e) {
         Log.e("ActivityManager: Unexpected exception caught in startOfferDescriptionActivity()", e);
         e.printStackTrace();
      }
   }
   
   /**
    * This method is used when the user clicks on a market offer and wants
    * to move to Google Market to complete install an application. The Android
    * operating system will launch the Android Market application and display
    * the listing for the application in the standard install process.
    * 
    * @param context The context to use to launch the Android Market app.
    * 
    * @param market_url_for_install The market URL as a String that will define 
    * the application for installation on the Android Market.
    */
   public void moveToMarket(Context context, String market_url_for_install) {
      try{      
         Intent intent = new Intent(Intent.ACTION_VIEW);
         // Uri.parse does not validate, so a malformed URL only fails at startActivity and ends up
         // in the catch below.
         intent.setData(Uri.parse(market_url_for_install));
         // NEW_TASK lets this run from a non-activity context, such as a click handler holding an
         // application context.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      } catch (Exception e) {
         Log.e("ActivityManager: Unexpected exception caught in moveToMarket()", e);
         e.printStackTrace();
      }
   }
   
   /**
    * Start the main Offerwall activity.
    * @param context The client activity's context from which to start the launched activity.
    */
   public void startOfferwallActivity(Context context) {
      try {
         Intent i = new Intent(context, OfferwallActivity.class);
         
         // If we were passed an application context, the activity cannot be launched
         // from an application context without the Intent.FLAG_ACTIVITY_NEW_TASK flag
         // set.  If the offerwall was launched from getBaseContext() or
         // getParent(), this is not necessary.
         if (context == context.getApplicationContext()) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }

         context.startActivity(i);
      } catch (Exception e) {
         Log.e("ActivityManager: Unexpected exception caught in startOfferwallActivity()", e);
         e.printStackTrace();    
      }
   }
}
