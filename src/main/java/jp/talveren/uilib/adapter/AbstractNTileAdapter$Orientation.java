package jp.talveren.uilib.adapter;

/**
 * VERTICAL stacks a row's tiles vertically; HORIZONTAL keeps the container's orientation.
 */
public enum AbstractNTileAdapter$Orientation {
    HORIZONTAL, VERTICAL;
}
