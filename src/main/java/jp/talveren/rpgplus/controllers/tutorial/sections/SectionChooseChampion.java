package jp.talveren.rpgplus.controllers.tutorial.sections;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.profile.fragments.ChampionSelectionFragment;
import jp.talveren.rpgplus.models.LocalPlayerItem;

/**
 * The player has not chosen yet, and it is time for the player to select the party leader
 */
public class SectionChooseChampion extends Section {
    /**
     * The Server Controller refers to this section as "party_leader"
     */
    public final static String SERVER_NAME = "party_leader";

    private final static String logTag = SectionChooseChampion.class.getSimpleName();

    protected SectionChooseChampion(final int index) {
        super(index);
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    @Override
    public void activateSection(final Object obj) {
        if (obj instanceof MapViewActivity) {
            MapViewActivity mapContext = (MapViewActivity) obj;
            new ChampionSelectionFragment().show(mapContext.getSupportFragmentManager());
        }
    }

    @Override
    public int shouldSkipSection() {
        // A value of 0 is not greater than zero, so it keeps this section.
        int nextIndex = 0;

        LocalPlayerItem playerChampion = RPGPlusApplication.controller().getTutorial().getPlayerChampion();
        if (playerChampion != null) {
            // A champion has already been chosen, so go straight to the dragon intro
            nextIndex = INTRO_DRAGON;
        }

        return nextIndex;
    }
}
