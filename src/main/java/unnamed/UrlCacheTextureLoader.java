/*
 * Fills a texture from a cached file, on the AsyncTask background thread. If a file already exists
 * at a(texture), it is decoded. Otherwise, when c(texture) is non-empty and a DownloadTask from
 * c(texture) to a(texture) reports success, that file is decoded. In every other case the bitmap
 * stays null. The result is then queued on the texture's GL state, where it is either loaded or
 * reported as a failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.gl.gl10.textures.URLCacheTexture;
import com.funzio.pure2D.loaders.tasks.DownloadTask;
import com.funzio.pure2D.utils.Pure2DUtils;

import java.io.File;

/**
 * Loader for URLCacheTexture
 *
 */
public final class UrlCacheTextureLoader extends AsyncTask
{
    final URLCacheTexture texture;

    private UrlCacheTextureLoader(final URLCacheTexture paramURLCacheTexture)
    {
        this.texture = paramURLCacheTexture;
    }

    public UrlCacheTextureLoader(final URLCacheTexture paramURLCacheTexture, byte ignored)
    {
        this(paramURLCacheTexture);
    }

    protected final Object doInBackground(Object... paramVarArgs)
    {
        final int[] arrayOfInt = new int[2];
        final Bitmap localBitmap;
        // Checking for the file first means an existing file is decoded without any download.
        boolean exists = new File(URLCacheTexture.a(texture)).exists();
        if (exists)
        {
            localBitmap = Pure2DUtils.getFileBitmap(URLCacheTexture.a(texture), URLCacheTexture.b(texture), arrayOfInt);
        }
        else if (URLCacheTexture.c(texture) != null && URLCacheTexture.c(texture).length() > 0 && new DownloadTask(URLCacheTexture.c(texture), URLCacheTexture.a(this.texture)).run())
        {
            // Decoding is reached only when the download's run returns true. A null or empty
            // c(texture), or a failed download, leaves the bitmap null.
            localBitmap = Pure2DUtils.getFileBitmap(URLCacheTexture.a(this.texture), URLCacheTexture.b(this.texture), arrayOfInt);
        }
        else
        {
            localBitmap = null;
        }
        // The texture load is queued so that it runs through the GL state and not on this
        // background thread.
        texture.mGLState.queueEvent(new Runnable()
        {
          public final void run()
          {
              // The mipmap setting comes from the object returned by b(texture) when that object
              // is non-null, and is otherwise 0.
              int inMipmaps = 0;
            if (localBitmap != null)
            {
                if (URLCacheTexture.b(texture) != null)
                    inMipmaps = URLCacheTexture.b(texture).inMipmaps;
                texture.load(localBitmap, arrayOfInt[0], arrayOfInt[1], inMipmaps);
                // Recycled once load returns, because nothing else here keeps a reference to the
                // bitmap.
                localBitmap.recycle();
                return;
            }
            // The new Exception adds a stack trace to the log entry. A missing file and a failed
            // download produce the same message.
            Log.e(Texture.TAG, "Unable to load bitmap: " + URLCacheTexture.a(texture), new Exception());
            // The listener is also called on failure, so a waiting caller learns that the attempt
            // ended.
            if (texture.mListener != null)
                texture.mListener.onTextureLoad(texture);
          }
        });
        return null;
    }
}
