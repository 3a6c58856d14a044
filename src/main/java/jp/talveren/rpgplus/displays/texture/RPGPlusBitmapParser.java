/*
 * Decodes texture bitmaps through the asset loader's BitmapDrawableParser with three changes.
 * Parsed textures are never saved to the local cache. Callers can ask whether a cache written
 * under an earlier version should be flushed. An out-of-memory error during decoding becomes a
 * logged message and a null result.
 */
package jp.talveren.rpgplus.displays.texture;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import jp.talveren.assetloader.types.BitmapDrawableParser;
import jp.talveren.rpgplus.controllers.communication.ServiceLogger;

public class RPGPlusBitmapParser extends BitmapDrawableParser {
	private static final String TAG = RPGPlusBitmapParser.class.getCanonicalName();

	public RPGPlusBitmapParser(Resources resources, String cacheRootPath) {
		super(resources, cacheRootPath);
	}

	@Override
	public <CallbackParams> boolean saveOnCacheAfterParsing(CallbackParams callbackParams) {
		/*
		 * Returns false to stop caching locally the local textures.
		 */
		return false;
	}
	
	public boolean shouldFlushCache(int previousVersionCode) {
		// Any previous version code below 27 asks for a flush: 26 returns true, while 27 returns
		// false.
		final int CACHE_VALIDATION_ASSETS_VERSION_THRESHOLD = 27;
		return previousVersionCode < CACHE_VALIDATION_ASSETS_VERSION_THRESHOLD;
	}
	
	@Override
	public <CallbackParams> BitmapDrawable read(int fileLength, String key, CallbackParams callbackParameters, InputStream inputStream) throws IOException {
		BitmapDrawable result = null;
		try {
			result = super.read(fileLength, key, callbackParameters, inputStream);
		} catch (OutOfMemoryError ex) {
			// Catching the error rather than letting it propagate means a texture too large for
			// memory yields null, with its key in the log.
			ServiceLogger.logSimpleMessage("Out of memory error", "While loading texture " + key);
		}
		return result;
	}
}
