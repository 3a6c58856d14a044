package jp.talveren.rpgplus.utils;

import java.util.Currency;
import java.util.Locale;

public class LocaleUtil {
    private final static String tag = LocaleUtil.class.getSimpleName();

    /**
     * Falls back when the default locale has no currency, such as a locale with no country.
     */
    public static String getCurrencyCode() {
        // default currency for USA
        String currencyCode = "en_US";

        try {
            // our best guess (assumes default locale is the same as SIM provider)
            currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
        }

        return currencyCode;
    }

    /**
     * Returns the default locale's country, which may be empty.
     */
    public static String getCountryCode() {
        String countryCode = "US";
        try {
            countryCode = Locale.getDefault().getCountry();
        } catch (IllegalArgumentException e) {
        }
        return countryCode;
    }
}
