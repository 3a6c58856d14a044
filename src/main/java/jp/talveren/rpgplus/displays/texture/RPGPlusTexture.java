/*
 * Wraps one GL texture whose bitmap is loaded asynchronously through the application's asset
 * loader, using the configured CDN URL and a file path. The constructor starts the load, and the
 * loader's start callback raises a static counter shared by all instances. On success, a single
 * event queued on the GL state uploads the bitmap, releases it, notifies the queued callbacks and
 * lowers the counter. On failure, the callbacks get a null texture instead. The scaling and
 * power-of-two flags saved from the load decide how setBitmapSize reports the size, and reload
 * repeats the load with the stored path and options.
 */
package jp.talveren.rpgplus.displays.texture;

import android.graphics.drawable.BitmapDrawable;

import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

import jp.talveren.assetloader.LoaderListener;
import jp.talveren.assetloader.types.RecyclingBitmapDrawable;
import jp.talveren.core.utils.SafeConcurrentList;
import jp.talveren.rpgplus.RPGPlusApplication;

public class RPGPlusTexture extends Texture {

    public static final String TAG = RPGPlusTexture.class.getSimpleName();
    
    /**
     * Callbacks waiting on the current load. Each is called once with the outcome and the list is
     * then cleared, so a callback added later waits for the next load or reload.
     */
    final SafeConcurrentList<RPGPlusTextureManager.TextureLoadedCallback> callbacks = new SafeConcurrentList<RPGPlusTextureManager.TextureLoadedCallback>();

    TextureOptions options;
    
    String filePath;
    
    private final RPGPlusTextureManager textureManager;
    
    /**
     * Number of loads in progress across all instances. It goes up when the loader reports a start
     * and down when a load finishes or fails; resetCount forces it back to zero.
     */
    static volatile int loadingCount = 0;
    
    public static boolean isTextureLoading() {
        return loadingCount > 0;
    }
    
    public static void resetCount() {
    	loadingCount = 0;
    }
    
    public RPGPlusTexture(GLState glState, String filePath, TextureOptions options, RPGPlusTextureManager textureManager,
            RPGPlusTextureManager.TextureLoadedCallback callback) {
        super(glState);
        this.filePath = filePath;
        this.textureManager = textureManager;
        if (callback != null) {
            callbacks.add(callback);
        }
        loadTexture(filePath, options);
    }
    
    public void addCallback(RPGPlusTextureManager.TextureLoadedCallback callback) {
    	if (callback != null) {
            callbacks.add(callback);
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Asks the owning manager to remove this texture when the garbage collector finalizes it.
        textureManager.removeTexture(this);
        super.finalize();
    }

    private void loadTexture(String filePath, TextureOptions options) {
        this.filePath = filePath;
        this.options = options;
        
        RPGPlusTextureParams params = new RPGPlusTextureParams(options);
        
        // onFinishLoading casts its callbackObject back to RPGPlusTextureParams, so it relies on
        // the loader returning the params object passed here.
        RPGPlusApplication.assets().loadAsync(BitmapDrawable.class, RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString(), filePath, params, new LoaderListener() {
            @Override
            public void onStartLoading(String assetUrl, Object params) {
                loadingCount++;
            }

            @Override
            public void onFinishLoading(String assetUrl, Object callbackObject, Object result) {
                final RPGPlusTextureParams params = (RPGPlusTextureParams) callbackObject;
                final BitmapDrawable drawable = (BitmapDrawable) result;

                // The upload is queued on the GL state rather than done in the loader callback
                // because creating a GL texture needs the GL context. The counter only drops once
                // this queued event has run.
                mGLState.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // These are set before load because setBitmapSize reads them, so any size
                        // computed during this upload uses this load's values.
                        scaling = params.getScaling();
                        inPowerOf2 = params.isInPowerOf2();
                        
                        // now create the texture
                        load(drawable.getBitmap(), params.getOriginalWidth(), params.getOriginalHeight(), options != null ? options.inMipmaps : 0);
                        // the bitmap is no longer needed once the texture exists
                        if (drawable instanceof RecyclingBitmapDrawable) {
                            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(false);
                        }
                        else {
                        	// Bitmaps not managed by RecyclingBitmapDrawable are recycled here
                        	// directly; managed ones are only marked as no longer displayed.
                        	drawable.getBitmap().recycle();
                        }

                        for (RPGPlusTextureManager.TextureLoadedCallback callback : callbacks) {
                            callback.onTextureLoaded(RPGPlusTexture.this.filePath, RPGPlusTexture.this);
                        }
                        callbacks.clear();
                        loadingCount--;
                    }
                });
            }

            @Override
            public void onFailure(String assetPath, Object params, int errorCode) {
                // Unlike success, failure notifies at once without going through the GL queue, and
                // passes null so waiting callers can tell it apart from a loaded texture.
                for (RPGPlusTextureManager.TextureLoadedCallback callback : callbacks) {
                    callback.onTextureLoaded(RPGPlusTexture.this.filePath, null);
                }
                callbacks.clear();
                loadingCount--;
            }

            @Override
            public void onProgress(String assetPath, Object params, Integer progress) {
            }
        });
    }

    float scaling;

    boolean inPowerOf2;

    @Override
    protected void setBitmapSize(int bitmapWidth, int bitmapHeight, int actualWidth, int actualHeight) {

        // When the loader applied a scale other than 1, the size comes from the actual dimensions
        // and both coordinate scales are fixed at 1. The dimensions are rounded up to powers of
        // two if requested, so an actual width of 300 becomes 512. A scale of exactly 1 leaves the
        // size to the base class.
        if (scaling != 1.0F) {
            if (inPowerOf2) {
                mSize.x = nextPowerOfTwo(actualWidth); // force POT
                mSize.y = nextPowerOfTwo(actualHeight); // force POT
            } else {
                mSize.x = actualWidth;
                mSize.y = actualHeight;
            }

            mCoordScaleX = 1;
            mCoordScaleY = 1;
        } else {
            super.setBitmapSize(bitmapWidth, bitmapHeight, actualWidth, actualHeight);
        }
    }

    private static int nextPowerOfTwo(int w) {
        // Decrementing first keeps exact powers of two unchanged, and the shifts copy the highest
        // set bit into every lower bit. For 300 this gives 299, then 511, and the result is 512;
        // 256 stays 256. An input of 0 becomes -1 and returns 0.
        w--;
        w |= w >> 1;
        w |= w >> 2;
        w |= w >> 4;
        w |= w >> 8;
        w |= w >> 16;
        return w + 1;
    }
    
    @Override
    public void reload() {
        // Starts a fresh asynchronous load, which raises the counter again and, on completion,
        // notifies callbacks added since the last load.
        loadTexture(filePath, options);
    }

}
