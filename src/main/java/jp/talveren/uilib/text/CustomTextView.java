/*
 * Adds extra drawing effects to a TextView by redrawing its text several times in one onDraw call:
 * deprecated outer shadows, a shadow colored by drawable state, a bitmap foreground masked to the
 * glyphs, a stroked outline and a vertical gradient fill. Options are read from styled attributes
 * in init and the constructor. During the passes the view is frozen: compound padding is pinned
 * and invalidation and layout requests are dropped, so the paint and drawable changes between
 * passes do not trigger more draws. Temporary bitmaps for the masked foreground are cached by view
 * size.
 */
package jp.talveren.uilib.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import jp.talveren.uilib.utils.CompatibilityManager;
import jp.talveren.uilib.utils.FontManager;

import net.talveren.uilib.R$color;
import net.talveren.uilib.R$styleable;

import unnamed.TextStyle;
import unnamed.UpperCaseTransformation;

public class CustomTextView extends TextView {
    private static final String TAG =
        CustomTextView.class.getSimpleName();

    /**
     * Keeps only the destination's alpha, so the foreground lands only on pixels where text was
     * already drawn.
     */
    private static final PorterDuffXfermode SRC_ATOP_XFERMODE =
        new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    /**
     * Offscreen target for the masked foreground; set by generateTempCanvas and cleared after each
     * use.
     */
    protected Bitmap mBitmap;

    protected Canvas mCanvas;

    /**
     * Caches canvas and bitmap pairs under a "widthxheight" key so a view of the same size reuses
     * its bitmap.
     */
    protected WeakHashMap<String, Pair<Canvas, Bitmap>> mCanvasStore;

    /**
     * True only between freeze and unfreeze; the padding getters and the invalidate,
     * postInvalidate and requestLayout overrides all check it.
     */
    protected boolean mIsFrozen = false;

    protected boolean mIsShiny;

    protected Drawable mForegroundDrawable;

    protected Shader mShiner;

    /**
     * Padding captured in freeze in the order left, right, top, bottom; the getters index it the
     * same way.
     */
    protected int[] mLockedCompoundPadding;

    protected boolean mIsStroke = false;

    private float mStrokeWidth = 0.0f;

    /**
     * The plain shadow color from the attributes, reapplied at the end of onDraw so the view's
     * regular shadow comes back after the passes.
     */
    private int mOriginalShadowColor;

    protected float mStrokeMiter;

    private ColorStateList mStrokeColorStateList;

    private ColorStateList mShadowColorStateList;

    private float mShadowDx;

    private float mShadowDy;

    private float mShadowRadius;

    @Deprecated
    protected ArrayList<TextStyle> mOuterShadows;

    /**
     * Reused on each foreground pass to receive the canvas clip bounds.
     */
    private final Rect mClipBounds = new Rect();

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs first so effects are set up before the typeface and text handling. The typeface
     * lookup is skipped in the layout editor, but the colon and caps attributes are still applied
     * there.
     */
    public CustomTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        this.init(context, attrs);

        if (!isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(
                    attrs, R$styleable.CustomTextView);

            CharSequence typefaceName = array.getString(R$styleable.CustomTextView_typeface);
            if (typefaceName != null) {
                Typeface customTypeface =
                    FontManager.getInstance().getFontByName(
                        typefaceName.toString());
                if (customTypeface != null) {
                    this.setTypeface(customTypeface);
                } else {
                    Log.i("error", "Requested typeface '" + typefaceName + "'"
                            + " not found");
                }
            }

            array.recycle();

        }

        TypedArray array = context.obtainStyledAttributes(attrs,
                R$styleable.CustomTextView);

        boolean colon = array.getBoolean(R$styleable.CustomTextView_postfixColon, false);
        boolean caps = array.getBoolean(R$styleable.CustomTextView_textAllCaps, false);

        array.recycle();

        String text = this.getText().toString();

        // The colon is appended to the text once, at construction; text set later gets none.
        this.setText(colon ? text + ":" : text);

        if (caps)
            this.setTransformationMethod(new UpperCaseTransformation(this, (byte) 0));
    }

    /**
     * Locks the compound padding and suppresses invalidation and layout
     * requests while the text is drawn in several passes.
     */
    public void freeze() {
        // Captured before the flag is set, so the getters read live values while this array is
        // filled.
        mLockedCompoundPadding = new int[] {
            getCompoundPaddingLeft(),
            getCompoundPaddingRight(),
            getCompoundPaddingTop(),
            getCompoundPaddingBottom()};

        mIsFrozen = true;
    }

    /**
     * Looks up the pair for the current size, e.g. key "200x50", and creates and stores an
     * ARGB_8888 bitmap of that size on a miss.
     */
    protected void generateTempCanvas() {
        String tag = String.format(Locale.US, "%dx%d",
                getWidth(), getHeight());
        Pair<Canvas, Bitmap> storedCanvas = this.mCanvasStore
            .get(tag);
        if (storedCanvas != null) {
            mCanvas = storedCanvas.first;
            mBitmap = storedCanvas.second;
        } else {
            mCanvas = new Canvas();
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(mBitmap);
            this.mCanvasStore.put(tag,
                    new Pair<Canvas, Bitmap>(mCanvas, mBitmap));
        }
    }

    @Override
    public int getCompoundPaddingBottom() {
        // Frozen reads return the values captured by freeze, so removing compound drawables
        // mid-draw does not move the text.
        return (!mIsFrozen) ? super.getCompoundPaddingBottom()
            : mLockedCompoundPadding[3];
    }

    @Override
    public int getCompoundPaddingLeft() {
        return (!mIsFrozen) ? super.getCompoundPaddingLeft()
            : mLockedCompoundPadding[0];
    }

    @Override
    public int getCompoundPaddingRight() {
        return (!mIsFrozen) ? super.getCompoundPaddingRight()
            : mLockedCompoundPadding[1];
    }

    @Override
    public int getCompoundPaddingTop() {
        return (!mIsFrozen) ? super.getCompoundPaddingTop()
            : mLockedCompoundPadding[2];
    }

    @Override
    public Drawable getForeground() {
        // With no foreground set, returns a new ColorDrawable of the current text color on every
        // call.
        return mForegroundDrawable != null ? mForegroundDrawable
            : new ColorDrawable(this.getCurrentTextColor());
    }

    /**
     * Resets the outer shadow list on each call but creates the canvas cache only once. With null
     * attrs, no effects are configured.
     */
    public void init(Context context, AttributeSet attrs) {
        mOuterShadows = new ArrayList<TextStyle>();

        if (mCanvasStore == null)
            mCanvasStore = new WeakHashMap<String, Pair<Canvas, Bitmap>>();

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R$styleable.CustomTextView);

            if (array.hasValue(R$styleable.CustomTextView_foreground)) {
                Drawable d = array.getDrawable(R$styleable.CustomTextView_foreground);
                // A color resource comes back as a ColorDrawable and is applied as the text color
                // instead of as a foreground; a null drawable goes the same way, defaulting to
                // black.
                if (d != null && !(d instanceof ColorDrawable)) {
                    this.setForegroundDrawable(d);
                } else {
                    setTextColor(array.getColor(R$styleable.CustomTextView_foreground,
                                Color.BLACK));
                }
            }

            if (array.hasValue(R$styleable.CustomTextView_background)) {
                Drawable d = array.getDrawable(R$styleable.CustomTextView_background);
                if (d != null) {
                    this.setBackgroundNewApi(d);
                } else {
                    setBackgroundColor(array.getColor(
                                R$styleable.CustomTextView_background,
                                Color.BLACK));
                }
            }

            if (array.hasValue(R$styleable.CustomTextView_outerShadowColor)) {
                float outerRadius = array.getFloat(
                        R$styleable.CustomTextView_outerShadowRadius, 0);
                float outerDx = array.getFloat(
                        R$styleable.CustomTextView_outerShadowDx, 0);
                float outerDy = array.getFloat(
                        R$styleable.CustomTextView_outerShadowDy, 0);
                int outerColor = array.getColor(
                        R$styleable.CustomTextView_outerShadowColor, Color.BLACK);

                Log.e(TAG, "Warning: You are using the deprecated outerShadow attributes."
                        + " Please replace them with the default shadow attributes.");

                // a zero radius would disable the shadow layer
                outerRadius = 0 == outerRadius ? 0.0001f : outerRadius;
                this.mOuterShadows.add(
                        new TextStyle(
                                outerRadius,
                                outerDx,
                                outerDy,
                                outerColor));
            }

            // Width, color and miter are read only when stroke is enabled; otherwise they keep
            // their defaults.
            mIsStroke = array.getBoolean(R$styleable.CustomTextView_textStroke,
                    false);

            if (mIsStroke) {
                this.mStrokeWidth = array.getFloat(
                        R$styleable.CustomTextView_textStrokeWidth, 0.0f);
                this.mStrokeColorStateList = array.getColorStateList(
                        R$styleable.CustomTextView_textStrokeColor);
                this.mStrokeMiter = array.getFloat(R$styleable.CustomTextView_strokeMiter, 0.0f);
            }

            mOriginalShadowColor = array.getColor(R$styleable.CustomTextView_android_shadowColor, 0);
            // When this state list is set, onDraw draws an extra pass using the color for the
            // current drawable state.
            mShadowColorStateList = array.getColorStateList(R$styleable.CustomTextView_shadowColor);
            mShadowDx = array.getFloat(R$styleable.CustomTextView_android_shadowDx, 0.0f);
            mShadowDy = array.getFloat(R$styleable.CustomTextView_android_shadowDy, 0.0f);
            mShadowRadius = array.getFloat(R$styleable.CustomTextView_android_shadowRadius, 0.0f);

            // The gradient runs vertically from y 0 to the text size, e.g. size 40 and weight 0.8
            // give the start color down to y 32, blending into the end color by y 40 and clamped
            // below that.
            mIsShiny = array.getBoolean(R$styleable.CustomTextView_shiny, false);
            if (mIsShiny) {
                int defaultColor = this.getResources().getColor(R$color.shiny_light_blue);
                int gradient1Color = array.getColor(R$styleable.CustomTextView_shinyStartColor, Color.WHITE);
                int gradient2Color = array.getColor(R$styleable.CustomTextView_shinyEndColor, defaultColor);
                float ratio = array.getFloat(R$styleable.CustomTextView_shinyStartColorWeight, 0.8f);

                int[] colors = new int[] { gradient1Color, gradient2Color };
                float[] positions = new float[]{ ratio, 1.0f };

                mShiner = new LinearGradient(
                        0, 0, 0,
                        this.getTextSize(),
                        colors,
                        positions,
                        Shader.TileMode.CLAMP);
            }

            array.recycle();
        }
    }

    @Override
    public void invalidate() {
        // While frozen, the setter calls that onDraw makes between passes would otherwise schedule
        // another draw.
        if (!mIsFrozen) {
            super.invalidate();
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        if (!mIsFrozen) {
            super.invalidate(l, t, r, b);
        }
    }

    @Override
    public void invalidate(Rect dirty) {
        if (!mIsFrozen) {
            super.invalidate(dirty);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first pass draws the normal text and compound drawables before anything is changed.
        super.onDraw(canvas);

        this.freeze();
        // Clears the view's own shadow so the later passes draw none unless they set one.
        super.setShadowLayer(0, 0, 0, 0);
        Drawable background = this.getBackground();
        Drawable[] drawables = this.getCompoundDrawables();
        // Compound drawables are removed so the later passes draw only text; freeze keeps the
        // padding, and so the text position, unchanged.
        this.setCompoundDrawables(null, null, null, null);


        // Each stored shadow gets its own pass, and the layer is cleared afterwards so the next
        // pass starts without a shadow.
        for (TextStyle shadow : this.mOuterShadows) {
            super.setShadowLayer(
                    shadow.startSize,
                    shadow.endSize,
                    shadow.speed,
                    shadow.duration);
            super.onDraw(canvas);
            super.setShadowLayer(0, 0, 0, 0);
        }

        if (mShadowColorStateList != null) {
            super.setShadowLayer(
                    mShadowRadius,
                    mShadowDx,
                    mShadowDy,
                    mShadowColorStateList.getColorForState(this.getDrawableState(), 0));
            super.onDraw(canvas);
            super.setShadowLayer(0, 0, 0, 0);
        }

        if (mForegroundDrawable != null && mForegroundDrawable instanceof BitmapDrawable) {
            this.generateTempCanvas();

            super.onDraw(mCanvas);

            // paint the foreground only where the text was drawn
            Paint paint = ((BitmapDrawable) mForegroundDrawable).getPaint();
            paint.setXfermode(SRC_ATOP_XFERMODE);
            // The foreground is stretched over the canvas clip area before it is drawn into the
            // offscreen bitmap.
            canvas.getClipBounds(mClipBounds);
            this.mForegroundDrawable.setBounds(mClipBounds);
            this.mForegroundDrawable.draw(mCanvas);

            canvas.drawBitmap(mBitmap, 0, 0, null);

            // Clears the cached bitmap so the next view of the same size starts from transparent
            // pixels.
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        if (mIsStroke) {
            // The current colors are kept so the fill pass and later draws go back to them; the
            // style is reset to FILL after the outline pass.
            ColorStateList previous = getTextColors();
            TextPaint tp = getPaint();
            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeJoin(Paint.Join.MITER);
            tp.setStrokeMiter(mStrokeMiter);

            if (mStrokeColorStateList != null) {
                setTextColor(mStrokeColorStateList);
            }

            tp.setStrokeWidth(mStrokeWidth);

            super.onDraw(canvas);

            tp.setStyle(Paint.Style.FILL);
            setTextColor(previous);
        }

        if (mForegroundDrawable instanceof BitmapDrawable) {
            // The masked foreground already fills the glyphs, so no fill pass is drawn over it.
        } else if (mIsShiny) {
            Paint paint = this.getPaint();
            // The shader is removed right after the pass so later draws use the plain text color.
            paint.setShader(mShiner);
            super.onDraw(canvas);
            paint.setShader(null);
        } else {
            super.onDraw(canvas);
        }

        if (drawables != null) {
            // Reapplies the saved drawables, resetting each one's bounds to its intrinsic size.
            this.setCompoundDrawablesWithIntrinsicBounds(
                    drawables[0],
                    drawables[1],
                    drawables[2],
                    drawables[3]);
        }

        this.setBackgroundNewApi(background);
        // Restores the regular shadow using the fixed original color rather than the state list
        // color.
        super.setShadowLayer(
                mShadowRadius,
                mShadowDx,
                mShadowDy,
                mOriginalShadowColor);

        // Requests dropped while frozen are not replayed.
        this.unfreeze();
    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom) {
        if (!mIsFrozen) {
            super.postInvalidate(left, top, right, bottom);
        }
    }

    @Override
    public void postInvalidate() {
        if (!mIsFrozen) {
            super.postInvalidate();
        }
    }

    @Override
    public void requestLayout() {
        // Layout requests caused by the between-pass changes are also dropped while frozen.
        if (!mIsFrozen) {
            super.requestLayout();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundNewApi(Drawable background) {
        // Uses setBackground on Jelly Bean and later, and the older setBackgroundDrawable call
        // otherwise.
        if (CompatibilityManager.isJellyBean()) {
            this.setBackground(background);
        } else {
            this.setBackgroundDrawable(background);
        }
    }

    public void setForegroundDrawable(Drawable drawable) {
        // Only stores the drawable; onDraw masks it only when it is a BitmapDrawable, and any
        // other drawable is just returned by getForeground.
        mForegroundDrawable = drawable;
    }

    public void unfreeze() {
        // Padding getters go back to live values from here.
        mIsFrozen = false;
    }
}
