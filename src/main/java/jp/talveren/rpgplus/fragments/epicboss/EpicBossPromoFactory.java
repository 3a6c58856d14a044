/*
 * Chooses which epic boss promotion fragment the welcome dialog shows, based on the active event's
 * state. Both methods test for an ended event first and split on whether the player took part.
 * Each returns null when none of the tested states holds, so callers must handle null. Only the
 * promos built for an event that has not ended receive the time-up listener.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import jp.talveren.rpgplus.fragments.welcome.WelcomeDialog;
import jp.talveren.rpgplus.models.epicboss.ActiveEpicBossEvent;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

public abstract class EpicBossPromoFactory {
    public static EpicBossPromo getBanner(WelcomeDialog dialog, ActiveEpicBossEvent activeEpicBossEvent, OnTimeUpListener listener) {
        EpicBossPromo result = null;
        // The order matters: an ended event wins over any boss state, and an active boss is
        // checked before an escaped one.
        if (activeEpicBossEvent.isEventOver()) {
            if (activeEpicBossEvent.hasPlayerParticipated())
                result = new EpicBossEndedParticipantBanner();
            else
                result = new EpicBossEndedNotParticipantBanner();
        } else if (activeEpicBossEvent.isBossActive()) {
            result = new EpicBossActiveBanner(listener);
        } else if (activeEpicBossEvent.hasBossEscaped()) {
            result = new EpicBossEscapedBanner(listener);
        } else if (activeEpicBossEvent.isEventActive()) {
            result = new EpicBossWelcomeBanner(listener);
        }
        return result;
    }

    public static EpicBossPromo getPanel(WelcomeDialog dialog, ActiveEpicBossEvent activeEpicBossEvent, OnTimeUpListener listener) {
        EpicBossPromo result = null;
        if (activeEpicBossEvent.isEventOver()) {
            if (activeEpicBossEvent.hasPlayerParticipated())
                result = new EpicBossEndedParticipantPanel();
            else
                result = new EpicBossEndedNotParticipantPanel();
        } else if (activeEpicBossEvent.isEventActive()) {
            result = new EpicBossDefaultPanel(listener);
        }
        return result;
    }
}
