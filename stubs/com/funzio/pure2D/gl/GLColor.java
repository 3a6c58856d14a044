package com.funzio.pure2D.gl;

/**
 * Stand-in for the 2D engine's colour: red, green, blue and alpha from 0 to 1.
 */
public class GLColor {

    public static final GLColor WHITE = new GLColor(1, 1, 1, 1);
    public static final GLColor BLACK = new GLColor(0, 0, 0, 1);

    public float r;
    public float g;
    public float b;
    public float a;

    public GLColor(final float r, final float g, final float b, final float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    @Override
    public String toString() {
        return "GLColor(" + r + ", " + g + ", " + b + ", " + a + ")";
    }
}
