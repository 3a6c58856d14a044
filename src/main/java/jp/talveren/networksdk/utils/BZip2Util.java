package jp.talveren.networksdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Compresses text with bzip2 and encodes the result as Base64, so that a long crash report goes
 * to the log server as a short form value.
 */
public class BZip2Util {

    private BZip2Util() {
    }

    public static String compressAndEncode(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bytes);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
