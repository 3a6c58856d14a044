package com.funzio.pure2D.gl.gl10;

/**
 * Stand-in for the 2D engine's blend function: the source and destination factors, kept as state.
 */
public class BlendFunc {

    public int src;
    public int dst;

    public BlendFunc(final int src, final int dst) {
        this.src = src;
        this.dst = dst;
    }
}
