package com.w3i.offerwall.manager;

/**
 * Download range of the offer history, which is listed in the server's default order.
 */
public class HistoryDownloadParams extends DownloadParams {

   private static final int DEFAULT_SORT_COLUMN = 0;
   private static final int DEFAULT_SORT_ORDER = 0;

   public HistoryDownloadParams(DownloadParams downloadParams) {
      super(downloadParams.getStart(), downloadParams.getStop());
   }

   public int getSortColumn() {
      return DEFAULT_SORT_COLUMN;
   }

   public int getSortOrder() {
      return DEFAULT_SORT_ORDER;
   }
}
