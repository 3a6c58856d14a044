package com.w3i.offerwall.manager;

/**
 * Contains the start and stop parameters for offer downloading.
 *
 */
public class DownloadParams {
   private final int start;
   private final int stop;
   
   public DownloadParams(int start, int stop) {
      // Both bounds are taken as given; no check keeps start at or below stop.
      this.start = start;
      this.stop = stop;
   }
   
   public int getStart() {
      return start;
   }
   
   public int getStop() {
      return stop;
   }
}
