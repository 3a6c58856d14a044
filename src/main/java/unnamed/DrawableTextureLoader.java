/*
 * Decodes a drawable texture's bitmap on the AsyncTask background thread, then queues a runnable
 * on the texture's GL state so that the texture load runs there. On success, the bitmap is loaded
 * into the texture and then recycled. On failure, an error is logged and the listener is notified.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.utils.Pure2DUtils;

/**
 * Loader for DrawableTexture
 *
 */
public final class DrawableTextureLoader extends AsyncTask
{
    final DrawableTexture texture;

    private DrawableTextureLoader(final DrawableTexture paramDrawableTexture)
    {
        this.texture = paramDrawableTexture;
    }

    public DrawableTextureLoader(final DrawableTexture paramDrawableTexture, byte ignored)
    {
        this(paramDrawableTexture);
    }

    protected final Object doInBackground(Object... paramVarArgs)
    {
        // getResourceBitmap fills these two slots, and they are later passed to load as its second
        // and third arguments.
        final int[] arrayOfInt = new int[2];
        final Bitmap localBitmap = Pure2DUtils.getResourceBitmap(DrawableTexture.a(texture), DrawableTexture.b(texture), DrawableTexture.c(texture), arrayOfInt);
        // The bitmap and the array are captured as finals, so the queued runnable sees the decode
        // results.
        this.texture.mGLState.queueEvent(new Runnable()
        {
            public final void run()
            {
                int inMipmaps = 0;
                if (localBitmap != null)
                {
                    // The mipmap setting comes from the object returned by c(texture) when that
                    // object is non-null, and is otherwise 0.
                    if (DrawableTexture.c(texture) != null)
                        inMipmaps = DrawableTexture.c(texture).inMipmaps;
                    texture.load(localBitmap, arrayOfInt[0], arrayOfInt[1], inMipmaps);
                    // Recycled once load returns, because nothing else here keeps a reference to
                    // the bitmap.
                    localBitmap.recycle();
                    return;
                }
                Log.e(Texture.TAG, "Unable to load bitmap: " + DrawableTexture.b(texture));
                // The listener is also called on failure, so a waiting caller learns that the
                // attempt ended even though no bitmap loaded.
                if (texture.mListener != null)
                    texture.mListener.onTextureLoad(texture);
            }
        });
        return null;
    }
}
