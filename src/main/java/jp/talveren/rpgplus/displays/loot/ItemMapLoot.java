/*
 * Map loot for an item, optionally flagged as a lockbox. On activation the base collect runs
 * first. It then either shows a loot dialog after a background lookup of the item's first unit
 * skill, or notifies open goals directly. Lockbox pickups also send a local broadcast. The sprite
 * is a LootSprite: for lockboxes it uses the item image once the asset loader confirms it,
 * otherwise the backpack icon.
 */
package jp.talveren.rpgplus.displays.loot;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.talveren.assetloader.interfaces.AvailabilityListener;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.dialogs.LootDialogFragment;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.services.media.Sound;
import jp.talveren.rpgplus.utils.AssetUtils;

public class ItemMapLoot extends MapLoot {
    /**
     * May be null. In that case no goal is notified and the pickup label reads a fixed
     * unknown-item text.
     */
    public final Item mLootItem;
    private final boolean lockbox;

    public ItemMapLoot(Item lootItem, boolean lockbox) {
        mLootItem = lootItem;
        this.lockbox = lockbox;
    }

    @Override
    public void activate(final MapViewActivity mapViewActivity, boolean interactImmediately) {
        // The base call removes this loot from the map model and starts the pickup animation
        // before any dialog or goal update below.
        super.activate(mapViewActivity, interactImmediately);
        if (interactImmediately) {
            // The dialog is skipped until the main tutorial is finished, and for null or
            // non-activatable items. Goals are then notified at once for a non-null item.
            if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished() && mLootItem != null && mLootItem.mIsActivatable) {
                // doInBackground looks up unit skills off the main flow, and onPostExecute then
                // builds and shows the dialog. Goals are notified only when that dialog is
                // dismissed.
                Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {
                    // Written in doInBackground and read in onPostExecute. It stays null when the
                    // item has no unit skills, and the dialog receives that null.
                    UnitSkill unitSkill;

                    @Override
                    protected void doInBackground(DatabaseAdapter databaseAdapter) {
                        List<UnitSkill> unitSkillList = RPGPlusApplication.database().getUnitSkills(databaseAdapter, mLootItem);
                        if (!unitSkillList.isEmpty()) {
                            unitSkill = unitSkillList.get(0);
                        }
                    }

                    @Override
                    protected void onPostExecute() {
                       final LootDialogFragment lootDialog = LootDialogFragment.newInstance(mLootItem, unitSkill);
                        lootDialog.setOnDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss(Intent data) {
                                notifyGoals(mLootItem);

                            }
                        });
                        lootDialog.show(mapViewActivity.getSupportFragmentManager());
                    }
                }.execute();
            } else if (mLootItem != null) {
                notifyGoals(mLootItem);
            }
        } else {
            // Without immediate interaction there is never a dialog; a non-null item notifies
            // goals right away.
            if (mLootItem != null) {
                notifyGoals(mLootItem);
            }
        }

        // Sent in every activation path for lockboxes, independent of the dialog and goal branches
        // above.
        if (lockbox) {
            Intent intent = new Intent("jp.talveren.rpgplus.lockbox.update");
            LocalBroadcastManager.getInstance(mapViewActivity).sendBroadcast(intent);
        }
    }

    @Override
    protected void addChildSprite() {
        final LootSprite sprite = new LootSprite();
        mSprite = sprite;

        if (lockbox) {
            final String texturePath = AssetUtils.getItemImagePath(mLootItem, false);
            RPGPlusApplication.assets().isAvailable(texturePath, new AvailabilityListener() {

                @Override
                public void isAvailable(final int status) {
                    // Sprite setup and addChild are deferred to the scene's event queue instead of
                    // running inside the availability listener.
                    queueEvent(new Runnable() {

                        @Override
                        public void run() {
                            // -1 means the image is unavailable. LootSprite loads the path only
                            // once it is added, which is why setRPGPlusTexture is called before
                            // addChild.
                            if (status != -1) {
                                sprite.setRPGPlusTexture(texturePath);
                                // Replaces LootSprite's default scale; it is applied when the
                                // texture finishes loading.
                                sprite.setCustomMultiplier(0.7692308f);
                                addChild(mSprite);
                            } else {
                                sprite.setDrawableTexture(R.drawable.loot_icon_backpack);
                                addChild(mSprite);
                                RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getScene().getTextureManager();
                                // Requests the item texture with no callback, so this sprite keeps
                                // the backpack icon.
                                textureManager.createRPGPlusTexture(texturePath, TextureOptions.getDefault(), null);
                            }
                        }
                    });
                }
            });
        } else {
            sprite.setDrawableTexture(R.drawable.loot_icon_backpack);
            addChild(mSprite);
        }

    }

    /**
     * Each goal that is neither complete nor already shown as complete receives the item with a
     * quantity of 1.
     */
    static void notifyGoals(Item item) {
        for (Goal g : RPGPlusApplication.gameModel().getAllGoals()) {
            if (!g.mIsComplete && !g.mIsCompleteShown) {
                g.onItemReceived(item, 1);
            }
        }
    }

    @Override
    protected void performPickUpAnimation() {
        List<String> textList = new ArrayList<>();
        RPGPlusApplication.sounds().play(Sound.PICKUP_ITEM);
        // A null item still gets a label, so the floating text always has exactly one entry.
        if (mLootItem == null) {
            textList.add("+Unknown Item!");
        } else {
            textList.add(String.format("+%s", mLootItem.mDisplayName));
        }
        if (!textList.isEmpty()) {
            List<Integer> colorList = new ArrayList<>();
            colorList.add(0xFF00FF00);
            animateText(textList, colorList);
        }
        super.performPickUpAnimation();
    }
}
