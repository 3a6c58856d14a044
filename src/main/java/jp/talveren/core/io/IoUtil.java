/*
 * Small I/O helpers: silent close for streams and readers, a check that external storage is
 * mounted read-write, reading a file's first line, and writing a string to a file. Reading and
 * writing both run only when that mount check passes and return null or false otherwise.
 */
package jp.talveren.core.io;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * IO utilities
 * 
 */
public class IoUtil {

    private static final String TAG = IoUtil.class.getSimpleName();

    /**
     * 閉じる系の処理は、例外をスローせずにsilentに。
     */
    public static void close(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // silent
            }
        }
    }

    /**
     * A null Reader is ignored, so readFirstLine's finally block is harmless when the reader was
     * never built.
     */
    public static void close(Reader closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // silent
            }
        }
    }

    /**
     * Only MEDIA_MOUNTED gives true; read-only media and every other state give false, so readFile
     * refuses read-only storage too.
     */
    public static boolean hasExternalStorage() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return false;
        }
        return false;
    }

    /**
     * Returns null for a missing or unreadable file, an empty file or an empty first line;
     * otherwise it returns the first line without its terminator, decoded with the platform
     * default charset.
     */
    private static String readFirstLine(final File file) {
        if (!(file.exists() && file.canRead())) {
            return null;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = br.readLine();
            if (line == null || line.length() <= 0) {
                return null;
            }
            return line;
        } catch (IOException e) {
            Log.e(TAG, "Failed to read file '" + file.getAbsolutePath() + "'.", e);
            return null;
        } finally {
            close(br);
        }
    }

    public static String readFile(final String fullFilePath) {

        String data = null;

        if (hasExternalStorage()) {
            // The path is used exactly as given; the storage check only gates the read and does
            // not resolve the path against the storage root.
            File toread = new File(fullFilePath);

            data = readFirstLine(toread);
        }

        return data;
    }

    public static boolean saveToExternalStorage(final String filePath, final String fileData) {
        if (hasExternalStorage()) {
            final File fileToWrite = new File(filePath);
            try {
                // ディレクトリをとりあえずつくる
                FileCache.createFileDir(fileToWrite);
                // FileWriter replaces any existing content of the file.
                FileWriter fw = new FileWriter(fileToWrite);
                fw.write(fileData);
                fw.close();
                return true;
            } catch (IOException e) {
                // A failed write deletes the partly written file before false is returned.
                fileToWrite.delete();
                Log.e(TAG, "Unable to save file '" + filePath + "' to external storage.", e);
            }
        }
        return false;
    }

}
