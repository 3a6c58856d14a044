/*
 * Represents a single diamond-shaped expansion cell that stores its grid index and status, draws a
 * translucent overlay and a hidden outline, and may show a direction arrow. The layer creates it
 * with a projected screen point and sets index, status and any arrow before adding it. onAdded
 * builds the children once, so select and unselect work only after that first add. Calling select
 * with a dialog request leaves a flag, and the next draw turns it into a dialog posted to the
 * activity's UI thread. contains lets touches be hit-tested against the diamond inside the tile's
 * bounds.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;
import android.graphics.RectF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.VertexBuffer;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Shape;
import com.funzio.pure2D.shapes.Sprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionDialogManager;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class ExpansionTile extends RPGPlusDisplayGroup {

    public static final int EXPANSION_DIMENSION = 14; // How big all expansion tiles are
    /**
     * A width of 672 and a height of 336 give the usual two-to-one isometric diamond.
     */
    public static final int EXPANSION_WIDTH = EXPANSION_DIMENSION * 48;
    public static final int EXPANSION_HEIGHT = EXPANSION_DIMENSION * 24;

    /**
     * These codes are stored in mStatus; the layer also reads a code 3 from the map data, which
     * has no constant here.
     */
    public static final int NOT_UNPURCHASEABLE = 0;
    public static final int UNAVAILABLE_FOR_PURCHASE = 1;
    public static final int AVAILABLE_FOR_PURCHASE = 2;

    public int mIndexX;
    public int mIndexY;
    public boolean mSelected;
    public int mStatus;

    private Shape overlay;
    private Shape highlight;
    private final int originX;
    private final int originY;
    private boolean showDialogPending = false;
    private int arrowResId = 0;
    /**
     * Twelve floats hold four x, y, z points, and z stays zero throughout.
     */
    private final float[] vertices = new float[12];
    private final FloatBuffer vertexBuffer;

    public ExpansionTile(final PointF point) {
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        originX = (int) point.x;
        originY = (int) point.y;

        // In absolute coordinates the diamond hangs above its origin: for origin (1000, 500) the
        // corners are top (1000, 164), right (1336, 332), left (664, 332) and bottom (1000, 500).
        vertices[0] = originX; // top
        vertices[1] = originY - EXPANSION_HEIGHT;
        vertices[3] = originX + EXPANSION_WIDTH / 2; // right
        vertices[4] = originY + (EXPANSION_HEIGHT / 2) - EXPANSION_HEIGHT;
        vertices[6] = originX - EXPANSION_WIDTH / 2; // left
        vertices[7] = originY + (EXPANSION_HEIGHT / 2) - EXPANSION_HEIGHT;
        vertices[9] = originX; // bottom
        vertices[10] = originY + EXPANSION_HEIGHT - EXPANSION_HEIGHT;

        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // A new tile has status 1 until the layer overwrites mStatus.
        mStatus = UNAVAILABLE_FOR_PURCHASE;
    }

    @Override
    public boolean draw(final GLState glState) {
        final boolean result = super.draw(glState);

        // The dialog has to be shown on the UI thread, so it is posted there. Clearing the flag
        // first means one select(true) produces one dialog, and the cast requires the tile to sit
        // in a MapScene.
        if (showDialogPending) {
            showDialogPending = false;
            final MapViewActivity mapViewActivity = ((MapScene) getScene()).getMapViewActivity();
            mapViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExpansionDialogManager.showExpandDialogForTile(mapViewActivity, ExpansionTile.this);
                }
            });
        }
        return result;
    }

    public boolean contains(final PointF point) {
        boolean result = false;

        final RectF boundingBox = getBounds();

        // The diamond's corners are the midpoints of the bounding box's edges.
        final float midWidth = boundingBox.left + (boundingBox.right - boundingBox.left) / 2.0f;
        final float midHeight = boundingBox.top + (boundingBox.bottom - boundingBox.top) / 2.0f;

        final float[] polyX = new float[] {midWidth, boundingBox.right, midWidth, boundingBox.left};
        final float[] polyY = new float[] {boundingBox.top, midHeight, boundingBox.bottom, midHeight};
        // Uses even-odd ray casting: each edge that straddles the point's y and crosses to the
        // right of it toggles the result. With bounds 0..672 by 0..336, point (10, 10) crosses
        // edges at x 316 and x 356, two toggles, so it is outside. The centre (336, 168) crosses
        // once and is inside.
        for (int i = 0, j = 3; i < 4; j = i++) { // point-in-polygon test against the diamond
            if (((polyY[i] > point.y) != (polyY[j] > point.y))
                    && (point.x < ((polyX[j] - polyX[i]) * (point.y - polyY[i]) / (polyY[j] - polyY[i]) + polyX[i]))) {
                result = !result;
            }
        }

        return result;
    }

    @Override
    public void onAdded(final Container parentContainer) {
        super.onAdded(parentContainer);
        // Placing the group at the origin lets the children use coordinates relative to it.
        setPosition(originX, originY);
        // Children are built on the first add only; a later add keeps the existing ones.
        if (overlay != null) {
            return;
        }

        // Rewrites the shared array relative to the origin: top (0, -336), right (336, -168), left
        // (-336, -168), bottom (0, 0).
        vertices[0] = 0; // top
        vertices[1] = -EXPANSION_HEIGHT;

        vertices[3] = EXPANSION_WIDTH / 2; // right
        vertices[4] = -EXPANSION_HEIGHT / 2;

        vertices[6] = -EXPANSION_WIDTH / 2; // left
        vertices[7] = -EXPANSION_HEIGHT / 2;

        vertices[9] = 0; // bottom
        vertices[10] = 0;

        overlay = new Shape();
        // Drawing top, right, left, bottom as a triangle strip yields two triangles that together
        // fill the diamond.
        VertexBuffer vb = new VertexBuffer(5, 4, vertices);
        vb.setVertexPointerSize(3);

        overlay.setVertexBuffer(vb);
        // The bounds are set by hand in absolute coordinates and frozen, so they are not
        // recomputed from the local vertices.
        overlay.setAutoUpdateBounds(false);
        final RectF bounding = overlay.getBounds();
        bounding.left = originX - EXPANSION_WIDTH / 2;
        bounding.right = originX + EXPANSION_WIDTH / 2;
        bounding.top = originY - EXPANSION_HEIGHT;
        bounding.bottom = originY;

        addChild(overlay);

        // The colour reflects selection at the time of the first add; later changes go through
        // select and unselect.
        if (mSelected) {
            overlay.setColor(new GLColor(0.2f, 0.2f, 0.2f, Ground.OVERLAY_OPACITY));
        } else {
            overlay.setColor(new GLColor(0.0f, 0.0f, 0.0f, Ground.OVERLAY_OPACITY));
        }

        // Five 2D points trace the perimeter top, right, bottom, left and back to top, because the
        // strip order above does not walk the edge.
        float[] vertices2 = new float[vertices.length - 2];
        vertices2[0] = vertices[0];
        vertices2[1] = vertices[1];
        vertices2[2] = vertices[3];
        vertices2[3] = vertices[4];
        vertices2[4] = vertices[9];
        vertices2[5] = vertices[10];
        vertices2[6] = vertices[6];
        vertices2[7] = vertices[7];
        vertices2[8] = vertices[0];
        vertices2[9] = vertices[1];

        highlight = new Shape();
        // A line strip over the five points, kept hidden until select.
        VertexBuffer vb2 = new VertexBuffer(3, 5, vertices2);
        vb2.setVertexPointerSize(2);

        highlight.setAutoUpdateBounds(true);
        highlight.setVertexBuffer(vb2);
        highlight.setVisible(false);
        addChild(highlight);

        // Create and add arrow if one is set
        if (arrowResId != 0 && getScene() != null && RPGPlusApplication.mapModel().getTravelType() == MapViewActivity.TravelType.HOOD) {
            final Sprite arrowSprite = new Sprite();
            final DrawableTexture texture = ((RPGPlusTextureManager) getScene().getTextureManager())
                    .createDrawableTexture(arrowResId, null);
            arrowSprite.setAutoUpdateBounds(true);
            arrowSprite.setTexture(texture);
            // Centres the texture on the diamond's middle at (0, -168): a 64 by 64 texture lands
            // at (-32, -200).
            final float centerX = 0 - (texture.getSize().x / 2);
            final float centerY = -336 / 2 - (texture.getSize().y / 2);
            arrowSprite.setPosition(centerX, centerY);
            arrowSprite.setColor(new GLColor(1.0f, 1.0f, 1.0f, 1.0f));
            addChild(arrowSprite);
        }
    }

    /**
     * Relies on the children from onAdded, since overlay is null before the first add.
     */
    public void select(final boolean showDialog) {
        mSelected = true;
        showDialogPending = showDialog;
        overlay.setColor(new GLColor(0.2f, 0.2f, 0.2f, Ground.OVERLAY_OPACITY));
        highlight.setVisible(true);
    }

    public void setArrow(final String direction) {
        // A direction that matches none of these leaves any earlier arrow in place.
        if (direction.equals("NW")) {
            arrowResId = R.drawable.ps_arrow_NW;
        } else if (direction.equals("SE")) {
            arrowResId = R.drawable.ps_arrow_SE;
        } else if (direction.equals("SW")) {
            arrowResId = R.drawable.ps_arrow_SW;
        } else if (direction.equals("NE")) {
            arrowResId = R.drawable.ps_arrow_NE;
        } else if (direction.equals("Expanding")) {
            arrowResId = R.drawable.ps_expansion_expanding;
        }
    }

    /**
     * Restores the unselected colour and hides the outline; like select, it needs onAdded to have
     * run.
     */
    public void unselect() {
        mSelected = false;
        overlay.setColor(new GLColor(0.0f, 0.0f, 0.0f, Ground.OVERLAY_OPACITY));
        highlight.setVisible(false);
    }
}
