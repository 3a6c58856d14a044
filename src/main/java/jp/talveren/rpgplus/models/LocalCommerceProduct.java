package jp.talveren.rpgplus.models;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommerceProduct;

/**
 * Wraps a CommerceProduct and resolves its prices per country. The parsed price table is built on
 * the first lookup and reused after that.
 */
public class LocalCommerceProduct {
	private Map<String, Double> priceCache = new HashMap<String, Double>();
	
    public final CommerceProduct mCommerceProduct;

    public LocalCommerceProduct(CommerceProduct cProduct) {
        mCommerceProduct = cProduct;
    }
    
    public boolean isTypeCurrency() {
        return "hard_currency".equalsIgnoreCase(mCommerceProduct.mType) ||
                "soft_currency".equalsIgnoreCase(mCommerceProduct.mType) ||
                "fight_currency".equalsIgnoreCase(mCommerceProduct.mType);
    }

    /**
     * Calculates the percentage bonus of the actual amount over the base amount, rounded down to a multiple of 5
     * @return the whole number percentage
     */
    public int getBonusAmount() {
        int bonus = 0;
        if (mCommerceProduct.mBaseAmount != 0) {
            // The float cast keeps the fraction until the percentage is taken. The int cast and "/
            // 5 * 5" then cut it to a multiple of 5, e.g. base 100 and actual 137 give 37, then
            // 35. A zero base returns 0.
            bonus = (int) (((float) mCommerceProduct.mActualAmount - mCommerceProduct.mBaseAmount) * 100 / mCommerceProduct.mBaseAmount) / 5 * 5;
            if (bonus == 0) {
                bonus = 0;
            }
        }
        return bonus;
    }

    public String getLocalizedPrice() {
    	return formatLocalizedPrice(false);
    }


    public String getLocalizedSalePrice() {
    	return formatLocalizedPrice(true);	
    }
    
    public Double getLocalizedPriceValue() {
        return getPriceForLocale(false);
    }
    
    public Double getLocalizedSalePriceValue() {
        return getPriceForLocale(true);
    }
    
    public double getUsdPrice(boolean isOnSale) {
        Double price = getPriceForCountry(isOnSale, Locale.US.getCountry());
        return (price == null) ? Double.NaN : price.doubleValue();
    }

    private Double getPriceForLocale(boolean isOnSale) {
        Double price = null;
        // Falls back to the US when no default locale is set.
        Locale locale = (Locale.getDefault() == null) ? Locale.US : Locale.getDefault();

        /**
         * Verify Country code
         */
        String countryCode = (locale.getCountry() != null && locale.getCountry().length() == 2) ? locale.getCountry() : Locale.US.getCountry();
        price = getPriceForCountry(isOnSale, countryCode);
        return price;
    }
    
    /*
     * Format based on which country the user is currently in.
     * This will return a null when country codes/price tiers provided by server doesnt match.
     */
    private String formatLocalizedPrice(boolean isOnSale) {
        String localizedPrice = null;
        Locale locale = (Locale.getDefault() == null) ? Locale.US : Locale.getDefault();

        // Default countryCode and language
        String countryCode = Locale.US.getCountry();
        String language = "en";

        /**
         * Verify countrycode and language
         */
        countryCode = (locale.getCountry() != null && locale.getCountry().length() == 2) ? locale.getCountry() : Locale.US.getCountry();
        // A language code that is not two letters falls back to "en".
        language = (locale.getLanguage() != null && locale.getLanguage().length() == 2) ? locale.getLanguage() : "en";

        /**
         * Get price for the locale's country
         */
        final Double price = getPriceForCountry(isOnSale, countryCode);

        if (price == null) { return null; }

        /**
         * Format with the locale's currency, or as a plain number if none is available
         */
        NumberFormat mt = NumberFormat.getCurrencyInstance(new Locale(language, countryCode));
        // Without a currency format, the price is rounded up to whole units and printed with two
        // decimals, e.g. 4.99 becomes "5.00".
        localizedPrice = (mt == null) ? String.format("%.2f", Math.ceil(price.doubleValue())) : mt.format(price.doubleValue());
        return localizedPrice;
    }

    /**
     * Uses the US price when the country has none, and returns null only when both are missing.
     * The result is rounded to cents.
     */
    private Double getPriceForCountry(boolean isOnSale, String countryCode) {
        Double price = null;
        
        // Try to get price based on client's localization or in the US
        price = getPriceByCountry(countryCode);
        if (price == null) {
            price = getPriceByCountry(Locale.US.getCountry());
        }
        
        if (price == null) {
            return null;
        }
        
        if(isOnSale) {
        	// The discount is a whole percentage, e.g. 20 gives a residual of 0.8, so 4.99 becomes
        	// 3.992.
        	float residual = 1 - (((float) 
        	        RPGPlusApplication.gameModel().mSharedGameProperties.mUserSaleDiscount) / 100);
        	price = residual * price;
        }
  
        // Rounds to two decimals, e.g. 3.992 becomes 3.99.
        price = Math.round(price * 100) / (double) 100;
        return price;
    }

    
    /**
     * Gets the price based on a country code
     * @param countryCode ISO3166 Country code, must be two characters
     * @return double for given price point
     */
    private Double getPriceByCountry(String countryCode) {
    	// Country codes that are not two letters are never looked up.
    	if(countryCode == null || countryCode.length() != 2) {
    		return null;
    	}

    	// An empty cache is rebuilt on every call, so a product whose prices all fail to parse is
    	// parsed again each time.
    	if(priceCache.isEmpty()) {
    		priceCache = new HashMap<String, Double>();
            if (mCommerceProduct.mPrices == null) {
                priceCache.clear();
                return null;
            }

    		Map<String, Double> tempPriceCache = new HashMap<String, Double>();
            String stripSpaces = mCommerceProduct.mPrices.trim().replaceAll(" ", "");
            // Entries alternate country code and amount, separated by ";". The amount is in
            // millionths, e.g. "US;4990000" maps US to 4.99.
            String pricePoints[] = stripSpaces.split(";");
            if (pricePoints == null || pricePoints.length < 2) {
                priceCache.clear();
                return null;
            }
            
            // We expect pairs of values: <country> <amount>
            for (int index = 0; index < pricePoints.length; index+=2) {
            	try {
            		// Skips keys shorter than two characters and amounts that are not numbers.
            		if (pricePoints[index] != null && pricePoints[index].length() >= 2) {
            			tempPriceCache.put(pricePoints[index], (double) (Long.parseLong(pricePoints[index + 1]) * 0.000001f));
            		}
            	} catch (NumberFormatException nfe) {
            	}
            }
            
            // The table is swapped in only once parsing is done, so lookups never see a partial
            // table.
            priceCache = tempPriceCache;
    	}
    	return priceCache.get(countryCode);
    }
}
