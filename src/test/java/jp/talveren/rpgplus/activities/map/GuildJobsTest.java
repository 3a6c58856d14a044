package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/**
 * Guild jobs driven from the map screen (Menu, Guild): find and join, create, leave, information and members,
 * chat, bank, fortifications and bonuses, goals and rankings. The stand-in server's own guilds are Iron Wolves (led
 * by Vashti; it invites each new player) and Moon Court (led by Brakka); Sela and Orm, in no guild, ask to join a
 * new guild.
 */
public class GuildJobsTest extends MapScreenTest {

    /** Each job starts on a fresh stand-in server: a new player among the server's own players and guilds. */
    @Rule
    public final ExternalResource freshServer = freshServer();

    @Before
    public void startPastTheTutorial() throws Exception {
        pastTheTutorial();
    }

    @Test
    public void findRequestAndCreate() throws Exception {
        TabHost tabs = openGuild();
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("Create", tabText(tabs, 0));
        assertEquals("Guilds", tabText(tabs, 1));
        assertEquals("Invites", tabText(tabs, 2));

        // the list holds the server's two guilds; a code no guild has is refused, Moon Court's finds it
        click(tabs.getTabWidget().getChildTabViewAt(1));
        View page = shown("GuildListFragment").getView();
        ListView list = (ListView) page.findViewById(R.id.guild_list_list_view);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Rank, tapped twice, sorts it down and up (Iron Wolves ranks first), then Points (340 to Moon Court's 120)
        String[] firsts = {"Moon Court", "Iron Wolves", "Iron Wolves", "Moon Court"};
        for (int tap = 0; tap < 4; tap++) {
            click(page.findViewById(tap < 2 ? R.id.GuildSortRankButton : R.id.GuildSortPointsButton));
            assertEquals(firsts[tap], text(row(list, 0), R.id.guild_list_item_name));
        }
        click(row(list, 0).findViewById(R.id.guild_row_info_button));
        View about = shown("GuildInformationDialog").getView();
        waitUntil(() -> "Brakka".equals(text(about, R.id.guild_owner_label)));
        assertEquals("Moon Court", text(about, R.id.guild_name_label));
        close(shown("GuildInformationDialog"));
        searchCode(page, "999999999");
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ErrorDialogFragment") != null);
        assertEquals(mActivity.getString(R.string.guild_not_found), text(shown("ErrorDialogFragment").getView(),
                R.id.error_text_warning));
        click(shown("ErrorDialogFragment").getView().findViewById(R.id.error_button_try_again));
        searchCode(page, "200000002");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Moon Court", text(row(list, 0), R.id.guild_list_item_name));

        // a request to join; asking again is refused
        click(row(list, 0).findViewById(R.id.guild_join_button));
        click(shown("GuildAlertDialog").getView().findViewById(R.id.dialog_btn_ok));
        waitUntil(WaitDialog::isClose);
        click(row(list, 0).findViewById(R.id.guild_join_button));
        click(shown("GuildAlertDialog").getView().findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ErrorDialogFragment") != null);
        assertEquals(mActivity.getString(R.string.guild_dialog_duplicate_request_error_title),
                text(shown("ErrorDialogFragment").getView(), R.id.error_text_warning));
        click(shown("ErrorDialogFragment").getView().findViewById(R.id.error_button_try_again));

        // Iron Wolves' invite declined
        click(tabs.getTabWidget().getChildTabViewAt(2));
        ListView invites = (ListView) shown("GuildInvitesFragment").getView().findViewById(R.id.list_view);
        waitUntil(() -> invites.getAdapter().getCount() == 1);
        click(row(invites, 0).findViewById(R.id.guild_invite_decline_button));
        waitUntil(() -> invites.getAdapter().getCount() == 0);

        // the form's hints tell the name from the tag; an empty name sends nothing, a tag of more than five letters
        // is refused in words that say so; a named guild with its tag makes the player its leader
        click(tabs.getTabWidget().getChildTabViewAt(0));
        View create = shown("GuildCreateFragment").getView();
        EditText name = (EditText) create.findViewById(R.id.edit_name);
        EditText tag = (EditText) create.findViewById(R.id.edit_tag);
        assertEquals("Guild name", seen(name).getHint().toString());
        assertEquals("Tag (up to 5 letters)", seen(tag).getHint().toString());
        click(create.findViewById(R.id.create_submit_button));
        assertEquals(3, tabs.getTabWidget().getTabCount());
        name.setText("Night Owls");
        tag.setText("Night Owls");
        click(create.findViewById(R.id.create_submit_button));
        View tooLong = shown("ErrorDialogFragment").getView();
        assertEquals("A guild tag has at most 5 letters.",
                ((TextView) seen(tooLong.findViewById(R.id.error_text_description))).getText().toString());
        click(tooLong.findViewById(R.id.error_button_try_again));
        tag.setText("NOWL");
        click(create.findViewById(R.id.create_submit_button));
        waitUntil(() -> tabs.getTabWidget().getTabCount() == 6);
        String[] names = {"Info", "Members", "Requests (2)", "Chat", "Donate", "Rankings"};
        for (int i = 0; i < names.length; i++) {
            // each whole in the row it shares with the totals and Help
            assertEquals(names[i], seenText(tabs.getTabWidget().getChildTabViewAt(i), R.id.guild_tab_label));
        }
        assertEquals("Night Owls", text(shown("GuildInformationFragment").getView(),
                R.id.guild_information_guild_name));

        // Sela and Orm, who asked to join, taken in at once with Accept All
        click(tabs.getTabWidget().getChildTabViewAt(2));
        View requests = shown("GuildRequestFragment").getView();
        click(requests.findViewById(R.id.guild_request_accept_all));
        click(shown("GuildRequestDialog").getView().findViewById(R.id.guild_alert_okay_button));
        waitUntil(() -> "Requests".equals(tabText(tabs, 2)));
        click(tabs.getTabWidget().getChildTabViewAt(1));
        assertEquals(3, ((ListView) shown("GuildMembersFragment").getView()
                .findViewById(R.id.layout_guild_member_listview)).getAdapter().getCount());
    }

    @Test
    public void informationRequestsInvitesAndMembers() throws Exception {
        TabHost tabs = createGuild();

        // the leader's Info tab, swiped down past Edit and Invite: the members, the conscripts, the rank and the
        // invite code that friends type into the guild search (Night Owls is the server's third guild), each under
        // its word
        View info = shown("GuildInformationFragment").getView();
        assertEquals("Members", wordBefore(info, R.id.guild_information_guild_members));
        assertEquals("1/20", seenText(info, R.id.guild_information_guild_members));
        assertEquals("Conscripts", wordBefore(info, R.id.guild_information_guild_conscripted));
        assertEquals("0/5", seenText(info, R.id.guild_information_guild_conscripted));
        assertEquals("Rank", wordBefore(info, R.id.guild_information_guild_level));
        assertEquals("3", seenText(info, R.id.guild_information_guild_level));
        assertEquals("Invite code", wordBefore(info, R.id.guild_invite_code));
        assertEquals("200-000-003", seenText(info, R.id.guild_invite_code));

        // the leader edits the description
        click(info.findViewById(R.id.information_edit_desc_btn));
        ((EditText) info.findViewById(R.id.information_desc_edit)).setText("Night flyers welcome.");
        click(info.findViewById(R.id.information_edit_desc_btn));
        waitUntil(() -> "Edit".equals(text(info, R.id.information_edit_desc_btn)));
        assertEquals("Night flyers welcome.", text(info, R.id.information_desc));

        // requests: Sela accepted, Orm rejected
        click(tabs.getTabWidget().getChildTabViewAt(2));
        ListView requests = (ListView) shown("GuildRequestFragment").getView().findViewById(R.id.guild_requests_list_view);
        assertEquals(2, requests.getAdapter().getCount());
        assertEquals("Sela", text(row(requests, 0), R.id.guild_request_message_text_view));
        assertEquals("Sela", profileOf(row(requests, 0).findViewById(R.id.guild_request_status_icon)));
        click(row(requests, 0).findViewById(R.id.guild_invite_accept_button));
        click(shown("GuildRequestDialog").getView().findViewById(R.id.guild_alert_okay_button));
        waitUntil(() -> requests.getAdapter().getCount() == 1);
        click(row(requests, 0).findViewById(R.id.alliance_private_invite_decline_button));
        View reject = shown("GuildRequestDialog").getView();
        assertEquals("Reject the request from Orm to join the guild?", text(reject, R.id.guild_alert_message));
        click(reject.findViewById(R.id.guild_alert_okay_button));
        waitUntil(() -> requests.getAdapter().getCount() == 0);
        assertEquals("Requests", tabText(tabs, 2));

        // back on Info, the guild as the server last answered holds the new description; an invite to a code no
        // player has is refused; Orm (100-001-002) takes the guild's invite
        click(tabs.getTabWidget().getChildTabViewAt(0));
        assertEquals("Night flyers welcome.", text(shown("GuildInformationFragment").getView(), R.id.information_desc));
        invite("999999999");
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ErrorDialogFragment") != null);
        assertEquals(mActivity.getString(R.string.guild_error_title_player_not_found),
                text(shown("ErrorDialogFragment").getView(), R.id.error_text_warning));
        click(shown("ErrorDialogFragment").getView().findViewById(R.id.error_button_try_again));
        invite("100001002");
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "GuildInviteDialog") == null);

        // members: the leader and Sela; Sela promoted to officer (the guild as the server answers now holds Orm
        // too), Orm kicked
        click(tabs.getTabWidget().getChildTabViewAt(1));
        ListView members = (ListView) shown("GuildMembersFragment").getView().findViewById(R.id.layout_guild_member_listview);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("Sela", profileOf(memberRow(members, "Sela").findViewById(R.id.guild_row_kick_button)));
        click(memberRow(members, "Sela").findViewById(R.id.guild_row_promote_button));
        click(shown("GuildPromoteDialog").getView().findViewById(R.id.dialog_guild_promote));
        click(shown("GuildAlertDialog").getView().findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> members.getAdapter().getCount() == 3);
        assertEquals("Officer", text(memberRow(members, "Sela"), R.id.guild_row_member_level_text));
        click(memberRow(members, "Orm").findViewById(R.id.guild_row_promote_button));
        click(shown("GuildPromoteDialog").getView().findViewById(R.id.dialog_guild_members_kick));
        click(shown("GuildAlertDialog").getView().findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> members.getAdapter().getCount() == 2);

        // Sela given the defence leader's role (her badge shows), then made the guild's owner
        click(memberRow(members, "Sela").findViewById(R.id.guild_row_promote_button));
        click(shown("GuildPromoteDialog").getView().findViewById(R.id.dialog_guild_make_defence_leader));
        click(shown("GuildAlertDialog").getView().findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> memberRow(members, "Sela").findViewById(R.id.guild_row_member_avatar_image).getVisibility()
                == View.VISIBLE);
        click(memberRow(members, "Sela").findViewById(R.id.guild_row_promote_button));
        click(shown("GuildPromoteDialog").getView().findViewById(R.id.dialog_guild_promote));
        click(shown("GuildAlertDialog").getView().findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> "Leader".equals(text(memberRow(members, "Sela"), R.id.guild_row_member_level_text)));
    }

    @Test
    public void wallPostsAndWelcomeMessage() throws Exception {
        TabHost tabs = createGuild();
        click(tabs.getTabWidget().getChildTabViewAt(3));
        View chat = shown("GuildChatFragment").getView();
        ListView posts = (ListView) chat.findViewById(R.id.guild_chat_post_list);
        waitUntil(WaitDialog::isClose);
        assertEquals(0, posts.getAdapter().getCount());

        // an empty post sends nothing; "Hoot hoot" goes on the wall, opens in full, and its delete button takes it
        // down
        click(chat.findViewById(R.id.guild_chat_header_wrapper));
        View posting = shown("GuildPostingDialog").getView();
        click(posting.findViewById(R.id.guild_wall_post_button));
        assertEquals(0, posts.getAdapter().getCount());
        ((EditText) posting.findViewById(R.id.postTextField)).setText("Hoot hoot");
        click(posting.findViewById(R.id.guild_wall_post_button));
        waitUntil(() -> posts.getAdapter().getCount() == 1);
        assertEquals("Hoot hoot", text(row(posts, 0), R.id.posted_message_textview));
        click(row(posts, 0).findViewById(R.id.posted_message_textview));
        View post = shown("GuildChatExpandDialog").getView();
        assertEquals("Hoot hoot", text(post, R.id.fragment_guild_chat_wallpost_message));
        click(post.findViewById(R.id.dialog_ok));
        click(row(posts, 0).findViewById(R.id.delete_button));
        waitUntil(() -> posts.getAdapter().getCount() == 0);

        // the leader sets the welcome message
        click(chat.findViewById(R.id.guild_edit_message_button));
        View message = shown("GuildPostingDialog").getView();
        ((EditText) message.findViewById(R.id.postTextField)).setText("Be kind to owlets.");
        click(message.findViewById(R.id.guild_wall_post_button));
        waitUntil(() -> "Be kind to owlets.".equals(text(chat, R.id.guild_message)));

        // the next game's login brings the guild's welcome message
        restart();
        TabHost again = openGuild();
        click(again.getTabWidget().getChildTabViewAt(3));
        assertEquals("Be kind to owlets.", text(shown("GuildChatFragment").getView(), R.id.guild_message));
    }

    @Test
    public void bankFortificationsAndBonuses() throws Exception {
        // the champion a player picks in the tutorial, who fights the goblin of the bounty below
        ParamsMap champion = new ParamsMap();
        champion.put("tutorial_start_item_id", Integer.valueOf(1));
        send(CommandProtocol.TUTORIAL_SERVICE, CommandProtocol.TUTORIAL_CHOOSE_CHAMPION, champion);
        restart();
        TabHost tabs = createGuild();
        click(tabs.getTabWidget().getChildTabViewAt(4));
        TabHost donate = (TabHost) shown("GuildDonateFragment").getView().findViewById(android.R.id.tabhost);
        waitUntil(() -> donate.getTabWidget() != null && donate.getTabWidget().getTabCount() == 3);
        // Help stands beside the totals, reached from the Donate tab as from every tab: What are guilds, then Back
        click(shown("GuildTabFragment").getView().findViewById(R.id.guild_help_icon));
        Fragment help = shown("WhatAreGuildsFragment");
        assertTrue(seenText(help.getView(), R.id.guild_what_are_guilds_text).startsWith("A guild is a band of players"));
        close(help.getParentFragment());
        View bank = shown("GuildBankFragment").getView();
        assertEquals("0", text(bank, R.id.guild_gold_text));

        // more gold than the player has is refused; 5,000 leave the player for the bank, which fills the guild's
        // goal (1,000 gold): its reward, 5 mana crystals, goes to the bank
        click(bank.findViewById(R.id.guild_add_gold));
        View amount = shown("GuildBankDialog").getView();
        ((EditText) amount.findViewById(R.id.dialog_input_field)).setText("20000");
        click(amount.findViewById(R.id.dialog_btn_ok));
        View need = shown("GuildNeedDialog").getView();
        assertEquals("20,000", text(need, R.id.needed_resource_label_2));
        assertEquals("Requires gold", text(need, R.id.is_a_resource_text_view));
        // the gold wanted and had stand beside money's green picture, as the store's
        assertEquals(picture(shown("GuildTabFragment").getView(), R.id.gold_total_label),
                colour(seen(need.findViewById(R.id.needed_resource_icon))));
        close(shown("GuildNeedDialog"));
        ((EditText) amount.findViewById(R.id.dialog_input_field)).setText("5000");
        click(amount.findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> "5,000".equals(text(bank, R.id.guild_gold_text)));
        assertEquals("5", text(bank, R.id.guild_items));
        assertEquals(5000, jp.talveren.rpgplus.RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        // "1,000" typed on the keyboard as the bank writes its amounts: the amount field takes its digits
        click(bank.findViewById(R.id.guild_add_gold));
        View typed = shown("GuildBankDialog").getView();
        seen(typed.findViewById(R.id.dialog_input_field)).onCreateInputConnection(new EditorInfo())
                .commitText("1,000", 1);
        click(typed.findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> "6,000".equals(text(bank, R.id.guild_gold_text)));
        assertEquals(4000, jp.talveren.rpgplus.RPGPlusApplication.gameModel().mActivePlayer.getMoney());
        // Donate Mana Crystals asks for the guild's item by its name: 2 of the player's none are refused in its name
        assertEquals("Donate Mana Crystals",
                ((TextView) seen(bank.findViewById(R.id.guild_add_cash))).getText().toString());
        click(bank.findViewById(R.id.guild_add_cash));
        View crystals = shown("GuildBankDialog").getView();
        assertEquals("How many Mana Crystals will you donate to the guild bank?",
                ((TextView) seen(crystals.findViewById(R.id.dialog_message))).getText().toString());
        ((EditText) crystals.findViewById(R.id.dialog_input_field)).setText("2");
        click(crystals.findViewById(R.id.dialog_btn_ok));
        View needCrystals = shown("GuildNeedDialog").getView();
        assertEquals("Requires Mana Crystals",
                ((TextView) seen(needCrystals.findViewById(R.id.is_a_resource_text_view))).getText().toString());
        close(shown("GuildNeedDialog"));
        close(shown("GuildBankDialog"));

        // a fortification bought (1,000 gold), then upgraded to level 2 (2,000 gold and 5 mana crystals)
        click(donate.getTabWidget().getChildTabViewAt(1));
        View forts = shown("GuildFortificationFragment").getView();
        ListView list = (ListView) forts.findViewById(R.id.guild_fortification_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        click(forts.findViewById(R.id.guild_fortification_purchase_button));
        click(shown("GuildPurchaseDialog").getView().findViewById(R.id.guild_alert_okay_button));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("1", text(row(list, 0), R.id.title));
        View upgrade = row(list, 0).findViewById(R.id.action_button);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals("Upgrade", ((TextView) upgrade).getText().toString());
        click(upgrade);
        click(shown("GuildPurchaseDialog").getView().findViewById(R.id.guild_alert_okay_button));
        waitUntil(() -> "2".equals(text(row(list, 0), R.id.title)));

        // the bonus trees: banner and drums open at once, the standard after two bonus levels; the banner's first
        // level bought from the bank (1,000 gold)
        click(donate.getTabWidget().getChildTabViewAt(2));
        ViewGroup trees = (ViewGroup) shown("GuildBonusesFragment").getView().findViewById(R.id.guild_bonus_list_container);
        waitUntil(() -> trees.getChildCount() == 2);
        assertEquals("2", text(trees.getChildAt(1), R.id.guild_tree_requirement));
        assertEquals("Guild Banner", text(trees.getChildAt(0), R.id.guild_bonus_tree_item_name_one));
        // the tree's second item, War Drums, is reached too: its crown, a Buy, opens its dialog
        View drums = trees.getChildAt(0).findViewById(R.id.guild_bonus_tree_crown_two);
        assertEquals("War Drums", text(trees.getChildAt(0), R.id.guild_bonus_tree_item_name_two));
        assertEquals("Buy", drums.getContentDescription().toString());
        click(drums);
        close(shown("GuildBonusDialog"));
        click(trees.getChildAt(0).findViewById(R.id.guild_bonus_tree_crown_one));
        View bonus = shown("GuildBonusDialog").getView();
        waitUntil(() -> "1,000".equals(text(bonus, R.id.dialog_guild_bonus_quantity)));
        click(bonus.findViewById(R.id.dialog_guild_bonus_buy));
        waitUntil(() -> "1/3".equals(text(trees.getChildAt(0), R.id.guild_bonus_tree_item_quantity_one)));

        // a mana crystal had as a player has one: the goblin bounty, run out, restarted for its 100 gold, pays one for
        // a goblin of the Greenwood; the guild window's totals show the player's gold and the crystal, which the bank
        // then takes
        close(find(mActivity.getSupportFragmentManager(), "RPGPlusDialog"));
        close(find(mActivity.getSupportFragmentManager(), "RPGPlusMenuDialog"));
        click(mActivity.findViewById(R.id.goals_imagebutton));
        ListView goals = (ListView) shown("GoalBrowserDialog").getView().findViewById(R.id.goal_list);
        assertEquals("Goblin Bounty", text(row(goals, 0), R.id.goal_cell_name_text));
        click(row(goals, 0).findViewById(R.id.goal_cell_bg_btn));
        click(((ListView) shown("GoalStatusPopupDialog").getView().findViewById(R.id.popupList)).getChildAt(0)
                .findViewById(R.id.button));
        click(shown("GoalRestartDialog").getView().findViewById(R.id.restart_button));
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "GoalRestartDialog") == null);
        close(shown("GoalBrowserDialog"));
        travelWithTheHoodButton();
        killGoblins(1);
        View bounty = shown("GoalCompleteDialogFragment").getView();
        assertEquals("Goblin Bounty", text(bounty, R.id.Goal_Complete_Dialog_Title));
        // its prize, a Mana Crystal, reads with no stat pictures (a yellow band, the coins' colour) above it
        assertEquals("Mana Crystal", seenText(bounty, R.id.navscreen_router_dialog_center_main_item_header));
        assertNoStatPictures(bounty);
        click(bounty.findViewById(R.id.Goals_CompleteDialog_OkButton));
        click(openGuild().getTabWidget().getChildTabViewAt(4));
        View window = shown("GuildTabFragment").getView();
        View crystalBank = shown("GuildBankFragment").getView();
        waitUntil(() -> "0".equals(text(crystalBank, R.id.guild_items)));
        assertEquals(String.format("%,d", jp.talveren.rpgplus.RPGPlusApplication.gameModel().mActivePlayer.getMoney()),
                seenText(window, R.id.gold_total_label));
        assertEquals("1", seenText(window, R.id.mana_total_label));
        // each total stands beside its picture: the money's and the crystals' apart
        assertNotEquals(picture(window, R.id.gold_total_label), picture(window, R.id.mana_total_label));
        click(crystalBank.findViewById(R.id.guild_add_cash));
        View one = shown("GuildBankDialog").getView();
        ((EditText) one.findViewById(R.id.dialog_input_field)).setText("1");
        click(one.findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> "1".equals(text(crystalBank, R.id.guild_items)));
        assertEquals("0", seenText(window, R.id.mana_total_label));
    }

    @Test
    public void guildPointRankingAndGuildGoal() throws Exception {
        TabHost tabs = joinIronWolves();

        // the weekly ranking: Vashti's 340 points, then the new member's none
        click(tabs.getTabWidget().getChildTabViewAt(4));
        View ranking = shown("GuildRankingFragment").getView();
        ListView list = (ListView) ranking.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Vashti", text(ranking, R.id.first_rank));
        assertEquals("340", text(row(list, 0), R.id.guild_ranking_row_points_text));
        assertEquals("0", text(row(list, 1), R.id.guild_ranking_row_points_text));

        // the guild's goal, told as the player joined, is new on the goal browser's guild tab; tapped, its
        // requirement opens in the contribution dialog
        close(find(mActivity.getSupportFragmentManager(), "RPGPlusDialog"));
        close(find(mActivity.getSupportFragmentManager(), "RPGPlusMenuDialog"));
        ListView goals = guildGoals();
        assertEquals("Fill the Coffers", text(row(goals, 0), R.id.goal_cell_name_text));
        assertEquals(View.VISIBLE, row(goals, 0).findViewById(R.id.goal_cell_new_icon).getVisibility());
        click(row(goals, 0).findViewById(R.id.goal_cell_bg_btn));
        ListView requirements = ((jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupDialog) shown("GoalStatusPopupDialog"))
                .mListView;
        // its prize, a Mana Crystal, whole as the popup opens (no swipe), no stat band shown
        View popup = shown("GoalStatusPopupDialog").getView();
        assertReachable(popup.findViewById(R.id.navscreen_router_dialog_center_main_item_header));
        assertNoStatPictures(popup);
        click(row(requirements, 0).findViewById(R.id.button2));
        View contribution = shown("GuildGoalContributionDialog").getView();
        assertEquals("Donate gold to the guild bank", text(contribution, R.id.dialog_guild_goal_description));
        assertEquals("1000", text(contribution, R.id.dialog_guild_goal_goal_amount));

        // 700 gold donated move the goal, which keeps its name; the server keeps that the player has seen it (told
        // with the next command sent, the donation): in the next game it is named and no longer new
        close(shown("GuildGoalContributionDialog"));
        close(shown("GoalStatusPopupDialog"));
        close(shown("GoalBrowserDialog"));
        click(openGuild().getTabWidget().getChildTabViewAt(3));
        View bank = shown("GuildBankFragment").getView();
        click(bank.findViewById(R.id.guild_add_gold));
        View amount = shown("GuildBankDialog").getView();
        ((EditText) amount.findViewById(R.id.dialog_input_field)).setText("700");
        click(amount.findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> "5,700".equals(text(bank, R.id.guild_gold_text)));
        close(find(mActivity.getSupportFragmentManager(), "RPGPlusDialog"));
        close(find(mActivity.getSupportFragmentManager(), "RPGPlusMenuDialog"));
        assertEquals("Fill the Coffers", text(row(guildGoals(), 0), R.id.goal_cell_name_text));
        close(shown("GoalBrowserDialog"));
        restart();
        View goal = row(guildGoals(), 0);
        assertEquals("Fill the Coffers", text(goal, R.id.goal_cell_name_text));
        assertEquals(View.GONE, goal.findViewById(R.id.goal_cell_new_icon).getVisibility());
    }

    /** Opens the goal browser from the map's HUD on its guild tab: the guild's goals, once they are listed. */
    private ListView guildGoals() throws InterruptedException {
        click(mActivity.findViewById(R.id.goals_imagebutton));
        View browser = shown("GoalBrowserDialog").getView();
        click(browser.findViewById(R.id.guild_button));
        ListView goals = (ListView) browser.findViewById(R.id.goal_list);
        waitUntil(() -> goals.getAdapter().getCount() == 1);
        return goals;
    }

    @Test
    public void leaveGuildAfterAcceptingAnInvite() throws Exception {
        TabHost tabs = joinIronWolves();
        View info = shown("GuildInformationFragment").getView();
        assertEquals("Iron Wolves", text(info, R.id.guild_information_guild_name));
        assertEquals("Vashti", text(info, R.id.guild_information_guild_owner));
        assertEquals("2/20", text(info, R.id.guild_information_guild_members));

        // Leave Guild, confirmed: the player is in no guild again
        click(info.findViewById(R.id.guild_leave_btn));
        View confirm = shown("GuildAlertDialog").getView();
        assertEquals(mActivity.getString(R.string.guild_leave_guild_confirmation), text(confirm, R.id.dialog_title));
        click(confirm.findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> tabs.getTabWidget().getTabCount() == 3);
        assertEquals("Create", tabText(tabs, 0));
    }

    /** Opens the guild screen and accepts Iron Wolves' invite: a member (no requests tab). */
    private TabHost joinIronWolves() throws InterruptedException {
        TabHost tabs = openGuild();
        click(tabs.getTabWidget().getChildTabViewAt(2));
        ListView invites = (ListView) shown("GuildInvitesFragment").getView().findViewById(R.id.list_view);
        waitUntil(() -> invites.getAdapter().getCount() == 1);
        assertEquals("Iron Wolves", text(row(invites, 0), R.id.guild_invite_alliance_name_text));
        click(row(invites, 0).findViewById(R.id.guild_invite_accept_button));
        waitUntil(() -> tabs.getTabWidget().getTabCount() == 5);
        return tabs;
    }

    /** Opens the guild screen and creates Night Owls: the player leads it. */
    private TabHost createGuild() throws InterruptedException {
        TabHost tabs = openGuild();
        View create = shown("GuildCreateFragment").getView();
        ((EditText) create.findViewById(R.id.edit_name)).setText("Night Owls");
        ((EditText) create.findViewById(R.id.edit_tag)).setText("NOWL");
        click(create.findViewById(R.id.create_submit_button));
        waitUntil(() -> tabs.getTabWidget().getTabCount() == 6);
        return tabs;
    }

    private void invite(String code) {
        click(shown("GuildInformationFragment").getView().findViewById(R.id.guild_invite_btn));
        View dialog = shown("GuildInviteDialog").getView();
        int[] inputs = {R.id.guild_invite_dialog_text_part_1, R.id.guild_invite_dialog_text_part_2,
            R.id.guild_invite_dialog_text_part_3};
        for (int i = 0; i < 3; i++) {
            ((EditText) dialog.findViewById(inputs[i])).setText(code.substring(i * 3, i * 3 + 3));
        }
        click(dialog.findViewById(R.id.guild_invite_dialog_submit));
    }

    /** Taps the button that opens a player's profile; the name it shows, the profile closed. */
    private String profileOf(View button) throws InterruptedException {
        click(button);
        View stats = shown("GuildPlayerProfileStatsFragment").getView();
        waitUntil(() -> !text(stats, R.id.playerUserText).isEmpty());
        String name = text(stats, R.id.playerUserText);
        close(shown("GuildPlayerProfileFragment").getParentFragment());
        assertNull(find(mActivity.getSupportFragmentManager(), "GuildPlayerProfileFragment"));
        return name;
    }

    /** The row of the member of that name. */
    private static View memberRow(ListView members, String name) {
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if (name.equals(text(row(members, i), R.id.guild_row_member_name_text))) {
                return row(members, i);
            }
        }
        throw new AssertionError(name + " is not a member");
    }

    /** Opens the guild screen from the map's menu and waits for the player's guild (or none) to load. */
    private TabHost openGuild() throws InterruptedException {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.guild_button));
        TabHost tabs = (TabHost) shown("GuildTabFragment").getView().findViewById(android.R.id.tabhost);
        waitUntil(() -> tabs.getTabWidget() != null && tabs.getTabWidget().getTabCount() > 0);
        return tabs;
    }

    private void searchCode(View page, String code) {
        int[] inputs = {R.id.GuildSortCodePart1, R.id.GuildSortCodePart2, R.id.GuildSortCodePart3};
        for (int i = 0; i < 3; i++) {
            ((EditText) page.findViewById(inputs[i])).setText(code.substring(i * 3, i * 3 + 3));
        }
        click(page.findViewById(R.id.GuildSortSearchButton));
    }

    private static String tabText(TabHost tabs, int index) {
        return text(tabs.getTabWidget().getChildTabViewAt(index), R.id.guild_tab_label);
    }

    /** The colour of the picture left of the parent's text with that id, as the player sees it: its middle pixel. */
    private static int picture(View parent, int id) {
        TextView text = seen((TextView) parent.findViewById(id));
        return ((BitmapDrawable) text.getCompoundDrawables()[0]).getBitmap().getPixel(4, 4);
    }

    /**
     * Idles the main looper until the server's answer has brought the screen to the state and the wait dialog (which
     * takes every tap while it is up) has closed, or fails.
     */
    private static void waitUntil(java.util.function.BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 400 && !(state.getAsBoolean() && WaitDialog.isClose()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("the screen did not change", state.getAsBoolean() && WaitDialog.isClose());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
