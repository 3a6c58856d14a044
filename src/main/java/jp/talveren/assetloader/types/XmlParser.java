package jp.talveren.assetloader.types;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.talveren.assetloader.Parser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * Define how to parse an XML asset. The read fills and returns the {@link XmlDoc} passed as callback parameter.
 */
public class XmlParser extends Parser<XmlDoc> {

    /**
     * Define how to parse the XML.
     * 
     * @param cacheDirectory
     *        Specify the cache directory for latter possible caching logic to be done. 
     */
    public XmlParser(final String cacheDirectory) {
        super(cacheDirectory);
    }

    @Override
    public int getSizeOf(final XmlDoc container) {
        // Cache accounting relies only on the document's own estimate, which is 1 unless a
        // subclass overrides getSize.
        return container.getSize();
    }

    @Override
    public <CallbackParams> XmlDoc read(int assetRequestId, String assetRequestKey,
            CallbackParams callbackParams, InputStream assetInStream)
            throws IOException {
        XmlPullParser parser;
        XmlDoc doc = null;
        try {
            // The caller's callback parameter is the document to fill; any other type is rejected
            // with an IOException rather than a null result.
            if (callbackParams instanceof XmlDoc) {
                doc = (XmlDoc) callbackParams;
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setValidating(doc.setValidating());
                parser = factory.newPullParser();
                // A null encoding lets the pull parser detect the charset from the XML declaration
                // or the byte order mark.
                parser.setInput(new BufferedInputStream(assetInStream), null);
                doc.parse(parser);
            } else {
                throw new IOException("Invalid parameter, params need to be an instance of XmlDoc");
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // A malformed document yields null instead of an exception, so callers must treat null
            // as a failed parse.
            doc = null;
        }
        return doc;
    }
}
