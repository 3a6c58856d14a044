/*
 * Holds publisher-wide settings (app id, context, publisher user id, application and package
 * names, and the currency listener) in one instance registered with ManagementService. That
 * instance is reached only through static accessors. Each accessor goes through the synchronized
 * getInstance, which creates and registers the instance on first use or after a release.
 */
package com.w3i.offerwall.manager;

import android.content.Context;

import com.w3i.advertiser.AdvertiserSharedData;
import com.w3i.offerwall.W3iListener;

public class PublisherSharedDataManager {
  
  /**
   * Volatile so a value set on one thread is seen by readers on other threads without locking; the
   * defaults stay until a setter runs.
   */
  private volatile int appId = 0;
  private volatile Context context = null;
  private volatile String publisherUserId = null;
  private volatile String applicationName = null;
  private volatile String packageName = null;
  private volatile W3iListener currencyListener = null;
  
  private PublisherSharedDataManager() {}
  
  private static synchronized PublisherSharedDataManager getInstance() {
    PublisherSharedDataManager dataManager = ManagementService.getInstance().getPublisherSharedDataManager();
    if ( null == dataManager) {
      dataManager = new PublisherSharedDataManager();
      ManagementService.getInstance().setPublisherSharedDataManager(dataManager);
    }
    return dataManager;
  }
  
  public static Context getContext() { return getInstance().context; }
  public static void setContext(Context context) { 
    // Also hands the context to AdvertiserSharedData, so both layers use the same context.
    getInstance().context = context;
    AdvertiserSharedData.setContext(context);
  }
  
  public static int getAppId() { return getInstance().appId; }
  public static void setAppId(int appId) { getInstance().appId = appId; }
  
  public static String getPublisherUserId() { return getInstance().publisherUserId; }
  public static void setPublisherUserId(String publisherUserId) { getInstance().publisherUserId = publisherUserId; }
  
  public static String getApplicationName() { return getInstance().applicationName; }
  public static void setApplicationName(String applicationName) { getInstance().applicationName = applicationName; }
  
  public static String getPackageName() { return getInstance().packageName; }
  public static void setPackageName(String packageName) { getInstance().packageName = packageName; }
  
  public static W3iListener getCurrencyListener() { return getInstance().currencyListener; }
  public static void setCurrencyListener(W3iListener currencyListener) { getInstance().currencyListener = currencyListener; }

}
