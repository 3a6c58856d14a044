package com.ralbetia;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are package-private so the offer manager can fill them while parsing.
 */
public class RalbetiaOffer implements Serializable {
	/**
	 * An RalbetiaOffer can be one of different types.
	 */
	public enum OfferMode {
		Direct,
		Garden,      // offer with linked offers
		Shadow,
		Undefined,
	}

	OfferMode offerMode;
	String offerUrl;
	String sessionId;
	String name;
	String adText;
	String reward;
	String splashPage;
	/**
	 * Set only for Garden offers that carry an offer_list; each child shares the parent's
	 * placement id.
	 */
	List<RalbetiaOffer> linkedOffers;
	private String placementId;

	RalbetiaOffer(String placementId) {
		this.placementId = placementId;
		// Stays Undefined when the response has no known offer_mode, and then no name, text,
		// reward or linked offers are filled.
		this.offerMode = OfferMode.Undefined;
	}

	/**
	 * ID of the offer placement
	 */
	public String placementId() {
		return placementId;
	}

	/**
	 * Abbreviated advertising text for the offer.
	 * @return String
	 */
	public String name() {
		return name;
	}

	/**
	 * Full advertising text for the offer.
	 * @return String
	 */
	public String adText() {
		return adText;
	}

	/**
	 * The reward granted upon completion of the offer.
	 * @return String
	 */
	public String reward() {
		return reward;
	}

	/**
	 * List of `RalbetiaOffers` that linked to Garden. It will be `null` for a individual offer
	 * @return List of RalbetiaOffers
	 */
	public List<RalbetiaOffer> linkedOffers() {
		return linkedOffers;
	}
}
