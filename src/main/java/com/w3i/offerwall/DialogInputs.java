package com.w3i.offerwall;

import android.graphics.drawable.Drawable;

/**
 * Text and icon for the rate and upgrade dialogs; a null currency name shows "Currency", and
 * amount 0 shows "free".
 */
public class DialogInputs
{
	private String currencyName;
	private Drawable icon;
	/**
	 * Defaults to 0, which the dialogs show as "free".
	 */
	private int currencyAmount;
	
	/**
	 * Currency Name
	 * 
	 * @return currency Name
	 */
	public String getCurrencyName() {
		return currencyName;
	}
	
	/**
	 * Currency Name
	 * 
	 * @param currencyName
	 */
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	
	/**
	 * A Drawable object
	 * 
	 * @return Drawable object
	 */
	public Drawable getIcon() {
		return icon;
	}
	
	/**
	 * A Drawable object
	 * 
	 * @param icon Drawable object
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	/**
	 *An integer for the amount of currency earned 
	 * 
	 * @return currency amount
	 */
	public int getCurrencyAmount() {
		return currencyAmount;
	}
	
	/**
	 * An integer for the amount of currency earned
	 * 
	 * @param currencyAmount
	 */
	public void setCurrencyAmount(int currencyAmount) {
		this.currencyAmount = currencyAmount;
	}
}
