package unnamed;

/**
 * The tracking events W3iConnect reports.
 */
public enum TrackingEvent {
	APP_WAS_RUN, APP_WAS_RUN_V2, ACTION_TAKEN
}
