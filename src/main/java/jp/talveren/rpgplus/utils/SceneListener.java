package jp.talveren.rpgplus.utils;

/**
 * Told when a scene (enhance, evolve, summon, battle) has played to its end.
 */
public interface SceneListener {
    void onSceneDone();
}
