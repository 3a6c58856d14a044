/*
 * Tiles a single background texture behind the map. Adding the group requests the texture named by
 * setBackgroundTile, so that name must be set first. The load callback creates 150 sprites and
 * lays them out as a 15 by 10 grid around the camera, snapped to the tile size. loaded becomes
 * true when the callback runs, whatever the outcome.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.utils.AssetUtils;

public class Ground extends RPGPlusDisplayGroup {
    /**
     * Also used as the alpha of the expansion tile overlays.
     */
    public static float OVERLAY_OPACITY = .3f;

    List<Sprite> tiles = new ArrayList<Sprite>();
    boolean      loaded;
    PointF       tileSize;

    private String backgroundTile;

    public boolean getIsLoaded(){
        return loaded;
    }

    @Override
    public void onAdded(final Container container) {
        super.onAdded(container);
        // Reset here so that callers polling getIsLoaded wait for this add's texture request.
        loaded = false;

        final RPGPlusTextureManager textureManager = ((RPGPlusTextureManager) mScene.getTextureManager());
        textureManager.createRPGPlusTexture(AssetUtils.getGroundImagePath(backgroundTile), TextureOptions.getDefault(), new RPGPlusTextureManager.TextureLoadedCallback() {
            @Override
            public void onTextureLoaded(final String textureName, final RPGPlusTexture texture) {
                // Set even when the texture is null, so it marks a finished request rather than a
                // successful one.
                loaded = true;

                if (texture != null) {
                    tileSize = texture.getSize();
                    for (int i = 0; i < 150; i++) {
                        Sprite tile = new Sprite();
                        tile.setTexture(texture);
                        tile.setAutoUpdateBounds(true);

                        tiles.add(tile);
                        addChild(tile);
                    }

                    // lay the tiles out in a 15x10 grid around the camera, aligned to the tile size
                    if (getScene() != null) {
                        PointF pos = ((MapScene) getScene()).getCamera().getPosition();
                        // Casts before halving, so a 101-pixel tile gives 50.
                        int width = (int) tileSize.x / 2;
                        int height = (int) tileSize.y / 2;

                        // Gives a positive remainder even for negative positions: with 100-pixel
                        // tiles, x of -130 gives 70 rather than -30.
                        float remainderX = (pos.x % tileSize.x + tileSize.x) % tileSize.x;
                        float remainderY = (pos.y % tileSize.y + tileSize.y) % tileSize.y;

                        // Example: with tiles 100 by 50 and the camera at (-130, 60), startX is
                        // -130 + 12.5 - 70 = -187.5 and startY is 60 + 25 - 10 = 75. Columns then
                        // run from -887.5 to 512.5 and rows from 275 down to -175.
                        float startX = (pos.x + width * 0.25f) - remainderX;
                        float startY = (pos.y + height) - remainderY;

                        for (int x = 0; x < 15; x++) {
                            for (int y = 0; y < 10; y++) {
                                float startingPointX = startX - (tileSize.x * 7);
                                float startingPointY = startY + (tileSize.y * 4);

                                float offsetX = ((tileSize.x) * x);
                                float offsetY = ((tileSize.y) * y);

                                // y*15+x covers 0 to 149 once each; the min only guards the index.
                                Sprite tile = tiles.get(Math.min((y*15+x), tiles.size()-1));
                                tile.setPosition(startingPointX + offsetX, startingPointY - offsetY);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setBackgroundTile(final String pngName) {
        backgroundTile = pngName;
    }
}
