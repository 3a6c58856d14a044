/*
 * Display group that plays an LWF summon animation chosen by rarity and reveals unit sprites from
 * a stack in step with it. onAdded attaches the platform and the hidden animation objects, so
 * createPlatform and createSummonAnimation should run before the group is added to a parent.
 * startAnimation picks the animation for the rarity of the top unit and falls back to rarity 0.
 * Events from the animation then drive the rest: the rings fade-in pops the next unit and adds it
 * hidden, START_DRAWING_ITEM reveals it, and done reports completion to the SummonListener.
 */
package jp.talveren.rpgplus.fragments.store.animation;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.containers.DisplayGroup;
import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;
import com.funzio.pure2D.shapes.Sprite;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.UnitSprite;
import jp.talveren.rpgplus.displays.lwf.LwfUtil;
import jp.talveren.rpgplus.services.media.Sound;

public class SummonGroup extends DisplayGroup {
    private static final String TAG = SummonGroup.class.getSimpleName();

    final SummonListener listener;
    private final HashMap<Integer, LWFData> lwfDataByRarity;
    private final HashMap<Integer, LWFObject> summonObjectsByRarity;
    /**
     * Units still to be shown. startAnimation peeks at the top and NextUnitTask pops it, so
     * getItemsSize shrinks as units appear.
     */
    public final Stack<UnitSprite> units;
    private final DisplayGroup unitGroup;
    private final DisplayGroup animationGroup;
    private Sprite platformSprite;
    private UnitSprite currentUnit;
    /**
     * Package-private so that RemovePreviousUnitTask can read it when it runs.
     */
    UnitSprite previousUnit;

    public SummonGroup(SummonListener listener) {
        this.listener = listener;
        lwfDataByRarity = new HashMap<>(5);
        summonObjectsByRarity = new HashMap<>(5);
        units = new Stack<>();
        unitGroup = new DisplayGroup();
        animationGroup = new DisplayGroup();
    }

    /**
     * Copies only the listener, the platform texture and the LWF data; units start empty and the
     * LWF objects are built again from the same data. The copied group must have a platform.
     */
    public SummonGroup(SummonGroup copy) {
        this(copy.listener);
        createPlatform(copy.platformSprite.getTexture());
        createSummonAnimations(copy.lwfDataByRarity);
    }

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);
        setOriginAtCenter();

        addChild(unitGroup);
        addChild(animationGroup);

        if (platformSprite != null) {
            unitGroup.addChild(platformSprite);
            platformSprite.setPosition(0, -80);
        }
        // Only animations created before this point are attached here.
        addSummonAnimations();
    }

    public void addSummonAnimations() {
        // Hide all of the animation objects as they are added to the container.
        // They are made visible when their animation starts.
        for (LWFObject object : summonObjectsByRarity.values()) {
            animationGroup.addChild(object);
            object.setVisible(false);
            object.setPosition(0, 0);
        }
    }

    public void createPlatform(Texture texture) {
        platformSprite = new Sprite();
        platformSprite.setTexture(texture);
        platformSprite.setSize(200, 110);
        platformSprite.setOriginAtCenter();
    }

    public void createSummonAnimation(int rarity, LWFData lwfData) {

        // The data is stored even when no usable object results below, so a copy tries to build it
        // again.
        lwfDataByRarity.put(rarity, lwfData);
        LWFObject object = new LWFObject();

        // Without an LWF manager the data is not attached, and this rarity gets no object.
        if (lwfData.getLWFManager() != null) {
            object.attachLWF(lwfData);

        } else {
            object = null;
        }

        if (object != null && object.getLWF() != null) {
            LwfUtil.setScale(object, 0.55F, 0.55F);

            // Add handlers to lwf.
            object.getLWF().addEventHandler("RINGS_FADE_IN_COMPLETE", new RingsFadeInHandler(this));

            object.getLWF().addEventHandler("START_DRAWING_ITEM", new DrawItemHandler(this));

            // Send a callback to the top level handler.
            object.getLWF().addEventHandler("done", new AnimationDoneHandler(this));

            // Stop the animation at the first frame.
            object.getLWF().stopAt("_root", 0);
        } else {
            object = null;
        }

        if (object != null) {
            summonObjectsByRarity.put(rarity, object);

        } else if (rarity == 0) {
            // Rarity 0 is the fallback in startAnimation, so losing it reports failure at once;
            // other rarities that fail are simply left out and fall back to 0 later.
            listener.onSummonFailure(this);
        }
    }

    private void createSummonAnimations(Map<Integer, LWFData> lwfData) {
        for (Map.Entry<Integer, LWFData> entry : lwfData.entrySet()) {
            createSummonAnimation(entry.getKey(), entry.getValue());
        }
    }

    public int getItemsSize() {
        return units.size();
    }

    public void addNextUnit(UnitSprite unit) {
        previousUnit = currentUnit;
        currentUnit = unit;
        unitGroup.addChild(currentUnit);
        // Hide the unit until showNextUnit is called
        currentUnit.setVisible(false);
    }

    public void showNextUnit() {
        if (previousUnit != null) {
            previousUnit.setVisible(false);
        }
        currentUnit.setVisible(true);
        // Removal is queued, and the task reads previousUnit when it runs, not when it is queued;
        // for the first unit previousUnit is null.
        queueEvent(new RemovePreviousUnitTask(this));
    }

    public void startAnimation() {
        LWFObject animation = null;

        if (units.size() > 0) {
            // Peek, not pop, so the unit stays for NextUnitTask. For example, a top unit of rarity
            // 3 with no rarity-3 object falls back to rarity 0.
            animation = summonObjectsByRarity.get(units.peek().item.mRarity);
        }

        if (animation == null) {
            animation = summonObjectsByRarity.get(0);

            // if there's still no animation here, fail
            if (animation == null) {
                // Also reached when the stack is empty and rarity 0 is missing.
                listener.onSummonFailure(this);
                return;
            }
        }

        // animation can't be null from here down

        RPGPlusApplication.sounds().play(Sound.SUMMON);

        // Make the animation visible, and then play it
        animation.setVisible(true);
        // Restarts from frame 0, where createSummonAnimation stopped it.
        animation.getLWF().gotoAndPlay("_root", 0);
    }

    public interface SummonListener {
        public void onSummonComplete(SummonGroup group);

        public void onSummonFailure(SummonGroup group);
    }

    static final class RemovePreviousUnitTask implements Runnable {
        final SummonGroup group;

        RemovePreviousUnitTask(SummonGroup group) {
            this.group = group;
        }

        @Override
        public final void run() {
            this.group.removeChild(this.group.previousUnit);
        }
    }

    static final class RingsFadeInHandler implements LWF.Handler {
        final SummonGroup group;

        RingsFadeInHandler(SummonGroup group) {
            this.group = group;
        }

        @Override
        public void call() {
            // The pop is queued on the group rather than done inside the handler call.
            this.group.queueEvent(new NextUnitTask(this));
        }
    }

    static final class NextUnitTask implements Runnable {
        final RingsFadeInHandler handler;

        NextUnitTask(RingsFadeInHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            // An empty stack makes this a no-op, so extra fade-in events add nothing.
            if (this.handler.group.units.size() > 0) {
                this.handler.group.addNextUnit(this.handler.group.units.pop());
            }
        }
    }

    static final class DrawItemHandler implements LWF.Handler {
        final SummonGroup group;

        DrawItemHandler(SummonGroup group) {
            this.group = group;
        }

        @Override
        public void call() {
            // Depends on an earlier NextUnitTask having set currentUnit.
            this.group.showNextUnit();
        }
    }

    static final class AnimationDoneHandler implements LWF.Handler {
        final SummonGroup group;

        AnimationDoneHandler(SummonGroup group) {
            this.group = group;
        }

        @Override
        public void call() {
            this.group.listener.onSummonComplete(this.group);
        }
    }
}
