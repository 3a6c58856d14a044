/*
 * Builds the heroes submenu from four buttons that all share one throttled click listener, which
 * feeds menuItemOnClick. Each click fills the shared analytics map and sends a "ui_event". Some
 * buttons also deactivate a tutorial section, and each then opens its own dialog. Enhance and
 * evolve dialogs are hosted by this fragment's child fragment manager, the units dialog by the
 * activity's support manager, and the store dialog by this fragment's own manager. The enable
 * methods and getters expose the buttons to outside callers, which is only meaningful after
 * onCreateView has run.
 */
package jp.talveren.rpgplus.fragments.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.RPGPlusMenuFragment;
import jp.talveren.rpgplus.fragments.enhance.EnhanceDialogFragment;
import jp.talveren.rpgplus.fragments.evolve.EvolveDialogFragment;
import jp.talveren.rpgplus.fragments.units.HeroesDialog;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.utils.ViewUtil;

public class HeroesMenuFragment extends RPGPlusMenuFragment {

    @SuppressWarnings("unused")
    private static final String TAG = HeroesMenuFragment.class.getSimpleName();
    /**
     * Assigned only in onCreateView, so these are null until the view exists, and the enable
     * methods and getters return or act on null before then.
     */
    private View unitsButton, enhanceButton, evolveButton, summonButton;
    /**
     * One map reused for every click; it is cleared at the start of menuItemOnClick so an earlier
     * click's "event_class" cannot carry over into the next event.
     */
    private final Map<String, String> eventParams = new HashMap();

    /**
     * Toggles all four buttons together, for example to block every entry point at once.
     */
    public void enableAllViews(boolean isEnabled) {
        ViewUtil.enableView(unitsButton, isEnabled);
        ViewUtil.enableView(enhanceButton, isEnabled);
        ViewUtil.enableView(evolveButton, isEnabled);
        ViewUtil.enableView(summonButton, isEnabled);
    }

    /**
     * Puts the three common fields first, then adds the button-specific "event_class" and sends
     * before opening anything, so an event is logged even if showing the dialog fails.
     */
    public void menuItemOnClick(View v) {
        eventParams.clear();
        eventParams.put("event_category", "menu");
        eventParams.put("event_detail", "action_click");
        eventParams.put("entry_source", "heroes");
        // An id that matches no case leaves only the common fields in the map, and nothing is sent
        // or opened.
        switch (v.getId()) {

        case R.id.enhance_button:
            eventParams.put("event_class", "enhance_button");
            RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);

            RPGPlusApplication.controller().getTutorial().deactivate(Section.ENHANCE_MENU_TAP);
            EnhanceDialogFragment dialog = new EnhanceDialogFragment();
            dialog.show(getChildFragmentManager());
            break;
        case R.id.units_button:
            eventParams.put("event_class", "party_button");
            RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);

            // Unlike the enhance and evolve dialogs, the units dialog is shown on the activity's
            // fragment manager rather than on this fragment's child manager, and deactivate also
            // receives this fragment.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            RPGPlusApplication.controller().getTutorial().deactivate(Section.SELECT_PARTY_TAP, this);
            HeroesDialog d = new HeroesDialog();
            d.show(fm);
            break;
        case R.id.evolve_button:
            eventParams.put("event_class", "evolve_button");
            RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);

            RPGPlusApplication.controller().getTutorial().deactivate(Section.EVOLVE_MENU_TAP);
            EvolveDialogFragment evolve = new EvolveDialogFragment();
            evolve.show(getChildFragmentManager());
            break;
        case R.id.summon_button:
            eventParams.put("event_class", "summon_button");
            RPGPlusApplication.getAnalytics().sendEvent("ui_event", eventParams);

            Bundle b = new Bundle();
            // Tab index 0 is passed so the store opens on its first tab.
            b.putInt("argument_select_tab", 0);
            DialogHelper.showStoreDialog(this.getContext(), b, this.getFragmentManager());
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.menu_heroes_layout, container, false);

        unitsButton = v.findViewById(R.id.units_button);
        enhanceButton = v.findViewById(R.id.enhance_button);
        evolveButton = v.findViewById(R.id.evolve_button);
        summonButton = v.findViewById(R.id.summon_button);

        // The throttled listener routes every button through menuItemOnClick, which tells them
        // apart by view id.
        OnClickListener listener = new ThrottleOnClickListener() {

            @Override
            public final void doOnClick(View v) {
                menuItemOnClick(v);
            }
        };

        summonButton.setOnClickListener(listener);
        unitsButton.setOnClickListener(listener);
        enhanceButton.setOnClickListener(listener);
        evolveButton.setOnClickListener(listener);

        return v;
    }

    public void enableEnhanceButton(boolean isEnabled) {
        ViewUtil.enableView(enhanceButton, isEnabled);
    }

    public void enableEvolveButton(boolean isEnabled) {
        ViewUtil.enableView(evolveButton, isEnabled);
    }

    public View getUnitsButton() {
        return unitsButton;
    }

    public View getEnhanceButton() {
        return enhanceButton;
    }

    public View getEvolveButton() {
        return evolveButton;
    }

    public View getSummonButton() {
        return summonButton;
    }

}
