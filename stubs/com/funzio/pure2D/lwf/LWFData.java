/*
 * Reads the stream to its end and takes each distinct run of at least three printable ASCII bytes
 * as a name, in first-seen order, instead of decoding the animation: .png, .jpg and .jpeg names
 * become textures, identifier-like names events. An empty, null or failing stream gives id -1.
 */
package com.funzio.pure2D.lwf;

import com.funzio.pure2D.gl.gl10.textures.Texture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Stand-in for the 2D engine's LWF animation data. The file is not interpreted as an animation:
 * its string table is read as the printable names it holds. Names of images are the data's
 * textures; the other plain names are offered as its events. The id is -1 when the stream held
 * nothing.
 */
public class LWFData {

    private static int sNextId = 1;

    protected final int mId;
    protected final ArrayList<String> mTextureNames = new ArrayList<String>();
    protected final ArrayList<String> mEvents = new ArrayList<String>();
    protected LWFManager mLWFManager;
    protected Texture[] mTextures;

    public LWFData(final InputStream in) {
        byte[] bytes = readAll(in);
        mId = bytes.length == 0 ? -1 : nextId();
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i <= bytes.length; i++) {
            int c = i < bytes.length ? bytes[i] & 0xff : 0;
            if (c >= 0x20 && c < 0x7f) {
                run.append((char) c);
            } else {
                if (run.length() >= 3) {
                    names.add(run.toString());
                }
                run.setLength(0);
            }
        }
        for (String name : names) {
            String lower = name.toLowerCase(Locale.US);
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                mTextureNames.add(name);
            } else if (name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
                mEvents.add(name);
            }
        }
    }

    private static synchronized int nextId() {
        return sNextId++;
    }

    private static byte[] readAll(final InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return new byte[0];
            }
        }
        return out.toByteArray();
    }

    public int getId() {
        return mId;
    }

    public int getTextureNum() {
        return mTextureNames.size();
    }

    public String getTextureName(final int index) {
        return mTextureNames.get(index);
    }

    public void setTextures(final Texture[] textures) {
        mTextures = textures;
    }

    public LWFManager getLWFManager() {
        return mLWFManager;
    }

    public void setLWFManager(final LWFManager manager) {
        mLWFManager = manager;
    }

    /** Drops the textures and leaves the manager. */
    public void dispose() {
        mTextures = null;
        if (mLWFManager != null) {
            LWFManager manager = mLWFManager;
            mLWFManager = null;
            manager.removeLWFData(this);
        }
    }

    String[] getEvents() {
        return mEvents.toArray(new String[0]);
    }

    Texture[] getTextures() {
        return mTextures;
    }
}
