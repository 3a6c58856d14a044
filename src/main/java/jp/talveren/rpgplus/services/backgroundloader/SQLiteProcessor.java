package jp.talveren.rpgplus.services.backgroundloader;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.types.SQLiteFile;

/**
 * Parses downloaded SQLite assets by copying the stream to a file under the app's database path,
 * or by reusing a file already there.
 */
public class SQLiteProcessor extends Parser<SQLiteFile>  {

    private Context context;

    public SQLiteProcessor(String path, Context context) {
        super(path);
        this.context = context;
    }

    /**
     * This asset type has no knowledge of data length, so returns 0.
     */
    @Override
    public int getSizeOf(SQLiteFile object) {
        return 0;
    }

    @Override
    public <CallbackParams> SQLiteFile read(int numTries, String url, CallbackParams callbackParams, InputStream inputStream) throws IOException {
        // For "a/name/file.db" the text between the first and last slash gives the database name
        // "name"; a URL with only one slash makes the end index fall before the start and throws.
        String databaseName = url.substring(url.indexOf('/') + 1, url.lastIndexOf('/'));
        File dbFile = this.context.getDatabasePath(databaseName);
        // listFiles returns null when the path is missing or is not a directory, which is the cue
        // to write a fresh copy.
        File[] filesInDbDirectory = dbFile.listFiles();
        if (filesInDbDirectory == null) {
            String targetFileName = url.substring(url.lastIndexOf('/') + 1);
            // The file is placed inside the directory named after the database, so the directory
            // path acts as a folder rather than a database file.
            String newDbPathString = dbFile.getAbsolutePath() + "/" + targetFileName;
            SQLiteFile newFile = new SQLiteFile(newDbPathString);
            // The copy is written under a "_tmp" name beside the directory, and the directory is made
            // only once the copy is whole, so an interrupted copy leaves nothing there to reuse.
            File tmpFile = new File(dbFile.getAbsolutePath() + "_tmp");
            // The parent must exist before createNewFile, which otherwise throws IOException.
            dbFile.getParentFile().mkdirs();
            tmpFile.createNewFile();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[2048];
                int chunkSize;
                while ((chunkSize = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, chunkSize);
                }
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                // Returning null leaves only the partial "_tmp" file; the next read finds no
                // directory and copies afresh.
                return null;
            }
            catch (IOException e) {
                e.printStackTrace();
                tmpFile.delete();
                dbFile.delete();
                throw e;
            }
            finally {
                if(fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A path the directory cannot take (a file of that name) fails here, as createNewFile
            // did when the directory was made first.
            dbFile.mkdirs();
            if (!tmpFile.renameTo(newFile)) {
                throw new IOException("Could not move " + tmpFile + " to " + newFile);
            }
            return newFile;
        } else {
            // There may be more than one file; behave as if there is only one and use the first file in the directory.
            return new SQLiteFile(filesInDbDirectory[0].getAbsolutePath());
        }
    }
}
