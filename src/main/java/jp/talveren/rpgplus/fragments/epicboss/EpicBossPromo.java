package jp.talveren.rpgplus.fragments.epicboss;

import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.uilib.text.TimerTextView.OnTimeUpListener;

/**
 * Class to signify that this fragment is a promotion for an epic boss event, and be able to
 * receive a time up listener
 */
public abstract class EpicBossPromo extends RPGPlusFragment {
    /**
     * Set by the host so the promo can notify it when its countdown ends.
     */
    protected OnTimeUpListener timeUpListener;

    public void setTimeUpListener(OnTimeUpListener listener) {
        this.timeUpListener = listener;
    }
}
