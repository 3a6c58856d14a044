package jp.talveren.rpgplus.displays;

/**
 * Names in getMagicType map here; anything unknown becomes PHYSICAL.
 */
public enum PvpMagicText$MagicType {
    DARK,
    FIRE,
    HOLY,
    NATURE,
    PHYSICAL,
    WATER,
    WIND;
}
