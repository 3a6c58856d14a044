package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.LocalPlayerItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs of the other players, driven from the map screen: rivals, allies, another player's profile and wall,
 * referral, my profile, talents and my wall. The stand-in server's own players (Brakka, Sela, Orm, Vashti) are the
 * others; two of them ask a new player to be allies.
 */
public class SocialJobsTest extends MapScreenTest {

    /** Each job starts on a fresh stand-in server: a new player among the server's own, as it seeds them. */
    @Rule
    public final ExternalResource freshServer = new ExternalResource() {
        @Override
        protected void before() {
            stopServer();
        }
    };

    /** Brakka's friend code: the first of the server's own players. */
    private static final String[] BRAKKA_CODE = {"100", "001", "000"};

    @Test
    public void alliesAcceptRejectAddByCodeAndRemove() throws Exception {
        finishTutorialAndRestart();
        back("WelcomeDialog");
        // the HUD's requests button opens the allies on the pending tab: Sela's and Orm's requests; Orm rejected
        click(mActivity.findViewById(R.id.requests_imagebutton));
        ListView requests = (ListView) shown("MafiaRequestsFragment").getView().findViewById(android.R.id.list);
        assertEquals(2, requests.getAdapter().getCount());
        assertEquals("Orm", text(row(requests, 1), R.id.mob_name));
        click(row(requests, 1).findViewById(R.id.remove_button));
        confirm();
        waitUntil(() -> requests.getAdapter().getCount() == 1);

        // a code no one has is refused; Brakka's, typed next, is taken
        TabHost tabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(0));
        enterCode(new String[] {"999", "999", "999"});
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ErrorDialogFragment") != null);
        assertEquals("That player ID is not valid.", text(shown("ErrorDialogFragment").getView(),
                R.id.error_text_description));
        click(shown("ErrorDialogFragment").getView().findViewById(R.id.error_button_try_again));
        enterCode(BRAKKA_CODE);
        TextView added = (TextView) shown("MafiaCodeFragment").getView().findViewById(R.id.mafia_added_textview);
        waitFor(added);
        assertEquals("100-001-000 was added to your allies.", added.getText().toString());
        // the player's own code gets the "My Code" alert; the fields are back, and Vashti's code typed at once is taken
        String mine = RPGPlusApplication.gameModel().mActivePlayer.getFriendID();
        enterCode(new String[] {mine.substring(0, 3), mine.substring(3, 6), mine.substring(6)});
        confirm();
        enterCode(new String[] {"100", "001", "003"});
        waitUntil(() -> "100-001-003 was added to your allies.".equals(added.getText().toString()));

        // Sela's request accepted; Menu, More, Allies opens on my allies: Brakka and Sela; Sela removed
        click(tabs.getTabWidget().getChildTabViewAt(2));
        assertEquals("Sela", text(row(requests, 0), R.id.mob_name));
        click(row(requests, 0).findViewById(R.id.visit_button));
        waitUntil(() -> requests.getAdapter().getCount() == 0);
        back("RPGPlusDialog");
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.more_button));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.more_page_allies_button));
        TabHost allyTabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        assertEquals(3, allyTabs.getCurrentTab());
        ListView allies = (ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list);
        assertEquals(3, allies.getAdapter().getCount() - allies.getFooterViewsCount());
        assertEquals("Sela", seenText(row(allies, 2), R.id.mob_name));
        click(row(allies, 2).findViewById(R.id.remove_button));
        confirm();
        waitUntil(() -> allies.getAdapter().getCount() - allies.getFooterViewsCount() == 2);
        assertEquals("Brakka", seenText(row(allies, 0), R.id.mob_name));

        // Back to the menu's More page; opened again, the allies list her no more
        back("RPGPlusDialog");
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.more_page_allies_button));
        ListView again = (ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list);
        assertEquals(2, again.getAdapter().getCount() - again.getFooterViewsCount());
        assertEquals("Vashti", seenText(row(again, 1), R.id.mob_name));
    }

    @Test
    public void myAlliesTabShowsAnAllyAcceptedMeanwhile() throws Exception {
        finishTutorialAndRestart();
        back("WelcomeDialog");
        // my allies, empty at first; Sela's request accepted on the pending tab; back on my allies, she is listed
        click(mActivity.findViewById(R.id.requests_imagebutton));
        ListView requests = (ListView) shown("MafiaRequestsFragment").getView().findViewById(android.R.id.list);
        TabHost tabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(3));
        seen(shown("MafiaMobFragment").getView().findViewById(R.id.mafia_empty));
        click(tabs.getTabWidget().getChildTabViewAt(2));
        assertEquals("Sela", text(row(requests, 0), R.id.mob_name));
        click(row(requests, 0).findViewById(R.id.visit_button));
        waitUntil(() -> requests.getAdapter().getCount() == 1);
        click(tabs.getTabWidget().getChildTabViewAt(3));
        ListView allies = seen((ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list));
        assertEquals("Sela", seenText(row(allies, 0), R.id.mob_name));
    }

    @Test
    public void myWallPostDeleteAndBlock() throws Exception {
        finishTutorialAndRestart();
        back("WelcomeDialog");
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.profile_button));
        TabHost tabs = (TabHost) shown("ProfileTabFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(2));
        View wall = shown("PlayerProfileCommentFragment").getView();
        ListView posts = (ListView) wall.findViewById(android.R.id.list);
        // Vashti's and Brakka's three greetings, newest first
        waitUntil(() -> posts.getAdapter().getCount() == 4);
        assertEquals("Brakka", seenText(row(posts, 0), R.id.poster_name_textview));
        assertEquals("Vashti", seenText(row(posts, 3), R.id.poster_name_textview));
        assertEquals("My hood is open to visitors.", seenText(row(posts, 3), R.id.posted_message_textview));

        // a blank post is not sent; a real one goes first on the wall
        click(wall.findViewById(R.id.wall_button_post));
        View posting = shown("ProfileCommentPostingFragment").getView();
        ((EditText) posting.findViewById(R.id.wall_message_input)).setText("   ");
        click(posting.findViewById(R.id.wall_button_post));
        assertEquals(4, posts.getAdapter().getCount());
        ((EditText) posting.findViewById(R.id.wall_message_input)).setText("Hello, realm");
        Object cached = RPGPlusApplication.gameModel().mWallPosts;
        click(posting.findViewById(R.id.wall_button_post));
        // the wall is loaded again once the post is in
        waitUntil(() -> RPGPlusApplication.gameModel().mWallPosts != cached && posts.getAdapter().getCount() == 5);
        assertEquals("Hello, realm", seenText(row(posts, 0), R.id.posted_message_textview));
        // another post, deleted at once: once the wall is loaded again it stays gone
        click(wall.findViewById(R.id.wall_button_post));
        ((EditText) shown("ProfileCommentPostingFragment").getView().findViewById(R.id.wall_message_input))
                .setText("Farewell, realm");
        Object before = RPGPlusApplication.gameModel().mWallPosts;
        click(shown("ProfileCommentPostingFragment").getView().findViewById(R.id.wall_button_post));
        click(row(posts, 0).findViewById(R.id.post_delete_imageview));
        waitUntil(() -> RPGPlusApplication.gameModel().mWallPosts != before && posts.getAdapter().getCount() == 5);
        assertEquals("Hello, realm", text(row(posts, 0), R.id.posted_message_textview));

        // deleting two of Brakka's posts offers to block him; blocked, his last post goes too
        click(row(posts, 1).findViewById(R.id.post_delete_imageview));
        waitUntil(() -> posts.getAdapter().getCount() == 4);
        click(row(posts, 1).findViewById(R.id.post_delete_imageview));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "BlockPlayerDialog") != null);
        assertEquals("Brakka", text(shown("BlockPlayerDialog").getView(), R.id.block_player_title));
        click(shown("BlockPlayerDialog").getView().findViewById(R.id.block_button));
        waitUntil(() -> posts.getAdapter().getCount() == 2);
        assertEquals("Vashti", text(row(posts, 1), R.id.poster_name_textview));
        closeProfile();
    }

    @Test
    public void myProfilePicksAvatarAndClass() throws Exception {
        startPastTheTutorialWithAChampion();
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.profile_button));
        View stats = shown("PlayerProfileStatsFragment").getView();
        // the champion, the party's strongest, becomes the avatar the server keeps
        int champion = RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems().get(0).mPlayerItem.mId;
        waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getAvatarId() == champion);
        // the class, with its label beside it
        assertEquals("Class", ((TextView) seen(stats.findViewById(R.id.label_class))).getText().toString());
        click(stats.findViewById(R.id.selectAvatarButton));
        View avatars = shown("SelectAvatarDialog").getView();
        AdapterView<?> grid = (AdapterView<?>) avatars.findViewById(R.id.select_avatar_grid);
        waitUntil(() -> grid.getChildCount() > 0);
        View first = grid.getChildAt(0);
        assertEquals(champion, ((LocalPlayerItem) first.getTag()).mPlayerItem.mId);
        click(first);
        click(avatars.findViewById(R.id.select_avatar_save));
        assertTrue(find(mActivity.getSupportFragmentManager(), "SelectAvatarDialog") == null);

        // the Warlock's 50 gold is more than the player has; the Summoner's 10 and the Holy Knight's 5 are not; back to
        // the Commander is free
        ViewGroup classes = classes(stats);
        assertEquals("Warlock", seenText(classes.getChildAt(3), R.id.class_name));
        assertEquals("50", seenText(classes.getChildAt(3), R.id.class_cost_number));
        click(classes.getChildAt(3));
        close(shown("NeedMoreCurrencyDialog"));
        String[] names = {"Summoner", "Holy Knight", "Commander"};
        int[] costs = {10, 5, 0};
        for (int pick = 0; pick < 3; pick++) {
            int gold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
            View row = (pick == 0 ? classes : classes(stats)).getChildAt(2 - pick);
            assertEquals(names[pick], seenText(row, R.id.class_name));
            click(row);
            TextView className = (TextView) stats.findViewById(R.id.profile_class_name);
            String name = names[pick].toUpperCase();
            waitUntil(() -> name.equals(className.getText().toString()));
            int cost = costs[pick];
            waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getGold() == gold - cost);
        }
        closeProfile();
    }

    @Test
    public void rivalsWinLoseStreakAndStamina() throws Exception {
        startPastTheTutorialWithAChampion();
        click(mActivity.findViewById(R.id.rivals_imagebutton));
        View rivals = shown("BrowseRivalsFragment").getView();
        ListView list = (ListView) rivals.findViewById(R.id.rivals_listview);
        // the server's own players, nearest in level first: Orm (level 1) is weak, Vashti (level 5) strong
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("Orm", seenText(row(list, 0), R.id.name_text_view));
        assertEquals("Vashti", seenText(row(list, 3), R.id.name_text_view));
        assertEquals("10/10", text(rivals, R.id.rivals_attacks));

        fight(list, 0, R.id.action_button);
        View result = shown("BattleResultFragment").getView();
        assertEquals(View.VISIBLE, result.findViewById(R.id.battle_result_ui_victory_label).getVisibility());
        assertEquals("Victory!", seenText(result, R.id.battle_result_ui_victory_label));
        assertEquals("10", seenText(result, R.id.battle_result_ui_xp_text));
        // the rival's name and, below the units, View Stats, which shows the stats instead of the troops
        assertEquals("Orm", seenText(result, R.id.battle_result_ui_defender_name));
        click(result.findViewById(R.id.battle_result_ui_view_stats_button));
        assertEquals("View Troops", seenText(result, R.id.battle_result_ui_view_stats_button));
        back("BattleResultFragment");
        assertEquals("9/10", text(rivals, R.id.rivals_attacks));
        fight(list, 3, R.id.action_button);
        assertEquals(View.VISIBLE, shown("BattleResultFragment").getView()
                .findViewById(R.id.battle_result_ui_defeat_label).getVisibility());
        assertEquals("Defeat", seenText(shown("BattleResultFragment").getView(), R.id.battle_result_ui_defeat_label));
        back("BattleResultFragment");

        // three wins in a row pay the streak's first prize
        long gold = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
        for (int win = 1; win <= 3; win++) {
            fight(list, 0, R.id.action_button);
            if (win < 3) {
                back("BattleResultFragment");
            }
        }
        View prize = shown("StreakRewardFragment").getView();
        assertEquals("3", seenText(prize, R.id.streak_value_text));
        assertEquals("500", seenText(prize, R.id.loot_text));
        assertTrue(((ImageView) seen(prize.findViewById(R.id.loot_icon))).getDrawable() != null);
        click(prize.findViewById(R.id.streak_reward_back_button));
        back("BattleResultFragment");
        waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getMoney() == gold + 500);
        // the list, loaded again, brings the streak
        waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getStreakCount() == 3);
        click(rivals.findViewById(R.id.streak_info_button));
        View streak = shown("StreakRewardInfoFragment").getView();
        assertEquals("3", seenText(streak, R.id.streak_value_text));
        // the second prize: the Knight at six wins
        ViewGroup prizes = (ViewGroup) streak.findViewById(R.id.streak_info_loot_container);
        waitUntil(() -> prizes.getChildCount() == 3);
        TextView knight = (TextView) prizes.getChildAt(1).findViewById(R.id.dungeon_total_item_name_text_view);
        waitFor(knight);
        assertEquals("6", seenText(prizes.getChildAt(1), R.id.streak_count_label));
        assertEquals("Knight", seenText(prizes.getChildAt(1), R.id.dungeon_total_item_name_text_view));
        assertEquals("x1", seenText(prizes.getChildAt(1), R.id.item_quantity_text));
        back("StreakRewardInfoFragment");

        // a raid from Orm's info, which shows his champion's tile, takes the five stamina left; then none is left
        click(row(list, 0).findViewById(R.id.info_button));
        View info = shown("RivalInfoDialog").getView();
        ViewGroup tiles = (ViewGroup) ((ViewGroup) info.findViewById(R.id.rival_info_item_rows)).getChildAt(0);
        waitUntil(() -> tiles.getChildAt(0).getVisibility() == View.VISIBLE);
        click(info.findViewById(R.id.rival_info_raid_button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "BattleResultFragment") != null);
        assertTrue(find(mActivity.getSupportFragmentManager(), "RivalInfoDialog") == null);
        back("BattleResultFragment");
        assertEquals("0/10", text(rivals, R.id.rivals_attacks));
        click(row(list, 0).findViewById(R.id.action_button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment") != null);
        assertEquals("Need More Stamina",
                seenText(shown("OutOfResourceDialogFragment").getView(), R.id.need_more_energy_text));
    }

    @Test
    public void talentsLearnAndReset() throws Exception {
        startPastTheTutorialWithAChampion();
        // two raids on Orm bring level 2 and its skill points
        click(mActivity.findViewById(R.id.rivals_imagebutton));
        ListView rivals = (ListView) shown("BrowseRivalsFragment").getView().findViewById(R.id.rivals_listview);
        waitUntil(() -> rivals.getAdapter() != null && rivals.getAdapter().getCount() == 4);
        for (int raid = 0; raid < 2; raid++) {
            fight(rivals, 0, R.id.challenge_button);
            // the level up shows under the battle's result, which Back closes first
            if (raid == 1) {
                waitUntil(() -> find(mActivity.getSupportFragmentManager(), "LevelUpDialogFragment") != null);
            }
            back("BattleResultFragment");
            if (raid == 1) {
                click(shown("LevelUpDialogFragment").getView().findViewById(R.id.congrats_levelup_okay_button));
            }
        }
        waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getSkillPoints() == 5);
        back("BrowseRivalsFragment");

        // with points to spend, the profile opens on the talents; Sharp Blades costs one
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.profile_button));
        Fragment talentsTree = shown("ProfileTalentsTreeFragment");
        View talents = talentsTree.getView();
        AdapterView<?> tree = (AdapterView<?>) talents.findViewById(R.id.talents_tree_list);
        waitUntil(() -> tree.getChildCount() > 0);
        assertEquals("5 skill points", seenText(talents, R.id.remaining_skill_points));
        View tile = ((ViewGroup) tree.getChildAt(0)).getChildAt(0);
        assertEquals("Sharp Blades", seenText(tile, R.id.talent_title));
        click(tile);
        // the tree's details dialog (a class of its own) goes by its tag
        Fragment details = talentsTree.getFragmentManager().findFragmentByTag("TalentDialog");
        click(details.getView().findViewById(R.id.left_button));
        waitUntil(() -> "4 skill points".equals(text(talents, R.id.remaining_skill_points)));
        // each counter reads with its word beside it: the points left, then the points spent
        assertEquals("Left:", wordBefore(talents, R.id.remaining_skill_points));
        assertEquals("4 skill points", seenText(talents, R.id.remaining_skill_points));
        assertEquals("Spent:", wordBefore(talents, R.id.total_skill_points));
        assertEquals("1 skill points", seenText(talents, R.id.total_skill_points));
        assertEquals(View.VISIBLE, talents.findViewById(R.id.masonry_tools).getVisibility());
        TextView level = seen((TextView) ((ViewGroup) tree.getChildAt(0)).getChildAt(0).findViewById(R.id.value));
        assertEquals("1/2", level.getText().toString());
        assertTrue("the level is cut: " + level.getHeight() + " px", level.getHeight() >= level.getLineHeight());
        // the Horde's and the Legion's trees, then the Alliance's again
        int[] tabs = {R.id.faction_tab_two, R.id.faction_tab_three, R.id.faction_tab_one};
        String[] firsts = {"Thick Hide", "Dark Pact", "Sharp Blades"};
        for (int tab = 0; tab < 3; tab++) {
            click(talents.findViewById(tabs[tab]));
            String first = firsts[tab];
            waitUntil(() -> first.equals(text(((ViewGroup) tree.getChildAt(0)).getChildAt(0), R.id.talent_title)));
            assertEquals(first, seenText(((ViewGroup) tree.getChildAt(0)).getChildAt(0), R.id.talent_title));
        }

        // the reset, bought for gold, gives the point back
        int gold = RPGPlusApplication.gameModel().mActivePlayer.getGold();
        click(talents.findViewById(R.id.masonry_tools));
        View reset = shown("TalentsResetFragment").getView();
        waitFor((TextView) reset.findViewById(R.id.buy_amount));
        assertEquals("10", seenText(reset, R.id.buy_amount));
        click(reset.findViewById(R.id.buy_button));
        waitUntil(() -> "5 skill points".equals(text(talents, R.id.remaining_skill_points)));
        assertEquals(View.INVISIBLE, talents.findViewById(R.id.masonry_tools).getVisibility());
        assertEquals(gold - 10, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        closeProfile();
    }

    @Test
    public void anAllysProfileAndWall() throws Exception {
        // past the tutorial (its first screen covers the HUD), Sela, who asked to be an ally, is accepted and visited
        finishTutorialAndRestart();
        back("WelcomeDialog");
        click(mActivity.findViewById(R.id.requests_imagebutton));
        ListView requests = (ListView) shown("MafiaRequestsFragment").getView().findViewById(android.R.id.list);
        click(row(requests, 0).findViewById(R.id.visit_button));
        waitUntil(() -> requests.getAdapter().getCount() == 1);
        TabHost tabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(3));
        ListView allies = (ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list);
        assertEquals("Sela", seenText(row(allies, 0), R.id.mob_name));
        click(row(allies, 0).findViewById(R.id.visit_button));
        View panel = mActivity.findViewById(R.id.mafia_info_panel);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        // the visit's reward shows over her hood; OK closes it
        click(shown("MafiaVisitRewardFragment").getView().findViewById(R.id.ok_button));

        // her hood's panel opens her profile: her name and code, and her wall, where Brakka wrote
        click(panel);
        View stats = shown("MafiaProfileStatsFragment").getView();
        assertEquals("Sela", text(stats, R.id.playerUserText));
        TabHost profileTabs = (TabHost) shown("MafiaProfileFragment").getView().findViewById(android.R.id.tabhost);
        click(profileTabs.getTabWidget().getChildTabViewAt(1));
        View wall = shown("MafiaProfileCommentFragment").getView();
        ListView posts = (ListView) wall.findViewById(android.R.id.list);
        waitUntil(() -> posts.getAdapter().getCount() == 1);
        assertEquals("Brakka", seenText(row(posts, 0), R.id.poster_name_textview));
        click(wall.findViewById(R.id.wall_button_post));
        View posting = shown("ProfileCommentPostingFragment").getView();
        ((EditText) posting.findViewById(R.id.wall_message_input)).setText("Fine hood, Sela");
        click(posting.findViewById(R.id.wall_button_post));
        waitUntil(() -> posts.getAdapter().getCount() == 2);
        assertEquals("Fine hood, Sela", seenText(row(posts, 0), R.id.posted_message_textview));
        assertEquals(RPGPlusApplication.gameModel().mActivePlayer.getUsername(),
                seenText(row(posts, 0), R.id.poster_name_textview));
    }

    @Test
    public void referralCodeShownAndEntered() throws Exception {
        finishTutorialAndRestart();
        back("WelcomeDialog");
        // the referral screen shows the player's code, the number other players enter
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.referral_button));
        String code = text(shown("InviteReferralFragment").getView(), R.id.referral_description);
        assertEquals(RPGPlusApplication.gameModel().mActivePlayer.getFriendID(), code);
        assertEquals(9, code.length());
        // Back closes the referral screen, and again the menu under it, which covers the HUD
        back("RPGPlusDialog");
        back("RPGPlusMenuDialog");

        // past the tutorial, a goal asks for the code of the friend who invited the player
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) shown("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        waitUntil(() -> goals.getAdapter().getCount() > 0);
        View referral = null;
        for (int i = 0; i < goals.getAdapter().getCount(); i++) {
            View goal = row(goals, i);
            if ("Friends in Arms".equals(text(goal, R.id.goal_cell_name_text))) {
                referral = goal;
            }
        }
        click(referral);
        // the goal's prize reads under its requirement: 5 coins, beside the money's green picture
        assertEquals("5", seenText(shown("GoalStatusPopupDialog").getView(), R.id.goal_soft_currency_text_view));
        assertEquals(MONEY_GREEN, pictureBefore(shown("GoalStatusPopupDialog").getView(), R.id.goal_soft_currency_text_view));
        ListView requirements = (ListView) shown("GoalStatusPopupDialog").getView().findViewById(R.id.popupList);
        click(row(requirements, 0).findViewById(R.id.button));
        View invite = shown("GoalInviteDialog").getView();
        // a code typed with separators is no code: the alert says so and the dialog stays
        enterReferral(invite, "1,2", "34,", "567");
        confirm();
        // the player's own code is refused; Brakka's is taken and completes the goal
        enterReferral(invite, code.substring(0, 3), code.substring(3, 6), code.substring(6));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ErrorDialogFragment") != null);
        assertEquals(mActivity.getString(R.string.add_yourself_as_neighbor_error),
                text(shown("ErrorDialogFragment").getView(), R.id.error_text_description));
        click(shown("ErrorDialogFragment").getView().findViewById(R.id.error_button_try_again));
        // the error closed the code's dialog: the requirement's button opens it again
        click(row(requirements, 0).findViewById(R.id.button));
        long money = RPGPlusApplication.gameModel().mActivePlayer.getMoney();
        enterReferral(shown("GoalInviteDialog").getView(), BRAKKA_CODE);
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "GoalCompleteDialogFragment") != null);
        // the prize reads under Final Reward whole as the dialog opens (no swipe): 5 beside the money's picture; the
        // purse gained it
        View complete = shown("GoalCompleteDialogFragment").getView();
        assertReachable(complete.findViewById(R.id.Goals_CommonLayout_Currency));
        assertEquals("5", seenText(complete, R.id.Goals_CommonLayout_CurrencyValue));
        assertEquals(MONEY_GREEN, pictureBefore(complete, R.id.Goals_CommonLayout_CurrencyValue));
        waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getMoney() == money + 5);
    }

    @Test
    public void aReferralInvitedFromMyReferralsStaysInvitedWhenItsRowComesBack() throws Exception {
        // six new players enter the player's code on their own devices
        String code = RPGPlusApplication.gameModel().mActivePlayer.getFriendID();
        for (int i = 0; i < 6; i++) {
            enterCodeOnAnotherDevice("friend-" + i, code);
        }
        finishTutorialAndRestart();
        back("WelcomeDialog");
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.referral_button));
        ListView referrals = (ListView) shown("MyReferralsFragment").getView().findViewById(R.id.referrals_my_referrals_list);
        assertEquals(6, referrals.getAdapter().getCount());
        // the first one invited: its button says Sent; swiped past the last and back, the row has no Invite again
        TextView invite = (TextView) row(referrals, 0).findViewById(R.id.visit_button);
        assertEquals("Invite", invite.getText().toString());
        click(invite);
        waitUntil(() -> "Sent".equals(invite.getText().toString()));
        row(referrals, 5);
        View first = row(referrals, 0);
        assertTrue(first.findViewById(R.id.visit_button).getVisibility() != View.VISIBLE
                || !"Invite".equals(text(first, R.id.visit_button)));
    }

    /** Another player's device starts the game and enters the code, as GoalInviteDialog sends it. */
    private static void enterCodeOnAnotherDevice(String udid, String code) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(sServer.getServerUrl()
                + "/index.php/json_gateway?svc=BatchController.authenticate_iphone_md5_payload").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("[{\"udid\":\"" + udid + "\"},{},[{\"service\":\"profile.profile\","
                + "\"method\":\"enter_referral_code\",\"sequence_num\":1,\"params\":[{\"invite_code\":\"" + code
                + "\"}]}]]").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        post.getInputStream().close();
    }

    private void enterReferral(View invite, String... code) {
        ((EditText) invite.findViewById(R.id.mafia_flow_enter_code_page_text_edit_part_left)).setText(code[0]);
        ((EditText) invite.findViewById(R.id.mafia_flow_enter_code_page_text_edit_part_mid)).setText(code[1]);
        ((EditText) invite.findViewById(R.id.mafia_flow_enter_code_page_text_edit_part_right)).setText(code[2]);
        click(invite.findViewById(R.id.enter_mafia_code_button));
    }

    /** Choose Class on the profile, and the four class rows of the dialog it opens. */
    private ViewGroup classes(View stats) throws Exception {
        click(stats.findViewById(R.id.classButton));
        ViewGroup classes = (ViewGroup) shown("PlayerClassSelectionDialog").getView()
                .findViewById(R.id.player_class_select_scroll_container);
        waitUntil(() -> classes.getChildCount() == 4);
        return classes;
    }

    /** Taps the rival's attack or raid button and waits for the battle's result. */
    private void fight(ListView list, int rival, int button) throws Exception {
        // the list loads again after a fight: the player waits until it shows the rival's row
        waitUntil(() -> row(list, rival) != null);
        click(row(list, rival).findViewById(button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "BattleResultFragment") != null);
    }

    /** Back closes the profile opened from the menu; the menu works on: it opens the profile again. */
    private void closeProfile() {
        back("RPGPlusDialog");
        assertTrue(find(mActivity.getSupportFragmentManager(), "ProfileTabFragment") == null);
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.profile_button));
        shown("ProfileTabFragment");
    }

    /** Presses Back on the dialog shown. */
    private void back(String dialog) {
        Dialog shown = ((DialogFragment) shown(dialog)).getDialog();
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Plays the tutorial's first step, the choice of a champion (the second of the list), who joins the party; then
     * ends the tutorial as its last step does.
     */
    private void startPastTheTutorialWithAChampion() throws Exception {
        click(((ViewGroup) shown("TutorialStartDialogFragment").getView()).getChildAt(0));
        ViewGroup champions = (ViewGroup) shown("ChampionSelectionFragment").getView()
                .findViewById(R.id.champion_selection_list);
        waitUntil(() -> champions.getChildCount() > 1);
        moment();
        click(champions.getChildAt(1));
        waitUntil(() -> RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems().size() == 1);
        finishTutorialAndRestart();
        // the day's news greets the player; Back closes it
        back("WelcomeDialog");
    }

    /** Idles the main looper until the server's answer has brought the screen to the state, or fails. */
    private static void waitUntil(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 1000 && !state.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("the screen did not change", state.getAsBoolean());
    }

    private void enterCode(String[] code) {
        View page = shown("MafiaCodeFragment").getView();
        int[] inputs = {R.id.mafia_code_1_edittext, R.id.mafia_code_2_edittext, R.id.mafia_code_3_edittext};
        for (int i = 0; i < 3; i++) {
            assertTrue("the code input is hidden", page.findViewById(inputs[i]).isShown());
            ((EditText) page.findViewById(inputs[i])).setText(code[i]);
        }
        click(page.findViewById(R.id.add_mafia_button));
    }

    /** Taps the positive button of the alert on screen. */
    private static void confirm() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no alert is shown", alert != null && alert.isShowing());
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The list's row as MapScreenTest.row finds it, a moment after it shows (a row's buttons take no tap in their first
     * second).
     */
    protected static View row(ListView list, int position) {
        list.setSelection(position);
        moment();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A moment on the screen: a button the screen has just shown takes no tap in its first second. */
    private static void moment() {
        idle();
        idle();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
