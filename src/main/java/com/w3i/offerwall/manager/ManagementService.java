/*
 * Keeps one shared reference to each offer-wall manager in a lazily created singleton.
 * OfferManager, SelectedCurrencyManager and PublisherSharedDataManager look up their own instance
 * here and register a new one only when the slot is empty. The setters are how they register, and
 * the getters return null until that happens. Calling release() tears the set down: it releases
 * the request and image managers and drops the singleton, so the next lookup starts from an empty
 * service and each manager is built again.
 */
package com.w3i.offerwall.manager;

import com.w3i.offerwall.communication.ServerRequestManager;

/**
 * Use to keep track of the services and make sure everything only runs once.
 */
public class ManagementService {
  
  private OfferManager offerManager = null;
  private HistoryManager historyManager = null;
  private ServerRequestManager serverRequestManager = null;
  private SelectedCurrencyManager selectedCurrencyManager = null;
  private DialogManager dialogManager = null;
  private PublisherSharedDataManager publisherSharedDataManager = null;
  
  public OfferManager getOfferManager() { return this.offerManager; }
  public void setOfferManager(OfferManager offerManager) { this.offerManager = offerManager; }
  
  public HistoryManager getHistoryManager() { return this.historyManager; }
  public void setHistoryManager(HistoryManager historyManager) { this.historyManager = historyManager; }
  
  public SelectedCurrencyManager getSelectedCurrencyManager() { return selectedCurrencyManager; }
  public void setSelectedCurrencyManager(SelectedCurrencyManager selectedCurrencyManager) { this.selectedCurrencyManager = selectedCurrencyManager; }
  
  public DialogManager getDialogManager() { return dialogManager; }
  public void setDialogManager(DialogManager dialogManager) { this.dialogManager = dialogManager; }

  public PublisherSharedDataManager getPublisherSharedDataManager() { return publisherSharedDataManager; }
  public void setPublisherSharedDataManager(PublisherSharedDataManager publisherSharedDataManager) { this.publisherSharedDataManager = publisherSharedDataManager; }

  public ServerRequestManager getServerRequestManager() { return serverRequestManager; }
  public void setServerRequestManager(ServerRequestManager serverRequestManager) { this.serverRequestManager = serverRequestManager; }
  
  // private constructor for singleton
  private ManagementService() {}
  
  // singleton instance
  private static ManagementService instance;
  
  // Public synchronized method to access the singleton
  public static synchronized ManagementService getInstance() {
    // Synchronized so two threads racing on first use cannot each build their own service.
    if (instance == null) {
      instance = new ManagementService();
    }
    return instance;
  }
  
  public void release() {
    if (null != serverRequestManager) {
      serverRequestManager.release();
      serverRequestManager = null;      
    }
   
    ImageCacheManager.getInstance().release();
    ImageDownloadManager.getInstance().release();
    ServerRequestManager.getInstance().release();
    offerManager = null;
    historyManager = null;
    selectedCurrencyManager = null;
    dialogManager = null;
    // Once instance is cleared, getInstance builds a new service whose manager fields all start
    // null, including publisherSharedDataManager, so values such as the stored context must be set
    // again.
    instance = null;
  }
  
}
