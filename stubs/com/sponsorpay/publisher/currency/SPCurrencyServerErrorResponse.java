package com.sponsorpay.publisher.currency;

/**
 * Stand-in for SponsorPay's currency server error response.
 */
public class SPCurrencyServerErrorResponse {
}
