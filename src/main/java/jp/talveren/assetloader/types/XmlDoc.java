package jp.talveren.assetloader.types;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Subclasses supply both the parse logic and the hints XmlParser reads before parsing: the
 * validating flag and the cache size.
 */
abstract public class XmlDoc {
    /**
     * Define the parse Logic of the XmlDoc
     * 
     * @param parser
     * @throws IOException
     * @throws XmlPullParserException
     */
    abstract public void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
    
    /**
     * Define if parsing should be validating
     * 
     * @return true if validating is enabled
     */
    public boolean setValidating() {
        // XmlParser passes this straight to the pull parser factory, so returning true turns on
        // validation for that document.
        return false;
    }
    
    /**
     * Get the size of this document, 1 by default.
     * For caching purpose it is recommended to override it with approximate bytes of heap allocated
     */
    public int getSize() {
        return 1;
    }
}
