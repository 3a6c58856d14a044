/*
 * Builds the main game menu: a sound toggle, eight navigation buttons routed through one throttled
 * listener into menuItemOnClick, and two count badges. Navigation either opens a separate dialog
 * or, for heroes and more, swaps a submenu fragment into the dialog that hosts this menu. Sound
 * on/off is derived from the effects setting and MediaService's static music flag, and the toggle
 * persists its choices in shared preferences. The badges are refreshed in onResume, and the
 * skill-point badge is refreshed again when the profile dialog closes. Each badge update sets its
 * text after a 100 ms delay, and only if the activity still exists.
 */
package jp.talveren.rpgplus.fragments.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.RPGPlusDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusMenuFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.inventory.InventoryMainTabFragment;
import jp.talveren.rpgplus.fragments.mapmenu.MapMenuDialog;
import jp.talveren.rpgplus.fragments.referral.ReferralFragment;
import jp.talveren.rpgplus.services.media.MediaService;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.utils.ViewUtil;

public class MainMenuFragment extends RPGPlusMenuFragment {

	@SuppressWarnings("unused")
	private static final String TAG = MainMenuFragment.class.getSimpleName();
	/**
	 * Meaning of the toggle icon: false only when both sound effects and background music are off.
	 */
	boolean soundEnabled;
	/**
	 * Remembered outputs from the last mute, restored selectively on unmute; loaded from the
	 * "lastFXState"/"lastMusicState" preferences with a default of true.
	 */
	boolean lastFxState;
	boolean lastMusicState;
	private ImageButton soundButton;
	private View heroesButton, profileButton, mapButton, guildButton, storeButton, referralButton, moreButton;
	/**
	 * Cleared and refilled on every click, so each event carries only that click's "event_class".
	 */
	private final Map<String, String> eventParams = new HashMap<String, String>();
	public View mInventoryButton;
	TextView moreAmountText, referralAmountText;

	/**
	 * Derives the toggle from live settings. With effects on and music off, for example, the first
	 * condition fails, so soundEnabled becomes true and the "on" image is shown.
	 */
	private void refreshSoundState() {
		if (!RPGPlusApplication.sounds().areEffectsEnabled() && MediaService.sIsBGMusicDisabled) {
			soundEnabled = false;
		} else {
			soundEnabled = true;
		}
		updateSoundButtonImage();
	}

	public void enableAllViews(final boolean isEnabled) {
		ViewUtil.enableView(soundButton, isEnabled);
		ViewUtil.enableView(heroesButton, isEnabled);
		ViewUtil.enableView(profileButton, isEnabled);
		ViewUtil.enableView(mapButton, isEnabled);
		ViewUtil.enableView(guildButton, isEnabled);
		ViewUtil.enableView(storeButton, isEnabled);
		ViewUtil.enableView(mInventoryButton, isEnabled);
		ViewUtil.enableView(referralButton, isEnabled);
		ViewUtil.enableView(moreButton, isEnabled);
		ViewUtil.enableView(moreAmountText, isEnabled);
		ViewUtil.enableView(referralAmountText, isEnabled);
	}

	/**
	 * Every branch sends the analytics event first, then runs its tutorial step if it has one,
	 * then opens its target.
	 */
	public void menuItemOnClick(final View v) {
		eventParams.clear();
		eventParams.put("event_category", "menu");
		eventParams.put("event_detail", "action_click");
		eventParams.put("entry_source", "menu");

		switch (v.getId()) {
		case R.id.inventory_button:
			eventParams.put("event_class", "inventory_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			RPGPlusApplication.controller().getTutorial().deactivate(Section.GACHA_TAP_INVENTORY, this);
			final RPGPlusDialog inventoryDialog = RPGPlusDialog.newInstance(this.getActivity(), R.layout.rpgplus_dialog_a_tall_header, InventoryMainTabFragment.class, R.string.string_7f0803d7);
			inventoryDialog.show(this.getFragmentManager());
			break;
		case R.id.guild_button:
			eventParams.put("event_class", "guild_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			final RPGPlusDialog guildDialog = RPGPlusDialog.newInstance(this.getContext(), R.layout.rpgplus_dialog_a_tall_header, GuildTabFragment.class, R.string.string_7f080438);
			guildDialog.show(this.getFragmentManager());
			break;
		case R.id.store_button:
			eventParams.put("event_class", "store_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			DialogHelper.showStoreDialog(this.getContext(), this.getFragmentManager());
			break;
		case R.id.referral_button:
			eventParams.put("event_class", "referral_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			final RPGPlusDialog referralDialog = RPGPlusDialog.newInstance(this.getContext(), R.layout.rpgplus_dialog_a_tall_header, ReferralFragment.class,
					R.string.string_7f08014c);
			referralDialog.show(this.getFragmentManager());
			break;
		case R.id.heroes_button:
			eventParams.put("event_class", "heroes_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			RPGPlusApplication.controller().getTutorial().deactivate(Section.SELECT_PARTY_HEROES_TAP, this);
			// Replaces the content of the hosting dialog instead of stacking a new dialog, so the
			// heroes submenu takes this menu's place.
			this.getDialog().replace(new HeroesMenuFragment());
			break;
		case R.id.profile_button:
			eventParams.put("event_class", "profile_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			final RPGPlusDialog profileDialog = DialogHelper.getProfileDialog(this.getContext());
			// The listener removes itself before refreshing, so the profile dialog does not keep a
			// reference back to this fragment once it has run.
			profileDialog.setOnDismissListener(new OnDialogDismissListener() {
				@Override
				public final void onDismiss(final Intent intent) {
					profileDialog.removeOnDismissListener(this);
					MainMenuFragment.this.updateSkillPoints();
				}
			});
			profileDialog.show(this.getFragmentManager());
			break;
		case R.id.more_button:
			eventParams.put("event_class", "more_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			this.getDialog().replace(new MoreMenuFragment());
			break;
		case R.id.map_button:
			eventParams.put("event_class", "map_button");
			RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);
			final MapMenuDialog dialog = new MapMenuDialog();
			// A non-null result intent from the map dialog is handed to this menu's dialog as its
			// return intent, and the menu then closes; a null intent leaves the menu open.
			dialog.setOnDismissListener(new OnDialogDismissListener() {
				@Override
				public final void onDismiss(final Intent intent) {
					if (intent != null) {
						MainMenuFragment.this.getDialog().mReturnIntent = intent;
						MainMenuFragment.this.getDialog().dismiss();
					}
				}
			});
			dialog.show(this.getFragmentManager());
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View v = inflater.inflate(R.layout.menu_layout, container, false);
		soundButton = (ImageButton) v.findViewById(R.id.sound_button);
		soundButton.setOnClickListener(new View.OnClickListener() {

			// Mutes all sound while remembering which outputs were on, or restores those outputs.
			@Override
			public final void onClick(final View view) {
				// Muting records the current outputs first, then silences both. The stored
				// "soundFX" is the inverse of the effects setting and "bgMusic" is the
				// music-disabled flag, so both preferences read true while muted.
				if (soundEnabled) {
					lastFxState = RPGPlusApplication.sounds().areEffectsEnabled();
					lastMusicState = !MediaService.sIsBGMusicDisabled;
					RPGPlusApplication.sounds().setEffectsEnabled(false);
					MediaService.sIsBGMusicDisabled = true;
					MediaService.pauseBackgroundMusic();
					soundEnabled = false;
					RPGPlusApplication.getSharedPreferences().edit().putBoolean("soundFX", !RPGPlusApplication.sounds().areEffectsEnabled())
							.putBoolean("bgMusic", MediaService.sIsBGMusicDisabled).putBoolean("lastMusicState", lastMusicState).putBoolean("lastFXState", lastFxState).commit();

				} else if (!lastMusicState || !lastFxState) {
					// Only reached when one remembered output was off. Example: fx on, music off
					// at mute gives lastFxState=true, so only effects come back. Both false, as
					// when everything was already off, turns both on so the toggle never stays
					// silent.
					if (lastFxState) {
						RPGPlusApplication.sounds().setEffectsEnabled(true);
						soundEnabled = true;
						RPGPlusApplication.getSharedPreferences().edit().putBoolean("soundFX", !RPGPlusApplication.sounds().areEffectsEnabled()).commit();
					} else if (lastMusicState) {
						MediaService.sIsBGMusicDisabled = false;
						RPGPlusApplication.updateMusic(getActivity().getApplicationContext());
						soundEnabled = true;
						RPGPlusApplication.getSharedPreferences().edit().putBoolean("bgMusic", MediaService.sIsBGMusicDisabled).commit();
					} else {
						RPGPlusApplication.sounds().setEffectsEnabled(true);
						MediaService.sIsBGMusicDisabled = false;
						RPGPlusApplication.updateMusic(getActivity().getApplicationContext());
						soundEnabled = true;
						RPGPlusApplication.getSharedPreferences().edit().putBoolean("soundFX", !RPGPlusApplication.sounds().areEffectsEnabled())
								.putBoolean("bgMusic", MediaService.sIsBGMusicDisabled).commit();
					}

				} else {
					// Both outputs were on before the mute, so both are restored and both
					// preferences are rewritten.
					RPGPlusApplication.sounds().setEffectsEnabled(true);
					MediaService.sIsBGMusicDisabled = false;
					RPGPlusApplication.updateMusic(getActivity().getApplicationContext());
					soundEnabled = true;
					RPGPlusApplication.getSharedPreferences().edit().putBoolean("soundFX", !RPGPlusApplication.sounds().areEffectsEnabled())
							.putBoolean("bgMusic", MediaService.sIsBGMusicDisabled).commit();
				}
				updateSoundButtonImage();
			}
		});

		heroesButton = v.findViewById(R.id.heroes_button);
		profileButton = v.findViewById(R.id.profile_button);
		mapButton = v.findViewById(R.id.map_button);
		guildButton = v.findViewById(R.id.guild_button);
		storeButton = v.findViewById(R.id.store_button);
		mInventoryButton = v.findViewById(R.id.inventory_button);
		referralButton = v.findViewById(R.id.referral_button);
		moreButton = v.findViewById(R.id.more_button);
		// Creating the menu view deactivates these two tutorial sections, passing this fragment.
		RPGPlusApplication.controller().getTutorial().deactivate(Section.GACHA_TAP_ICON, this);
		RPGPlusApplication.controller().getTutorial().deactivate(Section.MENU_TAP_ICON, this);

		// Uses only the live settings; the remembered states are loaded right after because only
		// the toggle's unmute path reads them.
		refreshSoundState();
		lastMusicState = RPGPlusApplication.getSharedPreferences().getBoolean("lastMusicState", true);
		lastFxState = RPGPlusApplication.getSharedPreferences().getBoolean("lastFXState", true);
		final OnClickListener listener = new ThrottleOnClickListener() {
			@Override
			public final void doOnClick(final View v) {
				MainMenuFragment.this.menuItemOnClick(v);
			}
		};

		heroesButton.setOnClickListener(listener);
		profileButton.setOnClickListener(listener);
		mapButton.setOnClickListener(listener);
		guildButton.setOnClickListener(listener);
		storeButton.setOnClickListener(listener);
		mInventoryButton.setOnClickListener(listener);
		referralButton.setOnClickListener(listener);
		moreButton.setOnClickListener(listener);

		// The badge views are looked up after the listeners are set; onResume and
		// updateSkillPoints dereference them, so they must exist before those run.
		moreAmountText = (TextView) v.findViewById(R.id.more_amount);
		referralAmountText = (TextView) v.findViewById(R.id.referral_amount);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateSkillPoints();

		// The text is cleared at once and filled after 100 ms on a Handler bound to the calling
		// thread's looper. A count of 0 or less hides the badge instead.
		final int pendingRequests = RPGPlusApplication.gameModel().getTotalRequestsCount();
		if (pendingRequests > 0) {
			referralAmountText.setText(null);
			(new Handler()).postDelayed(new Runnable() {

				@Override
				public final void run() {
					// The delayed run may fire after the activity has finished, so it does nothing
					// unless the activity is still alive.
					if (MainMenuFragment.this.getActivity() != null && !MainMenuFragment.this.getActivity().isFinishing()) {
						MainMenuFragment.this.referralAmountText.setText(pendingRequests + "");
						MainMenuFragment.this.referralAmountText.setVisibility(View.VISIBLE);
						FormatUtil.scaleTextInView(MainMenuFragment.this.referralAmountText, (int) MainMenuFragment.this.getResources().getDimension(R.dimen.pixel_10dp), (int) MainMenuFragment.this
								.getResources().getDimension(R.dimen.pixel_10dp));
					}
				}

			}, 100L);
		} else {
			referralAmountText.setVisibility(View.GONE);
		}
		refreshSoundState();
	}

	/**
	 * Shows the image matching soundEnabled; callers must update that field first.
	 */
	final void updateSoundButtonImage() {
		if (soundEnabled) {
			soundButton.setImageResource(R.drawable.button_soundon);
		} else {
			soundButton.setImageResource(R.drawable.button_soundoff);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Same delayed-badge scheme as the referral count in onResume, driven by the active player's
	 * skill points; 0 or fewer hides the "more" badge.
	 */
	final void updateSkillPoints() {
		final int pendingPoints = RPGPlusApplication.gameModel().mActivePlayer.getSkillPoints();
		if (pendingPoints > 0) {
			moreAmountText.setText(null);
			(new Handler()).postDelayed(new Runnable() {
				@Override
				public final void run() {
					if (MainMenuFragment.this.getActivity() != null && !MainMenuFragment.this.getActivity().isFinishing()) {
						MainMenuFragment.this.moreAmountText.setText(pendingPoints + "");
						MainMenuFragment.this.moreAmountText.setVisibility(View.VISIBLE);
						FormatUtil.scaleTextInView(MainMenuFragment.this.moreAmountText, (int) MainMenuFragment.this.getResources().getDimension(R.dimen.pixel_10dp), (int) MainMenuFragment.this
								.getResources().getDimension(R.dimen.pixel_10dp));
					}
				}

			}, 100L);
		} else {
			moreAmountText.setVisibility(View.GONE);
		}
	}

	public View getHeroesButton() {
		return heroesButton;
	}

	public View getStoreButton() {
		return storeButton;
	}

	public View getInventoryButton() {
		return mInventoryButton;
	}

	public View getReferralButton() {
		return referralButton;
	}

	public View getMoveButton() {
		return moreButton;
	}
}
