/*
 * Groups ToggleControls that share one ISortable and list id so that they act as a single choice.
 * Each control's TextView sends its clicks to this object, which toggles the clicked control and
 * unselects all the rest.
 */
package jp.talveren.rpgplus.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.models.ISortable;
import jp.talveren.uilib.utils.ViewUtil;

/**
 * Contains multiple ToggleControls and associated switching logic.
 * 
 */
public class MultiToggleControl implements View.OnClickListener {

    private final ISortable sortable;
    private final int listId;
    private final List<ToggleControl> toggleControls = new ArrayList<ToggleControl>();

    public MultiToggleControl(ISortable sortable, int listId) {
        this.sortable = sortable;
        this.listId = listId;
    }

    /**
     * Builds a ToggleControl over the group's shared sortable and listId, then registers it
     * through add(ToggleControl).
     */
    public void add(TextView textView, boolean selected, int sortType,
            ToggleControl.ToggleListener toggleListener) {
        add(new ToggleControl(textView, sortable, listId, selected, sortType, toggleListener));
    }

    public void add(ToggleControl toggleControl) {
        // Replaces any click listener already on the view, so clicks reach the control only
        // through onClick below.
        toggleControl.getTextView().setOnClickListener(this);
        toggleControls.add(toggleControl);
    }

    /**
     * Remove all selections from the associate toggle controls and visually indicate so.
     */
    public void unselectAll() {
        for (ToggleControl toggleControl : toggleControls) {
            toggleControl.unselect();
        }
    }

    /* 
     * Toggle the selected toggle control and unselect the others.
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View) 
     */
    @Override
    public void onClick(View v) {
        for (ToggleControl toggleControl : toggleControls) {
            // Matches by identity against each control's TextView; a click on a view outside the
            // group unselects every control.
            if (toggleControl.getTextView() == v) {
                toggleControl.toggle();
            }
            else {
                toggleControl.unselect();
            }
        }
    }

    public void enableAllViews(boolean b) {

        for (ToggleControl toggleControl : toggleControls) {
            ViewUtil.enableView(toggleControl.getTextView(), b);
        }

    }
}
