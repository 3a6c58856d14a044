package jp.talveren.rpgplus.controllers.communication;

import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.models.communication.RPGPlusRequest;

/**
 * Callback for server communication
 */
public abstract class RequestListener {
    public RPGPlusRequest mRequest;

    /**
     * Called when communication is complete
     * @param response the response from the server
     */
    public abstract void onResponseReceived(ServerResponse response);
}
