/*
 * Plays the summon scene in stages. The constructor picks one or five crate groups and records
 * which crate animations are needed. onSurfaceCreated then requests the background and pedestal
 * textures, stacks one unit sprite per item and starts loading those animations. The rarities set
 * acts as a countdown of loads still pending, and whichever load callback empties it builds the
 * extra groups, deals out the units and queues the step that attaches everything and starts every
 * group. Groups report back through the two listener callbacks, which restart a group, drop a
 * finished one, or tear the scene down when the last group ends or any group fails.
 */
package jp.talveren.rpgplus.fragments.store.animation;

import com.funzio.pure2D.containers.DisplayGroup;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.graphics.PointF;

import jp.talveren.rpgplus.FixedCameraScene;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.displays.UnitSprite;
import jp.talveren.rpgplus.displays.lwf.LwfLoadListener;
import jp.talveren.rpgplus.displays.lwf.LwfLoader;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.SceneListener;

/**
 * Scene that plays the crate summon animation for the summoned items. The LWF
 * animation of each rarity present is loaded first; the units are then spread
 * over one group, or five groups when at least five items were summoned. Each
 * group keeps animating until its units are used up, and the listener is
 * notified once all groups are done or one of them fails.
 */
public class SummonScene extends FixedCameraScene implements SummonGroup.SummonListener {

    /**
     * Number of crate groups used when at least this many items were summoned; the layout code
     * compares groupCount against it to choose scale and positions.
     */
    public static final int NUM_RARITIES = 5;
    private static final String TAG = SummonScene.class.getSimpleName();
    /**
     * Indexed by rarity. Entries 1 and 2 are null, the constructor never adds those rarities, and
     * loadSummonAnimations also skips any null entry.
     */
    public static List<String> SUMMON_ANIMATION_PATHS = Arrays.asList(
            "Crate_White",
            null,
            null,
            "Crate_Uncommon",
            "Crate_Rare",
            "Crate_Epic",
            "Crate_Legend");

    /**
     * Rarities whose animation load is still pending. Each load callback removes its own rarity,
     * and the callback that leaves the set empty runs the layout step, so nothing else may add to
     * it while loads are pending.
     */
    final Set<Integer> rarities;
    final SceneListener listener;
    /**
     * Either NUM_RARITIES or 1, fixed in the constructor and used both to deal out units and to
     * pick the layout and scale.
     */
    final int groupCount;
    final DisplayGroup summonRoot;
    /**
     * Starts with mainGroup only. Extra groups are appended once all loads finish, and finished or
     * failed groups are removed, so an empty list means the scene is done.
     */
    final List<SummonGroup> groups;
    /**
     * Receives each crate animation that loads and the pedestal; the other groups are built from
     * it after the last load callback.
     */
    final SummonGroup mainGroup;
    Sprite background;
    /**
     * Filled in onSurfaceCreated and emptied when units are dealt to groups; popping reverses item
     * order, so the last item goes to group 0.
     */
    Stack<UnitSprite> pendingUnits;
    private final List<Item> items;

    /**
     * Save references to data for summoning animation.
     * 
     * @param items
     *            the items in the result of the summon
     * @param listener
     *            the listener to be notified when summon animation is done
     */
    public SummonScene(List<Item> items, SceneListener listener) {
        this.items = items;
        this.listener = listener;
        // For example, 7 items give five groups and 4 items give one.
        if (this.items.size() >= NUM_RARITIES) {
            groupCount = NUM_RARITIES;
        } else {
            // Single zone
            groupCount = 1;
        }
        summonRoot = new DisplayGroup();
        groups = new ArrayList<SummonGroup>(groupCount);
        mainGroup = new SummonGroup(this);
        groups.add(mainGroup);
        rarities = new HashSet<Integer>(NUM_RARITIES);
        // Rarity 0 is always requested, so the white crate loads even when no item is above rarity
        // 2. Its path is not null, so at least one load callback always runs, and that callback is
        // the only place units get laid out.
        rarities.add(0);
        for (Item item : this.items) {
            // Rarities 1 and 2 have no crate and are dropped, as is anything past the end of the
            // list, which keeps the later get() in range.
            if (item.mRarity > 2 && item.mRarity < SUMMON_ANIMATION_PATHS.size()) {
                rarities.add(item.mRarity);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        final String pfxBackgroundPath = AssetUtils.getPfxBackgroundPath("DR_PVP_android");
        background = new Sprite();
        TextureOptions options = TextureOptions.getDefault();
        options.inPo2 = true;
        getRPGTextureManager().createRPGPlusTexture(pfxBackgroundPath, options,
                new RPGPlusTextureManager.TextureLoadedCallback() {
                    @Override
                    public void onTextureLoaded(String filePath, final RPGPlusTexture texture) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                // Background is shown at two thirds of its
                                // texture size with a shifted origin
                                PointF size = texture.getSize();
                                PointF newBGSize = new PointF(size.x * (2f / 3), size.y * (2f / 3));
                                background.setTexture(texture);
                                background.setSize(newBGSize);
                                // For a 1024 x 512 texture this gives 682.67 x 341.33 and an
                                // origin of 361.33, 142.67, i.e. 20 and 28 units off the sprite's
                                // centre.
                                background.setOrigin(0.5f * newBGSize.x + 20, 0.5f * newBGSize.y - 28);
                            }
                        });
                    }
                });

        // Pedestal to crates loaded as async
        String pfxLwfPath = AssetUtils.getPfxLwfPath("crate");
        String pedestalPath = AssetUtils.getLwfImagePath(pfxLwfPath, "crate_platform.png");
        TextureOptions textureOptions = TextureOptions.getDefault();
        textureOptions.inPo2 = true;
        getRPGTextureManager().createRPGPlusTexture(pedestalPath, textureOptions,
                new RPGPlusTextureManager.TextureLoadedCallback() {
                    @Override
                    public void onTextureLoaded(String filePath, final RPGPlusTexture texture) {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                mainGroup.createPlatform(texture);
                            }
                        });
                    }
                });

        // The stack is only created here, so the load callbacks that read it must start after this
        // point; that is why loadSummonAnimations is called last.
        pendingUnits = new Stack<UnitSprite>();
        for (Item item : items) {
            UnitSprite sprite = new UnitSprite(item, (RPGPlusTextureManager) getTextureManager());
            // Place the unit under crate
            sprite.setPosition(0, -85);
            pendingUnits.push(sprite);
        }

        loadSummonAnimations();
    }

    private void loadSummonAnimations() {
        // Load the LWF animation for summon based on rarity asynchronously
        for (final Integer intValue : rarities) {
            final String filePath = SUMMON_ANIMATION_PATHS.get(intValue);
            if (filePath != null) {
                String lwfPathAndFilename = AssetUtils.getPfxLwfPath(filePath);
                LwfLoader.loadLwf(lwfPathAndFilename, this, new LwfLoadListener() {
                    @Override
                    public void onCreated(LWFObject lwf, LWFData lwfData) {
                        // Removing before the size check makes the last callback to arrive,
                        // whatever its rarity, the one that finishes setup.
                        rarities.remove(intValue);
                        // Add the main group of crates loaded as async
                        mainGroup.createSummonAnimation(intValue, lwfData);
                        if (rarities.size() > 0) {
                            // Not loaded yet for all rarities
                            return;
                        }
                        // Add more crate groups for multiple placements
                        for (int j = 1; j < groupCount; j++) {
                            // With five groups this adds groups 1 to 4, each built from mainGroup,
                            // which now holds every animation that loaded.
                            SummonGroup sg = new SummonGroup(mainGroup);
                            groups.add(sg);
                        }
                        int ordinal = 0;
                        // Round-robin deal: 7 units into five groups go to ordinals 0, 1, 2, 3, 4,
                        // 0, 1, so groups 0 and 1 get two each. With one group the modulo keeps
                        // the ordinal at 0.
                        for (; !pendingUnits.isEmpty(); ordinal = (ordinal + 1) % groupCount) {
                            UnitSprite topUnit = pendingUnits.pop();
                            groups.get(ordinal).units.add(topUnit);
                        }

                        // Time to show on screen
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                if (background != null) {
                                    addChild(background);
                                    background.setPosition(cameraCenter);
                                }

                                if (summonRoot != null) {
                                    addChild(summonRoot);
                                    for (SummonGroup group : groups) {
                                        summonRoot.addChild(group);
                                        // hack up/down based on group count
                                        if (groupCount == NUM_RARITIES) {
                                            summonRoot.setScale(0.8f);
                                        } else {
                                            summonRoot.setScale(1.2f);
                                        }
                                    }
                                    // The scale was set on each loop pass, always to the same
                                    // value: 0.8 for five groups, 1.2 for one. Centring the root
                                    // on the camera makes the group positions below offsets from
                                    // the screen centre.
                                    summonRoot.setPosition(cameraCenter);
                                    summonRoot.setOriginAtCenter();

                                    if (groupCount == NUM_RARITIES) {
                                        // Hard-coded group positions for five
                                        // groups
                                        groups.get(0).setPosition(0, 150);
                                        // Group 0 sits on the centre line, groups 1 and 3 mirror
                                        // each other at x = 160, and groups 2 and 4 at x = 90.
                                        groups.get(1).setPosition(160, 100);
                                        groups.get(3).setPosition(-160, 100);
                                        groups.get(2).setPosition(90, -30);
                                        groups.get(4).setPosition(-90, -30);
                                    } else {
                                        groups.get(0).setPosition(0, 50);
                                    }
                                }

                                for (SummonGroup group : groups) {
                                    // Each group starts its first round and later reports back
                                    // through onSummonComplete or onSummonFailure.
                                    group.startAnimation();
                                }
                            }
                        });
                    }

                    @Override
                    public void onUnavailable() {
                        // Same countdown as onCreated, but no animation is added for this rarity.
                        // The layout steps below repeat those in onCreated, so a failed load still
                        // lets the scene start.
                        rarities.remove(intValue);
                        if (rarities.size() > 0) {
                            // Not loaded yet for all rarities
                            return;
                        }

                        // Add more crate groups for multiple placements
                        for (int j = 1; j < groupCount; j++) {
                            SummonGroup sg = new SummonGroup(mainGroup);
                            groups.add(sg);
                        }
                        int ordinal = 0;
                        for (; !pendingUnits.isEmpty(); ordinal = (ordinal + 1) % groupCount) {
                            UnitSprite topUnit = pendingUnits.pop();
                            groups.get(ordinal).units.add(topUnit);
                        }

                        // Time to show on screen
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                if (background != null) {
                                    addChild(background);
                                    background.setPosition(cameraCenter);
                                }

                                if (summonRoot != null) {
                                    addChild(summonRoot);
                                    for (SummonGroup group : groups) {
                                        summonRoot.addChild(group);
                                        // hack up/down based on group count
                                        if (groupCount == NUM_RARITIES) {
                                            summonRoot.setScale(0.8f);
                                        } else {
                                            summonRoot.setScale(1.2f);
                                        }
                                    }
                                    summonRoot.setPosition(cameraCenter);
                                    summonRoot.setOriginAtCenter();

                                    if (groupCount == NUM_RARITIES) {
                                        // Hard-coded group positions for five
                                        // groups
                                        groups.get(0).setPosition(0, 150);
                                        groups.get(1).setPosition(160, 100);
                                        groups.get(3).setPosition(-160, 100);
                                        groups.get(2).setPosition(90, -30);
                                        groups.get(4).setPosition(-90, -30);
                                    } else {
                                        groups.get(0).setPosition(0, 50);
                                    }
                                }

                                for (SummonGroup group : groups) {
                                    group.startAnimation();
                                }
                            }
                        });
                    }
                });
            } else {
                rarities.remove(intValue);
            }
        }
    }

    @Override
    public void onSummonComplete(final SummonGroup summonGroup) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (summonGroup.getItemsSize() > 0) {
                    // Starts next round of animation
                    summonGroup.startAnimation();
                } else {
                    // Removal from groups is the countdown for the whole scene; only the last
                    // group to finish triggers the teardown.
                    groups.remove(summonGroup);
                    // All done
                    if (groups.size() <= 0) {
                        // Finish the scene after a one second delay
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                removeAllChildren();
                                // Disposing and then nulling lwfManager means a later teardown
                                // from another callback skips the dispose.
                                if (lwfManager != null) {
                                    lwfManager.dispose();
                                    lwfManager = null;
                                }
                                if (listener != null) {
                                    listener.onSceneDone();
                                }
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    @Override
    public void onSummonFailure(final SummonGroup summonGroup) {
        // A single failure ends the whole scene right away, without waiting for groups still
        // animating. The teardown matches the one in onSummonComplete but has no delay.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Remove the failed group
                groups.remove(summonGroup);
                // All done
                removeAllChildren();
                if (lwfManager != null) {
                    lwfManager.dispose();
                    lwfManager = null;
                }
                if (listener != null) {
                    listener.onSceneDone();
                }
            }
        });
    }
}
