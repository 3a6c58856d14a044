package jp.talveren.core.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipInputStream;

public class FileCache {
    public static final int ZIP_BUFFER_SIZE = 8192;

    /**
     * Use a {@link FileChannel} to copy a file.
     * 
     * @param in
     *        The source input stream
     * @param out
     *        The target output stream
     * @throws IOException
     */
    public static void copyFile(FileInputStream in, FileOutputStream out) throws IOException {
        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = in.getChannel();
            outChannel = out.getChannel();
            // One transfer from position 0 copies the whole file; both channels are closed
            // afterwards even if the transfer fails.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } finally {
                    // The output channel is closed only when the input channel was obtained.
                    if (outChannel != null) {
                        outChannel.close();
                    }
                }
            }
        }
    }

    /**
     * Copy file from one stream to another
     * 
     * @param in
     *        {@link InputStream}
     * @param out
     *        {@link OutputStream}
     * @throws IOException
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // The buffer is half the zip size: 8192 shifted right by 1 gives 4096 bytes.
        byte[] buf = new byte[ZIP_BUFFER_SIZE >> 1];
        for (int bytesRead = -1; (bytesRead = in.read(buf)) != -1;) {
            out.write(buf, 0, bytesRead);
        }
    }

    /**
     * Decompress the first entry of a zip stream into the output stream
     * 
     * @param in
     *        the zipped input stream
     * @param out
     *        the target output stream
     * @throws IOException
     */
    public static void copyFromZip(InputStream in, OutputStream out) throws IOException {
        ZipInputStream zis = null;

        // The thread runs at foreground priority during decompression and is reset to the default
        // in finally, whatever its priority was before.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

        try {
            zis = new ZipInputStream(new BufferedInputStream(in));
            // Only the first zip entry is extracted; an empty archive writes nothing.
            if (zis.getNextEntry() != null) {
                byte[] buf = new byte[ZIP_BUFFER_SIZE >> 1];
                for (int count; (count = zis.read(buf)) != -1;) {
                    out.write(buf, 0, count);
                }
            }
        } finally {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            IoUtil.close(zis);
        }
    }

    /**
     * A synchronized method to create a folder chain. This method will return right away if the file already exists,
     * if it has no parent or if its parent folder already exists. Otherwise, it will create all the necessary folders.
     * 
     * @param fileDir
     *        the {@link File} object representing the path we would like to create
     * @throws IOException
     */
    public static synchronized void createFileDir(File fileDir) throws IOException {
        if (fileDir == null) {
            // Exit now if the the folder to be created is null
            return;
        }
        if (fileDir.exists()) {
            // Exit now if the the folder to be created already exists
            return;
        }
        File parentFileDir = fileDir.getParentFile();
        // When the parent already exists nothing is created, and no .nomedia file is added.
        if (parentFileDir == null) {
            // Exit now if the there is no parent to the folder to be created
            return;
        } else if (parentFileDir.exists()) {
            // Exit now if the parent folder to be created already exists
            return;
        } else {
            // Create a .nomedia file to make the disk cache file invisible to media scanner
            File nomediaFile = new File(parentFileDir, ".nomedia");

            // Create all the folders leading to the target files to be cached
            // For 3 times to be sure
            for (int i = 0; i < 3; i++) {
                // This makes a directory named .nomedia inside the missing parent, creating the
                // whole chain; up to three attempts are made, 200 ms apart.
                if (nomediaFile.mkdirs()) {
                    break;
                }

                // In case this fails some how we will wait for very very short time
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The name already exists as a directory after mkdirs, so this creates no file and
            // just returns false.
            nomediaFile.createNewFile();
        }
    }

    private static void deleteExternalCache(Context context, String rootFolderName, String filePath) {
        if (isExternalStorageOnline()) {
            File file = getExternalFile(rootFolderName, filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    // listFiles can return null on an I/O error, which would throw here.
                    for (File child : children) {
                        String subFilePath = filePath + "/" + child.getName();
                        deleteExternalCache(context, rootFolderName, subFilePath);
                    }
                }
                // Children are deleted first because a directory must be empty before it can be
                // deleted.
                file.delete();
            }
        }
    }

    /**
     * Both locations are cleared because a file may have been saved internally while the external
     * storage was offline.
     */
    public static void deleteFileFromCache(Context context, String rootFolderName, String filePath) {
        deleteExternalCache(context, rootFolderName, filePath);
        deleteInternalCache(context, rootFolderName, filePath);
    }

    private static void deleteInternalCache(Context context, String rootFolderName, String filePath) {
        File file = getInternalFile(context, rootFolderName, filePath);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children) {
                    String subFilePath = filePath + "/" + child.getName();
                    deleteInternalCache(context, rootFolderName, subFilePath);
                }
            }
            file.delete();
        }
    }

    /**
     * Return the {@link FileInputStream} stored on the external storage devices
     * 
     * @param rootFolderName
     * @param filePath
     * @return
     * @throws IOException
     */
    public static FileInputStream getExternalCachedFile(String rootFolderName, String filePath) throws IOException {
        if (!isExternalStorageOnline()) {
            // Offline external storage is reported as an exception, but a missing file returns
            // null.
            throw new IOException("SD Card Offline");
        }
        FileInputStream fis = null;
        File file = getExternalFile(rootFolderName, filePath);
        if (file.exists() && file.canRead()) {
            fis = new FileInputStream(file);
        } 
        return fis;
    }
    
    private static File getExternalFile(String rootFolderName, String filePath) {
        // The root folder name is appended with no separator, so it must start with "/" to form a
        // path under the storage root.
        StringBuilder fileCachePath = new StringBuilder(Environment.getExternalStorageDirectory().toString());
        fileCachePath.append(rootFolderName);
        fileCachePath.append(filePath);
        return new File(fileCachePath.toString());
    }
    
    public static File getFile(Context context, String rootFolderName, String filePath) throws IOException {
        File file = getCacheFile(context, rootFolderName, filePath);
        createFileDir(file);
        return file;
    }

    private static File getCacheFile(Context context, String rootFolderName, String filePath) {
        File cacheFile;
        // Writes go to external storage whenever it is mounted read-write, and to the app cache
        // directory otherwise.
        if (isExternalStorageOnline()) {
            cacheFile = getExternalFile(rootFolderName, filePath);
        } else {
            cacheFile = getInternalFile(context, rootFolderName, filePath);
        }
        return cacheFile;
    }

    /**
     * Return the {@link FileInputStream} stored on the internal storage, ie, device's own memory
     * 
     * @param context
     * @param rootFolderName
     * @param filePath
     * @return
     * @throws FileNotFoundException
     */
    public static FileInputStream getInternalCachedFile(Context context, String rootFolderName, String filePath) throws FileNotFoundException {
        FileInputStream fis = null;
        File file = getInternalFile(context, rootFolderName, filePath);
        if (file.exists() && file.canRead()) {
            fis = new FileInputStream(file);
        }
        return fis;
    }
    
    private static File getInternalFile(Context context, String rootFolderName, String filePath) {
        StringBuilder fileCachePath = new StringBuilder(context.getCacheDir().toString());
        fileCachePath.append(rootFolderName);
        fileCachePath.append(filePath);
        return new File(fileCachePath.toString());
    }

    /**
     * Check if the external storage device is available for read or write ahead of time
     * 
     * @return True it the external storage device is online, otherwise false
     */
    public static boolean isExternalStorageOnline() {
        boolean mExternalStorageOnline = false;
        String state = Environment.getExternalStorageState();
        // Read-only media counts as offline because the cache needs to write.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            mExternalStorageOnline = true;
        } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            // We can only read the media
            mExternalStorageOnline = false;
        }
        return mExternalStorageOnline;
    }

    /**
     * Check if the file has already stored in the device's cache
     * 
     * @param filePath
     *        e.g.
     *        /
     * @return
     */
    public static boolean isFileStoredInCache(Context context, String rootFolderName, String filePath) {
        boolean isFileStored = false;
        if (isExternalStorageOnline()) {
            File storageFile = getExternalFile(rootFolderName, filePath);
            // An existing file in either location counts as cached, external storage first.
            if (storageFile.exists() || storageFile.isFile()) {
                return true;
            }
        }
        File storageFile = getInternalFile(context, rootFolderName, filePath);
        if (storageFile.exists() || storageFile.isFile()) {
            return true;
        }
        return isFileStored;
    }

    /**
     * Save bitmap to the cache
     * 
     * @param context
     * @param rootFolderName
     * @param filePath
     * @param bitmap
     * @throws IOException
     */
    public static void saveBitmapToCache(Context context, String rootFolderName, String filePath, Bitmap bitmap) throws IOException {
        File file = getCacheFile(context, rootFolderName, filePath);
        // Recursively create all file folder if necessary
        createFileDir(file);
        FileOutputStream stream = new FileOutputStream(file);
        // Quality 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }

    /**
     * Save a {@link InputStream} to cache for future caching purpose
     * 
     * @param context
     * @param rootFolderName
     * @param filePath
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static InputStream saveFileToCache(Context context, String rootFolderName, String filePath, InputStream inputStream) throws IOException {
        File file = getCacheFile(context, rootFolderName, filePath);
        // Recursively create all file folder if necessary
        createFileDir(file);
        OutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[2048];
        for (int len; (len = inputStream.read(buf)) != -1;) {
            out.write(buf, 0, len);
        }
        inputStream.close();
        out.close();
        // The returned stream reads the saved copy, since the source stream has been used up and
        // closed.
        return new FileInputStream(file);
    }

    /*------------------------Private Constructor------------------------*/

    private FileCache() {
    }
}
