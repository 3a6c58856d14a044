package jp.talveren.rpgplus.displays;

/**
 * FADE grows and fades out; MOVE slides the text along y.
 */
public enum PvpMagicText$TextEffect {
    FADE,
    MOVE;
}
