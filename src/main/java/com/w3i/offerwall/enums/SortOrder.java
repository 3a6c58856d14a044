package com.w3i.offerwall.enums;

/*
 * Offerwall SortOrder Enum
 * This enumerator will store the four sort orders that the offerwall can be
 * presented.
 * 
 */

public enum SortOrder {
  DEFAULT (0) {
    public String toString() {
      return "Default";
    }
  },

  DISPLAY_NAME (1) {
    public String toString() {
      return "Display Name";
    }
  },

  PURCHASE_PRICE (2) {
    public String toString() {
      return "Purchase Price";
    }
  },
  
  DEVICE_PAYOUT (3) {
    public String toString() {
      return "Device Payout";
    }
  };

  /**
   * Each constant passes its own number, so this initial 0 is always overwritten; the numbers 0 to
   * 3 match declaration order.
   */
  private int _fieldValue = 0;
  
  SortOrder(int value) {
    _fieldValue = value;
  }
  
  public int getSortOrderValue() {
    return _fieldValue;
  }
}
