package jp.talveren.rpgplus;

import android.graphics.Point;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.talveren.rpgplus.activities.map.MapViewActivity.TravelType;
import jp.talveren.rpgplus.controllers.area.Poster;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.Ground;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.models.AreaIdentifier;
import jp.talveren.rpgplus.models.PlayerInfo;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.models.area.MapTile;

/**
 * The map that is shown now: its grid, its objects, the player's unit and the enemies, the area it belongs to and
 * where the camera should be centred. The area loaders install a loaded map into it.
 */
public class MapModel extends AreaIdentifier {

    public MapGrid mGrid;
    public List<MapObject> mAllObjects = new CopyOnWriteArrayList<MapObject>();
    public List<MapLoot> mMapLoots = new CopyOnWriteArrayList<MapLoot>();
    public List<MapTile> mFloorings;
    public List<Poster> mPosters;
    public UnitDisplay mUnit;
    public List<EnemyDisplay> mCharacters = new CopyOnWriteArrayList<EnemyDisplay>();
    public LocalAreaMastery mAreaMastery;
    public ExpansionLayer mExpansionMap;
    public Ground mGround;
    public NeighborInfo mNeighborInfo;
    public PlayerInfo mPlayerInfo;
    public MapObject mTempSelected;
    public MapObject mTempBuy;
    public String mCenterCameraType;
    public int mCenterCameraId;
    public int mCenterCameraAreaId;
    public float mCalculatedFps;

    private Area mArea = new Area();

    /**
     * Makes a freshly loaded map the current one.
     */
    public void install(MapGrid grid, List<MapObject> allObjects, List<MapLoot> mapLoots, List<MapTile> floorings,
            List<Poster> posters, UnitDisplay unit, List<EnemyDisplay> characters, LocalAreaMastery areaMastery,
            Area area) {
        mGrid = grid;
        mAllObjects = allObjects;
        mMapLoots = mapLoots;
        mFloorings = floorings;
        mPosters = posters;
        mUnit = unit;
        mCharacters = characters;
        mAreaMastery = areaMastery;
        mArea = area;
    }

    /**
     * Drops what the map being left holds for the player: its selection, the object being bought, the loot on the
     * ground. Its grid, objects and enemies stay until the next map is installed: its enemies walk on the grid until
     * then.
     */
    public void clear() {
        mMapLoots = new CopyOnWriteArrayList<MapLoot>();
        mTempSelected = null;
        mTempBuy = null;
    }

    public Area getArea() {
        return mArea;
    }

    public boolean isHometown() {
        return getTravelType() == TravelType.HOOD;
    }

    public boolean isGuildArea() {
        return "guild".equals(mArea.mAreaType);
    }

    /**
     * Adds an object to the map's objects; placing it on the grid is the caller's part.
     */
    public void add(MapObject object) {
        mAllObjects.add(object);
    }

    /**
     * Takes an object off the map's objects (and enemies); freeing its grid tiles is the caller's part.
     */
    public void remove(MapObject object) {
        mAllObjects.remove(object);
        if (object instanceof EnemyDisplay) {
            mCharacters.remove(object);
        }
    }

    public boolean isTileInGrid(Point p) {
        return mGrid != null && mGrid.getTileAt(p.x, p.y) != null;
    }

    /**
     * Whether the grid's tile at p holds no map object.
     */
    public boolean isTileEmpty(Point p) {
        MapTile tile = mGrid == null ? null : mGrid.getTileAt(p.x, p.y);
        return tile != null && tile.mObject == null;
    }

    public int numberOfPlayerBuilding(int buildingId) {
        int count = 0;
        for (MapObject object : mAllObjects) {
            if (object instanceof MapPlayerBuilding
                    && ((MapPlayerBuilding) object).mPlayerBuilding.mBuilding.mId == buildingId) {
                count++;
            }
        }
        return count;
    }

    public EnemyDisplay findTutorialDragon() {
        for (EnemyDisplay enemy : mCharacters) {
            if (enemy.isTutorialDragon()) {
                return enemy;
            }
        }
        return null;
    }

    public EnemyDisplay findTutorialDemonKing() {
        for (EnemyDisplay enemy : mCharacters) {
            if (enemy.isTutorialDemonKing()) {
                return enemy;
            }
        }
        return null;
    }

    public MapPlayerBuilding findMagicAcademy() {
        for (MapObject object : mAllObjects) {
            if (object instanceof MapPlayerBuilding && ((MapPlayerBuilding) object).mPlayerBuilding.isMagicAcademy()) {
                return (MapPlayerBuilding) object;
            }
        }
        return null;
    }

    /**
     * The building the tutorial's harvest step points at: the castle.
     */
    public MapPlayerBuilding findTutorialHarvestBuilding() {
        for (MapObject object : mAllObjects) {
            if (object instanceof MapPlayerBuilding && ((MapPlayerBuilding) object).mPlayerBuilding.isCastle()) {
                return (MapPlayerBuilding) object;
            }
        }
        return null;
    }
}
