/*
 * Shows the settings toggles and saves each change to the application's shared preferences.
 * onCreateView sets each toggle's starting state from preferences, the sound service or the media
 * service flag, and registers this dialog as the click listener. onClick dispatches by view id,
 * applies any immediate effect (sound, music, building level markers), writes the preference
 * through one editor per click and commits it at the end. Tapping the level-toggle label opens
 * LevelToggleDialog instead of changing a setting.
 */
package jp.talveren.rpgplus.fragments.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.services.media.MediaService;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;

/**
 * Dialog for managing user settings
 */
public class SettingsDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View settingsViewLayout = inflater.inflate(R.layout.settings_menu, container, false);
        ToggleButton soundFXToggleButton = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_soundfx_toggle);
        // Sound effects and music start from the live sound service and media service state, not
        // from preferences; the other toggles read preferences with their own defaults.
        soundFXToggleButton.setChecked(RPGPlusApplication.sounds().areEffectsEnabled());
        soundFXToggleButton.setOnClickListener(this);
        ToggleButton showMusicToggleButton = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_music_toggle);
        showMusicToggleButton.setOnClickListener(this);
        if (MediaService.sIsBGMusicDisabled) {
            showMusicToggleButton.setChecked(false);
        } else {
            showMusicToggleButton.setChecked(true);
        }

        ToggleButton levelToggle = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_level_toggle);
        levelToggle.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("levelToggle", true));
        levelToggle.setOnClickListener(this);

        ToggleButton oneClickJobsToggle = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_one_click_jobs_toggle);
        oneClickJobsToggle.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("oneClickJobs", false));
        oneClickJobsToggle.setOnClickListener(this);

        ToggleButton showLootPopup = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_loot_popup_toggle);
        showLootPopup.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showLootPopup", true));
        showLootPopup.setOnClickListener(this);

        ToggleButton showStaminaNotifications = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_stamina_notifications_toggle);
        showStaminaNotifications.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showStaminaNotifications", true));
        showStaminaNotifications.setOnClickListener(this);

        ToggleButton showEnergyNotifications = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_energy_notifications_toggle);
        showEnergyNotifications.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showEnergyNotifications", true));
        showEnergyNotifications.setOnClickListener(this);
        
        ToggleButton showBuildingNotifications = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_building_notifications_toggle);
        showBuildingNotifications.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showBuildingNotifications", true));
        showBuildingNotifications.setOnClickListener(this);

        ToggleButton showAnimation = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_animation_toggle);
        showAnimation.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showAnimation", false));
        showAnimation.setOnClickListener(this);

        ToggleButton showEBAnimation = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_eb_animation_toggle);
        // Defaults to on unless the device is classed as low-end, so a stored value always wins
        // over the device check.
        showEBAnimation.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showEBAnimation", !RPGPlusApplication.isLowEndDevice()));
        showEBAnimation.setOnClickListener(this);

        ToggleButton showEEAnimation = (ToggleButton) settingsViewLayout.findViewById(R.id.settings_page_show_ee_animation_toggle);
        showEEAnimation.setChecked(RPGPlusApplication.getSharedPreferences().getBoolean("showEEAnimation", false));
        showEEAnimation.setOnClickListener(this);

        // The label, unlike the toggles, is wrapped in a throttling listener, so repeated taps do
        // not stack several explanation dialogs.
        settingsViewLayout.findViewById(R.id.settings_page_level_toggle_text).setOnClickListener(new ThrottleOnClickListenerWrapper(this));
        return settingsViewLayout;
    }

    @Override
    public void onClick(View task) {
        // A new editor is opened for every click; whichever case runs writes into it, and the
        // single commit below saves it.
        final SharedPreferences.Editor editor = RPGPlusApplication.getSharedPreferences().edit();
        switch (task.getId()) {
            case R.id.settings_page_level_toggle_text:
                LevelToggleDialog levelToggleDialog = new LevelToggleDialog();
                // Uses the child fragment manager, so the explanation dialog belongs to this
                // settings dialog.
                levelToggleDialog.show(getChildFragmentManager());
                break;
            case R.id.settings_page_level_toggle:
                boolean levelToggle = ((ToggleButton) task).isChecked();
                editor.putBoolean("levelToggle", levelToggle);

                // Besides saving the preference, the change is applied at once to the level marker
                // of every player building on the map; buildings without a marker are skipped.
                for (MapObject obj : RPGPlusApplication.mapModel().mAllObjects) {
                    if (obj instanceof MapPlayerBuilding) {
                        MapPlayerBuilding building = (MapPlayerBuilding) obj;
                        if (building.mBuildingLevel != null) {
                            building.mBuildingLevel.setVisible(levelToggle);
                        }
                    }
                }
                break;
            case R.id.settings_page_show_loot_popup_toggle:
                editor.putBoolean("showLootPopup", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_soundfx_toggle:
                boolean isChecked = ((ToggleButton) task).isChecked();
                // The sound service is updated right away so the change applies without reopening
                // the dialog.
                RPGPlusApplication.sounds().setEffectsEnabled(isChecked);
                editor.putBoolean("soundFX", !isChecked);
                break;
            case R.id.settings_page_one_click_jobs_toggle:
                editor.putBoolean("oneClickJobs", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_music_toggle:
                if (((ToggleButton) task).isChecked()) {
                    MediaService.sIsBGMusicDisabled = false;
                    // Turning music on clears the disabled flag before asking the application to
                    // update music with the application context; turning it off sets the flag and
                    // pauses playback.
                    RPGPlusApplication.updateMusic(getActivity().getApplicationContext());
                } else {
                    MediaService.sIsBGMusicDisabled = true;
                    MediaService.pauseBackgroundMusic();
                }
                editor.putBoolean("bgMusic", MediaService.sIsBGMusicDisabled);
                break;
            case R.id.settings_page_show_stamina_notifications_toggle:
                editor.putBoolean("showStaminaNotifications", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_show_energy_notifications_toggle:
                editor.putBoolean("showEnergyNotifications", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_show_building_notifications_toggle:
                editor.putBoolean("showBuildingNotifications", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_show_animation_toggle:
                editor.putBoolean("showAnimation", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_show_eb_animation_toggle:
                editor.putBoolean("showEBAnimation", ((ToggleButton) task).isChecked());
                break;
            case R.id.settings_page_show_ee_animation_toggle:
                editor.putBoolean("showEEAnimation", ((ToggleButton) task).isChecked());
                break;
            default:
                break;
        }
        // commit() writes synchronously on the UI thread; it also runs for the label tap and
        // unknown ids, when the editor holds no changes.
        editor.commit();
    }
}
