package jp.talveren.rpgplus.activities.map;

/**
 * Kinds of map travel; INVALID is kept as its own value apart from the real destinations.
 */
public enum MapViewActivity$TravelType {
    HOOD,
    INVALID,
    NEIGHBOR,
    PVE
}
