package com.w3i.offerwall.communication.responses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.w3i.common.Response;
import com.w3i.common.Response.TYPE;

import java.io.InputStream;

/**
 * Response object for images.
 */
public class GetImageResponse extends Response {

    private Bitmap bitmap = null;

    /**
     * CONSTRUCTOR
     *
     */
    public GetImageResponse() {
        setResponseType(Response.TYPE.OTHER);
    }

    /**
     * reads the bitmap from the stream and sets it into the object.
     *
     * @param in The stream to decode.
     */
    @Override
    public void setResponse(InputStream in) {

        // Only responses still typed OTHER, as set by the constructor, are decoded as a bitmap;
        // any other type falls back to the base handling and leaves bitmap null.
        if(getResponseType() == Response.TYPE.OTHER) {
            this.bitmap = BitmapFactory.decodeStream(in);
        } else {
            super.setResponse(in);
        }

    }

    /**
     * @return Returns the decoded bitmap
     */
    public Bitmap getBitmapResponse() {
        // Stays null until setResponse decodes an OTHER response, and may also be null if decoding
        // fails.
        return bitmap;
    }
}
