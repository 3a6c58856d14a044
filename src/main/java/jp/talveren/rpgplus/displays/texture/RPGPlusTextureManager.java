/*
 * Caches textures, drawable textures and bitmap fonts on top of the pure2D TextureManager so
 * repeated requests share one instance. An asset texture is looked up by path, first among weak
 * references to finished textures and then among loads in progress. A new RPGPlusTexture is
 * created only when neither holds one, or when a reload is forced and nothing is loading. Its
 * wrapping callback moves a successful load into the weak cache and the base manager before
 * telling the caller. Drawable textures are cached weakly by resource id and fonts strongly by a
 * key built from their styling, and removeAllTextures clears all of these caches along with the
 * base manager's textures.
 */
package jp.talveren.rpgplus.displays.texture;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureManager;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.text.BitmapFont;
import com.funzio.pure2D.text.Characters;
import com.funzio.pure2D.text.TextOptions;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RPGPlusTextureManager extends TextureManager {
    public static final String TAG = RPGPlusTextureManager.class.getSimpleName();

    public interface TextureLoadedCallback {
        public void onTextureLoaded(String textureName, RPGPlusTexture texture);
    }

    /**
     * Joins the typeface's string form, the size and the three colors with underscores, so size
     * 24.0 with colors -1, 0 and 0 ends in _24.0_-1_0_0. The typeface must not be null because
     * toString is called on it.
     */
    public static String getBitmapFontKey(Typeface typeface, float textSize, int textColor, int outlineColor, int shadowColor) {
        return typeface.toString() + "_" + textSize + "_" + textColor + "_" + outlineColor + "_" + shadowColor;
    }

    /**
     * Fonts are held strongly, so each one stays cached until removeAllTextures clears the map.
     */
    public final HashMap<String, BitmapFont> bitmapFonts = new HashMap<String, BitmapFont>(20);
    
    /**
     * Weak references keyed by resource id. A cleared reference makes createDrawableTexture build
     * and store a new texture.
     */
    private final SparseArray<WeakReference<DrawableTexture>> drawableTextures = new SparseArray<WeakReference<DrawableTexture>>();
    
    /**
     * Finished textures keyed by asset path, held weakly so this cache alone does not keep them
     * alive.
     */
    final HashMap<String, WeakReference<RPGPlusTexture>> weakTextures = new HashMap<String, WeakReference<RPGPlusTexture>>();
    
    /**
     * Loads in progress keyed by asset path, held strongly until their completion callback removes
     * them, so concurrent requests for one path join the same load.
     */
    final HashMap<String, RPGPlusTexture> loadingTextures = new HashMap<String, RPGPlusTexture>();
    
    public RPGPlusTextureManager(Scene scene, Resources res) {
        super(scene, res);
    }
    
    @Override
    public DrawableTexture createDrawableTexture(int resId, TextureOptions options) {
        WeakReference<DrawableTexture> weakDrawable = drawableTextures.get(resId);
        DrawableTexture drawableTexture = weakDrawable == null ? null : weakDrawable.get();
        if (drawableTexture == null) {
            drawableTexture = super.createDrawableTexture(resId, options);
            
            drawableTextures.put(resId, new WeakReference<DrawableTexture>(drawableTexture));
        }
        return drawableTexture;
    }
    
    public void createRPGPlusTexture(String assetPath, TextureLoadedCallback callback) {
        createRPGPlusTexture(assetPath, null, false, callback);
    }
    
    public void createRPGPlusTexture(String assetPath, TextureOptions options, TextureLoadedCallback callback) {
        createRPGPlusTexture(assetPath, options, false, callback);
    }
    
    public void createRPGPlusTexture(final String assetPath, final TextureOptions options, boolean forceReload, final TextureLoadedCallback callback) {
        WeakReference<RPGPlusTexture> weakTexture = weakTextures.get(assetPath);
        RPGPlusTexture texture = weakTexture == null ? null : weakTexture.get();
        // forceReload bypasses only the finished-texture cache. If a load for the path is already
        // running, the caller joins it instead of starting another.
        if (texture == null || forceReload) {
            RPGPlusTexture loadingTexture = loadingTextures.get(assetPath);
            if (loadingTexture == null) {
                
                // Constructing the texture starts its asynchronous load immediately, with this
                // wrapping callback already registered.
                loadingTexture = new RPGPlusTexture(mGLState, assetPath, options, this, new TextureLoadedCallback() {
                    
                    @Override
                    public void onTextureLoaded(String textureName, RPGPlusTexture texture) {
                        // Only successful loads are moved into the cache. Every finished load
                        // leaves loadingTextures, so a later request after a failure starts a
                        // new load.
                        loadingTextures.remove(assetPath);
                        if (texture != null) {
                            weakTextures.put(textureName, new WeakReference<RPGPlusTexture>(texture));
                            addTexture(texture);
                        }
                        if (callback != null) {
                            callback.onTextureLoaded(textureName, texture);
                        }
                    }
                });
                loadingTextures.put(assetPath, loadingTexture);
            }
            else {
                // addCallback ignores a null callback, so a caller with no callback simply lets
                // the running load continue.
                loadingTexture.addCallback(callback);
            }
        }
        else if (callback != null) {
            // A cached texture is reported to the caller synchronously, within this call.
            callback.onTextureLoaded(assetPath, texture);
        }
    }

    public BitmapFont createBitmapFont(Typeface typeface, float textSize, int textColor, int outlineColor, int shadowColor) {
        final String key = getBitmapFontKey(typeface, textSize, textColor, outlineColor, shadowColor);

        BitmapFont font = null;

        // A font already built for this exact key is reused as is; later changes to the styling
        // need a different key.
        if (bitmapFonts.containsKey(key)) {
            font = bitmapFonts.get(key);
        } else {

            // create font
            final TextOptions options = TextOptions.getDefault();
            options.inTextPaint.setTypeface(typeface);
            options.inTextPaint.setColor(textColor);
            options.inTextPaint.setTextSize(textSize);

            // padding
            options.inPaddingY = 4;
            // Four pixels of padding on each axis.
            options.inPaddingX = 4;

            // Outline takes precedence: when both outline and shadow colors are set, only the
            // outline is applied.
            if (outlineColor != Color.TRANSPARENT) {
                // set outline
                options.inStrokePaint = new Paint(options.inTextPaint);
                // Stroke width is one sixth of the text size, so size 24 gives a stroke of 4.
                options.inStrokePaint.setStrokeWidth(options.inTextPaint.getTextSize() / 6);
                options.inStrokePaint.setStyle(Style.FILL_AND_STROKE);
                options.inStrokePaint.setColor(outlineColor);

            } else if (shadowColor != Color.TRANSPARENT) {
                // set shadow
                options.inStrokePaint = new Paint(options.inTextPaint);
                float shadowSize = textSize / 10;
                // The shadow size is one tenth of the text size. At size 20 the shadow is offset
                // by 2 on each axis with a blur radius of 1.
                options.inStrokePaint.setShadowLayer(shadowSize / 2, shadowSize, shadowSize, Color.BLACK);
            }

            // create
            font = new BitmapFont(Characters.BASIC_SET, options);
            // The font is loaded into the scene's GL state before it is cached.
            font.load(mScene.getGLState());

            bitmapFonts.put(key, font);
        }

        return font;
    }
    
    @Override
    public void removeAllTextures() {
        super.removeAllTextures();
        // Clearing the local maps as well as the base textures means no cached font or texture
        // reference outlives this call.
        bitmapFonts.clear();
        weakTextures.clear();
        loadingTextures.clear();
        drawableTextures.clear();
    }

}
