/*
 * Decodes a file texture's bitmap on the AsyncTask background thread, then queues a runnable on
 * the texture's GL state so that the texture load runs there. On success, the bitmap is loaded and
 * then recycled. On failure, an error is logged and the listener is notified.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.funzio.pure2D.gl.gl10.textures.FileTexture;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.utils.Pure2DUtils;

/**
 * Loader for FileTexture
 *
 */
public final class FileTextureLoader extends AsyncTask
{
    final FileTexture texture;

    private FileTextureLoader(final FileTexture paramFileTexture)
    {
        this.texture = paramFileTexture;
    }

    public FileTextureLoader(final FileTexture paramFileTexture, byte ignored)
    {
        this(paramFileTexture);
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        // getFileBitmap fills these two slots, and they are later passed to load as its second and
        // third arguments.
        final int[] arrayOfInt = new int[2];
        final Bitmap localBitmap = Pure2DUtils.getFileBitmap(FileTexture.a(texture), FileTexture.b(this.texture), arrayOfInt);
        this.texture.mGLState.queueEvent(new Runnable()
        {
          public final void run()
          {
            int inMipmaps = 0;
            if (localBitmap != null)
            {
                // The mipmap setting comes from the object returned by b(texture) when that object
                // is non-null, and is otherwise 0.
                if (FileTexture.b(texture) != null)
                    inMipmaps = FileTexture.b(texture).inMipmaps;
                texture.load(localBitmap, arrayOfInt[0], arrayOfInt[1], inMipmaps);
                // Recycled once load returns, because nothing else here keeps a reference to the
                // bitmap.
                localBitmap.recycle();
                return;
            }
            Log.e(Texture.TAG, "Unable to load bitmap: " + FileTexture.a(texture));
            // The listener is also called on failure, so a waiting caller learns that the attempt
            // ended without a bitmap.
            if (texture.mListener != null)
                texture.mListener.onTextureLoad(texture);
          }
        });
        return null;
    }
}
