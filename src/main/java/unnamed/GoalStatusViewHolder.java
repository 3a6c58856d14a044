/*
 * Holds references to one goal status popup row's image, title and detail texts, icon and button,
 * together with the adapter it was built with. The view fields stay null until the code that
 * creates the holder assigns them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.dialogs.goals.GoalStatusPopupAdapter;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public class GoalStatusViewHolder {
    public RPGPlusAsyncImageView image;
    public TextView titleText;
    public TextView detailText;
    public ImageView icon;
    public StyleableButton button;
    final GoalStatusPopupAdapter adapter;

    private GoalStatusViewHolder(GoalStatusPopupAdapter adapter) {
        this.adapter = adapter;
    }

    public GoalStatusViewHolder(GoalStatusPopupAdapter adapter, byte marker) {
        this(adapter);
    }

}
