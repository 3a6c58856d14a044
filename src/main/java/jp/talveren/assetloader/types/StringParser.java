/*
 * Reads a whole text stream into one String; read errors are logged and give null.
 */
package jp.talveren.assetloader.types;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.talveren.assetloader.Parser;

/**
 * <p>
 * Manage String type
 * </p>
 * 
 */
public class StringParser extends Parser<String> {

	/** Log Tag  */
	private static final String logTag = StringParser.class.getSimpleName();
	
	/**
	 * 
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param cacheDirectory Cache directory.
	 */
	public StringParser(final String cacheDirectory) {
		super(cacheDirectory);
	}
    @Override
    public <CallbackParams> boolean saveOnCacheAfterParsing(final CallbackParams params) {
        return false;
    }

	@Override
	public int getSizeOf(String value) {
		return 0;
	}

	@Override
	public <CallbackParams> String read(int source, String path,
			CallbackParams params, InputStream stream) {
		String content = null;
		
    	try {
			// Any IOException, including file-not-found, is logged, and null is returned instead
			// of an exception being thrown.
			content = readContent(stream);
		} catch (FileNotFoundException e) {
			Log.e(logTag, "OPEN ERROR!", e);
		} catch (IOException e) {
			Log.e(logTag, "READ ERROR!", e);
		}
		
		return content;
	}
	
	
	/**
     * Read InputStream and return content
     * 
     * @param in
     * @return the lines of the stream, joined without line separators
     */
    protected String readContent(final InputStream in) throws IOException {
    	final StringBuffer sb = new StringBuffer();
    	
    	// Read
    	BufferedReader br = null;
        InputStreamReader isr = null;
        String line = null;

        isr = new InputStreamReader(in);
        br = new BufferedReader(isr);

        // readLine drops line terminators and none are added back, so a\nb is returned as ab;
        // empty input gives an empty string.
        while ((line = br.readLine()) != null) {
        	sb.append(line);
        }
        
        // Closing the reader also closes the given stream, so callers cannot reuse it.
        br.close();
        isr.close();
    
        return sb.toString();
    }
}
