package com.funzio.pure2D.shapes;

/**
 * Stand-in for the 2D engine's rectangular shape: a shape covering its size from its position.
 */
public class Rectangular extends Shape {
}
