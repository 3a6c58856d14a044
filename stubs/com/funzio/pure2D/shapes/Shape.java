package com.funzio.pure2D.shapes;

import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.gl.gl10.VertexBuffer;
import com.funzio.pure2D.gl.gl10.textures.Texture;

/**
 * Stand-in for the 2D engine's shape: a display object with a texture and vertices, kept as state.
 */
public class Shape extends DisplayObject {

    protected Texture mTexture;
    protected VertexBuffer mVertexBuffer;

    public void setTexture(final Texture texture) {
        mTexture = texture;
        invalidate(VISUAL);
    }

    public Texture getTexture() {
        return mTexture;
    }

    public void setVertexBuffer(final VertexBuffer buffer) {
        mVertexBuffer = buffer;
        invalidate(VISUAL);
    }
}
