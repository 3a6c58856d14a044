/*
 * Base display node for anything placed on the isometric map. It keeps the object's grid footprint
 * in mMapArea and, when added to a container, moves itself to the camera point of that footprint.
 * Subclasses override the gameplay values, which default to zero, false or null. The location
 * getters fall back to zero and queue removal of a node whose area or location is missing, so the
 * caller still gets a value while the scene drops the node later. Changes to popups, floating text
 * and removal are queued on the scene rather than applied at once.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.Container;

import java.util.List;
import java.util.Set;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.data.json.DamageSummaryParams;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.job.LootCloud;
import jp.talveren.rpgplus.utils.IsoMath;

/**
 * Subclasses must supply the tint, the name and both identifiers; the other members work without
 * overrides.
 */
public abstract class MapObject extends RPGPlusDisplayGroup implements Comparable<MapObject> {

    public static final String CCMAP_DIRECTION_EAST = "E";
    public static final String CCMAP_DIRECTION_WEST = "W";
    public static final String CCMAP_DIRECTION_NORTH = "N";
    public static final String CCMAP_DIRECTION_SOUTH = "S";
    public static final String CCMAP_DIRECTION_NORTH_EAST = "NE";
    public static final String CCMAP_DIRECTION_NORTH_WEST = "NW";
    public static final String CCMAP_DIRECTION_SOUTH_EAST = "SE";
    public static final String CCMAP_DIRECTION_SOUTH_WEST = "SW";

    /**
     * North is 360 rather than 0, so no valid heading equals this value.
     */
    public static final int CCMAP_INVALID_HEADING = 0;
    public static final int CCMAP_HEADING_EAST = 90;
    public static final int CCMAP_HEADING_WEST = 270;
    public static final int CCMAP_HEADING_NORTH = 360;
    public static final int CCMAP_HEADING_SOUTH = 180;
    public static final int CCMAP_HEADING_NORTH_EAST = 45;
    public static final int CCMAP_HEADING_SOUTH_EAST = 135;
    public static final int CCMAP_HEADING_SOUTH_WEST = 225;
    public static final int CCMAP_HEADING_NORTH_WEST = 315;

    /**
     * Grid footprint of the object; the getters below guard against it, or its location and size,
     * being null.
     */
    protected MapArea mMapArea = new MapArea();
    public int mHeading;

    // Animation props
    public DamageSummaryParams mDamageSummary;

    /**
     * Assigned inside a queued scene event by addPopup and read by other calls; volatile makes
     * that assignment visible to later reads on other threads.
     */
    public volatile BuildingPopup mPopupImage = null;

    public boolean mSelected = false;

    /**
     * The Icon to show when the user has incomplete goals.
     */
    protected Icon mArrowIcon = new Icon();

    // /////////////////////////////////////// Derived getters./

    @Deprecated
    public MapArea getMapArea() {
        return mMapArea;
    }

    @Deprecated
    public void setMapArea(MapArea mapArea) {
        mMapArea = mapArea;
    }

    /**
     * Returns the stored location, or a new (0, 0) location when the area or its location is
     * missing; in that case it also queues removal of this node from its parent, so the object
     * leaves the scene while the caller still receives a usable value.
     */
    public MapLocation getMapLocation() {
        MapLocation location;
        if (mMapArea != null && mMapArea.mLocation != null) {
            location = mMapArea.mLocation;
        } else {
            location = new MapLocation(0, 0);

            // remove this object from the map
            final Scene scene = getScene();
            if (scene != null) {
                scene.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        removeFromParent();
                    }
                });
            }
        }
        return location;
    }

    /**
     * Same fallback as getMapLocation: 0 plus a queued removal when the location is missing.
     */
    public int getMapColumn() {
        int column;
        if (mMapArea != null && mMapArea.mLocation != null) {
            column = mMapArea.mLocation.column;
        } else {
            column = 0;

            // remove this object from the map
            final Scene scene = getScene();
            if (scene != null) {
                scene.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        removeFromParent();
                    }
                });
            }
        }
        return column;
    }

    /**
     * Same fallback as getMapLocation: 0 plus a queued removal when the location is missing.
     */
    public int getMapRow() {
        int row;
        if (mMapArea != null && mMapArea.mLocation != null) {
            row = mMapArea.mLocation.row;
        } else {
            row = 0;

            // remove this object from the map
            final Scene scene = getScene();
            if (scene != null) {
                scene.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        removeFromParent();
                    }
                });
            }
        }
        return row;
    }

    /**
     * Width and height are 0 when the area or its size is missing, but unlike the location getters
     * they never remove the node.
     */
    public int getMapWidth() {
        int width = 0;
        if (mMapArea != null && mMapArea.mSize != null) {
            width = mMapArea.mSize.mWidth;
        }

        return width;
    }

    public int getMapHeight() {
        int height = 0;
        if (mMapArea != null && mMapArea.mSize != null) {
            height = mMapArea.mSize.mHeight;
        }

        return height;
    }

    // /////////////////////////////////////// Animation methods.

    /**
     * Unselects this object and removes its tint.
     */
    public void activate() {
        unselect();
        setTint(false);
    }

    /**
     * Add a temporary popup on top of this sprite
     */
    protected void addJobPopup(final int resourceId) {
        // Both counters are fixed, so the text is always "Step: 0/1".
        final String text = String.format("Step: %d/%d", 0, 1);
        addPopup(text, resourceId);
    }

    /**
     * Add a temporary popup on top of this sprite
     */
    public void addPopup(final String text, final int background) {
        // The first call creates the popup and adds it as a child; later calls reuse it, replacing
        // its text and showing it again. Both paths go through the scene's event queue, so
        // getScene() must not be null here, unlike in the other queued methods, which check it.
        if (mPopupImage == null) {
            getScene().queueEvent(new Runnable() {
                @Override
                public void run() {
                    mPopupImage = new BuildingPopup(text, background);
                    addChild(mPopupImage);
                }
            });
        } else {
            getScene().queueEvent(new Runnable() {
                @Override
                public void run() {
                    mPopupImage.setText(text);
                    mPopupImage.setVisible(true);
                }
            });
        }
    }

    /**
     * Queues one floating text at this node's position on the float text layer; nothing happens
     * when the node has no scene, and the scene must be a MapScene or the cast fails.
     */
    public void animateText(final String message, final int color) {
        final Scene scene = getScene();
        if (scene != null) {
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    FloatingText text = new FloatingText(message, color, getPosition(), 0);

                    // add it to the float text layer
                    ((MapScene) scene).mFloatTextLayer.addChild(text);
                }
            });
        }
    }

    /**
     * Messages and colors are paired by index, so colors needs at least as many entries as
     * messages; the index also goes to FloatingText, e.g. three messages pass 0, 1 and 2.
     */
    public void animateText(final List<String> messages, final List<Integer> colors) {
        final Scene scene = getScene();
        if (scene != null) {
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < messages.size(); i++) {
                        FloatingText text = new FloatingText(messages.get(i), colors.get(i), getPosition(), i);

                        // add it to the float text layer
                        ((MapScene) scene).mFloatTextLayer.addChild(text);
                    }
                }
            });
        }
    }

    /**
     * @return false
     */
    public boolean canBeActivated() {
        return false;
    }

    public void clearPopup() {
        if (mPopupImage != null) {
            mPopupImage.setVisible(false);
        }
    }

    @Override
    public int compareTo(MapObject another) {
        // Ordering is delegated entirely to MapArea.compareTo, so both objects must have a
        // non-null area.
        return this.mMapArea.compareTo(another.mMapArea);
    }

    /**
     * The hit test covers only the popup and the arrow icon, each only while visible; a point on
     * neither returns false.
     */
    public boolean contains(float x, float y){
        boolean contains = false;
        if(mPopupImage != null && mPopupImage.isVisible()){
            contains |= mPopupImage.getBounds().contains(x, y);
        }
        if(mArrowIcon != null && mArrowIcon.isVisible()){
            contains |= mArrowIcon.getBounds().contains(x, y);
        }

        return contains;
    }

    @Override
    public void dispose() {
        // Detaches every child node, including the popup and the arrow icon.
        removeAllChildren();
    }

    public int getAreaId() {
        return 0;
    }

    /**
     * Returns null by default. Override in subclass!
     */
    public Set<String> getBonusFloatingText() {
        return null;
    }

    /**
     * @return default of 0
     */
    public int getEnergyRequired() {
        return 0;
    }

    /**
     * @return default of 0
     */
    public int getExpPayout() {
        return 0;
    }

    /**
     * @return default of 0
     */
    public int getHealth() {
        return 0;
    }

    /**
     * @return default of 0
     */
    public int getMaxHealth() {
        return 0;
    }

    /**
     * @return default of 0
     */
    public int getMoneyPayout() {
        return 0;
    }

    /**
     * @return default of 0
     */
    public int getStaminaRequired() {
        return 0;
    }

    public void hideGoalIcon() {
        mArrowIcon.setVisible(false);
    }

    /**
     * Tutorial and goal arrows share mArrowIcon, so hiding either hides both.
     */
    public void hideTutorialIcon(){
        mArrowIcon.setVisible(false);
    }

    public boolean isDead() {
        return false;
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);

        // place this object at the camera position of its grid location
        PointF position = IsoMath.projectFromGridToCamera(-mMapArea.mLocation.row, -mMapArea.mLocation.column, 0.0f);
        this.setPosition(position.x, position.y);

        // Bounds are kept current so that contains() tests the arrow's latest area.
        mArrowIcon.setAutoUpdateBounds(true);
        addChild(mArrowIcon);
    }

    /**
     * Removes all images from view. Subclass should remove its own subclassed icons as well.
     */
    public void removeIconImages() {
        hideGoalIcon();
    }

    /**
     * Marks this object as selected.
     */
    public void select() {
        mSelected = true;
    }

    public void showGoalIcon(String goalKind) {
        // An unknown kind keeps the arrow's previous image but still shows it; a null kind throws.
        if (goalKind.equals("individual")) {
            mArrowIcon.setIcon(R.drawable.tutorial_individual_arrow);
        } else if (goalKind.equals("guild")) {
            mArrowIcon.setIcon(R.drawable.tutorial_guild_arrow);
        }

        mArrowIcon.setVisible(true);
    }

    public void showTutorialIcon() {
        // Replaces any goal image on the shared arrow with the tutorial image.
        mArrowIcon.setIcon(R.drawable.tutorial_arrow);
        mArrowIcon.setVisible(true);
    }

    /**
     * The base object ignores damage; subclasses that can be damaged override this.
     */
    public void takeDamage(int damage) {
        // NOP
    }

    /**
     * Marks this object as not selected.
     */
    public void unselect() {
        mSelected = false;
    }

    /**
     * With the amount of damage given, does this object die?
     *
     * @param damage
     * @return default to false.
     */
    public boolean willDieAfterDamage(int damage) {
        return false;
    }

    // /////////////////////////////////////// Mix-in methods

    /**
     * Sets the tint of this object.
     */
    public abstract void setTint(boolean apply);

    /**
     * @return a String representation of this Node's class.
     */
    public abstract String getName();

    /**
     * @return a unique identifier for this Node's class.
     */
    public abstract int getTypeId();

    /**
     * @return a unique identifier for this Node.
     */
    public abstract int getUniqueId();

    public MapLocation getJobLocation(int attackRange) {
        // The attack range is raised to at least 1, so a range of 0 or less searches as if it were
        // 1; the column and row come from getters that may queue removal when the location is
        // missing.
        return MapLocation.findWalkableLocation(this.getMapColumn(), this.getMapRow(), Math.max(1, attackRange), 20);
    }

    /**
     * Defaults to EAST and switches to WEST only when the attacker's column is greater than this
     * node's; rows are ignored. For a node at column 3, an attacker at column 5 gives WEST, and
     * one at column 3 or less gives EAST.
     */
    public MapDirection getJobDirection(MapLocation attackerLocation) {
        // pick the direction of the node
        MapDirection direction = MapDirection.EAST; // default East direction
        MapLocation nodeLoc = this.getMapLocation();
        if (attackerLocation != null && nodeLoc != null) {
            if (attackerLocation.column > nodeLoc.column) {
                direction = MapDirection.WEST;
            }
        }
        return direction;
    }

    public String getDirectionFromHeading(final int newDirection){
        String direction = null;

        // Unmatched values, including CCMAP_INVALID_HEADING and numbers such as 400, leave the
        // result null.
        switch(newDirection){
            case CCMAP_HEADING_EAST:
                direction = CCMAP_DIRECTION_EAST;
                break;
            case CCMAP_HEADING_WEST:
                direction = CCMAP_DIRECTION_WEST;
                break;
            case CCMAP_HEADING_NORTH:
                direction = CCMAP_DIRECTION_NORTH;
                break;
            case CCMAP_HEADING_SOUTH:
                direction = CCMAP_DIRECTION_SOUTH;
                break;
            case CCMAP_HEADING_NORTH_EAST:
                direction = CCMAP_DIRECTION_NORTH_EAST;
                break;
            case CCMAP_HEADING_NORTH_WEST:
                direction = CCMAP_DIRECTION_NORTH_WEST;
                break;
            case CCMAP_HEADING_SOUTH_EAST:
                direction = CCMAP_DIRECTION_SOUTH_EAST;
                break;
            case CCMAP_HEADING_SOUTH_WEST:
                direction = CCMAP_DIRECTION_SOUTH_WEST;
                break;
            default:
                break;
        }

        return direction;
    }

    public int getHeadingFromDirection(final String isoDirection){
        int heading;

        // Inverse of getDirectionFromHeading; the match is case-sensitive, so "e" or any unknown
        // string gives CCMAP_INVALID_HEADING, and a null argument throws.
        if(isoDirection.equals(CCMAP_DIRECTION_EAST)){
            heading = CCMAP_HEADING_EAST;
        } else if(isoDirection.equals(CCMAP_DIRECTION_WEST)){
            heading = CCMAP_HEADING_WEST;
        } else if(isoDirection.equals(CCMAP_DIRECTION_NORTH)){
            heading = CCMAP_HEADING_NORTH;
        } else if(isoDirection.equals(CCMAP_DIRECTION_SOUTH)){
            heading = CCMAP_HEADING_SOUTH;
        } else if(isoDirection.equals(CCMAP_DIRECTION_NORTH_EAST)){
            heading = CCMAP_HEADING_NORTH_EAST;
        } else if(isoDirection.equals(CCMAP_DIRECTION_NORTH_WEST)){
            heading = CCMAP_HEADING_NORTH_WEST;
        } else if(isoDirection.equals(CCMAP_DIRECTION_SOUTH_EAST)){
            heading = CCMAP_HEADING_SOUTH_EAST;
        } else if(isoDirection.equals(CCMAP_DIRECTION_SOUTH_WEST)){
            heading = CCMAP_HEADING_SOUTH_WEST;
        } else {
            heading = CCMAP_INVALID_HEADING;
        }

        return heading;
    }

    /**
     * @return {@link jp.talveren.rpgplus.models.job.LootCloud}
     */
    public LootCloud getLootCloud() {
        return null;
    }

    /**
     * @return 0.0f
     */
    public float getLootDropChance() {
        return 0.0f;
    }
}
