package jp.talveren.rpgplus.displays;

import javax.microedition.khronos.opengles.GL10;

import com.funzio.pure2D.gl.gl10.BlendFunc;
import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Sprite that draws greyed out while the main tutorial is unfinished.
 */
public class RejectButton extends Sprite {

	// true if the tutorial is not ready for the player to cancel a move. If the user is moving
	// a building as part of the tutorial, this button will be dimmed.
	private boolean tutorialDimmed = false;
	
	// state object used to dim the button in the tutorial.
	private final BlendFunc dimBlendFunc = new BlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

	@Override
	protected synchronized boolean drawChildren(GLState glState) {
		// Re-read on every draw, so the dimming ends as soon as the tutorial finishes.
		tutorialDimmed = !RPGPlusApplication.controller().getTutorial().isMainTutorialFinished();
		
		if (tutorialDimmed) {
			glState.setBlendFunc(dimBlendFunc);
			// Applied before drawing the children, so the texture is drawn at 60% brightness.
			glState.setColor(0.6f, 0.6f, 0.6f, 1);
		}
		
		return super.drawChildren(glState);
	}

}
