/*
 * Builds a flat isometric marker for an object's grid footprint, made of a filled quad and a white
 * outline that are projected from grid to camera space at construction. With displayOutline set,
 * the marker grows by one cell on each side. The shapes become children when the group is added.
 * Each show method makes the whole group visible, chooses the fill colour and sets the outline's
 * visibility, and only showWhite shows the outline.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.VertexBuffer;
import com.funzio.pure2D.shapes.Shape;

import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.utils.IsoMath;

public class Footprint extends RPGPlusDisplayGroup {
    // Fields
    private final Shape fillShape;
    private final Shape outlineShape;

    public Footprint(final MapSize footprint, final boolean displayOutline) {
        final float[] vertices = new float[12];

        // Grows the footprint by one grid cell on each side when set
        final int modifier = (displayOutline) ? 1 : 0;

        // Top left corner
        final PointF topLeft = IsoMath.projectFromGridToCamera(-modifier - footprint.mWidth, -modifier - footprint.mHeight, 0);
        vertices[0] = topLeft.x;
        vertices[1] = topLeft.y;
        vertices[2] = 0;

        // Top right corner
        final PointF topRight = IsoMath.projectFromGridToCamera(modifier, -modifier - footprint.mHeight, 0);
        vertices[3] = topRight.x;
        vertices[4] = topRight.y;
        vertices[5] = 0;

        // Bottom left corner
        final PointF bottomLeft = IsoMath.projectFromGridToCamera(-modifier - footprint.mWidth, modifier, 0);
        vertices[6] = bottomLeft.x;
        vertices[7] = bottomLeft.y;
        vertices[8] = 0;

        // Bottom right corner
        final PointF bottomRight = IsoMath.projectFromGridToCamera(modifier, modifier, 0);
        vertices[9] = bottomRight.x;
        vertices[10] = bottomRight.y;
        vertices[11] = 0;

        fillShape = new Shape();
        // The corners are in the order top left, top right, bottom left, bottom right, which a
        // triangle strip turns into two triangles covering the quad.
        final VertexBuffer fillVertexBuffer = new com.funzio.pure2D.gl.gl10.VertexBuffer(
                      5, 4, vertices);
        fillVertexBuffer.setVertexPointerSize(3);

        fillShape.setVertexBuffer(fillVertexBuffer);

        // Ten floats are allocated, but only the first eight, four 2D corners, are filled.
        final float[] outlineVertices = new float[10];
        // 0: TL_X, 1: TL_Y, 2: TR_X, 3: TR_Y, 4: BR_X, 5: BR_Y, 6: BL_X, 7: BL_Y

        outlineVertices[0] = vertices[0];
        outlineVertices[1] = vertices[1];

        outlineVertices[2] = vertices[3];
        outlineVertices[3] = vertices[4];

        outlineVertices[4] = vertices[9];
        outlineVertices[5] = vertices[10];

        outlineVertices[6] = vertices[6];
        outlineVertices[7] = vertices[7];

        outlineShape = new Shape();
        final VertexBuffer outlineVertexBuffer = new com.funzio.pure2D.gl.gl10.VertexBuffer(
                      2, 4, outlineVertices);
        outlineVertexBuffer.setVertexPointerSize(2);

        outlineShape.setAutoUpdateBounds(true);
        outlineShape.setVertexBuffer(outlineVertexBuffer);
        // Starts hidden; showWhite is the only method that shows it.
        outlineShape.setVisible(false);
        outlineShape.setColor(new GLColor(1, 1, 1, 1));
    }

    @Override
    public void onAdded(final Container container) {
        super.onAdded(container);

        // Add the fill shape to the group
        fillShape.setAutoUpdateBounds(true);
        addChild(fillShape);

        // Add the outline shape to the group
        outlineShape.setAutoUpdateBounds(true);
        addChild(outlineShape);
    }

    /**
     * Green and red show the fill at half opacity without the outline, while white uses a fainter
     * fill plus the outline.
     */
    public void showGreen() {
        // Display
        setVisible(true);
        fillShape.setColor(new GLColor(0, 1, 0, .5f));
        fillShape.setVisible(true);
        outlineShape.setVisible(false);
    }

    public void showRed() {
        // Display
        setVisible(true);
        fillShape.setColor(new GLColor(1, 0, 0, .5f));
        fillShape.setVisible(true);
        outlineShape.setVisible(false);
    }

    public void showWhite() {
        // Display
        setVisible(true);
        fillShape.setColor(new GLColor(1, 1, 1, .4f));
        fillShape.setVisible(true);
        outlineShape.setVisible(true);
    }

}
