package com.w3i.offerwall.manager;

import com.w3i.common.Log;
import com.w3i.offerwall.business.GetOfferHistoryResponseData;

import java.util.Date;

/**
 * HistoryManager is used to keep track of the downloaded offer history items,
 * maximum number of items available, and the necessary information to download 
 * more history items.
 * 
 * This information is used by the offerwall to notify the user that more
 * items are available.
 *
 */
public class HistoryManager extends ItemManager<GetOfferHistoryResponseData> {
   
   /**
    * Constructor.
    */
   private HistoryManager() {
     
      // History pages hold 20 items, overriding ItemManager's default of 10.
      super.setBatchSize(20);
      super.setOriginalMax(20);
      super.setMaxItemsAvailable(20);
   }
   
   /**
    * Used to maintain only one instance of HistoryManager.
    * 
    * @return Returns existing or new history manager.
    */
   public static synchronized HistoryManager getInstance() {
      // The singleton lives in ManagementService rather than a static field here, so clearing it
      // there leads to a fresh manager.
      HistoryManager instance = null;
      instance = ManagementService.getInstance().getHistoryManager();
      
      if(instance == null) {
         instance = new HistoryManager();
         ManagementService.getInstance().setHistoryManager(instance);
      }
      return instance;
   }
   
   public int count() {
      return super.size();
   }
   
   public HistoryDownloadParams getDownloadParams() {
     // The HistoryDownloadParams is built from the generic start and stop bounds.
     return new HistoryDownloadParams(super.getDownloadParams());
   }
   
   /**
    * Calculate the date based on the string from the server.
    * @param latestDate The string holding the millisecond timestamp.
    * @return A formatted date in the form of MM/dd/YY, or "Unknown" if it cannot be parsed.
    */
   public static String calculateDate(String latestDate) {
     String formattedDate = "";
     try {
       // The milliseconds are the 13 characters starting at index 6.
       Long date = Long.parseLong(latestDate.substring(6, 19));
       // %ty gives a two-digit year, so the result looks like 03/13/11.
       formattedDate = String.format("%1$tm/%1$td/%1$ty", new Date(date.longValue()));
     } catch (Exception ex) {
       Log.d("Problem parsing the date: " + ex.getMessage());
       formattedDate = "Unknown";
     }
     return formattedDate;
   }
}
