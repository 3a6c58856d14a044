package jp.talveren.rpgplus.displays;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay;

public class PvpUnitDisplay extends UnitDisplay implements BodyDisplay.BodyDisplayLoadListener {

    PvpUnitDisplay$UnitDisplayLoadListener loadListener;

    public PvpUnitDisplay(String type, PvpUnitDisplay$UnitDisplayLoadListener listener) {
        super(type);
        // The fallback body registers with true where this one passes false.
        mAniBody.setBodyDisplayLoadListener(false, this);
        loadListener = listener;
    }

    @Override
    public void onLoaded() {
        loadListener.onLoaded();
    }

    @Override
    public void onUnavailable() {
        // On failure the unit takes this name and a black fallback body instead.
        setName("Blademaster1");

        // The body swap is queued rather than done inside the load callback.
        queueEvent(new PvpUnitDisplay$1(this));
    }
}
