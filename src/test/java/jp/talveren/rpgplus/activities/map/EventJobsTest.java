package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TabHost;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.vending.billing.util.IabHelper;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.leaderboard.GarLeaderboardEntity;
import jp.talveren.rpgplus.data.json.lockbox.LocalLockboxLeaderboardEntity;
import jp.talveren.rpgplus.dialogs.lockbox.LockboxLeaderboardDialog;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationTabFragment;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.uilib.button.StyleableButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The events, driven from the map screen: the welcome dialog's news and promotions, the lockbox hunt, the epic boss
 * and world domination, as the stand-in server runs them on its clock.
 */
public class EventJobsTest extends MapScreenTest {

    /** Each job starts on a fresh stand-in server, so that the device's player is new to the events. */
    @Rule
    public final ExternalResource freshServer = freshServer();

    /** The exception handler before the test, which the epic boss's victories replace while they look for exceptions. */
    private final Thread.UncaughtExceptionHandler mHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** A job, failed or not, leaves neither its exception handler nor the billing stand-in's purchase to the next. */
    @After
    public void restoreHandlerAndPurchases() {
        Thread.setDefaultUncaughtExceptionHandler(mHandler);
        IabHelper.clearPurchases();
    }

    @Test
    public void welcomeShowsTheNewsAndPromotionsAtStartAndFromTheNewsButton() throws Exception {
        // the start shows the login's full-screen popup over the welcome, tapped away (MapScreenTest.closeStartPopup)
        finishTutorialAndRestart();
        assertTrue(wasShown(R.id.image_view));
        settle();
        assertNewsAndPromotions(shown("WelcomeDialog").getView());
        back(shown("WelcomeDialog"));
        click(mActivity.findViewById(R.id.news_imagebutton));
        settle();
        assertNewsAndPromotions(shown("WelcomeDialog").getView());

        // Store Sale's Details: its picture shows, and Back closes it
        ArrayList<View> titles = new ArrayList<View>();
        shown("WelcomeDialog").getView().findViewsWithText(titles, "Store Sale", View.FIND_VIEWS_WITH_TEXT);
        click(((View) titles.get(0).getParent()).findViewById(R.id.promotion_show_detail));
        Fragment details = shown("PromoCustomDetailDialog");
        ImageView picture = (ImageView) details.getView().findViewById(R.id.dialog_promo_custom_image);
        until("the sale's picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        back(details);
        assertTrue(find(mActivity.getSupportFragmentManager(), "PromoCustomDetailDialog") == null);

        // the five lower panels stand one under another, their words read whole: Runebox Hunt, Store Sale, the
        // campaign's, Free summon and the rivals'; Free summon's Summon summons the free crate's hero
        ViewGroup host = (ViewGroup) shown("WelcomeDialog").getView().findViewById(R.id.welcome_dialog_fragment_host);
        assertEquals(5, host.getChildCount());
        for (int i = 1; i < host.getChildCount(); i++) {
            assertTrue("the panels overlap", host.getChildAt(i - 1).getBottom() <= host.getChildAt(i).getTop());
        }
        assertEquals("Runebox Hunt!", text(seen(host.findViewById(R.id.lockbox_text1))));
        assertEquals("Store Sale", text(seen(host.findViewById(R.id.promotion_title))));
        assertEquals("You must join a guild to take part in THE SUNREACH CAMPAIGN.",
                text(seen(host.findViewById(R.id.title))));
        assertEquals("Free summon", text(seen(host.findViewById(R.id.label))));
        assertEquals("0", text(seen(host.findViewById(R.id.pvp_welcome_screen_streak_count))));
        List<LocalPlayerItem> units = new ArrayList<LocalPlayerItem>(
                RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems());
        click(host.findViewById(R.id.summonButton));
        View summoned = shown("UnitDetailDialog").getView();
        String name = text(seen(summoned.findViewById(R.id.layout_unit_detail_card_front_name)));
        List<LocalPlayerItem> added = new ArrayList<LocalPlayerItem>(
                RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems());
        added.removeAll(units);
        assertEquals(1, added.size());
        assertEquals(name, added.get(0).mItem.mDisplayName);

        // the campaign panel's picture opens the campaign's dialog: its name and its intro with the name
        back(shown("UnitDetailDialog"));
        back(shown("RewardDialog"));
        click(host.findViewById(R.id.graphic));
        View campaign = shown("WorldDominationJoinGuildDialog").getView();
        assertEquals("The Sunreach Campaign", text(seen(campaign.findViewById(R.id.worlddom_tour_name))));
        assertEquals("The Sunreach Campaign has begun: join a guild, declare war and win its cities.",
                text(seen(campaign.findViewById(R.id.worlddom_tour_description))));
        // above them the campaign's first prize, the first rank's 50 gems: the gems' picture and 50 beside it
        until("the campaign's prize", () -> campaign.findViewById(R.id.rewards_layout).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) seen(campaign.findViewById(R.id.kNavigationScreenIcon))).getDrawable());
        assertEquals("50", text(seen(campaign.findViewById(R.id.kNavigationScreenPopupQuantity))));
    }

    @Test
    public void epicBossApproachesOnAJobAndTakesNormalAndPowerAttacksUntilStaminaRunsOut() throws Exception {
        // the billing stand-in sells the 550 gems the victories below take from the next start of the game on
        IabHelper.setPurchase("gems_550");
        playerOfLevelTwo();
        // the server's answer to a job brings the event's first boss: it approaches, then its screen opens on the fight
        travelWithTheHoodButton();
        EnemyDisplay goblin = goblin();
        tap(goblin);
        // it approaches over the map: its picture and its words, whole, while they fade in. The host's frames are held
        // from the job's tap: left running, the host's choreographer plays a view animation's frames one after another
        // within one step of the looper, each moving the game's clock 15 ms on, so that the 6 s fade ended, and the
        // dialog closed, before any look
        ShadowChoreographer.setPaused(true);
        tap(goblin);
        View approaching = shown("EpicBossApproachingDialog").getView();
        ImageView picture = (ImageView) approaching.findViewById(R.id.boss_approaching_titleImage);
        until("the boss's picture", picture::isShown);
        assertNotNull(seen(picture).getDrawable());
        assertEquals("The Ashen Wyrm approaches! Strike it before it escapes.",
                seenText(approaching, R.id.boss_approaching_messageText));
        // the frames let go, the fade ends and opens the boss's screen
        ShadowChoreographer.setPaused(false);
        waitForTheEpicBoss();
        View boss = shown("EpicBossMainFragment").getView();
        assertEquals("20000", text(boss, R.id.killed_message));
        assertEquals("Power Attack", text(boss, R.id.epic_boss_power_attack));

        // a normal attack (2 stamina) and a power attack (5 stamina, three times the damage): the health drops
        click(boss.findViewById(R.id.epic_boss_regular_attack));
        waitForText(boss, R.id.epic_boss_event_title, "Try Again!");
        long afterNormal = Long.parseLong(text(boss, R.id.killed_message));
        assertTrue(afterNormal < 20000);
        click(boss.findViewById(R.id.bottom_button_1));
        click(boss.findViewById(R.id.epic_boss_power_attack));
        waitForText(boss, R.id.epic_boss_event_title, "Try Again!");
        assertTrue(Long.parseLong(text(boss, R.id.killed_message)) < afterNormal);
        assertEquals(11 - 2 - 5, RPGPlusApplication.gameModel().mActivePlayer.getStamina());

        // another power attack wants more stamina than is left
        click(boss.findViewById(R.id.bottom_button_1));
        click(boss.findViewById(R.id.epic_boss_power_attack));

        // the Small Stamina Potion gives what its row says: the stamina bar rises by one
        ProgressBar stamina = seen((ProgressBar) boss.findViewById(R.id.epic_boss_player_stamina));
        int before = stamina.getProgress();
        View small = shown("EpicBossOutOfStaminaDialog").getView().findViewById(R.id.epic_boss_stamina_row_1);
        assertEquals("Restores 1 stamina", seenText(small, R.id.buy_item_description));
        click(small.findViewById(R.id.buy_item_purchase_button));
        until("the potion's stamina", () -> find(mActivity.getSupportFragmentManager(),
                "EpicBossOutOfStaminaDialog") == null);
        assertEquals(before + 1, seen(stamina).getProgress());

        // the leaderboard: the player's score, the first rank and its prize read under the list
        click(boss.findViewById(R.id.bottom_button_1));
        View board = shown("EpicBossLeaderboardDialog").getView();
        TextView score = (TextView) board.findViewById(R.id.your_score);
        until("the player's score", () -> score.length() > 0);
        assertTrue(text(seen(score)).matches("Your score: [1-9]\\d*"));
        View first = ((ViewGroup) board.findViewById(R.id.scroll_view)).getChildAt(0);
        assertEquals("Rank 1", seenText(first, R.id.reward_tier));
        assertEquals("Wyrmbane", seenText(first.findViewById(R.id.primary_reward),
                R.id.navscreen_router_dialog_center_main_item_header));

        // End Prizes: the boss level's guaranteed 500 coins, the random prize's preview and the final tier's Wyrmbane
        // and 10 gems, each with its picture; the tier list's boss level, and the wins toward the final tier with their
        // bar in the dialog's own panel, swiped to
        back(shown("EpicBossLeaderboardDialog"));
        click(boss.findViewById(R.id.bottom_button_2));
        View prizes = shown("EpicBossPrizesDialog").getView();
        View guaranteed = ((ViewGroup) prizes.findViewById(R.id.epic_boss_random_prizes_layout)).getChildAt(0);
        assertPrizePicture(guaranteed);
        assertEquals("500", seenText(guaranteed, R.id.kNavigationScreenPopupQuantity));
        View preview = prizes.findViewById(R.id.epic_boss_prize_layout);
        assertEquals("Stamina Refill", seenText(preview, R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(preview);
        assertEquals("Boss level 0 / 2", seenText(prizes, R.id.rewards_wins));
        View finalTier = prizes.findViewById(R.id.epic_boss_next_tier_1_container);
        assertEquals(prizes.findViewById(R.id.random_loot_button).getParent(), finalTier.getParent());
        assertEquals("0", seenText(prizes, R.id.epic_boss_final_prize_tier_wins_current));
        assertEquals("3", seenText(prizes, R.id.epic_boss_final_prize_tier_wins_needed));
        assertEquals(3, seen((ProgressBar) prizes.findViewById(R.id.epic_boss_prize_tier_progress_bar)).getMax());
        assertEquals("Wyrmbane", seenText(finalTier, R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(finalTier);
        View gems = prizes.findViewById(R.id.epic_boss_rewards_completion_layout);
        assertPrizePicture(gems);
        assertEquals("10", seenText(gems, R.id.kNavigationScreenPopupQuantity));

        // Random loot lists the level's random prizes
        click(prizes.findViewById(R.id.random_loot_button));
        View loot = shown("EpicBossLootDialog").getView();
        assertEquals("Stamina Refill", seenText(loot, R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(loot);
        beatBothBossesAndReadTheirVictories();
    }

    /**
     * The epic boss's victories: from the boss screen's Shop the 550 Gems are bought in Add Funds, then power attacks beat the
     * level-1 boss and the level-2 boss, the tier's last (Stamina Refills bought in the Shop's Special tab as they run
     * out). Each victory dialog shows what was won, and the HUD after Back agrees with it; no exception is thrown.
     */
    private void beatBothBossesAndReadTheirVictories() throws Exception {
        List<Throwable> thrown = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        back(shown("EpicBossLootDialog"));
        back(shown("EpicBossPrizesDialog"));
        // the boss screen's Shop: the store's gem balance opens Add Funds, where the 550 Gems are bought
        View boss = shown("EpicBossMainFragment").getView();
        click(boss.findViewById(R.id.bottom_button_3));
        click(shown("StoreFragment").getView().findViewById(R.id.gold_container));
        View funds = shown("AddFundsDialog").getView();
        String gems = String.valueOf(RPGPlusApplication.gameModel().mActivePlayer.getGold() + 550);
        click(row((ListView) funds.findViewById(R.id.afd_list_view), 1).findViewById(R.id.addfunds_row_button_buy));
        until("the 550 gems", () -> gems.equals(text(funds, R.id.afd_gold_count)));
        IabHelper.clearPurchases();
        close(shown("AddFundsDialog"));
        close(shown("RPGPlusDialog"));

        // the level-1 boss: the plain victory dialog, the exp and money beside their pictures, the random loot
        long[] before = beat(boss);
        View won = shown("EpicBossVictoryDialog").getView();
        until("the victory's prizes or an exception", () -> !thrown.isEmpty()
                || text(won, R.id.store_xp_amount_textview).length() > 0);
        assertEquals("[]", thrown.toString());
        long money = expAndMoney(won);
        View random = ((ViewGroup) won.findViewById(R.id.epic_boss_random_nibble_item_layout)).getChildAt(0);
        assertEquals("Stamina Refill", seenText(random, R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(random);
        back(shown("EpicBossVictoryDialog"));
        back(shown("EpicBossMainFragment"));
        assertHud(before[0] + money, before[1] + 50, before[2]);

        // a goblin brings the level-2 boss; beaten, the tier dialog: the tier's Wyrmbane and 10 gems, the random loot,
        // the summary's exp and money, and the rival's Buy, which opens the store
        attack(goblin());
        waitForTheEpicBoss();
        before = beat(shown("EpicBossMainFragment").getView());
        View tier = shown("EpicBossVictoryTierDialog").getView();
        View summary = tier.findViewById(R.id.epic_boss_rewards_summary_layout);
        until("the tier's prizes or an exception", () -> !thrown.isEmpty()
                || text(summary, R.id.store_xp_amount_textview).length() > 0);
        assertEquals("[]", thrown.toString());
        ViewGroup prizes = (ViewGroup) tier.findViewById(R.id.epic_boss_rewards_multiple_items_layout)
                .findViewById(R.id.store_popup_loot_rewards_layout);
        assertEquals("Wyrmbane", seenText(prizes.getChildAt(0), R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(prizes.getChildAt(0));
        assertPrizePicture(prizes.getChildAt(1));
        assertEquals("10", seenText(prizes.getChildAt(1), R.id.kNavigationScreenPopupQuantity));
        random = ((ViewGroup) tier.findViewById(R.id.epic_boss_rewards_mystery_group_container)).getChildAt(0);
        assertEquals("Stamina Refill", seenText(random, R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(random);
        money = expAndMoney(summary);
        ImageView weapon = (ImageView) tier.findViewById(R.id.epic_boss_uber_rival_weapon);
        assertTrue("the rival's picture", seen(waitFor(weapon)).getDrawable() instanceof BitmapDrawable);
        click(tier.findViewById(R.id.epic_boss_uber_rival_buy_button));
        shown("StoreFragment");
        close(shown("RPGPlusDialog"));
        eventEnds();
        back(shown("EpicBossMainFragment"));
        assertHud(before[0] + money, before[1] + 50, before[2] + 10);
    }

    /**
     * Power attacks from the boss screen until the boss falls; when stamina and refills run out, the Shop's Special
     * tab sells twenty Stamina Refills. Gives the player's money, experience and gems before the killing blow.
     */
    private long[] beat(View boss) throws InterruptedException {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        long[] before = null;
        while (!victory()) {
            before = new long[] {player.getMoney(), player.getExperience(), player.getGold()};
            click(boss.findViewById(R.id.epic_boss_power_attack));
            until("the attack's answer", () -> victory() || "Try Again!".equals(text(boss, R.id.epic_boss_event_title))
                    || find(mActivity.getSupportFragmentManager(), "EpicBossOutOfStaminaDialog") != null
                    || find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment") != null);
            if (find(mActivity.getSupportFragmentManager(), "OutOfResourceDialogFragment") != null) {
                click(shown("OutOfResourceDialogFragment").getView().findViewById(R.id.need_more_energy_use_consumable_button));
            } else if (find(mActivity.getSupportFragmentManager(), "EpicBossOutOfStaminaDialog") != null) {
                View potions = shown("EpicBossOutOfStaminaDialog").getView().findViewById(R.id.epic_boss_stamina_row_1);
                until("the potions", () -> text(potions, R.id.buy_item_description).length() > 0);
                back(shown("EpicBossOutOfStaminaDialog"));
                click(boss.findViewById(R.id.bottom_button_3));
                TabHost tabs = (TabHost) shown("StoreFragment").getView().findViewById(android.R.id.tabhost);
                click(tabs.getTabWidget().getChildTabViewAt(1));
                AdapterView<?> specials = (AdapterView<?>) shown("StoreSpecialFragment").getView()
                        .findViewById(R.id.a_specials_hlv_items);
                until("the specials", () -> specials.getAdapter() != null && specials.getAdapter().getCount() > 0);
                for (int i = 0; i < 20; i++) {
                    int gems = player.getGold();
                    for (View tile : tiles(specials, R.id.special_item_name)) {
                        if ("Stamina Refill".equals(text(tile, R.id.special_item_name))) {
                            click((View) tile.getParent());
                        }
                    }
                    click(shown("BuyItemFragment").getView().findViewById(R.id.buy_item_buy_button));
                    until("a refill bought", () -> player.getGold() == gems - 5);
                }
                close(shown("RPGPlusDialog"));
                continue;
            }
            until("the attack's answer", () -> victory() || "Try Again!".equals(text(boss, R.id.epic_boss_event_title)));
            if (!victory()) {
                click(boss.findViewById(R.id.bottom_button_1));
            }
        }
        return before;
    }

    private boolean victory() {
        return find(mActivity.getSupportFragmentManager(), "EpicBossVictoryDialog") != null
                || find(mActivity.getSupportFragmentManager(), "EpicBossVictoryTierDialog") != null;
    }

    /** The victory's 50 experience and its money, each read beside its picture (money's green, and another). */
    private static long expAndMoney(View prizes) {
        assertEquals("50", seenText(prizes, R.id.store_xp_amount_textview));
        assertNotEquals(MONEY_GREEN, pictureBefore(prizes, R.id.store_xp_amount_textview));
        assertEquals(MONEY_GREEN, pictureBefore(prizes, R.id.store_soft_currency_amount_textview));
        return Long.parseLong(seenText(prizes, R.id.store_soft_currency_amount_textview));
    }

    /** The HUD's money, experience and gems, once its counters have run up. */
    private void assertHud(long money, long experience, long gems) throws InterruptedException {
        View hud = mActivity.getWindow().getDecorView();
        String expected = String.format("%,d %,d %d", money, experience, gems);
        until(expected, () -> expected.equals(String.join(" ", text(hud, R.id.hudMoneyText),
                text(hud, R.id.hudLevelBarExpText).trim(), text(hud, R.id.hudGoldText))));
        assertEquals(expected, String.join(" ", seenText(hud, R.id.hudMoneyText),
                seenText(hud, R.id.hudLevelBarExpText).trim(), seenText(hud, R.id.hudGoldText)));
    }

    /**
     * The boss screen left open, the event's 168 hours run out: one dialog over it says the event is over; OK closes
     * it, and none is left.
     */
    private void eventEnds() {
        for (String dialog : new String[] {"EpicBossLootDialog", "EpicBossPrizesDialog"}) {
            if (find(mActivity.getSupportFragmentManager(), dialog) != null) {
                back(shown(dialog));
            }
        }
        for (int hour = 0; hour < 170 && find(mActivity.getSupportFragmentManager(), "EpicBossTimeOutDialog") == null;
                hour++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        }
        View timeOut = shown("EpicBossTimeOutDialog").getView();
        assertEquals(Arrays.asList(1, 1), timeOuts());
        assertEquals("The Epic Boss Event is over", seenText(timeOut, R.id.epic_boss_timeout_title));
        assertEquals("The boss has left: none comes and none can be attacked until the next event.",
                seenText(timeOut, R.id.epic_boss_timeout_message));
        click(timeOut.findViewById(R.id.epic_boss_ok_timeout_button));
        assertEquals(Arrays.asList(0, 0), timeOuts());
    }

    /** The time-out dialogs in the fragment manager, and those shown on the screen. */
    private List<Integer> timeOuts() {
        int added = 0;
        int showing = 0;
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            added += fragment != null && fragment.getClass().getSimpleName().equals("EpicBossTimeOutDialog") ? 1 : 0;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() && dialog.findViewById(R.id.epic_boss_timeout_title) != null ? 1 : 0;
        }
        return Arrays.asList(added, showing);
    }

    @Test
    public void lockboxDropsFromAJobOpensWithAKitShowsTheDropAndItsLeaderboardListsThePlayers() throws Exception {
        playerOfLevelTwo();
        TextView hudCount = (TextView) mActivity.findViewById(R.id.lockboxCount);
        assertEquals("0", hudCount.getText().toString());
        // with no Runebox, the lockbox dialog only says so
        click(mActivity.findViewById(R.id.lockbox_event_imagebutton));
        settle();
        click(shown("LockboxWelcomeDialog").getView().findViewById(R.id.lockbox_continue_button));
        View lockbox = shown("LockboxWithLeaderboardDialog").getView();
        assertEquals(View.VISIBLE, lockbox.findViewById(R.id.fr_no_lockboxes_details).getVisibility());
        click(lockbox.findViewById(R.id.bt_lockbox_close));

        // a goblin killed drops a Runebox (the epic boss, come with the first job's answer, is left for now), and
        // another goblin the second
        travelWithTheHoodButton();
        EnemyDisplay goblin = goblin();
        attack(goblin);
        waitForTheEpicBoss();
        back(shown("EpicBossMainFragment"));
        attack(goblin);
        attack(goblin);
        waitForText(mActivity.getWindow().getDecorView(), R.id.lockboxCount, "1");
        killGoblins(1);
        waitForText(mActivity.getWindow().getDecorView(), R.id.lockboxCount, "2");
        // the kills brought the area's first mastery level: its dialog is closed
        back(shown("AreaMasteryDialog"));

        // the Bent Pick (free) opens the first or not, by chance; its cooldown starts either way
        click(mActivity.findViewById(R.id.lockbox_event_imagebutton));
        lockbox = shown("LockboxWithLeaderboardDialog").getView();
        assertEquals("2", text(seen(lockbox.findViewById(R.id.tv_lockbox_count))));
        click(lockbox.findViewById(R.id.lockbox_current_cost_button));
        settle();
        boolean opened = shown("LockboxEventPopup").getView()
                .findViewById(R.id.lockbox_reward_item_name_textview) != null;
        closeLockboxPopups();

        // the cooldown shows its timer and its price, 2 gems, which Open now pays: the kits are back
        assertTrue(text(seen(lockbox.findViewById(R.id.bt_action_back))).matches("\\d+:\\d\\d:\\d\\d"));
        assertEquals("2", text(seen(lockbox.findViewById(R.id.lockbox_price_button))));
        int gems = RPGPlusApplication.gameModel().mActivePlayer.getGold();
        click(lockbox.findViewById(R.id.lockbox_power_up_button_wrapper));
        settle();
        assertEquals(gems - 2, RPGPlusApplication.gameModel().mActivePlayer.getGold());
        assertEquals("1", text(seen(lockbox.findViewById(R.id.tv_lockbox_count))));

        // the Rune Key (5 gems) always opens the last: what it held shows, then its 3 shards and the prize of 3 shards
        click(lockbox.findViewById(R.id.lockbox_good_cost_button));
        settle();
        View drop = shown("LockboxEventPopup").getView();
        assertTrue(Arrays.asList("Knight", "Energy Refill", "250").contains(
                text(seen(drop.findViewById(R.id.lockbox_reward_item_name_textview)))));
        click(drop.findViewById(R.id.lockbox_special_popup_close_btn));
        settle();
        View prizes = shown("LockboxMultipleRewardPopup").getView();
        assertEquals("Rune Shard", text(seen(prizes.findViewById(R.id.reward_title))));
        click(prizes.findViewById(R.id.ok_button));
        settle();
        assertEquals("0", hudCount.getText().toString());
        assertEquals(gems - 2 - 5 + 5, RPGPlusApplication.gameModel().mActivePlayer.getGold());

        // the leaderboard: the player's shards (3, and 1 more when the Bent Pick opened) rank first among the
        // server's players
        click(lockbox.findViewById(R.id.banner_action_button));
        settle();
        ListView leaders = (ListView) shown("LockboxLeaderboardDialog").getView().findViewById(R.id.leaderboard_list);
        assertEquals(5, leaders.getAdapter().getCount());
        View first = row(leaders, 0);
        assertEquals(RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mUsername,
                text(seen(first.findViewById(R.id.leaderboard_player_score))));
        assertEquals(opened ? "4" : "3", text(seen(first.findViewById(R.id.leaderboard_player_rank))));
        // (more players than the stand-in has) the player 11th with 11 shards, ranks 9 and 10 tied at 12, so that
        // the target, rank 10, takes the tie's rank 9: the points to it are the tie's 12 less the player's 11
        LockboxLeaderboardDialog board = (LockboxLeaderboardDialog) shown("LockboxLeaderboardDialog");
        List<LocalLockboxLeaderboardEntity> entries = new ArrayList<LocalLockboxLeaderboardEntity>();
        long[] scores = {20, 19, 18, 17, 16, 15, 14, 13, 12, 12, 11, 5};
        for (int rank = 1; rank <= scores.length; rank++) {
            String id = rank == 11 ? RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mId : "other-" + rank;
            entries.add(new LocalLockboxLeaderboardEntity(new GarLeaderboardEntity(RPGPlusApplication.getObjectMapper()
                    .createObjectNode().put("id", id).put("rank", rank).put("score", scores[rank - 1]))));
        }
        board.setLeaderboard(entries);
        board.populateLeaderboardHeader(board.getView().findViewById(R.id.leaderboard_header), board.getResources());
        assertEquals("1", ((TextView) board.getView().findViewById(R.id.pts_value)).getText().toString());

        // two more goblins, two Runeboxes: the Steel Pick (30 minutes' cooldown) tries the first; the dialog then
        // shows the cooldown's timer, watched on the game's clock until it ends; reopened, the Rune Key opens the next
        back(shown("LockboxLeaderboardDialog"));
        back(shown("LockboxWithLeaderboardDialog"));
        killGoblins(1);
        // the third goblin ends the Goblin Trouble goal
        click(shown("GoalCompleteDialogFragment").getView().findViewById(R.id.Goals_CompleteDialog_OkButton));
        killGoblins(1);
        waitForText(mActivity.getWindow().getDecorView(), R.id.lockboxCount, "2");
        click(mActivity.findViewById(R.id.lockbox_event_imagebutton));
        click(shown("LockboxWithLeaderboardDialog").getView().findViewById(R.id.lockbox_fair_cost_button));
        settle();
        // what the kit did shows (the drop and its shards, or the lock held): each closed
        closeLockboxPopups();
        TextView timer = (TextView) shown("LockboxWithLeaderboardDialog").getView().findViewById(R.id.bt_action_back);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("0:29:"));
        for (int minute = 0; minute < 40 && !"0:00:00".equals(timer.getText().toString()); minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        assertEquals("0:00:00", timer.getText().toString());
        back(shown("LockboxWithLeaderboardDialog"));
        click(mActivity.findViewById(R.id.lockbox_event_imagebutton));
        click(shown("LockboxWithLeaderboardDialog").getView().findViewById(R.id.lockbox_good_cost_button));
        settle();
        shown("LockboxEventPopup");
        assertEquals("0", hudCount.getText().toString());

        // the player leaves the game for the hunt's 168 hours; at the next start the welcome shows its end, no more the
        // running hunt, and the HUD no Runebox button: the ended page's picture opens the prize of the player's rank,
        // paid at that start
        int wyrmbanes = wyrmbanes();
        closeLockboxPopups();
        back(shown("LockboxWithLeaderboardDialog"));
        mController.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(168));
        mController.restart().resume();
        restart();
        View ended = shown("LockboxEndedPanelFragment").getView();
        assertEquals("Runebox Hunt has ended", seenText(ended, R.id.lockbox_promo_title));
        assertNull(find(mActivity.getSupportFragmentManager(), "LockboxPanelFragment"));
        assertFalse(mActivity.findViewById(R.id.lockbox_event_imagebutton).isShown());
        click(ended.findViewById(R.id.lockbox_promo_image));
        View prize = shown("LockboxLeaderboardPrizeDialog").getView();
        assertEquals("Your rank", wordBefore(prize, R.id.rank_text));
        assertEquals("1", seenText(prize, R.id.rank_text));
        assertEquals("Wyrmbane", seenText(prize, R.id.navscreen_router_dialog_center_main_item_header));
        assertPrizePicture(prize);
        assertEquals(wyrmbanes + 1, wyrmbanes());
    }

    /** The Wyrmbanes in the player's stock. */
    private static int wyrmbanes() {
        int count = 0;
        for (LocalPlayerItem item : RPGPlusApplication.gameModel().mActivePlayer.getPlayerItems()) {
            count += "Wyrmbane".equals(item.mItem.mDisplayName) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void worldDominationOpensOnItsStoryThenAGuildDeclaresWarAttacksAndWinsTheWarAndTheCampaign()
            throws Exception {
        playerWithTheTutorialsChampion();
        // the campaign is on: the HUD shows its World button, which opens it on its story for a player in no guild
        assertTrue(mActivity.findViewById(R.id.world_imagebutton).isShown());
        click(mActivity.findViewById(R.id.world_imagebutton));
        View campaign = worldDominationShows("THE SUNREACH CAMPAIGN");
        TabHost tabs = (TabHost) campaign.findViewById(android.R.id.tabhost);
        assertEquals(1, tabs.getCurrentTab());
        // the campaign's status line and its countdown (an hour of its week gone) read whole
        assertEquals("The event is running.", seenText(campaign, R.id.wd_header_middle_text));
        assertTrue(seenText(campaign, R.id.wd_event_timer_view).startsWith("6d:22h:"));
        // Rewards: the campaign's win options; Map: the guild leaderboard's prizes; Info: the timeline
        click(tabs.getTabWidget().getChildTabViewAt(0));
        worldDominationShows("The Sunreach Campaign", "Build a harbour");
        click(tabs.getTabWidget().getChildTabViewAt(2));
        View rewards = worldDominationShows("Top 1", "Final rank: 5");
        View top = ((ViewGroup) rewards.findViewById(R.id.rewards_list)).getChildAt(0);
        // the first rank's prize: the gems' picture whole above its 50, and no stat pictures (a yellow band, the
        // coins' colour) beside gems that have no stats
        assertEquals("Top 1", seenText(top, R.id.wd_reward_sub_title));
        assertPrizePicture(top);
        assertEquals("50", seenText(top, R.id.kNavigationScreenPopupQuantity));
        assertNoStatPictures(top);
        // under the prizes, the last rewarded rank and the campaign they are for, whole on the tab
        assertEquals("Final rank: 5", seenText(rewards, R.id.final_rank_label));
        assertEquals("Rewards for sunreach", seenText(rewards, R.id.rewards_for_label));
        click(tabs.getTabWidget().getChildTabViewAt(3));
        worldDominationShows("The Eastmarch Campaign", "The Sunreach Campaign");

        // the story's Join a guild: the player makes Dusk Heralds and leads it
        click(tabs.getTabWidget().getChildTabViewAt(1));
        click(worldDominationShows().findViewById(R.id.join_guild_button));
        View create = shown("GuildCreateFragment").getView();
        ((EditText) create.findViewById(R.id.edit_name)).setText("Dusk Heralds");
        ((EditText) create.findViewById(R.id.edit_tag)).setText("DUSK");
        click(create.findViewById(R.id.create_submit_button));
        until("in the guild", WorldDominationTabFragment::isInGuild);
        back(shown("GuildTabFragment").getParentFragment());
        back(shown("WorldDominationDialog"));

        // in a guild the campaign opens on its events: war declared, the server's Moon Court is the enemy
        click(mActivity.findViewById(R.id.world_imagebutton));
        tabs = (TabHost) declareWar().findViewById(android.R.id.tabhost);

        // War: the enemy's fortification is attacked (the player's and the champion's attack in damage), then Brakka
        click(tabs.getTabWidget().getChildTabViewAt(1));
        ListView war = (ListView) shown("WorldDominationWarListFragment").getView().findViewById(R.id.battle_listview);
        until("the war's rows", () -> war.getCount() > 2);
        // each row shows only the buttons its row's code wires: the player's Add Health, the fortification's Attack
        assertEquals(Arrays.asList("Add Health"), buttons(row(war, 0)));
        assertEquals(Arrays.asList("Attack"), buttons(row(war, 1)));
        click(row(war, 1).findViewById(R.id.battle_list_fortification_attack_button));
        assertEquals(mActivity.getString(R.string.worlddomination_attack_damage_text, 22), text(
                shown("WorldDominationFortificationAttackDialog").getView(), R.id.worlddomination_attack_damage));
        back(shown("WorldDominationFortificationAttackDialog"));
        View brakka = row(war, 2);
        assertEquals("Brakka", ((TextView) seen(brakka.findViewById(R.id.world_domination_guild_name_single))).getText()
                .toString());
        assertEquals(Arrays.asList("Attack", "Power Attack"), buttons(brakka));
        int health = RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mLastUpdateHealthValue;
        click(brakka.findViewById(R.id.main_button));
        until("the attack's health cost", () -> RPGPlusApplication.gameModel().mActivePlayer.getPlayer()
                .mLastUpdateHealthValue == health - 10);

        // Leaderboard: the guilds by their campaign points, Dusk Heralds first with the fortification's 19
        click(tabs.getTabWidget().getChildTabViewAt(2));
        View board = shown("WorldDominationLeadersFragment").getView();
        until("the leaderboard", () -> texts(board).contains("Moon Court"));
        List<String> leaders = texts(board);
        assertEquals("Dusk Heralds", leaders.get(leaders.indexOf("1") + 1));
        assertEquals("19", leaders.get(leaders.indexOf("Dusk Heralds") + 1));
        assertEquals("Moon Court", leaders.get(leaders.indexOf("2") + 1));
        // the second rank reads: its colour (black, WorldDominationLeaderboardAdapter.java:58) stands out from
        // what lies behind it
        TextView second = seen((TextView) row((ListView) board.findViewById(R.id.guild_members_list), 1)
                .findViewById(R.id.leader_board_rank));
        assertEquals("2", text(second));
        assertTrue(contrast(second.getCurrentTextColor(), background(second)) >= 3);

        // the war's hour passes on the game's clock: on the map, its result, won 19 to Moon Court's 0
        back(shown("WorldDominationDialog"));
        passes(61, Duration.ofMinutes(1));
        View result = shown("WorldDominationWarResultDialog").getView();
        int[] lines = {R.id.world_domination_war_result_you_won_lost, R.id.world_domination_war_result_my_guild_name,
            R.id.world_domination_war_result_my_guild_wd_points_lead,
            R.id.world_domination_war_result_opponent_guild_name,
            R.id.world_domination_war_result_opponent_guild_wd_points_lead};
        String[] words = {"YOUR GUILD WON", "Dusk Heralds", "19", "Moon Court", "0"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(words[i], seenText(result, lines[i]));
        }
        back(shown("WorldDominationWarResultDialog"));
        // Events: one war won; Declare War offered again, and a second war declared
        click(mActivity.findViewById(R.id.world_imagebutton));
        View events = worldDominationShows();
        waitForText(events, R.id.worlddomination_warsubcontainer_main_stats_wins, "1");
        assertEquals("1", seenText(events, R.id.worlddomination_warsubcontainer_main_stats_wins));
        declareWar();
        back(shown("WorldDominationDialog"));
        passes(61, Duration.ofMinutes(1));
        back(shown("WorldDominationWarResultDialog"));

        // the campaign's week passes; at the next start the welcome tells its result: the winner and the guild's
        // first rank's 50 gems, in the player's purse
        int gems = Integer.parseInt(seenText(mActivity.getWindow().getDecorView(), R.id.hudGoldText));
        passes(168, Duration.ofHours(1));
        restart();
        View ended = shown("WelcomeWDEventEndFragment").getView();
        assertEquals("THE SUNREACH CAMPAIGN RESULTS", seenText(ended, R.id.welcome_wd_event_banner_text));
        click(ended.findViewById(R.id.welcome_wd_event_banner));
        View campaignResult = shown("WorldDominationCampaignResultDialog").getView();
        assertEquals("The Sunreach Campaign", seenText(campaignResult, R.id.header));
        assertEquals("Dusk Heralds", seenText(campaignResult, R.id.winning_guild_name));
        assertEquals("1", seenText(campaignResult, R.id.user_rank));
        assertEquals("50", seenText(campaignResult, R.id.kNavigationScreenPopupQuantity));
        assertPrizePicture(campaignResult);
        waitForText(mActivity.getWindow().getDecorView(), R.id.hudGoldText, String.valueOf(gems + 50));
        assertEquals(String.valueOf(gems + 50), seenText(mActivity.getWindow().getDecorView(), R.id.hudGoldText));
        // its Ok, swiped to, closes it
        click(campaignResult.findViewById(R.id.ok_button));
        assertNull(find(mActivity.getSupportFragmentManager(), "WorldDominationCampaignResultDialog"));
        // the timeline's and the waiting decision's picture, whole
        for (String page : new String[] {"WelcomeWdTimelineFragment", "WelcomeWdDecisionPending"}) {
            ImageView picture = (ImageView) shown(page).getView().findViewById(R.id.graphic);
            assertTrue(page + "'s picture", seen(waitFor(picture)).getDrawable() instanceof BitmapDrawable);
        }
        // the timeline's new winner is named; the winner's decision waits: its options, one chosen, Decide
        assertEquals("Dusk Heralds won the last war!",
                seenText(shown("WelcomeWdTimelineFragment").getView(), R.id.splash_wd_timeline_end_text));
        click(shown("WelcomeWdDecisionPending").getView().findViewById(R.id.check_wd));
        // the next campaign is on, its countdown whole
        assertTrue(seenText(shown("WorldDominationTabFragment").getView(), R.id.wd_event_timer_view).startsWith("6d:"));
        View story = shown("WorldDominationStoryFragment").getView();
        click(story.findViewById(R.id.wd_story_expand_image));
        TableLayout options = (TableLayout) story.findViewById(R.id.wd_story_table_layout);
        assertEquals("Build a harbour", seenText(options.getChildAt(1), R.id.wd_story_option_label));
        assertEquals("Honour the fallen", seenText(options.getChildAt(2), R.id.wd_story_option_label));
        click(options.getChildAt(2).findViewById(R.id.wd_story_option_checkbox));
        click(options.getChildAt(3).findViewById(R.id.decide_button));
        click(shown("GeneralDialog").getView().findViewById(R.id.gen_dialog_yes));
        TextView congrats = views(shown("WorldDominationDecisionCongratsDialog").getView(), TextView.class).get(0);
        assertEquals("Congratulations! Your guild's decision is written into the campaign's story.",
                text(seen(congrats)));
    }

    /** Declare War on the campaign's events, confirmed: the war starts against the server's Moon Court. */
    private View declareWar() throws InterruptedException {
        click(worldDominationShows().findViewById(R.id.worlddomination_warsubcontainer_declare_war_button));
        click(shown("WorldDominationDeclareWarConfirm").getView()
                .findViewById(R.id.dialog_worlddom_declare_war_confirm_yes_button));
        back(shown("WorldDominationGeneralDialog"));
        return worldDominationShows("Dusk Heralds", "Moon Court");
    }

    /** Lets that many steps of time pass on the game's clock. */
    private static void passes(int steps, Duration step) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }

    /** The world domination screen once it shows the texts, the server's answers and the game's clock going on. */
    private View worldDominationShows(String... texts) throws InterruptedException {
        View wd = shown("WorldDominationTabFragment").getView();
        until(Arrays.toString(texts), () -> texts(wd).containsAll(Arrays.asList(texts)));
        return wd;
    }

    /**
     * Lets the game run (its clock, the server's answers) until the condition holds, for up to two minutes of the real
     * clock, as a player waits on a loaded machine.
     */
    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 120000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** A player with the tutorial's champion who has won two raids on Orm, the weakest rival: level 2. */
    private void playerOfLevelTwo() throws Exception {
        playerWithTheTutorialsChampion();
        click(mActivity.findViewById(R.id.rivals_imagebutton));
        ListView rivals = (ListView) shown("BrowseRivalsFragment").getView().findViewById(R.id.rivals_listview);
        for (int i = 0; i < 200 && (rivals.getAdapter() == null || rivals.getAdapter().getCount() < 4); i++) {
            Thread.sleep(20);
            idle();
        }
        for (int raid = 0; raid < 2; raid++) {
            // the list's reload after a raid lands first
            settle();
            click(row(rivals, 0).findViewById(R.id.challenge_button));
            for (int i = 0; i < 200 && find(mActivity.getSupportFragmentManager(), "BattleResultFragment") == null; i++) {
                Thread.sleep(20);
                idle();
            }
            settle();
            back(shown("BattleResultFragment"));
        }
        back(shown("BrowseRivalsFragment"));
        back(shown("LevelUpDialogFragment"));
        assertEquals(2, RPGPlusApplication.gameModel().mActivePlayer.getLevel());
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lets the server's answer arrive until the text view shows the text. */
    private static void waitForText(View root, int id, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(text(root, id)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, text(root, id));
    }

    /** Whether a dialog with the view was shown (it may have closed since). */
    private static boolean wasShown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the game's clock run (the queued commands go out) until the server's answer has brought the epic boss:
     * its approaching dialog, tapped as a player taps it, opens the boss's screen.
     */
    private void waitForTheEpicBoss() throws InterruptedException {
        for (int i = 0; i < 1000 && find(mActivity.getSupportFragmentManager(), "EpicBossMainFragment") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment approaching = find(mActivity.getSupportFragmentManager(), "EpicBossApproachingDialog");
            if (approaching != null) {
                click(((ViewGroup) approaching.getView()).getChildAt(0));
            }
        }
        assertTrue("no EpicBossApproachingDialog", wasShown(R.id.boss_approaching_messageText));
    }

    /** The news of a player in no guild, the game data's banner and panel promotions (promotion rows 801, 802). */
    private static void assertNewsAndPromotions(View welcome) {
        assertEquals("[Join a guild to take part in World Domination.]",
                texts(welcome.findViewById(R.id.welcome_dialog_news_container)).toString());
        assertTrue(texts(welcome.findViewById(R.id.welcome_dialog_banner_promo_container)).contains("Hero Week"));
        List<String> panels = texts(welcome.findViewById(R.id.welcome_dialog_fragment_host));
        assertTrue(panels.toString(), panels.contains("Store Sale"));
        assertTrue(panels.toString(), panels.contains("Refills and crates for your next fight."));
    }

    /** The texts of the shown text views in the view's tree, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && !(view instanceof Button) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The words of the buttons shown in the view's tree, in order. */
    private static List<String> buttons(View view) {
        List<String> words = new ArrayList<String>();
        if (view instanceof StyleableButton && view.isShown()) {
            words.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return words;
    }

    /** The colour a view's words lie on: its own background's or the nearest one behind it. */
    private static int background(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) at.getBackground()).getColor();
            }
        }
        throw new AssertionError("no colour behind " + view);
    }

    /** The contrast ratio of two colours, from 1 (alike) to 21 (black on white), as WCAG reckons it. */
    private static double contrast(int one, int two) {
        double a = luminance(one) + 0.05;
        double b = luminance(two) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    private static double luminance(int colour) {
        double luminance = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            luminance += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return luminance;
    }

    /** The prize's picture, once its image has loaded, swiped to and shown whole, holds its image. */
    private static void assertPrizePicture(View prize) throws InterruptedException {
        assertNotNull(seen(waitFor((ImageView) prize.findViewById(R.id.navscreen_router_dialog_center_main_item_icon)))
                .getDrawable());
    }

    /** The Back key on a dialog, as a player presses it. */
    private static void back(Fragment dialog) {
        ((DialogFragment) dialog).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Lets the database tasks and the server's replies finish. */
    /** Closes each popup a lockbox kit showed (its drop and shards, or the lock that held), as the player does. */
    private void closeLockboxPopups() throws InterruptedException {
        for (Fragment popup; (popup = find(mActivity.getSupportFragmentManager(), "LockboxEventPopup")) != null; ) {
            click(popup.getView().findViewById(R.id.lockbox_special_popup_close_btn));
            settle();
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
