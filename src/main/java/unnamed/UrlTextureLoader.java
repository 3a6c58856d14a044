/*
 * Fetches a texture's bitmap from a URL on the AsyncTask background thread, then queues a runnable
 * on the texture's GL state so that the texture load runs there. On success, the bitmap is loaded
 * and then recycled. On failure, an error with a stack trace is logged and the listener is
 * notified.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.gl.gl10.textures.URLTexture;
import com.funzio.pure2D.utils.Pure2DUtils;

/**
 * Loader for URLTexture
 *
 */
public final class UrlTextureLoader extends AsyncTask
{
    final URLTexture texture;

    private UrlTextureLoader(final URLTexture paramURLTexture)
    {
        this.texture = paramURLTexture;
    }

    public UrlTextureLoader(final URLTexture paramURLTexture, byte ignored)
    {
        this(paramURLTexture);
    }

    protected final Object doInBackground(Object... paramVarArgs)
    {
        final int[] arrayOfInt = new int[2];
        // getURLBitmap fills these two slots, and they are later passed to load as its second and
        // third arguments.
        final Bitmap localBitmap = Pure2DUtils.getURLBitmap(URLTexture.a(texture), URLTexture.b(texture), arrayOfInt);
        this.texture.mGLState.queueEvent(new Runnable()
        {
            public final void run()
            {
                int inMipmaps = 0;
                if (localBitmap != null)
                {
                    // The mipmap setting comes from the object returned by b(texture) when that
                    // object is non-null, and is otherwise 0.
                    if (URLTexture.b(texture) != null)
                        inMipmaps = URLTexture.b(texture).inMipmaps;
                    texture.load(localBitmap, arrayOfInt[0], arrayOfInt[1], inMipmaps);
                    // Recycled once load returns, because nothing else here keeps a reference to
                    // the bitmap.
                    localBitmap.recycle();
                    return;
                }
                // The new Exception adds a stack trace to the log entry.
                Log.e(Texture.TAG, "Unable to load bitmap: " + URLTexture.a(texture), new Exception());
                // The listener is also called on failure, so a waiting caller learns that the
                // attempt ended without a bitmap.
                if (texture.mListener != null)
                    texture.mListener.onTextureLoad(texture);
            }
        });
        return null;
    }
}
