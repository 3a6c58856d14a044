/*
 * Lists the event schedule held on the game model, one row per event. Each row is labelled and
 * coloured by comparing the current game time with the event's start and end dates. Every method
 * reads the schedule from the game model on each call rather than keeping a copy, so the count and
 * the rows follow whatever list the model holds at that moment. getView inflates a cell once,
 * caches its views in a holder stored in the tag, and then sets the name, the detail text and the
 * two icons.
 */
package jp.talveren.rpgplus.fragments.worlddomination.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.worlddomination.EventSchedule;

import unnamed.WorldDominationEventViewHolder;

/**
 * Adapter that displays the event schedule.<br>
 * <br>
 * Displays the various scheduled events to the user and their status, such as finished, current, or upcoming.
 */
public class WorldDominationEventAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater layoutInflater;

    /**
     * @param context
     *            The current activity context.
     */
    public WorldDominationEventAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        List<EventSchedule> schedule = RPGPlusApplication.gameModel().mEventSchedule;
        // A null schedule counts as zero rows.
        return schedule == null ? 0 : schedule.size();
    }

    @Override
    public Object getItem(int i) {
        List<EventSchedule> schedule = RPGPlusApplication.gameModel().mEventSchedule;
        int scheduleSize = schedule == null ? 0 : schedule.size();
        // An index past the end falls back to the last event; for example, with 3 events index 5
        // returns the event at index 2.
        return i < scheduleSize ? schedule.get(i) : schedule.get(scheduleSize - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorldDominationEventViewHolder holder;

        // A view is reused only if it carries a holder in its tag; otherwise a new cell is
        // inflated and its four child views are looked up once.
        if (convertView == null || convertView.getTag() == null) {
            holder = new WorldDominationEventViewHolder(this, (byte) 0);
            convertView = layoutInflater.inflate(R.layout.world_domination_event_cell, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.plan_label_textview);
            holder.detailText = (TextView) convertView.findViewById(R.id.plan_date_label_textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mission_progress_icon);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.mission_finish_icon);
            convertView.setTag(holder);
        } else {
            holder = (WorldDominationEventViewHolder) convertView.getTag();
        }

        // A position that no longer fits the current schedule returns the cell without updating
        // it.
        if (position < RPGPlusApplication.gameModel().mEventSchedule.size()) {
            EventSchedule event = RPGPlusApplication.gameModel().mEventSchedule.get(position);
            Date currentDate = new Date(RPGPlusApplication.time().getCurrentTimeInMillis());

            // Day and month are zero-padded to two digits, and Date.getMonth is zero-based, hence
            // the +1, so 5 March becomes day 05 and month 03.
            int startDay = event.mStartDate.getDate();
            String startDayText = (startDay < 10 ? "0" + Integer.toString(startDay) : Integer.toString(startDay));
            int endDay = event.mEndDate.getDate();
            String endDayText = (endDay < 10 ? "0" + Integer.toString(endDay) : Integer.toString(endDay));

            int startMonth = event.mStartDate.getMonth() + 1;
            String startMonthText = (startMonth < 10 ? "0" + Integer.toString(startMonth) : Integer
                    .toString(startMonth));
            int endMonth = event.mEndDate.getMonth() + 1;
            String endMonthText = (endMonth < 10 ? "0" + Integer.toString(endMonth) : Integer.toString(endMonth));

            holder.nameText.setText(event.mName);

            // The states are checked in order. After the end date the event is finished, with
            // hint-coloured text and the status icon. Before the start it is upcoming. Anything
            // else, including the exact start or end instant, is current and shows the progress
            // icon.
            if (currentDate.after(event.mEndDate)) {
                holder.detailText.setText(context.getString(R.string.string_7f080573));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_hint));
                holder.detailText.setTextColor(context.getResources().getColor(R.color.text_hint));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.INVISIBLE);
            } else if (currentDate.before(event.mStartDate)) {
                // The last scheduled event shows its date range.
                if (position == RPGPlusApplication.gameModel().mEventSchedule.size() - 1) {
                    // For example, an event running from 5 March to 12 April reads 03.05 - 04.12.
                    holder.detailText.setText(startMonthText + "." + startDayText + " - " + endMonthText + "."
                            + endDayText);
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.iconView.setVisibility(View.INVISIBLE);
                } else {
                    holder.detailText.setText(context.getString(R.string.string_7f080575));
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.iconView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.detailText.setText(context.getString(R.string.string_7f080574));
                holder.statusIcon.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
