/*
 * Drives an LWF-backed character body. Animation requests wait in a queue and the current one is
 * swapped in during update. When added to a container, the object loads the LWF for the enemy
 * named in defaultAction and wires its events to done, sound, hit and screen-shake handlers. Each
 * update sizes the body from its hit area once, applies any newly queued animation with its label
 * and mirroring, keeps the motion playing or stopped, and pushes colour changes. Only one event
 * ever reaches a registered AnimationEventListener, because takeEventListener clears it on
 * delivery, so the caller must register again for each action.
 */
package jp.talveren.rpgplus.displays.lwf;

import android.graphics.RectF;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusScene;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.displays.animation.AnimationBuffer;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.utils.AssetUtils;

public class BodyDisplay
	extends LWFObject {

	private static final String TAG = BodyDisplay.class.getSimpleName();
	private final AnimationBuffer animationQueue = new AnimationBuffer();
	Animation currentAnimation;
	AnimationEventListener eventListener;
	BodyDisplayLoadListener loadListener;
	/**
	 * Read by update to choose between playing and stopping the motion timeline.
	 */
	private boolean animating;
	private GLColor color = GLColor.WHITE;
	/**
	 * Compared by reference with color, so only a different GLColor object is pushed to the LWF.
	 */
	private GLColor lastColor = GLColor.WHITE;
	private GLColor defaultColor = GLColor.WHITE;
	private final String defaultAction;
	private boolean waitForDownload = true;
	/**
	 * Set by the done handler. While true, update neither plays nor stops the motion, so the
	 * timeline stays where it ended.
	 */
	boolean actionFinished;

	public BodyDisplay(String defaultAction, String action,
					   MapDirection direction,
					   AnimationStartedListener animationStartedListener) {
		this.defaultAction = defaultAction;
		currentAnimation = new Animation(action, direction, true, false, animationStartedListener);
		animationQueue.add(currentAnimation);
	}

	public BodyDisplay(String defaultAction, String action,
					   MapDirection direction) {
		this(defaultAction, action, direction, null);
	}

	public void setNextAnimation(String action, MapDirection direction, boolean animate,
								 boolean repeat, AnimationStartedListener animationStartedListener) {
		// Stopping first sends DONE to any waiting listener, so a caller waiting on the old action
		// is released before the new one is queued.
		stopAnimating();
		animationQueue.add(new Animation(action, direction, animate, repeat, animationStartedListener));
	}

	public void startAnimating() {
		animating = true;
	}

	public void stopAnimating() {
		animating = false;

		if (eventListener != null) {
			// The listener is cleared before it is called, so it receives this one event only.
			takeEventListener().onEvent(AnimationEvent.DONE, getAction());
		}
	}

	public String getAction() {
		return currentAnimation.action;
	}

	public MapDirection getDirection() {
		return currentAnimation.direction;
	}

	@Override
	public void setColor(GLColor color) {
		this.color = color;
	}

	public void resetColor() {
		setColor(defaultColor);
	}

	public void setDefaultColor(GLColor color) {
		this.defaultColor = color;
	}

	public void setEventListener(AnimationEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public void onAdded(Container container) {
		super.onAdded(container);
		loadLwfAnimation();
	}

	public void loadLwfAnimation() {
		RPGPlusScene scene = (RPGPlusScene) mScene;
		// defaultAction must contain an underscore; for example "goblin_idle" loads the LWF for
		// "goblin".
		String enemyId = defaultAction.substring(0, defaultAction.lastIndexOf("_"));
		final String path = AssetUtils.getEnemyLwfPath(enemyId);

		LwfLoader.loadLwf(this, path, scene, waitForDownload, new LwfLoadListener() {
			@Override
			public final void onUnavailable() {
				if (loadListener != null) {
					loadListener.onUnavailable();
				}
			}

			@Override
			public final void onCreated(final LWFObject lwfObject, LWFData lwfData) {
				if (loadListener != null) {
					// Runs before the LWF null check, so the load listener hears onLoaded even
					// when no handlers end up wired.
					loadListener.onLoaded();
				}
				final LWF lwf = BodyDisplay.this.getLWF();
				if (lwf == null) {
					return;
				}
				String[] events = lwf.getEvents();
				if (events != null) {
					for (final String event : events) {
						// The order of checks matters: an event name takes the first kind it
						// matches, and names that match none get no handler.
						if (AnimationEvent.isAnimationDone(event)) {
							lwf.addEventHandler(event, new LWF.Handler() {
								@Override
								public final void call() {
									actionFinished = true;

									//if repeating, start the animation from the beginning
									if (currentAnimation.isRepeating) {
										// A repeating animation clears the finished flag and
										// restarts the motion, but the listener still receives
										// DONE for each loop.
										actionFinished = false;
										lwf.play("_root.character.motion");
									}

									if (eventListener != null) {
										takeEventListener().onEvent(AnimationEvent.DONE, getAction());
									}
								}
							});
						} else if (AnimationEvent.isSoundEvent(event)) {
							// "sfx_swing" plays the sound key "swing".
							final String soundKey = event.substring(AnimationEvent.SFX_PREFIX.length());
							lwf.addEventHandler(event, new LWF.Handler() {
								@Override
								public final void call() {
									RPGPlusApplication.sounds().play(soundKey);
								}
							});
						} else if (AnimationEvent.isHitEvent(event)) {
							lwf.addEventHandler(event, new LWF.Handler() {
								@Override
								public final void call() {
									// only attack actions report hits
									if (eventListener != null && getAction().contains(AnimationType.ATTACK)) {
										// A launch event is also reported here as HIT.
										takeEventListener().onEvent(AnimationEvent.HIT, getAction());
									}
								}
							});
						} else if (AnimationEvent.isShakeEvent(event)) {
							lwf.addEventHandler(event, new LWF.Handler() {
								@Override
								public final void call() {
									Scene currentScene = getScene();
									// Only map scenes shake; in other scenes the event does
									// nothing.
									if (currentScene instanceof MapScene) {
										((MapScene) currentScene).shake();
									}
								}
							});
						}
					}
				} // events != null
			}
		});
	}

	@Override
	public boolean update(int deltaTime) {
		boolean isUpdated = super.update(deltaTime);

		final LWF lwf = getLWF();
		if (lwf != null) {
			//while the origin is unset, size and place the object from the hit area
			if (getOrigin().x == 0) {
				// The hit button's rectangle gives the body's size and its anchor point.
				RectF sizeRect = lwf.getButtonInstanceRect("_root.character.motion.hitArea.hitButton");
				if (sizeRect != null) {
					float height = sizeRect.bottom - sizeRect.top;
					float width = sizeRect.right - sizeRect.left;
					// Given left -20, right 20, top -50 and bottom 10, the size is 40 by 60 and
					// originY is 10. originX is 20, or -20 when mirrored. If originX comes out 0,
					// this block runs again on every frame.
					float originX = -currentAnimation.lwfScale.x * sizeRect.left;
					float scaleY = currentAnimation.lwfScale.y;
					float originY = scaleY * sizeRect.bottom;
					setSize(width, height);
					setOrigin(originX, originY);

					//translate the lwf object so that the origin is at the bottom left of the hitbox
					lwf.moveTo("_root.character", originX, -originY);
					lwf.update(0); //needed to get the translation to register on the first frame
				}
			}

			//update loop for animation. if a new animation is queued, switch to it
			Animation lastAnimation = currentAnimation;
			Animation newAnimation = animationQueue.getNextAnimation();
			if (newAnimation != null) {
				currentAnimation = newAnimation;
				actionFinished = false;
				// A request that should not animate still jumps to its label, but the motion is
				// held stopped.
				if (currentAnimation.shouldStartAnimation) {
					startAnimating();
					play();
				} else {
					animating = false;
				}
				animationQueue.clearUnneededAnimations(currentAnimation);

				// START LISTENER CALL
				if (currentAnimation.listener != null) {
					currentAnimation.listener.onAnimationStarted();
				}

				// Starts the five-second timeout for this request.
				currentAnimation.setAnimationStartTime();

				lwf.gotoAndPlay("_root.character", currentAnimation.label);
				//dont reset the motion animation frame if the same walking or idling label is called twice in a row
				if (!currentAnimation.label.equals(lastAnimation.label) ||
					(!currentAnimation.label.startsWith(AnimationType.WALK) &&
						(!currentAnimation.label.startsWith(AnimationType.IDLE)))) {
					// For example, "walk_NE" followed by "walk_NE" keeps the current frame, while
					// two "attack" requests in a row restart from frame 1.
					lwf.gotoAndPlay("_root.character.motion", 1);
				}

				// The scale is set on every switch, so mirroring follows the new request's
				// direction.
				lwf.scaleTo("_root.character", currentAnimation.lwfScale.x, currentAnimation.lwfScale.y);
			}

			if (!actionFinished) {
				if (animating) {
					lwf.play("_root.character.motion");
				} else {
					lwf.stop("_root.character.motion");
				}
			}

			if (color != lastColor) {
				lastColor = color;
				lwf.setColor("_root.character", color.r, color.g, color.b, color.a);
			}
		}

		// if we have an eventListener, check to see if the current animation has timed out
		// so that we dont keep waiting for the done event before moving to the next thing
		if (eventListener != null) {
			// This forces DONE for an animation whose done event never came. The listener is
			// cleared when it fires, so this happens once per registration.
			if (currentAnimation.checkAnimationTimeout()) {
				takeEventListener().onEvent(AnimationEvent.DONE, getAction());
			}
		}

		return isUpdated;
	}

	/**
	 * Hands out the listener and clears the field, which makes each registration one-shot.
	 */
	final AnimationEventListener takeEventListener() {
		AnimationEventListener eventListener = this.eventListener;
		this.eventListener = null;
		return eventListener;
	}

	public void setBodyDisplayLoadListener(boolean animate, BodyDisplayLoadListener listener) {
		loadListener = listener;
		// The animate flag is stored as the download-wait setting passed to the loader when the
		// animation is loaded.
		waitForDownload = animate;
	}

	/**
	 * Listener to watch for animation events.
	 * takes the type of event (launch, hit, etc) and the current action
	 */
	public interface AnimationEventListener {
		void onEvent(AnimationEvent event, String action);
	}

	public interface AnimationStartedListener {
		/**
		 * Called during update when this request replaces the current one, before its label is
		 * played.
		 */
		void onAnimationStarted();
	}

	/**
	 * Listener that is called for state changes regarding loading the LWF animations
	 */
	public interface BodyDisplayLoadListener {
		void onLoaded();
		void onUnavailable();
	}
}
