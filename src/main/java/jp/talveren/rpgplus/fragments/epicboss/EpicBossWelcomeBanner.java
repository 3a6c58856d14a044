/*
 * Shows the active epic boss event as a clickable banner with a title, a countdown to the event
 * end, the boss banner image, optional rival stats and the final tier reward weapon's stats.
 * onCreateView reads the event from the game model and does not null-check it, so it expects an
 * active event with event data. The time-up listener is kept in the inherited timeUpListener field
 * and given to the timer when the view is built. setTimeUpListener also pushes later changes to a
 * timer that already exists.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.rpgplus.views.RPGPlusTimerTextView;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

public class EpicBossWelcomeBanner extends EpicBossPromo {

    private RPGPlusTimerTextView timeTextView;

    public EpicBossWelcomeBanner() {
        super();
    }

    /**
     * Stores the listener in the superclass field so onCreateView can attach it to the timer.
     */
    public EpicBossWelcomeBanner(OnTimeUpListener timeUpListener) {
        super();
        this.timeUpListener = timeUpListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.epic_boss_welcome_banner, container, false);
        rootView.setOnClickListener(new ThrottleOnClickListener() {

            @Override
            public void doOnClick(View v) {
                FragmentActivity activity = getActivity();
                // The event is re-checked at click time because it may have ended after the banner
                // was built. With none active, the click does nothing.
                if (RPGPlusApplication.gameModel().activeEpicBossEvent != null) {
                    EpicBossMainFragment.newInstance()
                            .show(activity.getSupportFragmentManager());
                }
            }
        });
        ActiveEpicBossEvent activeEpicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent;

        String epicBossTitle = String.format(getString(R.string.epic_boss_welcome_epic_boss_title), activeEpicBossEvent.getEpicBossEvent().displayName);
        ((TextView) rootView.findViewById(R.id.epic_boss_welcome_title)).setText(epicBossTitle);

        timeTextView = (RPGPlusTimerTextView) rootView.findViewById(R.id.epic_boss_welcome_timer);
        // Fields are days, hours, minutes and seconds, so 1 day 2 hours 3 minutes 4 seconds
        // renders as "1d:02h:03m:04s".
        timeTextView.setTimeFormat("%1$dd:%2$02dh:%3$02dm:%4$02ds");
        timeTextView.setFixedFieldsNum(3);
        timeTextView.setEndTime(activeEpicBossEvent.getEventEndTime());
        timeTextView.start(1000);
        // The listener is attached after the timer starts. The setTimeUpListener override keeps
        // later replacements in sync.
        timeTextView.setOnTimeUpListener(timeUpListener);

        String epicBossPath = AssetUtils.getEpicBossPath(activeEpicBossEvent.getEpicBossEvent().cacheKey, ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION.banner);
        ((RPGPlusAsyncImageView) rootView.findViewById(R.id.epic_boss_banner_image)).loadPath(epicBossPath);

        LocalPlayerItem rival = activeEpicBossEvent.getRival();
        if (rival != null) {
            String rivalSubTitle = "";
            // A multiplier of 2, for example, formats the multi-hit subtitle with 2. A multiplier
            // of 1 or less uses the fixed one-hit text.
            if (activeEpicBossEvent.getRivalDamageMultiplier() > 1) {
                rivalSubTitle = String.format(getString(R.string.epic_boss_welcome_uber_rival_multi_hit_subtitle),
                        activeEpicBossEvent.getRivalDamageMultiplier());
            } else {
                rivalSubTitle = getString(R.string.epic_boss_welcome_uber_rival_one_hit_subtitle);
            }
            ((TextView) rootView.findViewById(R.id.epic_boss_welcome_rival_subtitle)).setText(rivalSubTitle);
            ((TextView) rootView.findViewById(R.id.epic_boss_welcome_uber_rival_attack)).setText("" + rival.getBaseAttack());
            ((TextView) rootView.findViewById(R.id.epic_boss_welcome_uber_rival_defense)).setText("" + rival.getDefense());
            String rivalPath = AssetUtils.getEpicBossPath(activeEpicBossEvent.getEpicBossEvent().cacheKey, ActiveEpicBossEvent.EPIC_BOSS_ASSET_EXTENTION.rival);
            ((RPGPlusAsyncImageView) rootView.findViewById(R.id.epic_boss_welcome_uber_rival_image)).loadPath(rivalPath);
        }
        LocalLoot localLoot = activeEpicBossEvent.getFinalTierRewardUnit();
        // Weapon stats need the final tier reward and its item, otherwise the stats block is
        // hidden. The name is set only when a unit skill exists.
        if (localLoot != null && localLoot.item != null) {
            ((TextView) rootView.findViewById(R.id.epic_boss_reward_boss_dialog_weapon_attack)).setText("" + localLoot.item.mAttack);
            ((TextView) rootView.findViewById(R.id.epic_boss_reward_boss_dialog_weapon_defense)).setText("" + localLoot.item.mDefense);

            String itemImagePath = AssetUtils.getItemImagePath(localLoot.item, true);
            ((RPGPlusAsyncImageView) rootView.findViewById(R.id.epic_boss_reward_boss_dialog_weapon_image)).loadPath(itemImagePath);
            if (localLoot.unitSkill != null) {
                ((TextView) rootView.findViewById(R.id.epic_boss_reward_boss_dialog_weapon_name)).setText(localLoot.unitSkill.mDisplayName);
            }
        } else {
            rootView.findViewById(R.id.epic_boss_welcome_boss_weapon_stats).setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    /**
     * Before onCreateView runs, timeTextView is null, so the listener is only stored and is
     * applied when the view is created.
     */
    @Override
    public void setTimeUpListener(OnTimeUpListener timeUpListener) {
        super.setTimeUpListener(timeUpListener);
        if (timeTextView != null) {
            timeTextView.setOnTimeUpListener(timeUpListener);
        }
    }

}
