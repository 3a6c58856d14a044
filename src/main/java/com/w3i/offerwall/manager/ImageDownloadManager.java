package com.w3i.offerwall.manager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.w3i.common.AsyncTaskManager;
import com.w3i.common.Log;
import com.w3i.common.OnRequestCompletedListener;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.requests.GetImageRequest;
import com.w3i.offerwall.communication.responses.GetImageResponse;
import com.w3i.offerwall.interfaces.IImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads image bitmaps and sets them into an ImageView asynchronously.
 * 
 *
 */
public class ImageDownloadManager implements IImageDownloader {

  /**
   * Listener for after sync image download completes.
   * 
   *
   */
  public interface OnDownloadComplete {
    /**
     * Event for passing view and success to event subscribers.
     * @param view The view that the bitmap was set into.
     * @param succeeded Whether the download succeeded or not.
     */
    void downloadComplete(View view, boolean succeeded);
  }

  private static ImageDownloadManager instance = null;
  /**
   * Maps each URL to every ImageView waiting for it, so all of them get the bitmap when one
   * response arrives.
   */
  HashMap<String, ArrayList<ImageView>> pendingViews = null;
  /**
   * Maps each URL to the listener of every waiting ImageView, in the same order as pendingViews.
   */
  private final HashMap<String, ArrayList<OnDownloadComplete>> pendingListeners =
      new HashMap<String, ArrayList<OnDownloadComplete>>();
  
  /**
   * Use: getInstance().
   */
  private ImageDownloadManager() {
    pendingViews = new HashMap<String, ArrayList<ImageView>>();
  }
  
  /**
   * Use to maintain only single ImageDownloadManager.
   * @return The current or new ImageDownloadManager.
   */
  public static synchronized ImageDownloadManager getInstance() {
    if (null == instance) {
      instance = new ImageDownloadManager();      
    }
    return instance;
  }
  
  /* (non-Javadoc)
   * @see com.w3i.offerwall.interfaces.IImageDownloader#downloadBitmapToImageView(android.widget.ImageView, java.lang.String)
   */
  @Override
  public void downloadBitmapToImageView(ImageView imageView, String url) {
    downloadBitmapToImageView(imageView, url, null);
  }
  
  /**
   * Decides whether to download image asynchronously or uses cached version if already downloaded.
   * @param imageView The destination for the downloaded image.
   * @param url The URL of the image to download.
   * @param onComplete The listener to receive the event.
   */
  public void downloadBitmapToImageView(ImageView imageView, String url, OnDownloadComplete onComplete) {
    try {
      Bitmap bitmap = ImageCacheManager.getInstance().get(url);
      if (bitmap != null) {
        showBitmap(imageView, bitmap, onComplete);
      } else {
        if (pendingViews != null) {
          ArrayList<ImageView> list = pendingViews.get(url);
          if (list == null) {
            list = new ArrayList<ImageView>();
            pendingViews.put(url, list);
          }
          list.add(imageView);
          ArrayList<OnDownloadComplete> listeners = pendingListeners.get(url);
          if (listeners == null) {
            listeners = new ArrayList<OnDownloadComplete>();
            pendingListeners.put(url, listeners);
          }
          listeners.add(onComplete);
          // A download starts for every call on an uncached URL, even if one is already pending;
          // the first response serves and removes all waiting views.
          downloadBitmap(url, onComplete);
        }
      }
    } catch (Exception ex) {
      Log.d("ImageDownloadManager: Unexpected exception caught in downloadBitmapToImageView()");
      ex.printStackTrace();
    }
  }
  
  /**
   * Shows the bitmap within the provided ImageView
   * @param imageView The image view.
   * @param bitmap The image bitmap.
   * @param onComplete The already known complete handler.
   */
  final void showBitmap(ImageView imageView, Bitmap bitmap, OnDownloadComplete onComplete) {      
    try {
      imageView.setImageBitmap(bitmap);
      if (onComplete != null) {
        onComplete.downloadComplete(imageView, true);
      }
    } catch (Exception ex) {
      Log.d("ImageDownloadManager: Unexpected exception caught in setImageViewBitmap()");
      ex.printStackTrace();
    }
  }
   
  /**
   * Downloads the bitmap asynchronously.
   * @param url The string URL for the image location.
   * @param onComplete The listener to receive the download completion event.
   */
  private void downloadBitmap(final String url, final OnDownloadComplete onComplete) {
    try {
      GetImageRequest getImage = new GetImageRequest(url);
        
      getImage.setListener(new OnRequestCompletedListener() {
        @Override
        public void requestCompleted(boolean succeded, Response response) {
          try {
            boolean shown = false;
            ArrayList<OnDownloadComplete> listeners = pendingListeners.remove(url);
            if (succeded && pendingViews != null) {
              ArrayList<ImageView> list = pendingViews.get(response.getUrl());
              if (list != null && list.size() > 0) {                  
                Bitmap bitmap = ((GetImageResponse)response).getBitmapResponse();
                // The bitmap is cached before the null check, so a null result is stored under
                // this URL too; get then returns null, which still counts as a cache miss.
                ImageCacheManager.getInstance().add(response.getUrl(), bitmap);
                if (bitmap != null) {
                  for (int i = 0; i < list.size(); i++) {
                    // Each waiting view is shown with the listener queued alongside it.
                    showBitmap(list.get(i), bitmap,
                        listeners != null && i < listeners.size() ? listeners.get(i) : null);
                    shown = true;
                  }
                }
              }
            }            
            // The entry is removed even on failure, so a later call for this URL starts a new
            // download.
            if (pendingViews != null && response != null) pendingViews.remove(response.getUrl());
            // A failure reports a null view, so listeners must not assume the view is set.
            if (!shown && listeners != null) {
              for (OnDownloadComplete listener : listeners) {
                if (listener != null) listener.downloadComplete(null, false);
              }
            }
          } catch (Exception ex) {
            Log.d("ImageDownloadManager: Unexpected exception caught in downloadBitmap() requestCompleted()");
            ex.printStackTrace();
          }          
        }
      });        
      AsyncTaskManager.getInstance().executeImmediate(getImage);
    } catch (Exception ex) {
      Log.d("ImageDownloadManager: Unexpected exception caught in downloadBitmap()");
      ex.printStackTrace();
    }
  }
  
  /* (non-Javadoc)
   * @see com.w3i.offerwall.interfaces.IImageDownloader#clear()
   */
  @Override
  public void clear() {
    if (pendingViews != null) pendingViews.clear();
    pendingListeners.clear();
  }
  
  /* (non-Javadoc)
   * @see com.w3i.offerwall.interfaces.IImageDownloader#release()
   */
  @Override
  public void release() {
    clear();
    // Clearing the static reference makes the next getInstance build a new manager; requests
    // already in flight still reference the old map.
    instance = null;
  }

}
