/*
 * Immutable description of a purchasable product made of an id, a type string and an integer
 * price, none of which is checked.
 */
package jp.talveren.inappbilling;

public class PurchaseInfo {
	private final int price;
	private final String productId;
	private final String type;
	
	public PurchaseInfo(
			String productId,
			String type,
			int price) {
		this.productId = productId;
		this.type = type;
		this.price = price;
	}

	public int getPrice() {
		return price;
	}
	
	public String getProductId() {
		return productId;
	}

	public String getType() {
		return type;
	}
}
