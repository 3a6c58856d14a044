/*
 * Shows a bar of reject, rotate and accept buttons under the map object being edited, and turns
 * taps on it into edit actions. init must supply the controller, activity and edit listener before
 * any tap is acted on. onAdded builds the textured sprites and lays them out around the group's
 * origin. contains then tests a touch point against the reject, rotate and accept bounds in that
 * order, so only the first button hit acts. The parent must be a PlayerMapObject, which is
 * rotated, checked for collisions or handed to the listener.
 */
package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.activities.map.controller.MapViewController;
import jp.talveren.rpgplus.controllers.area.PlayerAreaEditListener;
import jp.talveren.rpgplus.dialogs.HoodLayoutErrorDialog;
import jp.talveren.rpgplus.services.media.Sound;

public class RejectRotateAccept extends RPGPlusDisplayGroup {

	private Sprite acceptSprite;
	private Sprite rotateSprite;
	private RejectButton rejectButton;
	
	private MapViewController mapController = null;
	private PlayerAreaEditListener editListener = null;
	private MapViewActivity mapActivity = null;

	/**
	 * Returns true when rotate or accept consumed the tap, or when reject was hit while the main
	 * tutorial still blocks it. A completed reject returns false. The parent is cast to
	 * PlayerMapObject before any other check, so this group must only be added to one.
	 */
	public boolean contains(float x, float y) {
		PlayerMapObject mapObject = (PlayerMapObject) getParent();

		boolean handledClick = false;
		if (isVisible() && mapActivity != null && editListener != null && mapController != null) {
			if (rejectButton != null) {
				handledClick = rejectButton.getBounds().contains(x, y);
			}
			if (handledClick) {
				// While the main tutorial is running the reject button is dimmed, so the user
				// cannot leave the moving buildings mode.
				if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
					editListener.onRejectEdit(mapObject);
					RPGPlusApplication.controller().transitionTo(new HoodController(mapActivity, getScene()));
					// After the listener and the switch to HoodController, the tap is reported as
					// unhandled, so contains returns false for a completed reject.
					handledClick = false;
				}
			} else {
				if (rotateSprite != null) {
					handledClick = rotateSprite.getBounds().contains(x, y);
				}
				if (handledClick) {
					// Rotate the map object.
					RPGPlusApplication.sounds().play(Sound.ROTATE_BUILDING);
					mapObject.rotate();
				} else {
					if (acceptSprite != null) {
						handledClick = acceptSprite.getBounds().contains(x, y);
					}
					if (handledClick) {
						RPGPlusApplication.sounds().play(Sound.PLACE_BUILDING);
						// A colliding placement opens the layout error dialog instead of
						// committing, so onAcceptEdit is only reached for objects that do not
						// collide.
						if (mapObject.isColliding()) {
							HoodLayoutErrorDialog dialog = HoodLayoutErrorDialog.newInstance(mapObject);
							dialog.show(mapActivity.getSupportFragmentManager());
						} else {
							editListener.onAcceptEdit(mapObject);
						}
					}
				}
			}
		}
		return handledClick;
	}

	/**
	 * Until this is called, contains ignores every touch because all three fields stay null.
	 */
	public void init(MapViewController controller, MapViewActivity activity, PlayerAreaEditListener listener) {
		editListener = listener;
		mapController = controller;
		mapActivity = activity;
	}
	
	@Override
	public void onAdded(Container container) {
		super.onAdded(container);
		
		Sprite backgroundSprite = new Sprite();
		
		Scene scene = getScene();
		
		DrawableTexture backgroundTexture = scene.getTextureManager().createDrawableTexture(R.drawable.ui_action_bar_01, null);
		backgroundSprite.setTexture(backgroundTexture);
		backgroundSprite.setAutoUpdateBounds(true);
		
		rejectButton = new RejectButton();
		DrawableTexture cancelButtonTexture = scene.getTextureManager().createDrawableTexture(R.drawable.ui_cancel_buttoncircle_01, null);
		rejectButton.setTexture(cancelButtonTexture);
		rejectButton.setAutoUpdateBounds(true);
		
		rotateSprite = new Sprite();
		DrawableTexture rotateButtonTexture = scene.getTextureManager().createDrawableTexture(R.drawable.ui_rotate_buttoncircle_01, null);
		rotateSprite.setTexture(rotateButtonTexture);
		rotateSprite.setAutoUpdateBounds(true);
		
		acceptSprite = new Sprite();
		DrawableTexture acceptButtonTexture = scene.getTextureManager().createDrawableTexture(R.drawable.ui_ok_buttoncircle_01, null);
		acceptSprite.setTexture(acceptButtonTexture);
		acceptSprite.setAutoUpdateBounds(true);
		
		// Both values are half-widths: the background is shifted left by its half-width to center
		// it on x = 0. Half the rotate texture's width spaces all three buttons.
		float textureWidth =  backgroundTexture.getSize().x / 2;
		float buttonSize = rotateButtonTexture.getSize().x / 2;
		
		// Vertical offset of the bar below the map object.
		float yOffset = 40;
		
		// Set the positions for each of the buttons
		backgroundSprite.setPosition(-textureWidth, yOffset);
		// Worked example: for a background 100 px tall, iconYOffset = (int)(50 - 18) + 40 = 72.
		// For buttonSize 30, reject sits at x = -110, rotate at -32 and accept at 46.
		float iconYOffset = (int) (backgroundTexture.getSize().y / 2 - 18) + yOffset;
		rejectButton.setPosition(-buttonSize * 3 - 20, iconYOffset);
		rotateSprite.setPosition(-buttonSize - 2, iconYOffset);
		acceptSprite.setPosition(buttonSize + 16, iconYOffset);
	
		// Add the buttons to the display
		addChild(backgroundSprite);
		// The background is added before the buttons, so it is drawn beneath them.
		addChild(rejectButton);
		addChild(rotateSprite);
		addChild(acceptSprite);
		
	}
}
