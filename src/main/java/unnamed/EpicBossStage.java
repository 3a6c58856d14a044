package unnamed;

/**
 * Three stage values, WELCOME, FIGHT and TRY_AGAIN, with ordinals 0, 1 and 2.
 */
public enum EpicBossStage {
    WELCOME,
    FIGHT,
    TRY_AGAIN;
}
