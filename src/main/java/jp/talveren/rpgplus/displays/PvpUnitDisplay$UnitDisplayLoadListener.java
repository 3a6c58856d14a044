package jp.talveren.rpgplus.displays;

public interface PvpUnitDisplay$UnitDisplayLoadListener {
    /**
     * Called once the unit's body reports it has loaded.
     */
    public void onLoaded();
}
