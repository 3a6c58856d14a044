package com.sponsorpay.publisher.currency;

/**
 * Stand-in for SponsorPay's currency delta response.
 */
public class SPCurrencyServerSuccesfulResponse {
}
