package com.w3i.offerwall.manager;

import com.w3i.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * ItemManager is used to keep track of the downloaded items,
 * maximum number of items available, and the necessary information to download 
 * more items.
 * 
 * This information is used by the offerwall to notify the user that more
 * items are available.
 *
 */
public class ItemManager<T> {
   
   /**
    * Default maximum offers download.
    */
   private int originalMax = 10;
   /**
    * The maximum number of items that can be downloaded.
    */
   private int maxItemsAvailable = originalMax;
   /**
    * The number of items to download per request.
    */
   private int batchSize = 10;
   
   private List<T> items;
   
   public ItemManager() {
     items = new ArrayList<T>();
   }
   
   /**
    * Set the maximum number of items that can be downloaded
    * from the server.
    * 
    * @param maxItemsAvailable The maximum number of items that can be
    * downloaded from the server. For example, this number could be the
    * total number of high value offers that can be downloaded.
    */
   public void setMaxItemsAvailable(int maxItemsAvailable) {
      this.maxItemsAvailable = maxItemsAvailable;
   }
   
   /**
    * Return the maximum number of items that can be downloaded
    * from the server.
    * 
    * @return The maximum number of items that can be downloaded
    * from the server.
    */
   public int getMaxItemsAvailable() {
      return maxItemsAvailable;
   }
   
   public void setOriginalMax(int max) {
      this.originalMax = max;
   }
   
   public int getOriginalMax() {
      return originalMax;
   }
   
   public void setBatchSize(int size) {
     batchSize = size;
   }
   
   public int getBatchSize() {
     return batchSize;
   }
   
   public DownloadParams getDownloadParams() {
     // The range is inclusive and zero-based: with 5 items and a batch of 10 it is 5 to 14.
     int start = size();
     int stop = size() + (batchSize - 1);
     
     // Don't go past the maximum number of items available.
     if (maxItemsAvailable < stop) { 
       // Capping can make stop fall below start once all items are loaded, e.g. 20 items with a
       // max of 20 gives 20 to 20.
       stop = maxItemsAvailable; 
     }
     
     return new DownloadParams(start, stop);
   }
   
   public void add(T item) {
     getItems().add(item);
   }
   
   public void setOffers(List<T> items) {
     // The list is stored, not copied, so later changes by the caller show up here; null is
     // allowed and getItems or size handle it.
     this.items = items;
   }
   
   public List<T> getItems() {
     if (items == null) {
       items = new ArrayList<T>();
     }
     return items;
   }
   
   /**
    * Clears the items and resets the maximum number of items available
    * to the original maximum.
    */
   public void clear() {
     getItems().clear();
     // Restores the limit to originalMax, so any raised maximum must be set again after a clear.
     this.maxItemsAvailable = originalMax;
      Log.d("Jordan: OfferManager.clear() called");
   }
   
   /**
    * Does the ItemManager have any items?
    * @return True if there are no items, false otherwise.
    */
   public boolean isEmpty() {
     // Like size, this handles a null list set through setOffers.
     return size() == 0;
   }
   
   /**
    * Return the number of items downloaded.
    * 
    * @return the number items available, zero if no items.
    */
   public int size() {
      return items == null ? 0 : items.size();
   }
   
   /**
    * Is there more than the currently received number of items to
    * be received from the server.
    */
   public boolean hasMore() {
     // hasMore becomes false once the downloaded count reaches the limit.
     return size() < maxItemsAvailable;
   }
   
   public T get(int location) {
      // Out of range indexes at or above size return null; negative indexes still throw.
      return (location < size()) ? items.get(location) : null;
   }
}
