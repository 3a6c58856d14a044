/*
 * Parses an input stream into LWFData for the asset loader, loading the native LWF library first.
 * Parsed results are not kept in the memory cache and report a size of 0, while disk-saving
 * choices defer to the base parser.
 */
package jp.talveren.rpgplus.displays.lwf;

import com.funzio.pure2D.lwf.LWFData;

import java.io.InputStream;

import jp.talveren.assetloader.Parser;

public class LwfParser extends Parser<LWFData> {

    public LwfParser(String cacheKey) {
        super(cacheKey);
    }

    @Override
    public int getSizeOf(LWFData value) {
        // A size of 0 is reported for every value, whatever data it holds.
        return 0;

    }

    @Override
    public <CallbackParams> boolean saveOnCacheAfterParsing(CallbackParams params) {
        return false;
    }
    
    @Override
    public <CallbackParams> boolean saveOnDiskAtDownload(CallbackParams params) {
        return super.saveOnDiskAtDownload(params);
    }
    
    @Override
    public <CallbackParams> boolean saveOnDiskAfterParsing(CallbackParams params) {
        return super.saveOnDiskAfterParsing(params);
    }
    
    @Override
    public <CallbackParams> LWFData read(int id, String url, CallbackParams param, InputStream in) {
        LWFData data = null;

        try {
            // If the library fails to load, the stream is not read and null is returned.
            if (LwfUtil.loadLibrary(this.getClass().getSimpleName())) {
                data = new LWFData(in);

                // An id of -1 marks invalid data; report it as a failed load.
                if (data.getId() == -1) {
                    data = null;
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a constructor failure leaves null as the
            // result.
            e.printStackTrace();
        }

        return data;
    }

}
