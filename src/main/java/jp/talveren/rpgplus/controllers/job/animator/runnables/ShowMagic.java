/*
 * Plays a unit's skill visual at the job target as one job phase. run chooses a particle emitter
 * when the skill's visual type is a particle magic. Otherwise it chooses an LWF animation when
 * that check passes, and otherwise it just advances. Both effect paths do their scene work through
 * scene.queueEvent and call startNextPhase inside the queued task, right after starting the effect
 * and sound. So the sequence does not wait for the effect to end. Every failure path also advances
 * the animator.
 */
package jp.talveren.rpgplus.controllers.job.animator.runnables;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.controllers.job.animator.JobAnimator;
import jp.talveren.rpgplus.controllers.job.animator.data.JobData;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.displays.lwf.LwfLoadListener;
import jp.talveren.rpgplus.displays.lwf.LwfLoader;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.particles.magic.MagicFactory;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.utils.AssetUtils;

/**
 * <br>job动画作业：士兵使用魔法
 */
public class ShowMagic extends JobPhase {

    private final UnitSkill unitSkill;
    private final MapObject mapJob;
    private final UnitDisplay unit;//当前出战的士兵
    private final MapDirection unitDirection;
    private final MapScene scene;

    public static ShowMagic getPhase(JobData jobData) {
        return new ShowMagic(jobData.animator, jobData.unitSkill, jobData.mapJob, jobData.unit, jobData.unitDirection);
    }

    public ShowMagic(JobAnimator animator, UnitSkill unitSkill, MapObject mapJob, UnitDisplay unit, MapDirection unitDirection) {
        super(animator);
        this.unitSkill = unitSkill;
        this.mapJob = mapJob;
        this.unit = unit;
        this.unitDirection = unitDirection;
        // The scene is read once, at construction, and cast to MapScene. A null scene makes run
        // skip all effects.
        scene = (MapScene) mapJob.getScene();
    }

    @Override
    public void run() {
        // Without a scene there is nothing to draw on, so the phase advances immediately.
        if (scene == null) {
            animator.startNextPhase();
            return;
        }

        if (isParticleEffect(unitSkill)) {//粒子
            createParticleEffect();
            return;
        }

        if (isLwf(unitSkill)) {//LWF
            createLwf();
            return;
        }

        animator.startNextPhase();
    }

    /**
     * A null skill counts as no particle effect. Otherwise MagicFactory decides from the skill's
     * visual type.
     */
    public boolean isParticleEffect(final UnitSkill unitSkill) {
        return unitSkill == null ? false : MagicFactory.isParticleMagic(unitSkill.mVisualType);
    }

    public void createParticleEffect() {
        // The emitter is created from the unit's position to the target's position. A null emitter
        // falls back to simply advancing.
        ReactableHybridEmitter emitter = MagicFactory.createParticleMagic(unitSkill, unit.getPosition(), mapJob.getPosition());
        if (emitter != null) {
            emitter.setAutoUpdateBounds(true);
            final ReactableHybridEmitter e = emitter;
            // The emitter is added inside a queued scene event, and the sound and the next phase
            // follow in that same event, so all three start together.
            this.scene.queueEvent(new Runnable() {

                @Override
                public void run() {
                    scene.mLootDropLayer.addChild(e);
                    playSound();
                    animator.startNextPhase();
                }
            });
        } else {
            animator.startNextPhase();
        }
    }

    /**
     * A null skill gives false. Otherwise the result of LwfUtil.loadLibrary, called with this
     * class's simple name, decides.
     */
    public boolean isLwf(final UnitSkill unitSkill) {
        return unitSkill == null ? false : LwfUtil.loadLibrary(getClass().getSimpleName());
    }

    public void createLwf() {
        // The LWF asset path is built from the skill's base cache key.
        final String fxFileName = AssetUtils.getPfxLwfPath(unitSkill.mBaseCacheKey);
        LwfLoader.loadLwf(fxFileName, scene, new LwfLoadListener() {

            @Override
            public void onCreated(final LWFObject lwf, final LWFData data) {
                // Facing EAST mirrors the effect by negating the X scale and the X offset. For
                // example, a scale of 1.5 becomes -1.5 horizontally while Y stays 1.5.
                final boolean flipped = ShowMagic.this.unitDirection == MapDirection.EAST;

                float scaleX = flipped ? ShowMagic.this.unitSkill.mVisualAndScale * -1 : ShowMagic.this.unitSkill.mVisualAndScale;
                LwfUtil.setScale(lwf, scaleX, ShowMagic.this.unitSkill.mVisualAndScale);
                // When the LWF fires its done event, removing and disposing of both the object and
                // its data is queued on the scene rather than done inside the handler.
                lwf.getLWF().addEventHandler("done", new LWF.Handler() {
                    @Override
                    public void call() {
                        scene.queueEvent(new Runnable() {

                            @Override
                            public void run() {
                                lwf.removeFromParent();
                                lwf.dispose();
                                data.dispose();
                            }
                        });
                    }
                });
                scene.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The LWF is added as a child of the target object, and its current
                        // position is then shifted by the offsets. For example, an offsetX of 20
                        // while facing EAST moves it 20 to the left.
                        mapJob.addChild(lwf);

                        int offsetX = flipped ? unitSkill.mVisualAndOffsetX * -1 : unitSkill.mVisualAndOffsetX;
                        int offsetY = unitSkill.mVisualAndOffsetY;
                        lwf.setPosition(lwf.getPosition().x + offsetX, lwf.getPosition().y + offsetY);

                        // Playback starts at the start label of the root movie, before the sound
                        // and the next phase.
                        lwf.getLWF().gotoAndPlay("_root", "start");
                        playSound();
                        animator.startNextPhase();
                    }

                });
            }

            @Override
            public void onUnavailable() {
                // If the LWF cannot be loaded, the phase advances without showing any effect.
                animator.startNextPhase();
            }
        });
    }

    public void playSound() {
        final String mSoundBaseCacheKey = unitSkill.mSoundBaseCacheKey;
        // The sound delay is multiplied by 1000 and truncated to an int, so 0.25 gives 250. That
        // value is passed as the delay to queueEvent.
        int delay = (int) (unitSkill.mSoundDelay * 1000);

        // An empty sound key means no sound is queued.
        if (!"".equals(mSoundBaseCacheKey)) {
            scene.queueEvent(new Runnable() {
                @Override
                public void run() {
                    RPGPlusApplication.sounds().play(mSoundBaseCacheKey);
                }
            }, delay);
        }
    }
}
