/*
 * Plays the enhance animation. When the surface is created, the scene adds background, unit and
 * overlay groups in drawing order and builds a unit sprite for the model's new unit. It then loads
 * a faction background texture and an LWF effect chosen by that unit's evolution tier. Timeline
 * events in the effect hide and show the unit, and a done event disposes the LWF manager and
 * notifies the SceneListener after a delay. Work that touches the scene graph is posted through
 * queueEvent so it runs on the GL thread.
 */
package jp.talveren.rpgplus.fragments.enhance;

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
import jp.talveren.rpgplus.models.EnhanceModel;
import jp.talveren.rpgplus.services.media.Sound;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.SceneListener;

public class EnhanceScene extends FixedCameraScene {

    private static final String tag = EnhanceScene.class.getSimpleName();
    // when set, a fixed item is loaded from the database instead of the model's new unit
    private static boolean loadFromDatabase = false;

    /**
     * Resolved once when the class loads and shared by every scene instance.
     */
    private static final String alliancePath = AssetUtils.getPfxBackgroundPath("enhance_alliance_android");
    private static final String hordePath = AssetUtils.getPfxBackgroundPath("enhance_horde_android");
    private static final String legionPath = AssetUtils.getPfxBackgroundPath("enhance_legion_android");

    /**
     * The three groups are added in this order, so the background draws behind the unit and the
     * overlay draws on top.
     */
    final DisplayGroup backgroundGroup;
    final DisplayGroup unitGroup;

    private final DisplayGroup overlayGroup;
    UnitSprite unitSprite;
    LWFObject lwfObject;
    private Item item;
    Sprite backgroundSprite;


    final SceneListener listener;

    public EnhanceScene(SceneListener sceneListener) {
        this.listener = sceneListener;

        backgroundGroup = new DisplayGroup();
        unitGroup = new DisplayGroup();
        overlayGroup = new DisplayGroup();
    }


    @Override
    public void onSurfaceCreated(GL10 gl, final EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        addChild(backgroundGroup);
        addChild(unitGroup);
        addChild(overlayGroup);

        if (loadFromDatabase) {
            // In this branch the sprite is built in onPostExecute, after the background task
            // finishes.
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                Item item;

                @Override
                protected final void doInBackground(DatabaseAdapter database) {
                    item = RPGPlusApplication.database().getItem(database, 10004);
                }

                @Override
                protected final void onPostExecute() {
                    unitSprite = new UnitSprite(item, (RPGPlusTextureManager) getTextureManager());
                    unitSprite.setPosition(cameraCenter);
                }

            }.execute();

        } else {

            // EnhanceModel's tmpNewUnit must already be set when the surface is created, since it
            // is read here and again for the effect name.
            item = EnhanceModel.getInstance().tmpNewUnit.getItem();

            unitSprite = new UnitSprite(item, (RPGPlusTextureManager) getTextureManager());
            // The unit sits 35 units above the camera center, while the effect below sits 65 units
            // under it.
            unitSprite.setPosition(cameraCenter.x, cameraCenter.y - 35f);
        }


        backgroundSprite = new Sprite();

        // Any type other than alliance or horde, including an unknown one, gets the legion
        // background.
        String path = item.mType.equals("alliance") ? alliancePath : item.mType.equals("horde") ? hordePath : legionPath;
        TextureOptions options = TextureOptions.getDefault();
        options.inPo2 = true; // will be automatically resized to power of 2
        getRPGTextureManager().createRPGPlusTexture(path, options, new RPGPlusTextureManager.TextureLoadedCallback() {

            @Override
            public void onTextureLoaded(String path, final RPGPlusTexture texture) {

                queueEvent(new Runnable() {

                    @Override
                    public void run() {
                        PointF size = texture.getSize();
                        // Scales the texture to about five sixths of its size, so a 1024 by 512
                        // texture is drawn at about 853 by 427.
                        size = new PointF(size.x * 0.8333333f, size.y * 0.8333333f);

                        backgroundSprite.setTexture(texture);
                        backgroundSprite.setSize(size);
                        // The origin is 20 units short of the center on each axis; for 853 by 427
                        // it becomes about 406.5 by 193.5.
                        backgroundSprite.setOrigin(size.x * 0.5f - 20, size.y * 0.5f - 20);
                        backgroundSprite.setPosition(cameraCenter);
                    }
                });
            }
        });

        // The effect is picked by evolution tier, so a tier 3 unit loads enhance_3.
        String effectName = "enhance_" + EnhanceModel.getInstance().tmpNewUnit.getItem().mEvolutionTier;
        // LWF effect
        loadLwfEffect(effectName);
    }


    final void loadLwfEffect(final String name) {
        LwfLoader.loadLwf(AssetUtils.getPfxLwfPath(name), this, new LwfLoadListener() {

            @Override
            public void onCreated(final LWFObject lwf, LWFData lwfData) {

                // Kept in a field so the event handlers and the queued runnables below can reach
                // it later.
                lwfObject = lwf;

                if (lwfObject.getLWF() != null) {
                    // The effect's timeline raises these events to hide the unit sprite and show
                    // it again during the animation.
                    lwfObject.getLWF().addEventHandler("STOP_DRAWING_UNIT", new LWF.Handler() {

                        @Override
                        public void call() {
                            unitSprite.setVisible(false);
                        }
                    });

                    lwfObject.getLWF().addEventHandler("START_DRAWING_UNIT", new LWF.Handler() {

                        @Override
                        public void call() {
                            unitSprite.setVisible(true);
                        }
                    });

                    lwfObject.getLWF().addEventHandler("done", new LWF.Handler() {

                        @Override
                        public void call() {

                            // Cleanup waits with a delay of 2000 after the done event, so the
                            // final frame stays on screen before the scene ends.
                            queueEvent(new Runnable() {

                                @Override
                                public void run() {
                                    // The null check lets the manager be disposed at most once,
                                    // but the listener is told on every done event.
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

                    // Scales the effect to 1/1.8, about 0.56, so a 900-unit-wide effect draws
                    // about 500 wide.
                    LwfUtil.setScale(lwf, 1 / 1.8f, 1 / 1.8f);

                    lwf.setPosition(cameraCenter.x, cameraCenter.y + 65f);
                    // Holds the effect on its first frame until the delayed play call below starts
                    // it.
                    lwf.getLWF().stopAt("_root", 0);

                    queueEvent(new Runnable() {

                        @Override
                        public void run() {

                            // run on GL thread
                            backgroundGroup.addChild(backgroundSprite);
                            // The effect joins the background group after the background sprite,
                            // so it draws in front of the background but behind the unit.
                            backgroundGroup.addChild(lwfObject);
                            unitGroup.addChild(unitSprite);

                            // play
                            queueEvent(new Runnable() {

                                @Override
                                public void run() {
                                    RPGPlusApplication.sounds().play(Sound.ENHANCE_1);
                                    lwfObject.getLWF().play("_root");
                                }
                            }, 1500);
                        }
                    });
                } else {
                    // An object with no LWF inside ends the scene at once, so the listener is not
                    // left waiting.
                    if (listener != null) {
                        listener.onSceneDone();
                    }
                }
            }

            @Override
            public void onUnavailable() {
                // When the requested effect cannot be loaded, this retries with enhance_1; because
                // that retry passes the literal, its own failure ends the scene.
                if (name == "enhance_1") {
                    if (listener != null) {
                        listener.onSceneDone();
                    }
                } else {
                    // if the lwf anim is not loaded, fall back to enhance_1.
                    loadLwfEffect("enhance_1");
                }
            }
        });
    }
}
