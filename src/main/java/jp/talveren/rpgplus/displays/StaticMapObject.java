/*
 * Base for map objects drawn from a single image held in a TexturedQuad child. Subclasses supply
 * the image path, pixel offsets and footprint in grid cells. onAdded and updateImage rebuild the
 * quad from those. contains hit-tests against the quad's bounds once it has a texture, and against
 * a box built from the projected grid footprint before then. The offset helpers read per-image
 * tables from the game model, or a comma-separated string.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.Container;

import java.util.regex.Pattern;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.IsoMath;

public abstract class StaticMapObject extends MapObject {

    /**
     * Compared against "SW" and "NE" in createQuad, so it must be set before a constructing
     * PlayerMapObject builds its quad.
     */
    public String mIsoDirection;
    public TexturedQuad mQuad;

    @Override
    public boolean contains(float x, float y) {
        // Until the image has loaded, the quad has no texture, so the footprint is approximated
        // instead.
        if (mQuad == null || mQuad.getTexture() == null) {
            float xPos = this.getPosition().x;
            float yPos = this.getPosition().y;

        	// Projects footprint corners at height 0 into camera space. The tested box spans x
        	// from xPos - rightCoord.x to xPos - bottomCoord.x, and y from yPos - leftCoord.y to
        	// yPos + topCoord.y.
        	PointF topCoord = IsoMath.projectFromGridToCamera(0, 0, 0);
        	PointF rightCoord = IsoMath.projectFromGridToCamera(getIsoWidth(), 0, 0);
        	PointF bottomCoord = IsoMath.projectFromGridToCamera(0, getIsoLength(), 0);
        	PointF leftCoord = IsoMath.projectFromGridToCamera(getIsoWidth(), getIsoLength(), 0);
        	
        	if (super.contains(x, y) || 
	        		(x > xPos - rightCoord.x) && (x < xPos - bottomCoord.x) && 
	                (y > yPos - leftCoord.y) && (y < yPos + topCoord.y)) {
	            return true;
	        }
            return false;
        } else {
            // Bounds are refreshed first, so a texture set since the last update is taken into
            // account.
            mQuad.updateBounds();
            if (super.contains(x, y) || mQuad.getBounds().contains(x, y)) {
                return true;
            } else {
                return false;
            }
        }
    }

    protected TexturedQuad createQuad() {
        TexturedQuad quad = new TexturedQuad(getImagePath(), getOffsets());
        // A PlayerMapObject under construction that faces SW or NE gets its texture coordinates
        // flipped.
        if (this instanceof PlayerMapObject && ((PlayerMapObject) this).isConstructing() && (mIsoDirection.equals("SW") || mIsoDirection.equals("NE"))) {
            quad.flipTextureCoordBuffer(1);
        }
        return quad;
    }

    protected android.graphics.PointF getConstructionOffsetCoords(boolean isWater, String imagePath) {
        android.graphics.PointF result;
        if (isWater) {
            result = RPGPlusApplication.gameModel().mWaterConstructionOffsets.get(imagePath);
        } else {
            result = RPGPlusApplication.gameModel().mConstructionOffsets.get(imagePath);
        }

        // A missing image entry yields (0, 0) rather than null, so callers can use the result
        // directly.
        if (result == null) {
            return new android.graphics.PointF(0, 0);
        } else {
            return result;
        }
    }

    protected android.graphics.PointF getDestroyedOffsetCoords(String imagePath) {
        android.graphics.PointF result = RPGPlusApplication.gameModel().mDestroyedOffsets.get(imagePath);
        if (result == null) {
            return new android.graphics.PointF(0, 0);
        } else {
            return result;
        }
    }

    /**
     * Reads offsetData as triples of direction, x, y. For example, "NE,12,-4,SW,3,5" with "SW"
     * gives (3, 5). An absent direction, or fewer than three entries, gives (0, 0). A non-numeric
     * x or y throws NumberFormatException from Float.valueOf.
     */
    protected android.graphics.PointF getOffsetCoords(String offsetData, String isoDirection) {
        float x = 0, y = 0;

        Pattern commaPattern = Pattern.compile(",");
        String[] tagsArray1 = commaPattern.split(offsetData);

        if (tagsArray1.length > 2) {
            // k < length - 2 keeps k + 2 inside the array for every triple read.
            for (int k = 0; k < tagsArray1.length - 2; k = k + 3) {
                if (tagsArray1[k].equals(isoDirection)) {
                    x = Float.valueOf(tagsArray1[k+1]);
                    y = Float.valueOf(tagsArray1[k+2]);
                    break;
                }
            }
        }
        return new android.graphics.PointF(x, y);
    }

    public abstract android.graphics.PointF getOffsets();

    public android.graphics.PointF getTopCenterPixels() {

        android.graphics.PointF topCenter = new android.graphics.PointF();

        // Converts the object's position from global to screen coordinates. Returns null when the
        // object is not attached to a scene.
        if (getScene() != null) {
            getScene().globalToScreen(getPosition().x, getPosition().y, topCenter);
        } else {
            return null;
        }
        return topCenter;

    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);

        // A quad from an earlier add is dropped, so a re-added object draws one image.
        if (mQuad != null) {
            mQuad.removeFromParent();
        }
        mQuad = createQuad();
        mQuad.setAutoUpdateBounds(true);
        addChild(mQuad, 0);

    }

    @Override
    public void setTint(boolean showTint) {
        if (mQuad != null) {
            // Stores the flag for the quad to use when drawing. This does nothing before onAdded
            // has built a quad.
            mQuad.mTint = showTint;
        }
    }
    
    /**
     * Recreates the quad on the scene's thread so this object shows its current image.
     */
    public void updateImage() {
    	Scene scene = getScene();
    	if (scene != null) {
    		// The rebuild is queued on the scene, so it runs later rather than during this call. A
    		// detached object is left unchanged.
    		scene.queueEvent(new Runnable() {
    			@Override
    			public void run() {
			    	// The new quad takes the old quad's child index, so its draw order relative to
			    	// the other children is kept.
			    	int quadIndex = mChildren.indexOf(mQuad);
			        mQuad.removeFromParent();
			        mQuad = createQuad();
			        mQuad.setAutoUpdateBounds(true);
			        addChild(mQuad, quadIndex);
    			}
    		});
    	}
    }

    public abstract String getImagePath();
    
    public abstract int getIsoWidth();
    
    public abstract int getIsoLength();

}
