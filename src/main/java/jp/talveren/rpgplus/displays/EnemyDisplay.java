/*
 * Map character display for an enemy the player can fight, backed by a PlayerEnemyModel that holds
 * both the static enemy data and this enemy's live state, such as health. The constructor derives
 * animation names from the enemy's cache key and builds the name tag and health bar. onAdded adds
 * the body, tag and bar in that order and starts wandering. startRandomAnimation picks a direction
 * and hands a walkable neighbour to the subclass's moveCharacter, and animationDidStop calls it
 * again while a walk is still playing. takeDamage lowers the model's health, and
 * dieIfNotInJobAnimation plays the death action before fading out and removing the enemy through
 * the controller.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.Color;

import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.Animator.AnimatorListener;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.GLState;

import java.util.HashSet;
import java.util.Set;

import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.displays.lwf.BodyDisplay.AnimationStartedListener;
import jp.talveren.rpgplus.displays.lwf.TimeoutTask;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.job.LootCloud;

/** Base class for fight-able enemies in RPG+ */
public abstract class EnemyDisplay extends PersonDisplay {
    /**
     * Holds the static enemy row (enemy) and this instance's live state (playerEnemyActive);
     * takeDamage writes health straight into the live state.
     */
    public final PlayerEnemyModel mEnemyModel;
    // Animation names
    public final String mWalkAction;
    public final String mHitAction;
    public final String mAttackAction;
    public final String mDeathAction;
    public final String mIdleAction;
    // Animations
    public boolean mIsStationary;
    public boolean mIsLoaded;
    public String mDefaultAction;
    // Local model
    private final LootCloud lootCloud;
    private float bodyHeight;
    /**
     * Starts at 200, so the first drawn frame whose body height differs triggers a re-layout in
     * drawChildren.
     */
    private float lastBodyHeight = 200;
    public HealthBar mHealthBar;
    /**
     * Set by dieIfNotInJobAnimation; isDead also reports true once health reaches zero, even while
     * this stays false.
     */
    private boolean dead;
    public SpriteTextDisplay mNameTag;
    /**
     * While true, dieIfNotInJobAnimation only marks the enemy dead and skips the death animation
     * and removal.
     */
    private boolean inJobAnimation;
    public Set<String> mBonusFloatingText = new HashSet<String>();

    public EnemyDisplay(PlayerEnemyModel enemyModel, LootCloud lootCloud) {
        mEnemyModel = enemyModel;
        this.lootCloud = lootCloud;

        // Setup Animation keys
        final Enemy enemy = mEnemyModel.enemy;
        // For a cache key "orc" the actions are "orc_walk", "orc_hit" and so on;
        // mAniBody.getAction() is compared against these strings.
        mWalkAction = enemy.mBaseCacheKey + "_walk";
        mHitAction = enemy.mBaseCacheKey + "_hit";
        mAttackAction = enemy.mBaseCacheKey + "_attack";
        mDeathAction = enemy.mBaseCacheKey + "_death";
        mIdleAction = enemy.mBaseCacheKey + "_idle";

        // Setup name tag
        mNameTag = SpriteTextDisplay.createWithStroking(
                mEnemyModel.playerEnemyActive.mDisplayName,
                RPGPlusApplication.font().getBitstreamBold(), 20f, Color.WHITE, Color.BLACK);

        // setup health bar
        int health = mEnemyModel.playerEnemyActive.mHealth;
        int maxHealth = mEnemyModel.playerEnemyActive.mMaxHealth;
        // This position is replaced by setNameTagAndHealthBarYOffset once the body height is
        // known.
        HealthBar healthBar = new HealthBar(health, maxHealth);
        healthBar.setPosition(0, 100);
        mHealthBar = healthBar;
    }

    public void animationDidStop() {
        // Wandering restarts only for an unselected, non-stationary enemy whose walk action is
        // still playing.
        if (!mSelected && !mIsStationary && mAniBody.getAction().equals(mWalkAction) && mAniBody.isPlaying()) {
            startRandomAnimation();
        }
    }

    @Override
    public boolean canBeActivated() {
        return !isDead();
    }

    @Override
    protected boolean drawChildren(GLState glState) {
        // Checked on every draw, so the tag, bar and arrow follow any change in body height, such
        // as when a new animation loads.
        if (mAniBody.getSize().y != lastBodyHeight) {
            lastBodyHeight = mAniBody.getSize().y;
            setNameTagAndHealthBarYOffset(lastBodyHeight);
        }
        return super.drawChildren(glState);
    }

    @Override
    public void fadeIn() {
        fade(0, 1000, null);
    }

    @Override
    public void fadeOutAndRemove() {

        // handle the case where the enemy is dead before the display is added to the screen
        if (!isVisible() && !isAlive()) {
            RPGPlusApplication.controller().removeNPC(this);
            return;
        }

        fade(1, 1000, new AnimatorListener() {

            @Override
            public void onAnimationUpdate(Animator animator, float ratio) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removal waits until the one-second fade has finished.
                RPGPlusApplication.controller().removeNPC(EnemyDisplay.this);
            }
        });
    }

    public abstract void moveCharacter(final MapDirection desiredDir, final MapLocation nextStep);

    /**
     * Enemy ids 118 and 119 get fixed tutorial spawn points in placeOnMap and never show or hide
     * goal icons; unselect also leaves 119's walk animation stopped.
     */
    public boolean isTutorialDragon() {
        return mEnemyModel.enemy.mId == 118;
    }

    public boolean isTutorialDemonKing() {
        return mEnemyModel.enemy.mId == 119;
    }

    @Override
    public void onAdded(Container container) {
        // Falls back to a 1 by 1 area at (0, 0), so later reads of mMapArea.mLocation in walking
        // and placement have a value; the enemy id is logged with the error.
        if (mMapArea == null || mMapArea.mLocation == null) {
            ServerLog.error("Character", "Null MapArea for " + mEnemyModel.enemy.mId);
            mMapArea = new MapArea();
            mMapArea.mLocation = new MapLocation(0, 0);
            mMapArea.mSize = new MapSize(1, 1);
        }

        super.onAdded(container);
        mAniBody.setAutoUpdateBounds(true);

        // record the height of the body and based on that setup the goal icon
        bodyHeight = mAniBody.getSize().y;
        setNameTagAndHealthBarYOffset(bodyHeight);

        // change render order so health and name tag will be in front
        addChild(mAniBody);
        addChild(mNameTag);
        addChild(mHealthBar);
        // Keeps the goal arrow drawn above the tag and bar that were just added.
        sendChildToTop(mArrowIcon);

        startRandomAnimation();
    }

    @Override
    public void select() {
        // A missing model or a dead enemy cannot be selected, so no popup appears.
        if (mEnemyModel == null || isDead()) return;

        super.select();
        // Movement is stopped only while the body is playing the default action.
        if (mAniBody.getAction().equals(mDefaultAction)) {
            stopMovement();
        }
        if (mEnemyModel.isBoss()) {
            addJobPopup(BuildingPopup.BACKGROUND_GUILD_BOSS);
        } else {
            addJobPopup(BuildingPopup.BACKGROUND_DEFAULT);
        }
    }

    public void setNameTagAndHealthBarYOffset(float yOffset) {
        // Half the body height lifts both items above the body: for a body 200 high the tag sits
        // at y 145, the bar at 125 and the arrow 2 above the tag.
        float offset = yOffset / 2;
        mNameTag.setPosition(0, 45 + offset);
        mHealthBar.setPosition(0, 25 + offset);

        mArrowIcon.setPosition(mNameTag.getPosition().x, mNameTag.getPosition().y + 2);
    }

    @Override
    public void setTint(boolean tinted) {
        if (mAniBody != null) {
            if (tinted) {
                // A 0.6 grey darkens the body while tinted; untinting restores white, and alpha
                // stays 1 in both cases.
                mAniBody.setColor(new GLColor(.6f, .6f, .6f, 1));
            } else {
                mAniBody.setColor(new GLColor(1, 1, 1, 1));
            }
        }
    }

    public void startRandomAnimation() {
        startRandomAnimation(RPGPlusApplication.mapModel().mGrid);
    }

    public void startRandomAnimation(MapGrid grid) {
        final MapDirection dir = mAniBody.getDirection();
        MapDirection desiredDir;

        // Keeps the current heading when it is a walking direction; otherwise a random walking
        // direction is chosen.
        if (MapDirection.isValidWalkDirection(dir)) {
            desiredDir = dir;
        } else {
            desiredDir = MapDirection.getRandomWalkDirection();
        }

        // In about 3 of every 100 calls the fallback search runs even when the tile straight ahead
        // is walkable.
        boolean chooseRandomDirection = RPGPlusApplication.random().nextInt(100) < 3;
        MapLocation nextStep = grid.getAdjacentLocation(mMapArea.mLocation, desiredDir);

        if (!chooseRandomDirection && nextStep != null && grid.isWalkable(nextStep)) {
            moveCharacter(desiredDir, nextStep);
        } else {
            int updownOne;
            // Picks the turn step used below; an odd nextInt(), negative or positive, gives -90.
            if (RPGPlusApplication.random().nextInt() % 2 == 0) {
                updownOne = 90;
            } else {
                updownOne = -90;
            }

            int dir2degrees = desiredDir.degrees;
            // Unless nextInt() % 3 is 0, the heading turns by a multiple of the step from -3 to 3,
            // since the remainder can be negative; desired 90 with step 90 and remainder 2 gives
            // 270.
            if (RPGPlusApplication.random().nextInt() % 3 != 0) {
                dir2degrees += RPGPlusApplication.random().nextInt() % 4 * updownOne;
            }

            // Wraps the heading into 1 to 360: -180 becomes 180 and 0 becomes 360.
            while (dir2degrees > 360)
                dir2degrees -= 360;
            while (dir2degrees <= 0)
                dir2degrees += 360;

            MapDirection dir2 = MapDirection.forHeading(dir2degrees);
            // Tries at most four headings. After a blocked one, the heading turns by the step and
            // is kept only if adding 45 gives a multiple of 90, as with 135 or 315; any other
            // value restarts at 45. If all four are blocked, the enemy does not move on this call.
            for (int i = 0; i < 4; i++) {
                MapLocation nextStep2 = grid.getAdjacentLocation(mMapArea.mLocation, dir2);
                if (nextStep2 == null || !grid.isWalkable(nextStep2)) {
                    dir2degrees += updownOne;
                    if ((dir2degrees + 45) % 90 != 0) {
                        dir2degrees = 45;
                    }
                    while (dir2degrees <= 0)
                        dir2degrees += 360;
                    while (dir2degrees > 360)
                        dir2degrees -= 360;
                    dir2 = MapDirection.forHeading(dir2degrees);

                    continue;
                } else {
                    moveCharacter(dir2, nextStep2);
                    return;
                }
            }
        }

    }

    @Override
    public String toString() {
        return "Character " + getName();
    }

    @Override
    public void unselect() {
        super.unselect();
        clearPopup();
        if (mAniBody != null && mAniBody.getAction().equals(mWalkAction) && !isTutorialDemonKing()) {
            // Restarts the walk animation after deselection, except for enemy 119.
            mAniBody.startAnimating();
        }
    }

    @Override
    protected void updateCharacter(MapLocation nextLocation) {
        setVisible(true);
        // Records the new tile, which startRandomAnimation reads as the starting point for the
        // next step.
        mMapArea.mLocation = nextLocation;
    }

    public void updateHealth(int health) {
        mHealthBar.updateHealth(health, mEnemyModel.playerEnemyActive.mMaxHealth);
    }

    @Override
    public void showGoalIcon(String iconKey) {
        if (isTutorialDragon() || isTutorialDemonKing()) {
            return;
        }
        // Here the arrow sits exactly at the name tag, while setNameTagAndHealthBarYOffset places
        // it 2 higher.
        mArrowIcon.setPosition(mNameTag.getPosition().x, mNameTag.getPosition().y);
        super.showGoalIcon(iconKey);
    }

    @Override
    public void hideGoalIcon() {
        if (isTutorialDragon() || isTutorialDemonKing()) { return; }
        super.hideGoalIcon();
    }

    @Override
    public int getAreaId() {
        return mEnemyModel.playerEnemyActive.mAreaId;
    }

    @Override
    public int getEnergyRequired() {
        return mEnemyModel.enemy.mEnergyCost;
    }

    @Override
    public LootCloud getLootCloud() {
        return lootCloud;
    }

    @Override
    public float getLootDropChance() {
        return mEnemyModel.enemy.mLootDropChance;
    }

    @Override
    public Set<String> getBonusFloatingText() {
        return mBonusFloatingText;
    }

    @Override
    public int getExpPayout() {
        LocalAreaMastery areaMastery = RPGPlusApplication.mapModel().mAreaMastery;
        // With no mastery data the level counts as 1.
        final int masteryLevel = areaMastery == null ? 1 : areaMastery.getDisplayableMasteryLevel();
        final float AreaMasteryJobExpPercentAdd = (float) RPGPlusApplication.gameModel().mSharedGameProperties.mAreaMasteryJobExpPercentAdd;

        // Experience scales by the full mastery level: level 2 with an add of 0.25 gives a factor
        // of 1.5, so a base of 100 pays 150.
        float masteryExpPayoutModifier = 1.0f + ((float) masteryLevel * AreaMasteryJobExpPercentAdd);
        return (int) Math.floor(masteryExpPayoutModifier * mEnemyModel.enemy.mExperiencePayout);
    }

    @Override
    public int getMoneyPayout() {
        LocalAreaMastery areaMastery = RPGPlusApplication.mapModel().mAreaMastery;
        final int masteryLevel = areaMastery == null ? 1 : areaMastery.getDisplayableMasteryLevel();
        final float areaMasteryJobSoftCurrencyPercentAdd = (float) RPGPlusApplication.gameModel().mSharedGameProperties.mAreaMasteryJobSoftCurrencyPercentAdd;

        // Gold uses masteryLevel - 1, so level 1 adds nothing: level 3 with an add of 0.25 gives a
        // factor of 1.5.
        float masteryGoldPayoutModifier = 1.0f + ((float) (masteryLevel - 1) * areaMasteryJobSoftCurrencyPercentAdd);
        float baseGold = mEnemyModel.enemy.mSoftCurrencyPayout * masteryGoldPayoutModifier;

        // Get Enemy Type name
        Enemy enemy = mEnemyModel.enemy;
        String enemyTypeName = RPGPlusApplication.database().getCachedEnemyTypeById(enemy.mEnemyTypeId).mName;

        // The gold bonus is looked up by the enemy type's name, and the float result is truncated
        // to an int.
        return (int) RPGPlusApplication.gameModel().mActivePlayer.applyBonus(LocalPlayerBonusMap.PVE_ENEMIES_DROP_MORE_GOLD, null, null, enemyTypeName, baseGold);
    }

    @Override
    public boolean isDead() {
        return mEnemyModel.playerEnemyActive.mHealth <= 0 || dead;
    }

    @Override
    public int getUniqueId() {
        return mEnemyModel.playerEnemyActive.mId;
    }

    @Override
    public int getTypeId() {
        return mEnemyModel.enemy.mId;
    }

    @Override
    public String getName() {
        return mEnemyModel.enemy.mDisplayName;
    }

    @Override
    public void takeDamage(int damageAmount) {
        mEnemyModel.playerEnemyActive.mHasBeenHit = true;
        // Clamps at zero, so damage greater than the remaining health leaves 0 rather than a
        // negative value; the enemy is also marked as hit.
        mEnemyModel.playerEnemyActive.mHealth = Math.max(mEnemyModel.playerEnemyActive.mHealth - damageAmount, 0);
    }

    @Override
    public boolean willDieAfterDamage(int damage) {
        // Also true when damage equals the remaining health, since takeDamage then leaves exactly
        // 0.
        return mEnemyModel.playerEnemyActive.mHealth <= damage;
    }

    public Enemy getEnemyData() {
        return mEnemyModel.enemy;
    }

    public void setIsInJobAnimation(boolean isInJobAnimation) {
        inJobAnimation = isInJobAnimation;
    }

    public boolean isStationary() {
        // Stationary only when the model and enemy exist and the move speed is 0 or less; a
        // missing model or enemy counts as moving.
        return !(mEnemyModel == null || mEnemyModel.enemy == null || mEnemyModel.enemy.mMoveSpeed > 0);
    }

    public void placeOnMap(MapGrid grid, boolean fadeIn) {
        // Without a grid the fallback location is (0, 0).
        final MapLocation walkableLocation = grid == null ? new MapLocation(0, 0) : grid.findWalkablePosition();

        MapLocation tutorialLocation = null;
        // Until the main tutorial is finished, the two tutorial enemies take spawn points from the
        // shared game properties; every other enemy takes the walkable position.
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            if (isTutorialDragon()) {
                tutorialLocation = new MapLocation(RPGPlusApplication.gameModel().mSharedGameProperties.mTutorialFirstMonsterIsoX,
                        RPGPlusApplication.gameModel().mSharedGameProperties.mTutorialFirstMonsterIsoY);
            } else if (isTutorialDemonKing()) {
                tutorialLocation = new MapLocation(RPGPlusApplication.gameModel().mSharedGameProperties.mTutorialSecondMonsterIsoX,
                        RPGPlusApplication.gameModel().mSharedGameProperties.mTutorialSecondMonsterIsoY);
            }
        }

        mMapArea.mLocation = tutorialLocation != null ? tutorialLocation : walkableLocation;

        if (fadeIn) {
            fadeIn();
        }
    }

    public void dieIfNotInJobAnimation() {
        // Marked dead before the check, so isDead is true even when the death animation is
        // skipped.
        dead = true;
        if (!inJobAnimation) {
            // Either the death animation starts and cancels this one-second timeout, or the
            // timeout fires first; the listener calls fadeOutAndRemove only when task.cancel()
            // returns true.
            final TimeoutTask task = new TimeoutTask(new Runnable() {
                @Override
                public void run() {
                    fadeOutAndRemove();
                }
            }, 1000L);
            mAniBody.setNextAnimation(mDeathAction, MapDirection.EAST, true, false, new AnimationStartedListener() {
                @Override
                public void onAnimationStarted() {
                    if (task.cancel()) {
                        fadeOutAndRemove();
                    }
                }
            });
        }
    }

    @Override
    public int getHealth() {
        return mEnemyModel.playerEnemyActive.mHealth;
    }

    @Override
    public int getMaxHealth() {
        return mEnemyModel.playerEnemyActive.mMaxHealth;
    }

}
