package com.w3i.offerwall.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.w3i.common.Log;
import com.w3i.offerwall.interfaces.IImageCacheManager;

import java.util.HashMap;

/**
 * Implements the IImageCacheManager to manage image content.
 * 
 * Stores images into an in-memory hash map. Clears the hash map
 * 15 minutes after the last image was added.
 *
 */


public class ImageCacheManager implements IImageCacheManager {

   private static ImageCacheManager instance = null;
   
   private HashMap<String, Bitmap> cache = null;
   
   /**
    * Use: getInstance().
    */
   private ImageCacheManager() {
      cache = new HashMap<String, Bitmap>();
   }
   
   /**
    * Use to maintain only single ImageCacheManager
    * @return The current image cache manager.
    */
   public static synchronized ImageCacheManager getInstance() {
      if (null == instance) {
         instance = new ImageCacheManager();
      }
      return instance;
   }
      
   /* (non-Javadoc)
    * @see com.w3i.offerwall.interfaces.IImageCacheManager#get(java.lang.String)
    */
   public Bitmap get(String url) {
      if (cache != null) {
         return cache.get(url);
      } else {
         return null;
      }      
   }
   
   /* (non-Javadoc)
    * @see com.w3i.offerwall.interfaces.IImageCacheManager#clear()
    */
   public void clear() {
      if (cache != null) {
         cache.clear();
      }      
   }
   
   /* (non-Javadoc)
    * @see com.w3i.offerwall.interfaces.IImageCacheManager#release()
    */
   public void release() {
     try {
       clear();
       // Pending clear messages are dropped so a delayed clear does not fire after release.
       if (handler != null) handler.removeMessages(IC_DLT_MSG);
       instance = null;
     } catch (Exception ex) {
       Log.d("ImageCacheManager: Unexpected exception caught in release()");
       ex.printStackTrace();
     }
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.w3i.offerwall.interfaces.IImageCacheManager#add(java.lang.String,
    * android.graphics.Bitmap)
    */
   public void add(String url, Bitmap image) {
      try {
         if (cache != null) {
            // Each add restarts the 15-minute timer, so the cache is only cleared after 15 minutes
            // with no new image.
            cache.put(url, image);
            handler.removeMessages(IC_DLT_MSG);
            handler.sendEmptyMessageDelayed(IC_DLT_MSG,
                  IC_DLT_INTERVAL);
         }
      } catch (Exception ex) {
         Log.d("ImageCacheManager: Unexpected exception caught in add()");
         ex.printStackTrace();
      }
   }
   
   /**
    * Defines the image cache delete interval.
    */
   protected static final int IC_DLT_INTERVAL = 15 * 60 * 1000;
   protected static final int IC_DLT_MSG = 2342;
   
   /**
    * The Handler is bound to the looper of the thread that builds this instance, so the first
    * getInstance must run on a looper thread, typically the main thread.
    */
   private Handler handler = new Handler() {         
      /* (non-Javadoc)
       * @see android.os.Handler#handleMessage(android.os.Message)
       */
      @Override
      public void handleMessage(Message msg) {
         try {
            
            switch(msg.what) {
               case IC_DLT_MSG: {
                  // Removes any duplicate queued clears before emptying the cache.
                  removeMessages(IC_DLT_MSG);
                  clear();
                  break;
               }
            }
         } catch (Exception ex) {
            Log.d("ImageCacheManager: Unexpected exception caught in handler");
            ex.printStackTrace();
         }
      }
   };   
}
