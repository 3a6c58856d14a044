/*
 * On the map screen, shows a mascot bubble, disables every view, and then re-enables the area
 * travel button and its label. A downward arrow points at the travel button. cleanUp hides the
 * arrow and bubble, clears both fields and lets the base class finish.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.widget.ImageView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupDown;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * This tutorial section highlights the travel button to the kingdom.
 */
public class SectionGoToKingdom extends Section {
    
    private static final String logTag = SectionGoToKingdom.class.getSimpleName();
    
    private ArrowPopupDown arrowPopup;
    private MascotBubblePopup mascotPopup;
    
    protected SectionGoToKingdom(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object listener) {
        if (listener instanceof MapViewActivity) {
            MapViewActivity activity = (MapViewActivity) listener;
            // Each activation creates a new bubble and arrow without checking the fields, so
            // cleanUp hides the last pair stored.
            mascotPopup = new MascotBubblePopup(activity, 1, getMascotImageResource());
            showMascot(mascotPopup, activity.getString(R.string.tutorial_go_to_kingdom));
            activity.enableAllViews(false);
            // The button and its text view are re-enabled after enableAllViews(false), so the
            // label stays active next to the button the arrow points at.
            ImageView mHoodAreaTravelButton = activity.mHoodAreaTravelButton; 
            ViewUtil.enableView(mHoodAreaTravelButton, true);
            ViewUtil.enableView(activity.mHoodAreaTextView, true);
            arrowPopup = new ArrowPopupDown(activity);
            showArrow(arrowPopup, mHoodAreaTravelButton, 0, 0);
        }
    }

    @Override
    protected void cleanUp() {
    	hideArrow(arrowPopup);
    	hideMascot(mascotPopup);
    	arrowPopup = null;
    	mascotPopup = null;
    	super.cleanUp();
    }
    
    @Override
    public String getName() {
        return "go_to_kingdom";
    }
    
    @Override
    public String getLogMessage() {
        return logTag;
    }
}
