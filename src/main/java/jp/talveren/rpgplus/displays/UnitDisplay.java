package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.containers.Container;

import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;

/**
 * Unit figure whose animation names come from a base name.
 */
public class UnitDisplay extends PersonDisplay {
	@SuppressWarnings("unused")
	private static final String TAG = UnitDisplay.class.getSimpleName();

    public String name;
    public String attackAction;
    public String hitAction;
    public String idleAction;
    public String walkAction;
    public String deathAnimation;
    
    // Skill procced during an attack; cleared when it is read
    private UnitSkill proccingUnitSkill;

    /**
     * @param name base name of the unit's animations
     */
    public UnitDisplay(String name) {
        this(name, null);
    }

    public UnitDisplay(String name, BodyDisplay.AnimationStartedListener listener) {
        setName(name);
        // idleAction is already set here, because setName runs first.
        mAniBody = new BodyDisplay(idleAction, idleAction, MapDirection.EAST, listener);
    }
    
    @Override
    public boolean contains(float x, float y) {
        // unit displays never report touches
        return false;
    }
    
    protected void setName(String newName) {
        name = newName;
        // The name "grunt" gives "grunt_attack", "grunt_hit", "grunt_idle", "grunt_walk" and
        // "grunt_death".
        attackAction = name + "_attack";
        hitAction = name + "_hit";
        idleAction = name + "_idle";
        walkAction = name + "_walk";
        deathAnimation = name + "_death";
    }

    @Override
    public void fadeIn() {
        fade(0, 100, null);
    }

    @Override
    public void fadeOutAndRemove() {
        // When the unit is both invisible and not alive it is hidden at once without fading.
        if (!isVisible() && !isAlive()) {
            setVisible(false);
        } else {
            fade(1, 100, new Animator.AnimatorListener() {
                @Override
                public void onAnimationUpdate(Animator animator, float progress) {
                    // do nothing
                }

				@Override
                public void onAnimationEnd(Animator animator) {
                    setVisible(false);
                }
            });
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getTypeId() {
        // Every unit reports 0 as its type and unique id, so these cannot tell units apart.
        return 0;
    }

    @Override
    public int getUniqueId() {
        return 0;
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);
        mAniBody.setAutoUpdateBounds(true);
        addChild(mAniBody);
    }

    @Override
    public void setTint(boolean showTint) {
        // override, do nothing
    }
    
    @Override
    public void updateCharacter(MapLocation toLoc) {
        super.updateCharacter(toLoc);//move char to new location
        // Snaps the sprite onto the grid location instead of animating toward it.
        teleportSprite();//on grid
    }
    
    /**
     * Set the <code>unitSkill</code> that was procced while this Display was attacking
     * @param unitSkill Procced unit skill or null
     */
    public void setProccingUnitSkill(UnitSkill unitSkill) {
        this.proccingUnitSkill = unitSkill;
    }

    /**
     * Return <code>proccingUnitSkill</code> and reset it to null so it's not incorrectly returned again.
     * @return proccingUnitSkill
     */
    public UnitSkill getProccingUnitSkill() {
        // The value is read once and cleared, so a second call returns null until a new skill is
        // set.
        UnitSkill temp = this.proccingUnitSkill;
        this.proccingUnitSkill = null;
        return temp;
    }

}
