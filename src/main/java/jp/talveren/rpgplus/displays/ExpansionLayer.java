/*
 * Builds the map's expansion grid from a two-dimensional list of status codes, with one display
 * tile per cell plus a two-cell ring of status-0 tiles around it. While building, the constructor
 * reads the player's map from the game model to find an expansion in progress. It also collects
 * the tiles the player can act on into a private list and gives them arrows. Both lookup methods
 * search only that list, one by grid index and one by touch point. onAdded rebuilds the layer's
 * children from the full tile list, skipping statuses it does not know.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.IsoMath;

public class ExpansionLayer extends RPGPlusDisplayGroup {
    /**
     * Holds every tile in row-major order, followed by the border ring; status-3 cells are kept
     * here but never become children.
     */
    public List<ExpansionTile> mExpansionTiles = new ArrayList<ExpansionTile>();
    /**
     * Holds the subset of tiles that respond to lookups. A tile can appear more than once when
     * several neighbours qualify; lookups return the first hit, so the repeats change nothing.
     */
    private final List<ExpansionTile> purchasableTiles = new ArrayList<ExpansionTile>();

    public ExpansionLayer() {}

    public ExpansionLayer(ArrayList<ArrayList<Integer>> expansionMap) {
        if (expansionMap != null) {
            for (int y = 0, y_len = expansionMap.size(); y < y_len; y++) {
                List<Integer> row = expansionMap.get(y);
                for (int x = 0, x_len = row.size(); x < x_len; x++) {
                    // After halving the width, both step sizes are 336, so cell (2, 1) sits at
                    // (672, 336) and is passed to the projection as (-336, -672).
                    PointF coord = new PointF(x * ExpansionTile.EXPANSION_WIDTH / 2, y * ExpansionTile.EXPANSION_HEIGHT);
                    PointF screenCoord = IsoMath.projectFromWorldToScreen(-coord.y, -coord.x, 0f);

                    // create expansion and add it to layer.
                    ExpansionTile expansion = new ExpansionTile(screenCoord);
                    expansion.mIndexX = x;
                    expansion.mIndexY = y;
                    expansion.mStatus = row.get(x);

                    // If an expansion is in progress, mark the tile being expanded
                    Date expansionStartTimestamp = RPGPlusApplication.gameModel().mPlayerMap.mTimeExpansionStarted;
                    // Read again for every cell; a non-null start time above zero means an
                    // expansion is running.
                    boolean isExpanding = expansionStartTimestamp != null && expansionStartTimestamp.getTime() > 0;
                    if (isExpanding) {
                        ArrayList<ArrayList<Integer>> expandingToCoords = RPGPlusApplication.gameModel().mPlayerMap.mExpansions;
                        int expandingToCoordsSize = expandingToCoords.size();
                        // With an empty expansion list nothing is collected, not even status-2
                        // tiles.
                        if (expandingToCoordsSize > 0) {
                            List<Integer> lastExpansion = expandingToCoords.get(expandingToCoordsSize - 1);
                            // Only the last recorded expansion counts, and it must hold exactly an
                            // x and a y index.
                            if (lastExpansion.size() == 2
                                    && expansion.mIndexX == lastExpansion.get(0)
                                    && expansion.mIndexY == lastExpansion.get(1)) {
                                expansion.setArrow("Expanding");
                                purchasableTiles.add(expansion);
                            } else if (expansion.mStatus == ExpansionTile.AVAILABLE_FOR_PURCHASE) {
                                // The tile is purchasable but not a tile that we are expanding in the animation.
                                purchasableTiles.add(expansion);
                            }
                        }
                    } else if (expansion.mStatus == ExpansionTile.AVAILABLE_FOR_PURCHASE) {
                        // Populate purchasable tiles and set appropriate arrows.
                        // If an adjacent tile has status 3, then add this one to purchasableTiles.
                        if (expansion.mIndexX - 1 >= 0 && expansionMap.get(expansion.mIndexY).get(expansion.mIndexX - 1) == 3) {
                            expansion.setArrow("SE");
                            purchasableTiles.add(expansion);
                        }
                        if (expansion.mIndexX + 1 < expansionMap.get(0).size() && expansionMap.get(expansion.mIndexY).get(expansion.mIndexX + 1) == 3) {
                            expansion.setArrow("NW");
                            purchasableTiles.add(expansion);
                        }
                        if (expansion.mIndexY - 1 >= 0 && expansionMap.get(expansion.mIndexY - 1).get(expansion.mIndexX) == 3) {
                            expansion.setArrow("NE");
                            purchasableTiles.add(expansion);
                        }
                        if (expansion.mIndexY + 1 < y_len && expansionMap.get(expansion.mIndexY + 1).get(expansion.mIndexX) == 3) {
                            expansion.setArrow("SW");
                            purchasableTiles.add(expansion);
                        }
                    }

                    mExpansionTiles.add(expansion);
                }
            }

            // Border of two tiles around the map
            for (int y = -2, y_len = expansionMap.size() + 2; y < y_len; y++) {
                for (int x = -2, x_len = expansionMap.get(0).size() + 2; x < x_len; x++) {
                    if (y < 0 || y >= expansionMap.size() || x < 0 || x >= expansionMap.get(0).size()) {
                        PointF coord = new PointF(x * ExpansionTile.EXPANSION_WIDTH / 2, y * ExpansionTile.EXPANSION_HEIGHT);
                        PointF screenCoord = IsoMath.projectFromWorldToScreen(-coord.y, -coord.x, 0f);

                        ExpansionTile expansion = new ExpansionTile(screenCoord);
                        expansion.mIndexX = x;
                        expansion.mIndexY = y;
                        expansion.mStatus = ExpansionTile.NOT_UNPURCHASEABLE;

                        mExpansionTiles.add(expansion);
                    }
                }
            }
        }
    }

    /**
     * Scans the collected tiles by grid index and returns null when none matches, which includes
     * border and status-3 cells.
     */
    public ExpansionTile getPurchasableTileAt(int x, int y) {
        ExpansionTile result = null;
        for (ExpansionTile tile : purchasableTiles) {
            if (tile.mIndexX == x && tile.mIndexY == y) {
                result = tile;
                break;
            }
        }

        return result;
    }

    /**
     * Hit-tests each collected tile's diamond in collection order and returns the first tile that
     * contains the point, or null.
     */
    public ExpansionTile getPurchasableTileAt(PointF touchPoint) {
        ExpansionTile result = null;
        for (ExpansionTile tile : purchasableTiles) {
            if (tile.contains(touchPoint)) {
                result = tile;
                break;
            }
        }

        return result;
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);

        // Clearing first makes a repeated add rebuild the children instead of stacking duplicates.
        removeAllChildren();
        // Add only the expansion tiles whose status is one of the known ones.
        for (ExpansionTile tile : mExpansionTiles) {
            // Statuses 0 to 2 are drawn; status 3 and any other value stay in the list but are not
            // shown.
            switch (tile.mStatus) {
                case ExpansionTile.NOT_UNPURCHASEABLE:
                case ExpansionTile.AVAILABLE_FOR_PURCHASE:
                case ExpansionTile.UNAVAILABLE_FOR_PURCHASE:
                    addChild(tile);
                    break;
                default: // do nothing.
            }
        }
    }

    /**
     * Only clears the flag; tiles already drawn keep their overlay colour until unselect().
     */
    public void clearSelection() {
        for (ExpansionTile tile : mExpansionTiles) {
            tile.mSelected = false;
        }
    }
}
