/*
 * String constants for XML parsing, grouped by prefix: the subdivision group names record, key and
 * integer elements, and the map group names the map, grid point, overlay, avatar, flooring and
 * poster elements and attributes. The class holds only constants.
 */
package jp.talveren.rpgplus.utils;

/**
 * Xml解析に必要な定数、enumをまとめたクラスです
 * 
 */
public class XmlConfig {

    /**
     * The value strings must match the XML exactly, including case, such as "Map" against "width".
     */
    public static final String SUBDIVISION_AREA_RECORD = "area_record";
    public static final String SUBDIVISION_KEY = "key";
    public static final String SUBDIVISION_INTEGER = "integer";
    public static final String SUBDIVISION_SUBDIVISION_RECORD = "subdivision_record";

    public static final String MAP_MAP = "Map";
    public static final String MAP_WIDTH = "width";
    public static final String MAP_HEIGHT = "height";
    public static final String MAP_SCALE = "scale";
    public static final String MAP_GRIDPOINT = "GridPoint";
    public static final String MAP_X = "x";
    public static final String MAP_Y = "y";
    public static final String MAP_INDEX = "index";
    public static final String MAP_DENSITY = "density";
    public static final String MAP_BACKGROUND = "background";
    public static final String MAP_OVERLAY = "Overlay";
    public static final String MAP_TYPE = "type";
    public static final String MAP_AVATAR = "Avatar";
    public static final String MAP_IMAGE = "image";
    public static final String MAP_FLOORING = "Flooring";
    public static final String MAP_POSTER = "Poster";

    /**
     * インスタンス化禁止.
     */
    private XmlConfig() {
    }
}
