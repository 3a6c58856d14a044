/*
 * Loads images through the application's asset loader instead of the library's own loading. A file
 * path is joined to a shared static CDN prefix, the bitmap cache is tried first, and otherwise a
 * runnable starts an asynchronous bitmap load sized to the view that reports back through the
 * library callback. The running load is kept in loadTask, which is cancelled when a new path is
 * loaded or the view is detached, and cleared by the listener when the load ends. Each drawable
 * swap records on every RecyclingBitmapDrawable, including those inside layered drawables, whether
 * it is shown.
 */
package jp.talveren.rpgplus.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.net.MalformedURLException;
import java.net.URL;

import jp.talveren.assetloader.LoaderListener;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.types.BitmapParams;
import jp.talveren.assetloader.types.RecyclingBitmapDrawable;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.ServiceLogger;
import jp.talveren.uilib.image.AsyncImageView;

public class RPGPlusAsyncImageView extends AsyncImageView {

    private static final String logTag = RPGPlusAsyncImageView.class.getSimpleName();
    /**
     * Set when the slow-load runnable runs, cleared by its listener on finish or failure, and
     * cancelled by loadPath and onDetachedFromWindow; volatile so a write on one thread is seen on
     * others.
     */
    volatile Task<String, Integer, BitmapDrawable> loadTask;
    /**
     * Static, so one prefix is shared by every instance; it stays null until setCDN is called, and
     * loadPath reads it at call time.
     */
    private static String cdnPrefix = null;

    public RPGPlusAsyncImageView( Context context ) {
        super(context);
    }

    public RPGPlusAsyncImageView( Context context, AttributeSet attrs ) {
        super(context, attrs, 0);
        // A default drawable set up by the superclass from the attributes is shown right away.
        if ( mDefaultDrawable != null ) {
            super.setDrawable(mDefaultDrawable);
        }
    }

    public RPGPlusAsyncImageView( Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        if ( mDefaultDrawable != null ) {
            super.setDrawable(mDefaultDrawable);
        }
    }

    @Override
    public Drawable getAssetDrawable( TypedArray attributes, int indexId ) {
        Drawable defaultDrawable;
        Resources resources = getResources();
        final TypedValue drawableLookAhead = new TypedValue();
        // With a value present, its resource is decoded into a RecyclingBitmapDrawable; a null
        // decode or an out-of-memory error falls back to the platform toast frame drawable, while
        // a missing value leaves the choice to the superclass.
        if ( attributes.getValue(indexId, drawableLookAhead) ) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableLookAhead.resourceId);
                if ( bitmap != null ) {
                    return new RecyclingBitmapDrawable(resources, bitmap);
                }
            } catch ( OutOfMemoryError outOfMemoryError ) {
                // The error is logged and swallowed, so inflating the layout goes on with the
                // fallback drawable.
                ServiceLogger.logSimpleMessage("Out of memory error", "While loading Layout with drawable : " + drawableLookAhead.string);
            }
            defaultDrawable = resources.getDrawable(android.R.drawable.toast_frame);
        } else {
            defaultDrawable = super.getAssetDrawable(attributes, indexId);
        }
        return defaultDrawable;
    }

    public static void setCDN( String newCDN ) {
        cdnPrefix = newCDN;
    }

    public void loadPath( String filepath ) {
        loadPath(filepath, -1, false);
    }

    /**
     * A previous task is cancelled without interrupting it and its reference dropped before the
     * new load starts, so the field tracks at most one task; the one-argument form passes index -1
     * and isLag false.
     */
    public void loadPath( String filePath, int index, boolean isLag ) {
        if ( loadTask != null ) {
            loadTask.cancel(false);
            loadTask = null;
        }
        this.load(cdnPrefix, filePath, index, isLag);
    }

    @Override
    protected BitmapDrawable fastLoad( String cacheKey ) {
        BitmapParams params = null;
        RecyclingBitmapDrawable recyclingBitmapDrawable = null;

        // Only a cache hit yields a drawable, wrapped anew with this view's resources; a null key
        // or a miss returns null, and no bitmap parameters are passed to the cache lookup.
        if ( cacheKey != null ) {
            RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable)
                    RPGPlusApplication.assets().getParser(BitmapDrawable.class).getFromCache(cacheKey, params);
            if ( drawable != null ) {
                recyclingBitmapDrawable = new RecyclingBitmapDrawable(this.getResources(), drawable);
            }
        }

        return recyclingBitmapDrawable;
    }

    @Override
    protected String getPathFromUrl( String url ) {
        String path = null;
        if (url != null) {
            try {
                // The host and query are dropped, so a URL with host h and path /img/a.png gives
                // /img/a.png.
                path = new URL(url).getPath();
            } catch (MalformedURLException e) {
                // a malformed URL leaves the result null
            }
        }
        return path;
    }

    @Override
    protected String getPrefixFromUrl( String url ) {
        String urlWithoutPath = null;
        if (url != null) {
            try {
                URL urlObj = new URL(url);
                urlWithoutPath = urlObj.getProtocol() + "://" + urlObj.getHost() + "/";
            } catch (MalformedURLException e) {
                // a malformed URL leaves the result null
            }
        }
        return urlWithoutPath;
    }

    @Override
    protected Runnable getSlowLoadRunnable( final int index, final String prefix, final String path, final AsyncImageView.ImageLoaderCallback callback ) {
        return new Runnable() {
            @Override
            public void run() {
                LoaderListener listener = new LoaderListener() {
                    @Override
                    public void onStartLoading( String assetId, Object loadParams ) {
                    }

                    @Override
                    public void onProgress( String assetId, Object loadParams, Integer result ) {
                    }

                    @Override
                    public void onFinishLoading( String assetId, Object loadParams, Object result ) {
                        BitmapDrawable drawable = ((BitmapDrawable) result);
                        // The callback runs before the reference is cleared, and clearing takes
                        // the same lock that onDetachedFromWindow uses.
                        callback.onSuccess(index, drawable);
                        synchronized (RPGPlusAsyncImageView.this) {
                            loadTask = null;
                        }
                    }

                    @Override
                    public void onFailure( String assetId, Object loadParams, int status ) {
                        callback.onFail(index);
                        synchronized (RPGPlusAsyncImageView.this) {
                            loadTask = null;
                        }
                    }
                };
                // The library is told of the slow load before the request is made.
                callback.onStartSlowLoading(index);
                BitmapParams params = new BitmapParams();
                // Width and height are read when the runnable runs, so they are 0 if the view has
                // not been laid out yet.
                params.setRequestedWidth( RPGPlusAsyncImageView.this.getWidth() );
                params.setRequestedHeight( RPGPlusAsyncImageView.this.getHeight() );
                // The returned task is stored so that a later loadPath or detach can cancel it.
                loadTask = RPGPlusApplication.assets().loadAsync(BitmapDrawable.class, 2, prefix, path, params, listener);
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the drawable first marks the current image not displayed, then any pending task
        // is cancelled under the view's lock.
        setImageDrawable(null);
        synchronized (this) {
            if ( loadTask != null ) {
                loadTask.cancel(false);
            }
        }
    }

    @Override
    public void setImageDrawable( Drawable newDrawable ) {
        Drawable oldDrawable = getDrawable();
        super.setImageDrawable(newDrawable);
        // A null new drawable falls through setDisplayed untouched, since it matches neither type.
        setDisplayed(newDrawable, true);
        // Placeholder drawables are shared, so replacing one keeps its displayed flag; any other
        // old drawable is marked not displayed.
        if ( oldDrawable != mDefaultDrawable && oldDrawable != mLoadingDrawable && oldDrawable != mFailedDrawable ) {
            setDisplayed(oldDrawable, false);
        }
    }

    private static void setDisplayed( Drawable drawable, boolean displayed ) {
        // Layers are visited recursively, so nested layer drawables reach their bitmaps; every
        // other type, including null, is left alone.
        if ( drawable instanceof RecyclingBitmapDrawable ) {
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(displayed);
        } else if ( drawable instanceof LayerDrawable ) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            for ( int index = 0; index < layerCount; index++ ) {
                setDisplayed(layerDrawable.getDrawable(index), displayed);
            }
        }
    }
}
