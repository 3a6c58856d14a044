/*
 * Plays the evolution animation: when the GL surface is created it builds sprites for the old,
 * selected and new units from EvolveModel's buffer, picks a background by the units' faction type,
 * and loads the evolve_b LWF animation. The background and the animation go into lwfGroup, and the
 * unit sprites go into unitGroup, which is added after it. Events fired by the animation hide the
 * two input units and reveal the final unit, and its "done" event tears the scene down after a
 * delay before calling the SceneListener. If the animation cannot be loaded, the listener is told
 * at once so the caller is never left waiting.
 */
package jp.talveren.rpgplus.fragments.evolve;

import android.graphics.PointF;

import com.funzio.pure2D.containers.DisplayGroup;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;
import com.funzio.pure2D.shapes.Sprite;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.FixedCameraScene;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.displays.UnitSprite;
import jp.talveren.rpgplus.displays.lwf.LwfLoadListener;
import jp.talveren.rpgplus.displays.lwf.LwfLoader;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.models.EvolveModel;
import jp.talveren.rpgplus.models.LocalItemInterface;
import jp.talveren.rpgplus.services.media.Sound;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.SceneListener;

/**
 * A scene for the evolution animation.
 */
public class EvolveScene extends FixedCameraScene {

    public static final String TAG = EvolveScene.class.getSimpleName();
    /**
     * Key passed to AssetUtils.getPfxLwfPath to locate the animation file.
     */
    public static final String EVOLVE_PFX_KEY = "evolve_b";

    /**
     * Resolved once when the class loads; onSurfaceCreated picks one of them by unitType.
     */
    private static final String allianceBackgroundPath = AssetUtils.getPfxBackgroundPath("evolve_alliance_android");
    private static final String hordeBackgroundPath = AssetUtils.getPfxBackgroundPath("evolve_horde_android");
    private static final String legionBackgroundPath = AssetUtils.getPfxBackgroundPath("evolve_legion_android");

    /**
     * Each field stays null when its buffer entry or that entry's item is missing, which is why
     * every use checks for null.
     */
    UnitSprite oldUnitSprite, selectedUnitSprite, newUnitSprite;
    /**
     * Type of the first unit found in the order old, selected, new; it chooses the background.
     */
    private String unitType;

    /**
     * Added to the scene before unitGroup, so the background and animation are drawn under the
     * unit sprites.
     */
    final DisplayGroup lwfGroup = new DisplayGroup();
    final DisplayGroup unitGroup = new DisplayGroup();
    /**
     * May be null; every notification checks it first.
     */
    final SceneListener listener;
    /**
     * Set when the LWF is created and used later to start playback.
     */
    LWFObject sceneObject;

    public EvolveScene(SceneListener listener) {
        this.listener = listener;
    }

    /**
     * Loads one item by id in a database task and builds all three sprites from it at fixed
     * offsets (-102,0), (102,-120) and (-5,-65), without scaling them or adding them to a group.
     */
    public void loadDebugUnit(final int itemId) {

        final RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getTextureManager();
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            Item item;

            @Override
            protected void doInBackground(DatabaseAdapter databaseAdapter) {
                // The lookup runs in doInBackground, and the sprites are built in onPostExecute
                // once the item is available.
                item = RPGPlusApplication.database().getItem(databaseAdapter, itemId);
            }

            @Override
            protected void onPostExecute() {
                oldUnitSprite = new UnitSprite(item, textureManager);
                selectedUnitSprite = new UnitSprite(item, textureManager);
                newUnitSprite = new UnitSprite(item, textureManager);

                oldUnitSprite.setPosition(-102, 0);
                selectedUnitSprite.setPosition(102, -120);
                newUnitSprite.setPosition(-5, -65);
            }
        }.execute();

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        super.onSurfaceCreated(gl, config);

        // The order of these two calls sets the drawing layers described on the group fields.
        addChild(lwfGroup);
        addChild(unitGroup);

        final RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getTextureManager();
        // The buffer holds the pre-evolution unit, the unit consumed as material, and the result
        // under three separate keys.
        LocalItemInterface oldLocalItem = EvolveModel.getInstance().getBuffer().get(EvolveModel.KEY_BUFFER_OLD);
        LocalItemInterface newLocalItem = EvolveModel.getInstance().getBuffer().get(EvolveModel.KEY_BUFFER_SELECTED);
        LocalItemInterface finalLocalItem = EvolveModel.getInstance().getBuffer().get(EvolveModel.KEY_BUFFER_NEW);
        Item oldItem, selectedItem, finalItem;

        if (oldLocalItem != null) {

            oldItem = oldLocalItem.getItem();

            if (oldItem != null) {
                // The old unit's type wins; the selected and new units only fill unitType if it is
                // still null.
                unitType = oldItem.mType;
                oldUnitSprite = new UnitSprite(oldItem, textureManager);
                // Positions are relative to cameraCenter: the old unit at (-95,+20), the selected
                // unit at (+150,-110), and the result at (+10,-30), drawn larger at scale .5
                // against .3.
                oldUnitSprite.setPosition(cameraCenter.x - 95, cameraCenter.y + 20);
                oldUnitSprite.setScale(.3f);
            }
        }

        if (newLocalItem != null) {

            selectedItem = newLocalItem.getItem();

            if (selectedItem != null) {

                if (unitType == null) {
                    unitType = selectedItem.mType;
                }

                selectedUnitSprite = new UnitSprite(selectedItem, textureManager);
                selectedUnitSprite.setPosition(cameraCenter.x + 150, cameraCenter.y - 110);
                selectedUnitSprite.setScale(.3f);
            }
        }

        if (finalLocalItem != null) {

            finalItem = finalLocalItem.getItem();

            if (finalItem != null) {

                if (unitType == null) {
                    unitType = finalItem.mType;
                }

                newUnitSprite = new UnitSprite(finalItem, textureManager);
                newUnitSprite.setPosition(cameraCenter.x + 10, cameraCenter.y - 30);
                newUnitSprite.setScale(.5f);
            }
        }

        // The type "alliance" and "horde" each pick their own background, and any other type falls
        // back to the legion background.
        final Sprite spriteBackground = new Sprite();

        // background texture by faction
        String pathSelect = unitType.equals("alliance") ? allianceBackgroundPath
                : unitType.equals("horde") ? hordeBackgroundPath : legionBackgroundPath;

        TextureOptions textureOption = TextureOptions.getDefault();
        textureOption.inPo2 = true;

        getRPGTextureManager().createRPGPlusTexture(pathSelect, textureOption,
                new RPGPlusTextureManager.TextureLoadedCallback() {

                    @Override
                    public void onTextureLoaded(final String key, final RPGPlusTexture texture) {

                        // The texture arrives by callback, so the sprite setup and addChild are
                        // handed to queueEvent instead of being done inside the callback.
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {

                                PointF size = texture.getSize();
                                // wratio = 0.5 + 1/3 = 5/6, so a 1024x512 texture becomes a tile
                                // of about 853x427, with its origin 20 and 34 short of the tile
                                // centre.
                                float wratio = .5f + 1 / 3f;
                                PointF tileSize = new PointF(size.x * wratio, size.y * wratio);

                                spriteBackground.setTexture(texture);
                                spriteBackground.setSize(tileSize);
                                spriteBackground.setOrigin(tileSize.x * 0.5f - 20, tileSize.y * 0.5f - 34);
                                spriteBackground.setPosition(cameraCenter);

                                lwfGroup.addChild(spriteBackground);
                            }
                        });
                    }
                });

        // Both outcomes end in onSceneDone: a missing LWF object or onUnavailable reports at once,
        // and a successful load reports after the "done" event.
        LwfLoader.loadLwf(AssetUtils.getPfxLwfPath(EVOLVE_PFX_KEY), this, new LwfLoadListener() {
            @Override
            public void onCreated(LWFObject object, LWFData data) {
                sceneObject = object;

                if (object.getLWF() != null) {

                    // These event names have to match the events authored in the animation data,
                    // or the handlers never fire.
                    object.getLWF().addEventHandler("STOP_DRAWING_BASE_UNITS", new LWF.Handler() {
                        @Override
                        public void call() {
                            if (oldUnitSprite != null) {
                                oldUnitSprite.setVisible(false);
                            }
                            if (selectedUnitSprite != null) {
                                selectedUnitSprite.setVisible(false);
                            }
                        }
                    });

                    object.getLWF().addEventHandler("START_DRAWING_FINAL_UNIT", new LWF.Handler() {
                        @Override
                        public void call() {
                            if (newUnitSprite != null) {
                                newUnitSprite.setVisible(true);
                            }
                        }
                    });

                    object.getLWF().addEventHandler("done", new LWF.Handler() {
                        @Override
                        public void call() {

                            // after a delay, dispose of the animation and notify the listener
                            queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    // Nulling lwfManager makes the teardown run only once;
                                    // removeAllChildren drops both display groups.
                                    if (lwfManager != null) {
                                        removeAllChildren();
                                        lwfManager.dispose();
                                        lwfManager = null;
                                    }
                                    if (listener != null) {
                                        listener.onSceneDone();
                                    }
                                }
                            }, 2000);
                        }
                    });

                    // Scaled to 2/3 and offset by 55 on y from the camera centre, to line up with
                    // the sprite positions above.
                    LwfUtil.setScale(object, 2 / 3f, 2 / 3f);
                    object.setPosition(cameraCenter.x, cameraCenter.y + 55);
                    // Holds the animation on its first frame until play("_root") is called after
                    // the delay below.
                    object.getLWF().stopAt("_root", 0);

                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            lwfGroup.addChild(sceneObject);

                            if (oldUnitSprite != null) {
                                unitGroup.addChild(oldUnitSprite);
                            }
                            if (selectedUnitSprite != null) {
                                unitGroup.addChild(selectedUnitSprite);
                            }
                            if (newUnitSprite != null) {
                                unitGroup.addChild(newUnitSprite);
                                // The result unit is added but hidden until
                                // START_DRAWING_FINAL_UNIT fires.
                                newUnitSprite.setVisible(false);
                            }

                            // After a delay of 2000, the evolve sound and the animation start
                            // together.
                            queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    RPGPlusApplication.sounds().play(Sound.EVOLVE);
                                    sceneObject.getLWF().play("_root");
                                }
                            }, 2000);

                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onSceneDone();
                    }
                }
            }

            @Override
            public void onUnavailable() {
                if (listener != null) {
                    listener.onSceneDone();
                }
            }
        });
    }
}
