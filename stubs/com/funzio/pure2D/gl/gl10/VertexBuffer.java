package com.funzio.pure2D.gl.gl10;

/**
 * Stand-in for the 2D engine's vertex buffer: keeps the primitive type, the vertex count and the
 * coordinates; nothing is sent to a GPU.
 */
public class VertexBuffer {

    protected final int mPrimitive;
    protected final int mVerticesNum;
    protected final float[] mValues;
    protected int mVertexPointerSize = 2;

    public VertexBuffer(final int primitive, final int verticesNum, final float[] values) {
        mPrimitive = primitive;
        mVerticesNum = verticesNum;
        mValues = values;
    }

    public void setVertexPointerSize(final int size) {
        mVertexPointerSize = size;
    }
}
