/*
 * Stand-in for Cafe Bazaar's purchase record (see IabHelper): only the SKU that was bought.
 */
package util;

public class Purchase {

	private final String sku;

	/**
	 * Bazaar's class parses purchase JSON instead.
	 */
	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
