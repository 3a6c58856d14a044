package jp.talveren.rpgplus.utils;

/**
 * The app market this build is sold on; it decides the store links and the purchaser.
 */
public enum AppMarketType {
    GOOGLE("google"),
    AMAZON("amazon");

    private final String mName;

    AppMarketType(String name) {
        mName = name;
    }

    /**
     * The market's name as the server knows it.
     */
    public String getName() {
        return mName;
    }
}
