/*
 * Loads LWF animation data asynchronously through the application's asset loader and registers it
 * with the scene's LWF manager. It then requests every texture the data names and attaches the
 * data to the given LWFObject once the listener reports that all textures are in. Control runs
 * from the loader's onFinishLoading callback to a Runnable queued on the scene, whose texture
 * callbacks feed the listener, which holds the textures and the expected count. Unless the caller
 * marks the contents as cached locally, availability checks run for the LWF file and, after
 * parsing, for each texture. Null data, scene or manager, a load failure, or a lost manager link
 * are reported through callOnUnavailable instead of thrown.
 */
package jp.talveren.rpgplus.displays.lwf;

import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFManager;
import com.funzio.pure2D.lwf.LWFObject;

import jp.talveren.assetloader.LoaderListener;
import jp.talveren.assetloader.interfaces.AvailabilityListener;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusScene;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.utils.AssetUtils;

/**
 * Utility class to handle asynchronously loading from LWF peculiarities.
 * 
 */
public class LwfLoader {

    public static final String TAG = LwfLoader.class.getSimpleName();
    
    /**
     * Read once when the class is initialised; every LWF path is loaded relative to this base URL.
     */
    private static final String assetCdnUrl = RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString();

    static final TextureOptions defaultTextureOptions = TextureOptions.getDefault();

    /**
     * Uses a fresh object with automatic bounds updates and passes false for the cached flag, so
     * availability checks always run on this path.
     */
    public static void loadLwf(String lwfPath, RPGPlusScene scene, LwfLoadListener listener) {
        LWFObject lwfObject = new LWFObject();
        lwfObject.setAutoUpdateBounds(true);
        loadLwf(lwfObject, lwfPath, scene, false, listener);
    }

    /**
     * When successful, this callback will be called with the LWFData and the LWFObject. The Object must be
     * manually added to a Pure2D scene by the developer once the callback is called.
     */
    public static void loadLwf(final LWFObject lwfObject, final String lwfPath, final RPGPlusScene scene, boolean areAllContentsCachedLocally,
            final LwfLoadListener listener) {
        // Holds the caller's cached flag unchanged; when it is true, both availability checks
        // below are skipped.
        final boolean shouldWaitForDownload = areAllContentsCachedLocally;

        if (!shouldWaitForDownload) {
            // The check runs alongside the load and does not stop it, so a not-available report
            // can arrive while loading still goes on.
            checkAvailability(lwfPath, listener);
        }

        RPGPlusApplication.assets().loadAsync(LWFData.class, assetCdnUrl, lwfPath, null, new LoaderListener() {

            @Override
            public void onStartLoading(String url, Object params) {
            }

            @Override
            public void onFinishLoading(String url, Object params, Object data) {
                final LWFData lwfData = (LWFData) data;

                if (lwfData == null) {
                    listener.callOnUnavailable("LWFData was null for " + url);
                    return;
                }

                final RPGPlusScene innerScene = scene;

                if (innerScene == null) {
                    listener.callOnUnavailable("Scene was null for " + url);
                    return;
                }

                LWFManager lwfManager = innerScene.getLwfManager();
                if (lwfManager == null) {
                    listener.callOnUnavailable("LWFManager was null for " + url);
                    return;
                }

                // The manager link set here is checked again after all textures load; if it is
                // null by then, the data is disposed instead of attached.
                lwfManager.addLWFData(lwfData);
                lwfData.setLWFManager(lwfManager);

                if (!shouldWaitForDownload) {
                    for (int i = 0; i < lwfData.getTextureNum(); i++) {
                        String imagePath = AssetUtils.getLwfImagePath(lwfPath, lwfData.getTextureName(i));
                        LwfLoader.checkAvailability(imagePath, listener);
                    }
                }

                final int numberOfTextures = lwfData.getTextureNum();
                // Given to the listener before any texture request starts, so it can judge when
                // the full set is in.
                listener.setNumberOfTextures(numberOfTextures);

                // The cast requires the scene's texture manager to be an RPGPlusTextureManager,
                // otherwise it throws ClassCastException.
                final RPGPlusTextureManager textureManager = (RPGPlusTextureManager) innerScene.getTextureManager();

                Runnable runnable = new Runnable() {
                    public void run() {
                        for (int i = 0; i < numberOfTextures; i++) {
                            // Copies the loop index into a final local the callback can capture,
                            // so each texture is reported with its own slot whatever order the
                            // loads finish in.
                            final int j = i;

                            String imagePath = AssetUtils.getLwfImagePath(lwfPath, lwfData.getTextureName(i));
                            textureManager.createRPGPlusTexture(imagePath, defaultTextureOptions, new RPGPlusTextureManager.TextureLoadedCallback() {
                                @Override
                                public void onTextureLoaded(String url, RPGPlusTexture texture) {
                                    listener.textureLoaded(texture, j, url);
                                    // Checked after every texture, so only the callback that
                                    // completes the set attaches the data and reports success.
                                    if (listener.areAllTexturesLoaded()) {
                                        boolean areTexturesReady = false;
                                        if (lwfData != null) {
                                            if (lwfData.getLWFManager() != null) {
                                                lwfData.setTextures(listener.getTextures());
                                                lwfObject.attachLWF(lwfData);
                                                areTexturesReady = true;
                                            } else {
                                                // The manager link is gone, so the data is disposed
                                                // and the load is reported unavailable below.
                                                lwfData.dispose();
                                            }
                                        }
                                        
                                        if(areTexturesReady) {
                                            listener.callOnCreated(lwfObject, lwfData);
                                        } else {
                                            listener.callOnUnavailable("LWFData was disposed of before loading textures could complete");
                                        }
                                    }
                                }
                            });
                        }
                    }
                };

                // Texture creation runs from the scene's event queue instead of inside the loader
                // callback.
                scene.queueEvent(runnable);
            }

            @Override
            public void onFailure(String url, Object params, int errorCode) {
                // The error code is not passed on; the message names only the URL.
                listener.callOnUnavailable("LWF data load FAILURE for " + url);
            }

            @Override
            public void onProgress(String url, Object params, Integer progress) {

            }

        });
    }

    /**
     * Reports only availability -1; any other value is ignored, and nothing is returned to the
     * caller.
     */
    static void checkAvailability(final String lwfPath, final LwfLoadListener listener) {
        RPGPlusApplication.assets().isAvailable(lwfPath, new AvailabilityListener() {

            @Override
            public void isAvailable(int availability) {
                // -1 means the asset is not available locally
                if (availability == -1) {
                    listener.callOnUnavailable(lwfPath + " was not available locally. Downloading for next time.");
                }
            }
        });
    }
}
