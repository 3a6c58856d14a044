package jp.talveren.rpgplus.utils;

/**
 * The app market this build is sold on; it decides the store links and the purchaser.
 */
public enum AppMarketType {
    GOOGLE,
    AMAZON
}
