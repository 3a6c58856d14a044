/*
 * Holds the world domination event details received from the server. From them it derives the
 * player's and the enemy's guild in the most recent battle, the war's remaining time, and whether
 * the event is running, all in seconds against RPGPlusApplication.time().
 * reloadWorldDominationEvent issues a get_event_details command, and only its callback replaces
 * eventDetails and sets the shared GameModel loading and UI-refresh flags.
 */
package jp.talveren.rpgplus.models.worlddomination;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.worlddomination.Event;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationEventDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWar;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationStatus;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class LocalWorldDominationEventDetails {
    @SuppressWarnings("unused")
    private static final String simpleName = LocalWorldDominationEventDetails.class.getSimpleName();

    public WorldDominationEventDetails eventDetails;

    public LocalWorldDominationEventDetails(WorldDominationEventDetails e) {
        eventDetails = e;
    }

    public String getPlayerGuildId() {
        return eventDetails.mWDGuild.mGuildId;
    }

    /**
     * Reads eventDetails without a null check, unlike getMostRecentWar, so the details must be
     * set. Returns the battle guild whose id equals the player's, or null when there is no battle
     * or no match.
     */
    public WorldDominationGVGWarGuildDetails getPlayerGuildDetails() {
        WorldDominationGVGWarDetails battle = eventDetails.mRecentBattle;
        String pgid = getPlayerGuildId();
        if (battle == null) {
            return null;
        }

        for (WorldDominationGVGWarGuildDetails guild : battle.mGuilds) {
            if (guild.mGuild.mGuildId.equals(pgid)) {
                return guild;
            }
        }
        return null;
    }

    /**
     * Returns the first guild in the battle whose id differs from the player's, so with several
     * other guilds only the earliest in mGuilds is chosen.
     */
    public WorldDominationGVGWarGuildDetails getEnemyGuildDetails() {
        WorldDominationGVGWarDetails battle = eventDetails.mRecentBattle;
        String pgid = getPlayerGuildId();
        if (battle == null) {
            return null;
        }

        for (WorldDominationGVGWarGuildDetails guild : battle.mGuilds) {
            if (!guild.mGuild.mGuildId.equals(pgid)) {
                return guild;
            }
        }
        return null;
    }

    public boolean isWarActive() {
        return getWarTimeRemaining() > 0;
    }

    public long getWarTimeRemaining() {
        // The war is taken from the first guild entry of the recent battle. No battle or no guilds
        // gives 0, so isWarActive is false and isWarOver true.
        WorldDominationGVGWar current = getMostRecentWar();
        if (current == null) {
            return 0;
        }

        long warDuration = eventDetails.mEvent.mWarDurationMinutes * 60; // duration in seconds
        long endTime = (current.mStartTime.getTime() / 1000) + warDuration;

        long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();

        // For example, a 90-minute war lasts 5400 s; started at 1,000,000 s it ends at 1,005,400,
        // so at 1,005,000 this returns 400. After the end the result turns negative.
        return endTime - currentTime;
    }

    public boolean isWarOver() {
        return getWarTimeRemaining() <= 0;
    }

    public WorldDominationGVGWar getMostRecentWar() {
        if (eventDetails == null) {
            return null;
        }

        WorldDominationGVGWarDetails battle = eventDetails.mRecentBattle;

        if (battle == null || battle.mGuilds == null || battle.mGuilds.isEmpty()) {
            return null;
        }

        return battle.mGuilds.get(0).mWar;
    }

    /**
     * @return Time in seconds.
     */
    public long getEventEndTime() {
        if (eventDetails == null) {
            // -1 stands for an end time that cannot be known. Like isEventActive(), this parses
            // a missing mStartDate from its string.
            return -1;
        }

        Event event = eventDetails.mEvent;

        if (event.mStartDate == null) {
            // The parsed date is stored on the shared Event, so later calls here and in
            // isEventActive skip parsing.
            event.mStartDate = RPGPlusApplication.time().parseDate(event.mStartDateString);
        }

        // mCampaignDuration is in hours: 48 adds 172,800 s to the start.
        long campaignDuration = event.mCampaignDuration * 60 * 60; // in seconds
        long startTime = event.mStartDate.getTime() / 1000;

        return startTime + campaignDuration;
    }

    /**
     * @return true if the event has started and its end time has not been reached.
     */
    public boolean isEventActive() {
        if (eventDetails == null || eventDetails.mEvent == null) {
            return false;
        }

        Event event = eventDetails.mEvent;

        if (event.mStartDate == null) {
            event.mStartDate = RPGPlusApplication.time().parseDate(event.mStartDateString);
        }

        long campaignDuration = event.mCampaignDuration * 60 * 60; // in seconds
        long startTime = event.mStartDate.getTime() / 1000;

        long currentTime = RPGPlusApplication.time().getCurrentTimeInSeconds();

        // Active from the start second inclusive up to the end second exclusive. With start 1000
        // and a one-hour campaign, 4599 is active and 4600 is not.
        return startTime <= currentTime && (startTime + campaignDuration - currentTime) > 0;
    }

    public void reloadWorldDominationEvent() {

        CommandProtocol protocol = new CommandProtocol() {

            @Override
            public void onCommandSuccess(CommandResponse response) {
                if (response == null) {
                    // A null response returns without touching mLoadingStatus, so it keeps
                    // whatever value it had.
                    return;
                }

                // The cast assumes mReturnValue holds event details for this command; a null value
                // is treated as an error below.
                WorldDominationEventDetails event = (WorldDominationEventDetails) response.mReturnValue;

                if (event != null) {
                    eventDetails = event;
                    RPGPlusApplication.gameModel();
                    GameModel.mLoadingStatus = WorldDominationStatus.IDLE;
                    RPGPlusApplication.gameModel();
                    GameModel.mWdUpdateUI = true;
                    RPGPlusApplication.gameModel();
                    GameModel.mWdUpdateMainTabUI = true;
                } else {
                    // The event details were not returned
                    RPGPlusApplication.gameModel();
                    GameModel.mLoadingStatus = WorldDominationStatus.ERROR;
                }
            }

            @Override
            public void onCommandError(CommandResponse response, String errorCode,
                    String errorMessage) {
                // reset the loading status
                RPGPlusApplication.gameModel();
                // Errors set IDLE, not ERROR, and leave eventDetails unchanged, so the previous
                // details stay in use.
                GameModel.mLoadingStatus = WorldDominationStatus.IDLE;
            }
        };

        new MapCommand("get_event_details", "worlddomination.worlddomination", null,
                Command.SYNCHRONOUS, null, protocol);
    }

}
