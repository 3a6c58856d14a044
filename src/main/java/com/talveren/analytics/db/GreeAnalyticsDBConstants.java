package com.talveren.analytics.db;

/**
 * Definition of the data base constants
 *
 */
public class GreeAnalyticsDBConstants {

	// This class cannot be instantiated
    private GreeAnalyticsDBConstants() {}

    // Default data base name
    public static final String DATABASE_NAME = "GreeAnalytics.db";

    // Priority possible values
    public static final int PRIORITY_HIGH = 100;
    /**
     * These values are stored in the event priority column, and higher ones are sent first.
     */
    public static final int PRIORITY_MEDIUM = 50;
    public static final int PRIORITY_LOW = 10;

}
