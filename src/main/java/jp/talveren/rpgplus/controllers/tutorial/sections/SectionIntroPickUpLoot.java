/*
 * Tutorial step for collecting loot dropped by the dragon. On activation it shows the mascot
 * bubble. Each dropped loot gets a tutorial icon, and the icon is hidden when that loot is
 * activated. The section completes on the second activation. On deactivation, if any item loot was
 * seen, the item's unit skills are loaded through the database agent. A non-cancelable loot dialog
 * for that item is then shown, carrying the first skill, or null when none exists. cleanUp hides
 * the mascot and re-enables the accelerometer turned off by SectionIntroDragon.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import com.funzio.pure2D.containers.DisplayGroup;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.dialogs.LootDialogFragment;
import jp.talveren.rpgplus.displays.loot.ItemMapLoot;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;

public class SectionIntroPickUpLoot extends Section {

    private static final String logTag = SectionIntroPickUpLoot.class.getSimpleName();
    /**
     * Holds the most recent item loot seen in either a drop or an activation; later ones overwrite
     * earlier ones, and non-item loot leaves it unchanged.
     */
    ItemMapLoot itemLoot;
    private MascotBubblePopup mascotBubble;
    private int lootCount = 0;

    protected SectionIntroPickUpLoot(int id) {
        super(id);
    }

    @Override
    public void activateSection(final Object object) {
        if (object instanceof MapViewActivity) {
            final MapViewActivity activity = (MapViewActivity) object;
            mascotBubble = new MascotBubblePopup(activity, 3, getMascotImageResource());
            showMascot(mascotBubble, activity.getString(R.string.success_collect));
        }
    }

    @Override
    public boolean onLootDrop(MapLoot mapLoot) {
        super.onLootDrop(mapLoot);

        if (mapLoot instanceof ItemMapLoot) {
            itemLoot = (ItemMapLoot) mapLoot;
        }

        mapLoot.showTutorialIcon();
        return true;
    }

    @Override
    public boolean onLootActivate(MapLoot loot, MapViewActivity activity) {
        super.onLootActivate(loot, activity);

        if (loot instanceof ItemMapLoot) {
            itemLoot = (ItemMapLoot) loot;
        }

        loot.hideTutorialIcon();

        // Pre-increment: the first pickup makes the count 1, the second makes it 2 and completes
        // the section, and any later pickup also passes this test.
        if (++lootCount >= 2) {
            notifyComplete(activity);
        }

        return true;
    }

    @Override
    public boolean userCanInteractWith(DisplayGroup target) {
        // Any map loot may be tapped, regardless of whether it has been shown a tutorial icon.
        return target instanceof MapLoot;
    }

    @Override
    public void deactivateSection(Object object) {

        if (itemLoot != null && object instanceof MapViewActivity) {
            final MapViewActivity activity = (MapViewActivity) object;
            // The skill lookup runs in doInBackground and the dialog is built in onPostExecute, so
            // skill is already set, or left null when the item has no skills, before the dialog
            // uses it.
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                UnitSkill skill;

                @Override
                protected void doInBackground(DatabaseAdapter adapter) {
                    List<UnitSkill> skills = RPGPlusApplication.database().getUnitSkills(adapter, itemLoot.mLootItem);
                    if (!skills.isEmpty()) {
                        skill = skills.get(0);
                    }
                }

                @Override
                protected void onPostExecute() {
                    LootDialogFragment dialog = LootDialogFragment.newInstance(itemLoot.mLootItem, skill);
                    // Not cancelable, so the dialog can only be left through its own controls,
                    // which SectionIntroSuccess then highlights.
                    dialog.setCancelable(false);
                    dialog.show(activity.getSupportFragmentManager());
                }
            }.execute();
        }

        super.deactivateSection(object);
    }

    @Override
    protected void cleanUp() {
        hideMascot(mascotBubble);
        mascotBubble = null;

        // Re-enables the accelerometer that SectionIntroDragon.activateSection deactivated.
        RPGPlusApplication.device().accelerometer().activate();
        super.cleanUp();
    }

    @Override
    public String getName() {
        return "dragon_loot";
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }
}
