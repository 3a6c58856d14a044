/*
 * Collects the state of a world domination event from one JSON object: the event, its schedule,
 * the guild, the latest battle, the winner's guild and the opt-in status. Each part is built only
 * when its key is present, and absent parts stay null, so any of these fields may be null.
 */
package jp.talveren.rpgplus.data.json.worlddomination;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import jp.talveren.rpgplus.data.CommandData;

public class WorldDominationEventDetails implements CommandData {
    private static final long serialVersionUID = -8603625954737724324L;
    /**
     * Event details
     */
    public Event mEvent;
    /**
     * List of Event Schedules
     */
    public ArrayList<EventSchedule> mEventSchedule;
    /**
     * Guild information
     */
    public WorldDominationGuild mWDGuild;
    /**
     * The most recent battle summary
     */
    public WorldDominationGVGWarDetails mRecentBattle;
    /**
     * Guild information for the winner of the WD event
     */
    public WorldDominationGuild mWinner;
    /**
     * Opt-in status of the guild
     */
    public WorldDominationOptedInGuild mOptInStatus;

    public WorldDominationEventDetails(JsonNode node) {
        if (node.has("event")) {
            mEvent = new Event(node.get("event"));
        }
        // The schedule is set to null explicitly when absent; for a key holding JSON null,
        // iteration yields no elements and the list is empty.
        if (node.has("event_schedule")) {
            JsonNode arrayNode = node.get("event_schedule");
            // Capacity taken from the outer node's field count is only a sizing hint.
            ArrayList<EventSchedule> elements = new ArrayList<EventSchedule>(
                node.size());
            for (JsonNode entry : arrayNode) {
                elements.add(new EventSchedule(entry));
            }
            mEventSchedule = elements;
        } else {
            mEventSchedule = null;
        }
        if (node.has("wd_guild")) {
            mWDGuild = new WorldDominationGuild(node.get("wd_guild"));
        }
        if (node.has("recent_battle")) {
            // Parsed into the same type that carries war updates in the attack replies.
            mRecentBattle = new WorldDominationGVGWarDetails(
                node.get("recent_battle"));
        }
        if (node.has("winner")) {
            mWinner = new WorldDominationGuild(node.get("winner"));
        }
        if (node.has("opt_in_status")) {
            mOptInStatus = new WorldDominationOptedInGuild(
                node.get("opt_in_status"));
        }
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
    }

    }
