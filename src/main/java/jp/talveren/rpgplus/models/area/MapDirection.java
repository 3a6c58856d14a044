package jp.talveren.rpgplus.models.area;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * A heading on the iso map, in compass degrees (NORTHEAST 45 ... NORTH 360) with its abbreviation ("SE", "SW"...)
 * as buildings and props store it. Characters walk only the four diagonal headings, which run along the grid's
 * columns and rows; INVALID stands for no heading.
 */
public enum MapDirection {
    NORTHEAST(45, "NE"),
    EAST(90, "E"),
    SOUTHEAST(135, "SE"),
    SOUTH(180, "S"),
    SOUTHWEST(225, "SW"),
    WEST(270, "W"),
    NORTHWEST(315, "NW"),
    NORTH(360, "N"),
    INVALID(-1, "");

    private static final MapDirection[] WALK_DIRECTIONS = {NORTHEAST, SOUTHEAST, SOUTHWEST, NORTHWEST};

    public final int degrees;
    public final String abbrev;

    MapDirection(int degrees, String abbrev) {
        this.degrees = degrees;
        this.abbrev = abbrev;
    }

    /**
     * The direction of a heading in (0, 360], or INVALID.
     */
    public static MapDirection forHeading(int degrees) {
        for (MapDirection direction : values()) {
            if (direction.degrees == degrees) {
                return direction;
            }
        }
        return INVALID;
    }

    public static MapDirection forAbbreviation(String abbrev) {
        for (MapDirection direction : values()) {
            if (direction != INVALID && direction.abbrev.equalsIgnoreCase(abbrev)) {
                return direction;
            }
        }
        return INVALID;
    }

    public static boolean isValidWalkDirection(MapDirection direction) {
        for (MapDirection walk : WALK_DIRECTIONS) {
            if (walk == direction) {
                return true;
            }
        }
        return false;
    }

    public static MapDirection getRandomWalkDirection() {
        return WALK_DIRECTIONS[RPGPlusApplication.random().nextInt(WALK_DIRECTIONS.length)];
    }

    public MapDirection rotate180() {
        return rotate(180);
    }

    public MapDirection rotateClockwise90() {
        return rotate(90);
    }

    private MapDirection rotate(int turn) {
        if (this == INVALID) {
            return INVALID;
        }
        int heading = (degrees + turn) % 360;
        return forHeading(heading == 0 ? 360 : heading);
    }
}
