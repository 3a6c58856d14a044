/*
 * Shows an image decoded from the app's assets. While it loads, the view can show a default
 * drawable, a loading drawable or a failure drawable, and it tells an optional listener how each
 * load ended. A load records an index and first tries a synchronous decode. If that returns
 * nothing, the view shows the default drawable and runs a slower loader, either at once or through
 * LagManager. Each result is posted to the main looper and applied only if its index still equals
 * currentIndex, so a reused view drops results that arrive late for an earlier item. Attributes
 * read during construction can set the drawables, an entry animation, the prefix, the path or the
 * URL, and can start the first load.
 */
package jp.talveren.uilib.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import jp.talveren.uilib.adapter.LagManager;

import net.talveren.uilib.R;

/**
 * Prefix and path are shared by all the load variants. The argument-free load reuses whatever
 * setUrl, setPrefix, setPath or the XML attributes left there. The variants that take no index
 * pass -1.
 */
public class AsyncImageView extends ImageView {

    static final String TAG = AsyncImageView.class.getSimpleName();

    protected Animation inAnimation;

    protected Drawable mDefaultDrawable;
    protected Drawable mLoadingDrawable;
    protected Drawable mFailedDrawable;

    protected String mPrefix;
    protected String mPath;

    protected Context mContext;

    /**
     * Index of the latest load request. It is volatile so that a callback running on another
     * thread sees the newest write. Example: load index 3 and then index 7 on the same view; a
     * result for 3 finds 7 here and is only logged.
     */
    volatile int currentIndex;

    /**
     * Receives currentIndex as read on the main thread when the posted runnable runs, not the
     * index the callback carried.
     */
    protected OnImageViewLoadListener mExternalListener;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        setCustomAttributes(attrs, defStyle);
    }

    protected void loadUrl(String url) {
        loadUrl(url, -1, false);
    }

    protected void loadUrl(String url, final int index, final boolean isLag) {
        setUrl(url);
        load(index, isLag);
    }

    protected void load() {
        load(-1, false);
    }

    protected void load(final int index, final boolean isLag) {
        load(mPrefix, mPath, index, isLag);
    }

    /**
     * Overwrites mPrefix and mPath before the cache check, so both the synchronous decode and
     * later log lines use the values just passed in.
     */
    protected void load(final String prefix, final String path, final int index, final boolean isLag) {

        Log.i(TAG, "load prefix:" + prefix + " path:" + path + " index:" + index + " isLag:" + isLag);

        setPrefix(prefix);
        setPath(path);

        // Set before any callback is built, so every callback compares against this request.
        currentIndex = index;

        // fastLoad returns null when opening the asset throws IOException. A stream that opens but
        // fails to decode still yields a non-null drawable here.
        final BitmapDrawable cache = fastLoad(mPath);
        if (cache != null) {
            Log.i(TAG, "load index:" + index + " path" + mPath + " cache hit!");
            handleSuccess(index, cache);
        } else {
            Log.i(TAG, "onNeedLoading: index:" + index + "isLag:" + isLag);

            /* デフォルトのドローアブルを設定 */
            runOnUIThread(new Runnable() {
                @Override
                public final void run() {
                    setDrawable(mDefaultDrawable);
                }
            });
            /* 時間のかかるロードを実行 */
            final Runnable runnable = getSlowLoadRunnable(index, prefix, path, new ImageLoaderCallback() {

                @Override
                public final void onStartSlowLoading(final int callbackIndex) {

                    Log.i(TAG, "onStartSlowLoading: index:" + callbackIndex);
                    if (callbackIndex == currentIndex) {
                        /* Loadingドローアブルを設定 */
                        runOnUIThread(new Runnable() {
                            @Override
                            public final void run() {
                                // With no loading drawable, the default drawable posted earlier
                                // stays visible.
                                if (mLoadingDrawable != null)
                                    setDrawable(mLoadingDrawable);
                                if (mExternalListener != null)
                                    mExternalListener.onStartSlowLoading(currentIndex, AsyncImageView.this);
                            }
                        });
                    } else {
                        Log.w(TAG, "onStartSlowLoading: wrong index:" + callbackIndex + " AsyncImageView.this.index:"
                                + currentIndex);
                    }
                }

                @Override
                public final void onSuccess(int callbackIndex, BitmapDrawable result) {
                    handleSuccess(callbackIndex, result);
                }

                @Override
                public final void onFail(final int callbackIndex) {

                    Log.w(TAG, "onFail: prefix:" + mPrefix + " path:" + mPath + " index:" + callbackIndex);
                    if (callbackIndex == currentIndex) {
                        /* エラードローアブルを設定 */
                        runOnUIThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Falls back to the default drawable when no failure drawable was
                                // configured.
                                if (mFailedDrawable != null) {
                                    Log.i(TAG, "use mFailedDrawable, index:" + callbackIndex);
                                    setDrawable(mFailedDrawable);
                                } else {
                                    Log.i(TAG, "mFailedDrawable is null, index:" + callbackIndex);
                                    setDrawable(mDefaultDrawable);
                                }
                                if (mExternalListener != null)
                                    mExternalListener.onLoadingFailed(currentIndex, AsyncImageView.this);
                            }
                        });

                    } else {
                        Log.w(TAG, "onFail: wrong index:" + callbackIndex + " AsyncImageView.this.index:"
                                + currentIndex);
                    }
                }
            });
            // With isLag, the runnable is handed to LagManager under this index. Otherwise it runs
            // on the calling thread, which with the default getSlowLoadRunnable means a second
            // synchronous decode.
            if (isLag)
                LagManager.startLagged(index, runnable);
            else
                runnable.run();
        }
    }

    /**
     * A null or malformed URL leaves both mPath and mPrefix null. Setting a URL does not start a
     * load.
     */
    protected void setUrl(final String url) {

        Log.v(TAG, "setUrl:" + url);

        mPath = getPathFromUrl(url);
        mPrefix = getPrefixFromUrl(url);

        Log.v(TAG, "path:" + mPath);
        Log.v(TAG, "prefix:" + mPrefix);

    }

    public String getPath() {
        return mPath;
    }

    protected void setPath(final String path) {
        mPath = path;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(final String prefix) {
        mPrefix = prefix;
    }

    public Drawable getDefaultDrawable() {
        return mDefaultDrawable;
    }

    public void setDefaultDrawable(final Drawable defaultDrawable) {
        mDefaultDrawable = defaultDrawable;
    }

    /**
     * A new Handler on the main looper is made per call. The runnable is queued rather than run
     * inline, even when called from the main thread, so the view changes only after the current
     * code returns.
     */
    protected void runOnUIThread(final Runnable runnable) {
        new Handler(mContext.getMainLooper()).post(runnable);
    }

    protected void setCustomAttributes(final AttributeSet attrs, final int defStyle) {
        Log.v(TAG, "setCustomAttributes");
        final TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.AsyncImageView, defStyle, 0);

        // loadNow is true when absent, so a view given both a prefix and a path starts loading
        // during construction, with index -1.
        final boolean autoload = array.getBoolean(R.styleable.AsyncImageView_loadNow, true);
        setLoadingDrawable(getAssetDrawable(array, R.styleable.AsyncImageView_loadingSrc));
        setDefaultDrawable(getAssetDrawable(array, R.styleable.AsyncImageView_defaultSrc));
        setFailedDrawable(getAssetDrawable(array, R.styleable.AsyncImageView_failedSrc));

        final int anim = array.getResourceId(R.styleable.AsyncImageView_inAnimation, 0);
        if (anim != 0)
            inAnimation = AnimationUtils.loadAnimation(mContext, anim);

        // Applied in the order prefix, path, url, so a url attribute replaces the prefix and path
        // set from the attributes before it.
        final String prefix = array.getString(R.styleable.AsyncImageView_prefix);
        if (!TextUtils.isEmpty(prefix))
            setPrefix(prefix);
        // The path comes from the separate PathResource styleable, read with the same attrs and
        // defStyle.
        final TypedArray pathArray = mContext.obtainStyledAttributes(attrs, R.styleable.PathResource, defStyle, 0);
        final String path = pathArray.getString(R.styleable.PathResource_path);
        if (!TextUtils.isEmpty(path))
            setPath(path);
        final String url = array.getString(R.styleable.AsyncImageView_url);
        if (!TextUtils.isEmpty(url))
            setUrl(url);

        pathArray.recycle();
        /* recycle the TypedArray, to enable re-use */
        array.recycle();

        // Runs inside the constructor, so no listener can be set yet and this first load reports
        // to nobody.
        if (autoload && !TextUtils.isEmpty(mPrefix) && !TextUtils.isEmpty(mPath)) {
            load();
        }
    }

    public Drawable getAssetDrawable(final TypedArray attributes, final int indexId) {
        return attributes.getDrawable(indexId);
    }

    /**
     * Shared by the cache-hit path and the loader's onSuccess. A null bitmap shows the default
     * drawable but is still reported to the listener as a success, with null.
     */
    private void handleSuccess(final int index, final BitmapDrawable bitMap) {
        Log.i(TAG, "onSuccess: prefix:" + mPrefix + " path:" + mPath + " index:" + index);
        if (index == currentIndex) {

            runOnUIThread(new Runnable() {
                @Override
                public final void run() {
                    /* 画像データをセット */
                    if (bitMap != null) {
                        Log.i(TAG, "onSuccess index:" + index);
                        setBitmapDrawable(bitMap);
                    } else {
                        Log.w(TAG, "onSuccess:bitMap is null index:" + index);
                        setDrawable(mDefaultDrawable);
                    }
                    if (mExternalListener != null)
                        mExternalListener.onLoadingSuccess(currentIndex, AsyncImageView.this, bitMap);
                }
            });

        } else {
            Log.w(TAG, "onSuccess: wrong index:" + index + " AsyncImageView.this.index:" + currentIndex);
        }

    }

    public void setDrawable(final Drawable bmp) {
        setImageDrawable(bmp);
    }

    /**
     * With an entry animation, the image is swapped in when the animation starts, not when this
     * method is called. The animation listener is replaced on every call.
     */
    protected void setBitmapDrawable(final BitmapDrawable bitmap) {
        if (inAnimation != null) {
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    setImageDrawable(bitmap);
                }

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
            });

            startAnimation(inAnimation);
        } else {
            setImageDrawable(bitmap);
        }
    }

    public Drawable getFailedDrawable() {
        return mFailedDrawable;
    }

    public void setFailedDrawable(final Drawable failedDrawable) {
        mFailedDrawable = failedDrawable;
    }

    public void setInAnimation(final Animation anim) {
        inAnimation = anim;
    }

    public Drawable getLoadingDrawable() {
        return mLoadingDrawable;
    }

    public void setLoadingDrawable(final Drawable loadingDrawable) {
        mLoadingDrawable = loadingDrawable;
    }

    /**
     * The default loader only calls onSuccess, passing the result of another fastLoad.
     * onStartSlowLoading and onFail are reached only through an overriding loader that calls them.
     */
    protected Runnable getSlowLoadRunnable(final int callbackIndex, final String prefix, final String path,
            final ImageLoaderCallback callback) {
        return new Runnable() {
            @Override
            public final void run() {
                callback.onSuccess(callbackIndex, fastLoad(path));
            }
        };
    }

    /**
     * Opens mPath from the app's assets, and try-with-resources closes the stream. An IOException
     * is printed and gives null.
     */
    protected BitmapDrawable fastLoad(final String path) {

        BitmapDrawable result = null;
        try (InputStream input = mContext.getAssets().open(mPath)) {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour with alpha.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A 160 dpi inDensity with no target density decodes at full size and marks the bitmap
            // as 160 dpi. The BitmapDrawable takes the screen density from the resources and
            // scales its reported size, so on a 320 dpi screen a 100-pixel-wide image reports 200.
            opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            opts.inPurgeable = true;
            result = new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeStream(input, null, opts));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected String getPrefixFromUrl(String url) {

        String prefix = null;
        if (url != null) {
            try {
                final URL swfUrl = new URL(url);
                prefix = swfUrl.getProtocol() + "://" + swfUrl.getHost() + "/";
            } catch (MalformedURLException e) {
            }
        }
        return prefix;
    }

    /**
     * URL.getPath drops the host, the port and any query. For the URL above, the path is
     * "/img/a.png", including its leading slash. A null or malformed URL gives null.
     */
    protected String getPathFromUrl(String url) {

        String path = null;
        if (url != null) {
            try {
                final URL swfUrl = new URL(url);
                path = swfUrl.getPath();
            } catch (MalformedURLException e) {
            }
        }
        return path;
    }

    public void setOnImageViewLoadListener(OnImageViewLoadListener listener) {
        this.mExternalListener = listener;
    }

    /**
     * Link between a loader runnable and this view. The implementation built in load checks the
     * index before it touches any drawable.
     */
    public interface ImageLoaderCallback {

        public void onStartSlowLoading(final int index);

        public void onSuccess(final int index, final BitmapDrawable bitmap);

        public void onFail(final int index);

    }

    /**
     * 画像ロードのリスナインタフェース
     */
    public interface OnImageViewLoadListener {

        /**
         * 時間のかかるロードが開始された時に呼ばれます
         */
        public void onStartSlowLoading(final int index, final AsyncImageView iv);

        /**
         * ロードが成功した時に呼ばれます
         */
        public void onLoadingSuccess(final int index, final AsyncImageView iv, final BitmapDrawable bitmap);

        /**
         * ロードが失敗した時に呼ばれます
         */
        public void onLoadingFailed(final int index, final AsyncImageView iv);
    }
}
