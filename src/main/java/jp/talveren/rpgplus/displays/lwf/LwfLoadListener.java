package jp.talveren.rpgplus.displays.lwf;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Callback for when an LWF object is created or cannot be loaded.
 */
public abstract class LwfLoadListener {
	/**
	 * Guarantees that only the first of onCreated or onUnavailable ever runs, however many times
	 * the call methods are invoked.
	 */
	private volatile boolean called = false;
	private volatile AtomicInteger loadedTextureCount = new AtomicInteger(0);
	private int textureCount;
	private Texture[] textures;

	/**
	 * Called when the LWF object is created.
	 */
	public abstract void onCreated(LWFObject lwfObject, LWFData lwfData);

	/**
	 * Called when the LWF could not be loaded.
	 */
	public abstract void onUnavailable();

	/**
	 * Call this method to execute the callback onCreated
	 */
	public final void callOnCreated(LWFObject lwfObject, LWFData lwfData) {
		if (lwfObject == null) {
			callOnUnavailable("lwfObject is null");
		} else if (lwfObject.getLWF() == null) {
			callOnUnavailable("lwfObject.getLWF is null");
		} else if (!called) {
			called = true;
			onCreated(lwfObject, lwfData);
		}
	}

	public final void callOnUnavailable(String message) {
		if (!called) {
			called = true;
			onUnavailable();
		}
	}

	public final void setNumberOfTextures(int textureCount) {
		this.textureCount = textureCount;
		textures = new Texture[textureCount];
	}

	public final void textureLoaded(Texture textureId, int pos, String path) {
		// setNumberOfTextures must be called first, and pos must be below that count.
		textures[pos] = textureId;
		loadedTextureCount.incrementAndGet();
		// A null texture still counts as loaded, so areAllTexturesLoaded can be true while the
		// load has already been reported unavailable.
		if (textureId == null) {
			callOnUnavailable("Failed to load texture for " + path);
		}
	}

	public final boolean areAllTexturesLoaded() {
		// With zero textures this is already true.
		return loadedTextureCount.get() >= textureCount;
	}

	public final Texture[] getTextures() {
		return textures;
	}
}
