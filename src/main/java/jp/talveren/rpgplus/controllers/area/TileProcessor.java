/*
 * Reads an area map XML document through a pull parser and fills the public fields with the grid
 * size, background, avatar start, floor tiles, ground overlays, posters and camera-bound
 * coordinates. The parse method walks every event until the end of the document and acts only on
 * start tags whose names it recognises; other elements, end tags and text are skipped. Items are
 * appended to the lists and never cleared here, so a second parse on the same instance adds to the
 * earlier results. Whether the area flag is null decides if flooring rows are shifted.
 */
package jp.talveren.rpgplus.controllers.area;

import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import jp.talveren.assetloader.types.XmlDoc;
import jp.talveren.rpgplus.data.databaserow.AreaFlag;
import jp.talveren.rpgplus.models.area.MWCameraBounds;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.models.area.MapTile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TileProcessor extends XmlDoc {
    public MapLocation mAvatarStartingPoint = new MapLocation(0, 0);
    public MWCameraBounds mCameraBounds = new MWCameraBounds();
    public List<MapTile> mFloorings = new Vector<MapTile>();
    public MapSize mGridSize = new MapSize(0, 0);
    public List<GroundOverlay> mGroundOverlays = new Vector<GroundOverlay>();
    public List<Poster> mPosters = new Vector<Poster>();
    /**
     * Only checked for null: when it is null, every flooring y value is offset by 32 rows.
     */
    private final AreaFlag areaFlag;

    public TileProcessor(AreaFlag areaFlag) {
        this.areaFlag = areaFlag;
    }

    public String mBackground;

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Starts from the parser's current event, so the caller must not have advanced past the
        // start of the data.
        int event_type = parser.getEventType();
        while (event_type != XmlPullParser.END_DOCUMENT) {
            switch (event_type) {
            case XmlPullParser.START_DOCUMENT: {
                break;
            }
            case XmlPullParser.START_TAG: {
                int attribute_count = parser.getAttributeCount();
                // If an attribute repeats, the later value overwrites the earlier one; a
                // non-numeric width or height throws NumberFormatException out of parse.
                if (parser.getName().equals("Map")) {
                    for (int i = 0; i < attribute_count; ++i) {
                        if (parser.getAttributeName(i).equals("width")) {
                            mGridSize.mWidth = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("height")) {
                            mGridSize.mHeight = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("background")) {
                            mBackground = parser.getAttributeValue(i);
                        }
                    }
                } else if (parser.getName().equals("Avatar")) {
                    for (int i = 0; i < attribute_count; ++i) {
                        if (parser.getAttributeName(i).equals("x")) {
                            mAvatarStartingPoint.column = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("y")) {
                            mAvatarStartingPoint.row = Integer.parseInt(parser.getAttributeValue(i));
                        }
                    }
                } else if (parser.getName().equals("Flooring")) {
                    // Defaults used when attributes are absent: a null type, position 0,0 and a
                    // 1x1 size.
                    String type = null;
                    MapLocation coord = new MapLocation(0, 0);
                    MapSize size = new MapSize(1, 1);
                    for (int i = 0; i < attribute_count; ++i) {
                        if (parser.getAttributeName(i).equals("type")) {
                            type = parser.getAttributeValue(i);
                            // the tile size is encoded in the type name as "<w>x<h>"
                            String[] n = Pattern.compile("\\_").split(type);
                            String possible_str = null;
                            if (n.length == 1) {
                                // With no underscore, the last three characters are used, so
                                // "rock2x2" yields "2x2"; a type shorter than three characters
                                // yields an empty string.
                                possible_str = type.length() >= 3 ? type.substring(type.length() - 3) : "";
                            } else {
                                possible_str = n[n.length - 1];
                            }
                            // The candidate is accepted only if it is three characters long with
                            // 'x' in the middle, which means single-digit sizes. Otherwise the
                            // second-to-last segment is used unchecked, so "wall_2x2_a" falls back
                            // to "2x2".
                            if (!Boolean.valueOf(possible_str.length() == 3 && possible_str.charAt(1) == 'x'))
                                possible_str = n.length > 1 ? n[n.length - 2] : "";
                            String size_str[] = Pattern.compile("x").split(possible_str);

                            int wi = 1;
                            int hi = 1;
                            // Anything that does not split into exactly two parts, such as an
                            // empty string or "2x", keeps the 1x1 default.
                            if (size_str.length == 2) {
                                // A candidate like "axb" passes the shape check, but parseInt then
                                // throws NumberFormatException.
                                wi = Integer.parseInt(size_str[0]);
                                hi = Integer.parseInt(size_str[1]);
                            }

                            size = new MapSize(wi, hi);
                        } else if (parser.getAttributeName(i).equals("x")) {
                            coord.column = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("y")) {
                            coord.row = Integer.parseInt(parser.getAttributeValue(i));
                            // For example, y="5" gives row 37 when there is no area flag. The
                            // offset is applied to row only, never to column.
                            if (this.areaFlag == null) {
                                coord.row += 32;
                            }
                        }
                    }
                    // Exactly one tile is added per Flooring tag, even when it has no type
                    // attribute.
                    MapTile flooring = new MapTile(type, coord, size);
                    mFloorings.add(flooring);
                } else if (parser.getName().equals("Overlay")) {
                    GroundOverlay overlay = new GroundOverlay();
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        if (parser.getAttributeName(i).equals("type")) {
                            overlay.mType = parser.getAttributeValue(i);
                        } else if (parser.getAttributeName(i).equals("index")) {
                            overlay.mIndex = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("density")) {
                            overlay.mDensity = Integer.parseInt(parser.getAttributeValue(i));
                        }
                    }
                    // Overlay fields without a matching attribute keep whatever GroundOverlay
                    // initialises them to.
                    mGroundOverlays.add(overlay);
                } else if (parser.getName().equals("Poster")) {
                    Poster poster = new Poster();
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        if (parser.getAttributeName(i).equals("image")) {
                            poster.mImage = parser.getAttributeValue(i);
                        } else if (parser.getAttributeName(i).equals("index")) {
                            poster.mIndex = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("x")) {
                            poster.mX = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("y")) {
                            poster.mY = Integer.parseInt(parser.getAttributeValue(i));
                        } else if (parser.getAttributeName(i).equals("scale")) {
                            // scale is parsed as a float, while the other poster values must be
                            // integers.
                            poster.mScale = Float.parseFloat(parser.getAttributeValue(i));
                        }
                    }
                    mPosters.add(poster);
                } else if (parser.getName().equals("GridPoint")) {
                    // Each x and y is appended separately in the order the attributes appear, so
                    // the camera bounds receive a flat sequence of numbers rather than pairs.
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        if (parser.getAttributeName(i).equals("x")) {
                            mCameraBounds.addCoordinate(Integer.parseInt(parser.getAttributeValue(i)));
                        } else if (parser.getAttributeName(i).equals("y")) {
                            mCameraBounds.addCoordinate(Integer.parseInt(parser.getAttributeValue(i)));
                        }
                    }
                }
                break;
            }
            case XmlPullParser.END_TAG: {
                break;
            }
            case XmlPullParser.TEXT: {
                break;
            }
            }
            // Advances to the next event; the loop ends once END_DOCUMENT is reached.
            event_type = parser.next();
        }
    }
}
