package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.view.View;
import android.widget.ImageView;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.uilib.common.AnimatedImageViewPopup;

/**
 * This class represents one section of the tutorial state machine. Each section knows how to
 * create the section that follows it.
 */
public abstract class Section
{
    private final static String logTag = Section.class.getName();

    public final static int SECTION_TYPE_ACTIVITY = 1;
    public final static int SECTION_TYPE_DIALOG = 2;
    public final static int SECTION_TYPE_FRAGMENT = 3;

    /**
     * Start of the tutorial.
     */
    public final static int START_TUTORIAL = 0;

    /**
     * In the MapView Activity, the user is asked to select a champion
     */
    public final static int CHOOSE_CHAMPION = 1;

    /**
     * Experience/Tutorial NPC is introduced, and the user is told to tap on the Dragon
     */
    public final static int INTRO_DRAGON = 2;

    /**
     * The user has tapped the Dragon, and is told to pick up the loot
     */
    public final static int INTRO_PICK_UP_LOOT = 3;

    /**
     * The intro has completed successfully
     */
    public final static int INTRO_SUCCESS = 4;

    /**
     * The player has reached the level required for enhance/evolve
     */
    public final static int LEVEL_EE_REQUIREMENT = 5;

    /**
     * Quest icon is activated for tap
     */
    public final static int QUEST_TAP_ICON = 5;

    /**
     * Quest dialog is activated for the user to view the list
     */
    public final static int QUEST_VIEW_LIST = 6;

    /**
     * The Demon King's quest item is activated
     */
    public final static int QUEST_DEMON_KING = 7;

    /**
     * The Attack button is activated in the Demon King's dialog
     */
    public final static int QUEST_DEMON_KING_ATTACK = 8;

    /**
     * The Quest has completed successfully
     */
    public final static int QUEST_COMPLETE = 9;

    /**
     * Displays a dialog congratulating the user on leveling up.
     */
    public final static int LEVEL_UP = 10;

    /**
     * Getting tapped by the player on the map views
     */
    public final static int GACHA_TAP_ICON = 11;

    /**
     * showing a dialog with the inventory tab open and instructions to tap on an item
     */
    public final static int GACHA_TAP_INVENTORY = 12;

    /**
     * getting tapped in the inventory view to open crate item
     */
    public final static int GACHA_OPEN_CRATE = 13;

    /**
     * Gacha completed
     */
    public final static int GACHA_COMPLETE = 14;

    /**
     * getting tapped to trigger the Select Party dialog
     */
    public final static int SELECT_PARTY_HEROES_TAP = 15;

    /**
     * getting tapped to trigger the Select Party dialog
     */
    public final static int SELECT_PARTY_TAP = 16;

    /**
     * Selecting a party
     */
    public final static int SELECT_PARTY = 17;

    /**
     * Party selection completed
     */
    public final static int SELECT_PARTY_COMPLETE = 18;

    /**
     * Getting tapped to trigger the PVP dialog
     */
    public final static int PVP_TAP_ICON = 19;

    /**
     * Selecting a rival from the list
     */
    public final static int PVP_RIVAL_LIST = 20;

    /**
     * Battling: DISPLAY battle
     */
    public final static int PVP_BATTLE = 21;

    /**
     * Post match: DISPLAY battle results
     */
    public final static int PVP_RESULT = 22;

    /**
     * Getting tapped to trigger the go to kingdom button
     */
    public final static int GO_TO_KINGDOM = 23;

    /**
     * Instructs the user to harvest the castle
     */
    public final static int HARVEST_CASTLE = 24;

    /**
     * getting tapped to trigger the menu dialog
     */
    public final static int MENU_TAP_ICON = 25;

    /**
     * Instructs the player to tap the store in the menu
     */
    public final static int MENU_TAP_STORE = 26;

    /**
     * Buying the Magic Academy
     */
    public final static int MAGIC_ACADEMY_BUY = 27;

    /**
     * Placing the Magic Academy
     */
    public final static int MAGIC_ACADEMY_PLACE = 28;

    /**
     * Tapping the Magic Academy
     */
    public final static int MAGIC_ACADEMY_TAP = 29;

    /**
     * Finishing the Magic Academy
     */
    public final static int MAGIC_ACADEMY_FINISH = 30;

    /**
     * All phases completed, Tutorial celebrated
     */
    public final static int CONGRATULATIONS = 31;

    /**
     * Guild conscription; handled by the enhance intermission section
     */
    public final static int GUILD_CONSCRIPTION = 32;

    /**
     * Intermission before the enhance tutorial
     */
    public final static int INTERMISSION_ENHANCE = 100;

    /**
     * Enhance menu on left tab tapped for the first time, showing enhance menu
     */
    public final static int ENHANCE_MENU_TAP = 101;

    /**
     * Selecting a base unit for enhancing
     */
    public final static int ENHANCE_SELECT_BASE_UNIT = 102;

    /**
     * Selecting a sacrifice unit for enhancing
     */
    public final static int ENHANCE_SELECT_SACRIFICE_UNIT = 103;

    /**
     * Enhancing the hero by pressing the "Level Up" button
     */
    public final static int ENHANCE_BUTTON = 104;

    /**
     * Enhancement succeeded
     */
    public final static int ENHANCE_SUCCESS = 105;

    /**
     * Evolve menu on left tab tapped for the first time, showing evolve menu
     */
    public final static int EVOLVE_MENU_TAP = 106;

    /**
     * Selecting a base unit for evolving
     */
    public final static int EVOLVE_SELECT_FIRST_UNIT = 107;

    /**
     * Selecting a next unit for evolving
     */
    public final static int EVOLVE_SELECT_SECOND_UNIT = 108;

    /**
     * Evolving the unit by pressing the evolve button
     */
    public final static int EVOLVE_BUTTON = 109;

    /**
     * Evolution succeeded
     */
    public final static int EVOLVE_SUCCESS = 110;

    /**
     * End of the tutorial sections
     */
    public final static int END = 300;

    /**
     * Position of this section in the tutorial order; next-section logic and the before/after
     * checks all compare this number.
     */
    private final int index;

    /**
     * Allocates a new section of the Tutorial state machine.
     *
     * @param index     Index of the new section, must be one of the constants listed above
     */
    protected Section(final int index)
    {
        this.index = index;
    }

    /**
     * Instantiates a section of the tutorial, per the given index.
     *
     * @param index     Index of the section to create
     * @return          The tutorial section, allocated and ready for service (NULL for an unknown index)
     */
    public static Section createSection(final int index)
    {
        Section result = null;
        // Unknown indices, including values between the listed constants, fall through every case
        // and leave the result null.
        switch (index)
        {
            case START_TUTORIAL:
                result = new SectionStartTutorialReward(index);
                break;
            case CHOOSE_CHAMPION:
                result = new SectionChooseChampion(index);
                break;
            case INTRO_DRAGON:
                result = new SectionIntroDragon(index);
                break;
            case INTRO_PICK_UP_LOOT:
                result = new SectionIntroPickUpLoot(index);
                break;
            case INTRO_SUCCESS:
                result = new SectionIntroSuccess(index);
                break;
            // LEVEL_EE_REQUIREMENT shares the value 5 with QUEST_TAP_ICON, so an index of 5 always
            // builds the quest icon section; Java would reject a second case label with the same
            // value.
            case QUEST_TAP_ICON:
                result = new SectionQuestTapIcon(index);
                break;
            case QUEST_VIEW_LIST:
                result = new SectionQuestViewList(index);
                break;
            case QUEST_DEMON_KING:
                result = new SectionQuestDemonKing(index);
                break;
            case QUEST_DEMON_KING_ATTACK:
                result = new SectionQuestDemonKingAttack(index);
                break;
            case QUEST_COMPLETE:
                result = new SectionQuestComplete(index);
                break;
            case LEVEL_UP:
                result = new SectionLevelUp(index);
                break;
            case GACHA_TAP_ICON:
                result = new SectionGachaPartyTapMenuIcon(index);
                break;
            case GACHA_TAP_INVENTORY:
                result = new SectionGachaTapInventory(index);
                break;
            case GACHA_OPEN_CRATE:
                result = new SectionGachaOpenCrate(index);
                break;
            case GACHA_COMPLETE:
                result = new SectionGachaComplete(index);
                break;
            case SELECT_PARTY_HEROES_TAP:
                result = new SectionSelectPartyHeroesTap(index);
                break;
            case SELECT_PARTY_TAP:
                result = new SectionSelectPartyTap(index);
                break;
            case SELECT_PARTY:
                result = new SectionSelectParty(index);
                break;
            case SELECT_PARTY_COMPLETE:
                result = new SectionSelectPartyComplete(index);
                break;
            case PVP_TAP_ICON:
                result = new SectionPVPTapIcon(index);
                break;
            case PVP_RIVAL_LIST:
                result = new SectionPVPRivalList(index);
                break;
            case PVP_BATTLE:
                result = new SectionPVPBattle(index);
                break;
            case PVP_RESULT:
                result = new SectionPVPResult(index);
                break;
            case GO_TO_KINGDOM:
                result = new SectionGoToKingdom(index);
                break;
            case HARVEST_CASTLE:
                result = new SectionHarvestCastle(index);
                break;
            case MENU_TAP_ICON:
                result = new SectionMenuTapIcon(index);
                break;
            case MENU_TAP_STORE:
                result = new SectionMenuTapStore(index);
                break;
            case MAGIC_ACADEMY_BUY:
                result = new SectionMagicAcademyBuy(index);
                break;
            case MAGIC_ACADEMY_PLACE:
                result = new SectionMagicAcademyPlace(index);
                break;
            case MAGIC_ACADEMY_TAP:
                result = new SectionMagicAcademyTap(index);
                break;
            case MAGIC_ACADEMY_FINISH:
                result = new SectionMagicAcademyFinish(index);
                break;
            case CONGRATULATIONS:
                result = new SectionCongratulations(index);
                break;
            // GUILD_CONSCRIPTION and INTERMISSION_ENHANCE both build an enhance intermission
            // section, but each keeps its own index, so later index comparisons still see 32 or
            // 100.
            case GUILD_CONSCRIPTION:
            case INTERMISSION_ENHANCE:
                result = new SectionEnhanceIntermission(index);
                break;
            case ENHANCE_MENU_TAP:
                result = new SectionEEMenuTapLevelUp(index);
                break;
            case ENHANCE_SELECT_BASE_UNIT:
                result = new SectionEELevelUpBase(index);
                break;
            case ENHANCE_SELECT_SACRIFICE_UNIT:
                result = new SectionEELevelUpSacrifice(index);
                break;
            case ENHANCE_BUTTON:
                result = new SectionEELevelUpButton(index);
                break;
            case ENHANCE_SUCCESS:
                result = new SectionEELevelUpSuccess(index);
                break;
            case EVOLVE_MENU_TAP:
                result = new SectionEEMenuTapEvolve(index);
                break;
            case EVOLVE_SELECT_FIRST_UNIT:
                result = new SectionEEEvolveBase(index);
                break;
            case EVOLVE_SELECT_SECOND_UNIT:
                result = new SectionEEEvolveOther(index);
                break;
            case EVOLVE_BUTTON:
                result = new SectionEEEvolveButton(index);
                break;
            case EVOLVE_SUCCESS:
                result = new SectionEEEvolveSuccess(index);
                break;

            case END:
                result = new SectionEnd(index);
                break;
        }

        return result;
    }

    /**
     * Instantiates the section that follows the section with the given server name.
     * @param name String corresponding to a section index.
     *             
     * @return The newly allocated section of the tutorial, ready for service.
     */
    public static Section createSection(final String name)
    {
    	// The name given is the last section reported by the server, so the section built is the
    	// one that resumes after it, not the named one. For example, "party_leader" yields
    	// INTRO_DRAGON (2).
    	Section sect = null;
    	if ("init".equals(name))
    	{
    		sect = createSection(START_TUTORIAL);
    	}
    	else if (SectionChooseChampion.SERVER_NAME.equals(name))
    	{
    		sect = createSection(INTRO_DRAGON);
    	}
    	else if ("dragon_complete".equals(name))
    	{
    		sect = createSection(QUEST_TAP_ICON);
    	}
    	else if ("quest_complete".equals(name))
    	{
    		// "quest_complete" and "gacha_complete" both resume at GACHA_TAP_ICON.
    		sect = createSection(GACHA_TAP_ICON);
    	}
    	else if ("gacha_complete".equals(name))
    	{
    		sect = createSection(GACHA_TAP_ICON);
    	}
    	else if ("unit_party_select".equals(name))
    	{
    		sect = createSection(PVP_TAP_ICON);
    	}
    	else if ("pvp_complete".equals(name))
    	{
    		sect = createSection(GO_TO_KINGDOM);
    	}
    	else if ("harvest_castle".equals(name))
    	{
    		sect = createSection(MENU_TAP_ICON);
    	}
    	else if ("building_place".equals(name) || "building_finish".equals(name))
    	{
    		sect = createSection(CONGRATULATIONS);
    	}
    	else if ("congratulations".equals(name) || "intermission_enhance".equals(name))
    	{
    		sect = createSection(INTERMISSION_ENHANCE);
    	}
    	else if ("enhance_apply".equals(name))
    	{
    		sect = createSection(EVOLVE_MENU_TAP);
    	}
    	else if ("evolve_apply".equals(name))
    	{
    		sect = createSection(END);
    	}
    	else
    	{
    		sect = createSection(Section.END);
    	}
    	return sect;
    }

    /**
     * Return the index of the section that follows the section with the given server name
     */
    public static int getIndexForName(final String name)
    {
        // Unlike createSection(String), an unrecognised name here returns 0, which is
        // START_TUTORIAL, rather than END.
        int index = 0;
        
        if("init".equals(name))
        	index = START_TUTORIAL;
        else if(SectionChooseChampion.SERVER_NAME.equals(name))
        	index = INTRO_DRAGON;
        else if ("dragon_complete".equals(name))
        	index = QUEST_TAP_ICON;
        else if ("quest_complete".equals(name))
        	index = GACHA_TAP_ICON;
        else if ("gacha_complete".equals(name))
        	index = GACHA_TAP_ICON;
        else if ("unit_party_select".equals(name))
        	index = PVP_TAP_ICON;
        else if ("pvp_complete".equals(name))
        	index = GO_TO_KINGDOM;
        else if ("harvest_castle".equals(name))
        	index = MENU_TAP_ICON;
        else if ("building_place".equals(name) || "building_finish".equals(name))
        	index = CONGRATULATIONS;
        else if ("congratulations".equals(name) || "intermission_enhance".equals(name))
        	index = INTERMISSION_ENHANCE;
        else if ("enhance_apply".equals(name))
        	index = EVOLVE_MENU_TAP;
        else if ("evolve_apply".equals(name))
        	index = END;
    		
    	return index;
    }

    /**
     * Compares two Sections, given by their server names, to determine if the current one comes
     * after the last completed one in the Tutorial.
     * 
     * @param lastCompletedSection The last completed Section
     * @param currSection The one after that, presumably
     * @return TRUE if the Current Section follows the Completed one
     */
    public static boolean isNewerSectionGreater(String lastCompletedSection, String currSection) 
    {
    	boolean result = false;
    	// A null on either side always reports false, because nothing can be compared.
    	if (lastCompletedSection == null || currSection == null) 
    	{
    		result = false;
    	}
    	else
    	{
    		// Determine the ordering of the completed section
    		Section lastSection = Section.createSection(lastCompletedSection);
    		// Compare to the ordering of the given section
    		Section newSection = Section.createSection(currSection);

    		// The new section is greater if its index is higher than the completed section's
    		if (newSection.getIndex() > lastSection.getIndex()) 
    		{
    			result = true;
    		}
    	}
    	
		return result;
	}

    /**
     * Returns the special section that follows the given section index, or NULL if the next
     * section is simply the following index.
     */
	public static Section createAndCheckIntermissionSection(final int s)
	{
		Section result = null;
		// Only these two indices jump somewhere other than index + 1. CONGRATULATIONS (31) skips
		// 32 and goes on to 100, and EVOLVE_SUCCESS (110) skips over to 300.
		switch(s)
		{
			// After the congratulations, go to the enhance intermission
			case CONGRATULATIONS:
				result = createSection(INTERMISSION_ENHANCE);
				break;
			// After the evolve success, the tutorial ends
			case EVOLVE_SUCCESS:
				result = createSection(END);
				break;
		}
		return result;
	}

	/**
	 * Checks whether s is a section that should be saved for tutorial checkpointing.
	 */
    public static boolean isCheckpoint(final int s)
	{
		// This is the set of indices that is saved for tutorial checkpointing; a section missing
		// from it is not saved.
		return (s == Section.CHOOSE_CHAMPION || s == Section.INTRO_DRAGON || s == Section.QUEST_DEMON_KING_ATTACK || s == Section.GACHA_OPEN_CRATE ||
				s == Section.SELECT_PARTY || s == Section.PVP_RIVAL_LIST || s == Section.HARVEST_CASTLE || s == Section.MAGIC_ACADEMY_PLACE ||
				s == Section.MAGIC_ACADEMY_FINISH || s == Section.CONGRATULATIONS || s == Section.ENHANCE_BUTTON || s == Section.EVOLVE_BUTTON);
	}

    /**
     * Checks whether s is a section that should send a service call.
     */
    public static boolean isServiceCallSender(final int s)
    {
        // This must remain a subset of the checkpoint indices listed above. Every index in it also
        // appears in isCheckpoint.
        return (s == Section.CHOOSE_CHAMPION || s == Section.PVP_RIVAL_LIST || s == Section.GACHA_OPEN_CRATE ||
                s == Section.ENHANCE_BUTTON || s == Section.EVOLVE_BUTTON);
    }

    /**
     * Method invoked when this section is being activated; (does not necessarily mean that the tutorial state is changing into this section or further)
     */
    public void activateSection(final Object obj)
    {
        /*
            This base implementation is intentionally left blank; any section which needs to do something
            special upon activation should override this.
         */
    }

    /**
     * Method invoked when this section is being deactivated; again, note that this is not necessarily correlated with the tutorial state machine
     */
    public void deactivateSection(final Object obj)
    {
        /*
            Sections may override this to do some work upon deactivation; the base implementation cleans up.
         */
        cleanUp();
    }

    public void onDismiss(RPGPlusDialogFragment dialog) {
        // This is intended as an override method.
    }

    public void onPause(RPGPlusFragment fragment) {
        // This is intended as an override method.
    }

    public void onStop(){
        // onStop shares its teardown with deactivation, so popups are dismissed even if the
        // section is never deactivated.
        cleanUp();
    }

    /**
     * Clean up method invoked when deactivated, or onStop() hide popups, remove click listeners, etc
     */
    protected void cleanUp()
    {
        // This section intentionally left blank.
    }

    /**
     * Indicates whether or not this section is not required and in what section we should go to instead if we
     * should actually skip this section.
     *
     * A return value greater than zero is interpreted to be the section that we should go to instead; any other
     * value indicates that the section should not be skipped.
     *
     * The base class will return -1. Sections that want to be skipped should override this method and
     * return an index greater than zero.
     *
     * @return the index of the section we should go to instead, or a value not greater than zero to keep this section
     */
    public int shouldSkipSection()
    {
        return -1;
    }

    /**
     * Looks up and returns the next Section of the tutorial. Encapsulates special cases like intermissions
     * and skipping directly to other sections.

     * @return Next section of the tutorial, or NULL in the EOT.
     */
    public final Section createNextSection()
    {
        // The special intermission jumps take priority; the plain index + 1 step applies only when
        // there is no special case.
        Section result = createAndCheckIntermissionSection(this.index);

        // If this was not a special case section, simply go to the following index
        if(result == null)
        {
            // Past END, or after the last index of a block such as 32 → 33, no section exists and
            // the result is null. That is how the tutorial end is signalled.
            result = createSection(this.index + 1);
        }

        // If we have a result, we need to check to see if we should jump past that result somewhere else
        if(result != null)
        {
            int nextIndex = result.shouldSkipSection();
            // Skips can chain, for example a section redirecting to another section that also
            // skips. A target index that createSection does not know would give null here and
            // throw on the next shouldSkipSection call, and two sections that redirect to each
            // other would loop forever.
            while(nextIndex > 0)
            {
                result = Section.createSection(nextIndex);
                nextIndex = result.shouldSkipSection();
            }
        }

        return result;
    }

    public final boolean isCheckpoint()
    {
    	return isCheckpoint(this.index);
    }
    
    public final boolean isServiceCallSender()
    {
        return isServiceCallSender(this.index);
    }
    
    /**
     * @return a String that identifies this section in the Tutorial state machine.
     */
    public abstract String getName();

    /**
     * @return a String that identifies this section for logging purposes.
     */
    public abstract String getLogMessage();

    /**
     * @return  The index associated with this section.
     */
    public int getIndex()
    {
        return this.index;
    }

    public boolean onLootDrop(final MapLoot loot)
    {
        // This is a stub; at the moment, FALSE -> fallthrough
        return false;
    }

    public boolean onLootActivate(final MapLoot loot, final MapViewActivity mapContext)
    {
        // This is a stub to be overridden if this section should be given an opportunity to respond to this kind of event
        return false;
    }

    public boolean onViewSelected(final View v)
    {
        // Stub; override if this section needs to receive callbacks from view taps
        return false;
    }

    /**
     * @return if this object is before the given section in the tutorial order
     */
    public boolean isBefore(final int sec)
    {
        return this.index < sec;
    }

    /**
     * @return if this object is after the given section in the tutorial order
     */
    public boolean isAfter(final int sec)
    {
        return this.index > sec;
    }

    /**
     * @return if this object is exactly at the given section in the tutorial
     */
    public boolean isAt(final int sec)
    {
        return this.index == sec;
    }

    /**
     * Determines whether a particular object in the map is off-limits to the user in this section. This stub will reject any objects in the map before the "Congratulations" section.
     *
     * @return TRUE if the user is allowed to interact with the parameter object when on this section of the Tutorial, FALSE if the user should NOT be able to touch the given object.
     */
    public boolean userCanInteractWith(final DisplayGroup object)
    {
        // This stub should be overridden if a section allows interaction with any map objects in context
        return !isBefore(CONGRATULATIONS);
    }

    /**
     * For use by Sections to show tutorial arrows.
     *
     * @param arrow the arrow to show; it is hidden first
     * @param anchorItem the view to be paired with the arrow
     * @param xoff the X offset for the popup, in pixels
     * @param yoff the Y offset for the popup, in pixels
     */
    protected void showArrow(final AnimatedImageViewPopup arrow, final View anchorItem, final int xoff, final int yoff)
    {
        // The arrow is always dismissed first, so showing it again just moves it instead of
        // stacking popups. It stays hidden when the anchor is null.
        hideArrow(arrow);

        if (arrow != null && anchorItem != null)
        {
            arrow.showAt(anchorItem, xoff, yoff);
        }
    }

    /**
     * For use by Sections to hide tutorial arrows.
     *
     * @param arrow the arrow to hide; if NULL, quietly does nothing
     */
    protected void hideArrow(final AnimatedImageViewPopup arrow)
    {
        if (arrow != null)
        {
            arrow.dismiss();
        }
    }

    /**
     * For use by Sections to get the image resource for the tutorial mascot bubble.
     *
     * @return the ID for the image for the mascot, depending on the type of the player's champion
     */
    protected int getMascotImageResource()
    {
        int imageId = 0;

        LocalPlayerItem champ = RPGPlusApplication.controller().getTutorial().getPlayerChampion();
        // With no chosen champion the faction is null, and the last branch is used as the fallback
        // image.
        String faction = champ != null ? champ.mItem.mType : null;

        if ("alliance".equals(faction))
        {
            imageId = R.drawable.dialog_knight;
        }
        else if ("horde".equals(faction))
        {
            imageId = R.drawable.dialog_blade;
        }
        else if ("legion".equals(faction))
        {
            imageId = R.drawable.dialog_necro;
        }
        else
        {
            imageId = R.drawable.dialog_nuf_wiseman;
        }

        return imageId;
    }

    /**
     * For use by Sections to show the tutorial mascot bubble.
     *
     * @param mascotBubble the mascot bubble to show
     * @param message the text to show
     */
    protected void showMascot(final MascotBubblePopup mascotBubble, final String message)
    {
        // Failures are caught and logged rather than thrown, so a bubble that fails to show,
        // including a null bubble, never breaks the tutorial flow.
        try
        {
            // Failures to show the bubble are logged rather than thrown
            mascotBubble.show(message);
        }
        catch (Exception e)
        {
            ServerLog.error("Tutorial", "showMascot has error: " + e.getMessage());
        }
    }

    /**
     * For use by Sections to hide the tutorial mascot bubble.
     *
     * @param mascotBubble the mascot bubble to hide
     */
    protected void hideMascot(final MascotBubblePopup mascotBubble)
    {
        if (mascotBubble != null)
        {
            try
            {
                // IllegalArgumentException from dismiss is swallowed, so hiding an
                // already-detached bubble is harmless.
                mascotBubble.dismiss();
            } catch (IllegalArgumentException e) {
                // Ignored.
            }
        }
    }

    protected void disableFragmentBCloseButton(final View view, int background){
        // Set a custom background on the top right if necessary
        ImageView topRightCornerImage = (ImageView) view.findViewById(R.id.fragment_b_top_right);
        // A background of zero or less leaves the existing corner image unchanged.
        if(topRightCornerImage != null && background > 0) {
            topRightCornerImage.setImageResource(background);
        }

        // Hide the (X) button
        View closeButton = view.findViewById(R.id.fragment_B_close_button);
        if(closeButton != null){
            closeButton.setVisibility(View.GONE);
        }
    }


    /**
     * Wrapper for notifying the controller that this section is complete.
     */
    protected final void notifyComplete()
    {
    	notifyComplete(null);
    }

    /**
     * Wrapper for notifying the controller that this section is complete.
     */
    protected final void notifyComplete(final Object obj)
    {
    	// This reports completion to the controller using this section's index; the controller
    	// decides what runs next.
    	RPGPlusApplication.controller().getTutorial().deactivate(this.index, obj);
    }
}
