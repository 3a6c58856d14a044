/*
 * Reads typed values out of Jackson JsonNode trees with an optional key. With a key, a getter
 * reads that child; with a null key, it reads the node itself. A missing value or a JSON null
 * gives a default: zero or false for the primitive getters, null for the boxed ones. This lets
 * loose payloads be read without checks at each call. Strings pass through
 * StringUtil.unicodeToStr, and dates pass through the application's time service.
 */
package jp.talveren.rpgplus.utils;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;

public class JsonMarshallingUtil {

    /**
     * A null node, an absent key or a JSON null each give 0. asInt coerces other node types, so
     * the text "12" yields 12.
     */
    public static int getInt( String key, JsonNode node ) {
        int returnValue = 0;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    returnValue = node.asInt();
                }
            }
        }

        return returnValue;
    }

    /**
     * Unlike getInt, this uses longValue, which does not coerce text. A quoted "12" therefore
     * gives 0, while the number 12 gives 12.
     */
    public static long getLong( String key, JsonNode node ) {
        long returnValue = 0;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    returnValue = node.longValue();
                }
            }
        }

        return returnValue;
    }

    /**
     * Parses the node's text form, so both 1.5 and "1.5" give 1.5f. Text that is not a number
     * throws NumberFormatException.
     */
    public static float getFloat( String key, JsonNode node ) {
        float returnValue = 0;

        if ( key != null ) {
            node = node.get( key );
        }

        if ( node != null ) {
            if ( !node.isNull() ) {
                returnValue = Float.parseFloat( node.asText() );
            }
        }

        return returnValue;
    }

    /**
     * Uses the same text-parsing rule as getFloat, at double precision.
     */
    public static double getDouble( String key, JsonNode node ) {
        double returnValue = 0;

        if ( key != null ) {
            node = node.get( key );
        }

        if ( node != null ) {
            if ( !node.isNull() ) {
                returnValue = Double.parseDouble( node.asText() );
            }
        }

        return returnValue;
    }

    /**
     * Accepts a JSON boolean or an int, where any non-zero int means true. Strings such as "true"
     * and floating-point numbers fall through to false.
     */
    public static boolean getBoolean( String key, JsonNode node ) {
        boolean returnValue = false;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    if ( node.isBoolean() ) {
                        returnValue = node.booleanValue();
                    } else if ( node.isInt() ) {
                        if ( node.intValue() != 0 ) {
                            returnValue = true;
                        }
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Returns null instead of 0 when the value is absent, so callers can tell a missing field from
     * a real zero.
     */
    public static Integer getIntObj( String key, JsonNode node ) {
        Integer returnValue = null;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    returnValue = node.asInt();
                }
            }
        }

        return returnValue;
    }

    public static Long getLongObj( String key, JsonNode node ) {
        Long returnValue = null;

        if ( node != null ) {

            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    returnValue = node.longValue();
                }
            }
        }

        return returnValue;
    }

    public static Float getFloatObj( String key, JsonNode node ) {
        Float returnValue = null;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    returnValue = Float.parseFloat( node.asText() );
                }
            }
        }

        return returnValue;
    }

    /**
     * Follows the getBoolean rules, but returns null when the value is absent or is neither a
     * boolean nor an int.
     */
    public static Boolean getBooleanObj( String key, JsonNode node ) {
        Boolean returnValue = null;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    if ( node.isBoolean() ) {
                        returnValue = node.booleanValue();
                    } else if ( node.isInt() ) {
                        returnValue = ( node.intValue() != 0 );
                    }
                }
            }
        }

        return returnValue;
    }

    public static String getString( String key, JsonNode node ) {
        String returnValue = null;

        if ( node != null ) {

            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    // The text is run through StringUtil.unicodeToStr before it is returned. A
                    // numeric node yields its text form.
                    returnValue = StringUtil.unicodeToStr( node.asText() );
                }
            }
        }


        return returnValue;
    }

    public static Date getDate( String key, JsonNode node ) {
        Date returnValue = null;

        if ( node != null ) {

            if ( key != null ) {
                node = node.get( key );
            }

            // A present "0" maps to a fixed fallback date and is not parsed. A missing key or a
            // JSON null gives the epoch, Date(0). Only a null input node gives null.
            if ( ( node != null ) && ( !node.isNull() ) ) {
                String dateBuffer = node.asText();
                if ( dateBuffer.equals( "0" ) ) {
                    returnValue = new Date( 1313003471 * 1000L );
                } else {
                    returnValue = RPGPlusApplication.time().parseDate( dateBuffer );
                }
            } else {
                returnValue = new Date( 0 );
            }
        }

        return returnValue;
    }

    /**
     * Unlike getJsonNode, this returns a JSON null child as the node itself, and returns null only
     * when there is no node.
     */
    public static Object getObject( String key, JsonNode node ) {
        Object returnValue = null;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            returnValue = node;
        }


        return returnValue;
    }

    public static JsonNode getJsonNode( String key, JsonNode node ) {
        JsonNode returnValue = null;

        if ( node != null ) {
            if ( key != null ) {
                node = node.get( key );
            }

            if ( node != null ) {
                if ( !node.isNull() ) {
                    returnValue = node;
                }
            }
        }

        return returnValue;
    }

}
