package com.w3i.offerwall.manager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.w3i.common.Log;
import com.w3i.offerwall.business.GetFeaturedOfferResponseData;
import com.w3i.offerwall.business.Message;
import com.w3i.offerwall.business.OfferFull;
import com.w3i.offerwall.business.Violation;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.dialogs.CustomAlertDialog;
import com.w3i.offerwall.dialogs.custom.FeaturedOfferDialog;
import com.w3i.offerwall.listeners.OnDialogButtonClick;

import java.util.ArrayList;

/**
 * DialogManager is used to display notice dialogs of information to the user.
 * 
 * It shows a dialog when there is no network connectivity, a progress dialog,
 *  featured offers, and the messages and violations of a save offer click
 *  response, which buildDialogContent combines into a single dialog notice.
 *
 */
public class DialogManager {
   
   private static DialogManager instance = null;

   /**
    * Use: getInstance()
    */
   private DialogManager() {}
   /**
    * Used to maintain only one instance of DialogManager.
    * 
    * @return Returns the single dialog manager.
    */
   public static synchronized DialogManager getInstance() {
      if (instance == null) {
         instance = new DialogManager();
      }
      
      return instance;
   }
   
   /**
    * Release the current dialog manager instance.
    */
   public void release() {
      // Clears only the static reference; callers that kept the old instance can still use it, and
      // the next getInstance builds a new one.
      instance = null;
   }
   
   /**
    * Dialog that will notify the user that there is no network connectivity.
    * 
    * @param context The context to display the dialog.
    * @return A CustomAlertDialog instance, or null if no context is set.
    * 
    */
   public CustomAlertDialog showNoNetrowkConnectivityDialog(final Context context) {
      if(null == context) {
         Log.d("DialogManager: showNoNetworkConnectivityDialog - No context set.");
         return null;
      }
      ImageService imageService = new ImageService();
      
      Drawable logoImage = imageService.getDrawableImage(context, "w3i_logo.png");
    
      return new CustomAlertDialog(
         context,
         "Sample Offers Ltd.",
         "No Network Connectivity", 
         "Dismiss",
         "Connect", logoImage,
         new OnDialogButtonClick() {

            public void onClick(DialogInterface dialog, int which) {
               switch (which){
               // The negative button is the one labelled "Connect" here, so it opens Wi-Fi
               // settings; NEW_TASK allows launching from any context. All buttons then dismiss.
               case AlertDialog.BUTTON_NEGATIVE:
                  Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(intent);
                  break;
               case AlertDialog.BUTTON_POSITIVE:
                  break;
               case AlertDialog.BUTTON_NEUTRAL:
                  break;
               }
               dialog.dismiss();
            }
         }); 
   }
   
   /**
    * Display a progress dialog while data is being pulled from the server.
    * 
    * @param context The context in which to display the progress dialog.
    * @return The dialog that will be shown to the user.
    */
   public ProgressDialog showProgressDialog(Context context) {
      ProgressDialog progressDialog = new ProgressDialog(context);
      progressDialog.setMessage("Loading, please wait...");
      // The dialog is shown before it is returned, so the caller owns dismissing it.
      progressDialog.show();
      return progressDialog;
   }
   
   /**
    * Displays the messages and violations of a save offer click response.
    * Both lists are cleared once their content is in the dialog.
    *
    * @param context The parent context in which to show the dialog.
    * @param messages Lists of messages to display.
    * @param violations Lists of violations to display. 
    * 
    * @return The custom alert dialog, or null if there is no context or nothing to display.
    * 
    */
   public CustomAlertDialog showMessagesDialog(final Context context, ArrayList<Message> messages, ArrayList<Violation> violations) {
      CustomAlertDialog saveOfferClickCustomAlert = null;
      
      if (context == null) {
         Log.d("DialogManager.showMessageDialog: No parent context set");
         return saveOfferClickCustomAlert;
      }
     
      // Neither list may be null; only the context is checked.
      int numMessages = messages.size();
      int numViolations = violations.size();
      int totalItems = numMessages + numViolations;
      
      if (totalItems <= 0) {
         Log.d("No messages or violations to display");
         return saveOfferClickCustomAlert;
      }
      
      // Content must be built before the clears below, since buildDialogContent reads both lists.
      DialogMessage dialogMessage = buildDialogContent(messages, violations);
      
      // The caller's lists are emptied here, so the same messages are not shown twice.
      messages.clear();
      violations.clear();
    
      // An empty string is passed for the first button label, so only "Ok" is shown as a choice.
      saveOfferClickCustomAlert = new CustomAlertDialog(context, dialogMessage.title, dialogMessage.message, "", "Ok", null, 
         new OnDialogButtonClick() {
      
            /**
             * OnDismiss will dismiss the dialog.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();      
            }
         }
      );           
     
      return saveOfferClickCustomAlert;
   }
   
   public FeaturedOfferDialog showFeaturedOfferDialog(final Context context, GetFeaturedOfferResponseData featuredOfferData) {
      // featuredOfferData must be non-null; there is no null check here.
      final OfferFull offerFull = featuredOfferData.getOfferFull();
      final FeaturedOfferDialog dialog = new FeaturedOfferDialog(context);
      // The offer is selected at show time and again on click, so the click still uses this offer
      // even if another was selected in between.
      OfferManager.getInstance().setSelectedOffer(offerFull);
      dialog.setTitle(featuredOfferData.getMessageBoxTitle());
      dialog.setOffer(offerFull);
      dialog.setOfferDescription(featuredOfferData.getMessageBoxDescription());
      dialog.setOnButtonClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          OfferManager.getInstance().setSelectedOffer(offerFull);
          offerFull.selectDefaultCurrency();
          // A non-blank conversion message sends the user to the description screen first;
          // otherwise the click is saved straight away.
          if (offerFull.getFullConversionActionMessage() != null && offerFull.getFullConversionActionMessage().trim().length() > 0) {
            new ActivityManager().startOfferDescriptionActivity(context);
          } else {
            ServerRequestManager.getInstance().saveOfferClick(context, offerFull);
          }
          dialog.dismiss();
        }
      });
      dialog.show();
      return dialog;
   }
   
   /**
    * Builds and sets the content that will be displayed in the dialog message.
    * 
    * @param messages The messages to display.
    * @param violations The violations to display.
    */
   private DialogMessage buildDialogContent(ArrayList<Message> messages, ArrayList<Violation> violations) {
     int numMessages = messages.size();
     int numViolations = violations.size();
     StringBuilder builder = new StringBuilder();
     int index = 1;
     String tempName = "";
     
     DialogMessage dialogMessage = new DialogMessage();  
     // With two or more items the body is a numbered list and the title is the application name; a
     // single item uses its own name as the title and is not numbered.
     if (numMessages + numViolations > 1) {
        
        
        // loop through the messages
        if (numMessages > 0) {
           // Violations continue the numbering after messages, e.g. two messages and one violation
           // give 1., 2., 3.
           index = 1;
           
           for (Message message : messages) {
              builder.append(Integer.toString(index));
              builder.append(".");
              builder.append(" ");
              builder.append(message.getDisplayName());
              builder.append("\n");
              builder.append(message.getDisplayText());
              builder.append("\n");
              builder.append("\n");
              Log.d(
                 "SaveOfferClickResponse Message -> Reference Name: " + message.getReferenceName() +
                    " Display Name: " + message.getDisplayName() + 
                    "Display Text" + message.getDisplayText()
              );
              index++;
           }
        }
        
        // loop through violations
        if (numViolations > 0) {
           for (Violation violation : violations) {
              builder.append(Integer.toString(index));
              builder.append(".");
              builder.append(" ");
              builder.append(violation.getEntity());
              builder.append("\n");
              builder.append(violation.getMessage());
              builder.append("\n");
              builder.append("\n");
              Log.d(
                 "SaveOfferClickResponse Violation -> Entity: " + violation.getEntity() + 
                    " Message: " + violation.getMessage()
              );
              ++index;
           }
        }
        
        tempName = PublisherSharedDataManager.getApplicationName(); 
        // Remove the trailing two new lines.
        builder.delete(builder.length() - 2, builder.length());
     } else {     
        if (numMessages > 0) {
           Message message = messages.get(0);
           tempName = message.getDisplayName();
           builder.append(message.getDisplayText());
           Log.d(
              "SaveOfferClickResponse Message -> Reference Name: " + message.getReferenceName() +
                 " Display Name: " + message.getDisplayName() + 
                 "Display Text" + message.getDisplayText()
           );
        } else {
           // The caller guarantees at least one item, so when there are no messages a violation
           // exists at index 0.
           Violation violation = violations.get(0);
           tempName = violation.getEntity();
           builder.append(violation.getMessage());
           Log.d(
              "SaveOfferClickResponse Violation -> Entity: " + violation.getEntity() + 
                 " Message: " + violation.getMessage()
           );
        }
     }
     dialogMessage.title = tempName;
     dialogMessage.message = builder.toString();
     
     return dialogMessage;
   }
   
   /**
    * Internal object for CustomAlertDialog parameters.
    */
   private class DialogMessage {
     public String title;
     public String message;
   }
}
