/*
 * Adds a sort direction to the start and stop range of DownloadParams; the qualified-offers
 * request reads all three.
 */
package com.w3i.offerwall.manager;

import com.w3i.offerwall.enums.SortOrder;

public class OfferDownloadParams extends DownloadParams {
  
  private SortOrder sortDirection;
  
  public SortOrder getSortDirection() { return sortDirection; }
  
  public OfferDownloadParams(int start, int stop, SortOrder sortDirection) {
    super(start,stop);
    this.sortDirection = sortDirection;
  }
  
  /**
   * Copies only the range out of an existing DownloadParams.
   */
  public OfferDownloadParams(DownloadParams downloadParams, SortOrder sortDirection) {
    super(downloadParams.getStart(),downloadParams.getStop());
    this.sortDirection = sortDirection;
  }
}
