package jp.talveren.rpgplus.fragments.rivals.animation;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.SparseIntArray;

import com.funzio.pure2D.Camera;
import com.funzio.pure2D.containers.DisplayGroup;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.lwf.LWFObject;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.FixedCameraScene;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.data.json.epicboss.EpicBossEvent;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.PvpMagicText;
import jp.talveren.rpgplus.displays.PvpUnitDisplay;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.displays.lwf.LwfLoader;
import jp.talveren.rpgplus.displays.particles.ParticleAdapter;
import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;
import jp.talveren.rpgplus.displays.particles.magic.AttackParticle;
import jp.talveren.rpgplus.displays.particles.magic.FlagMagic;
import jp.talveren.rpgplus.displays.particles.magic.GlowMagic;
import jp.talveren.rpgplus.displays.particles.magic.MagicFactory;
import jp.talveren.rpgplus.models.LocalBattleResult;
import jp.talveren.rpgplus.utils.AssetUtils;

import unnamed.BattleUnitEntry;
import unnamed.UnitAttackRunnable;
import unnamed.MagicTextSpawner;
import unnamed.MagicTextAttachRunnable;
import unnamed.UnitHitRunnable;
import unnamed.MagicCastRunnable;
import unnamed.SkillSoundRunnable;
import unnamed.PhysicalMagicRunnable;
import unnamed.FlagMagicRunnable;
import unnamed.DeathAnimationRunnable;
import unnamed.FadeOutUnitRunnable;

/**
 * Plays a battle as timed events: components are split per round, unit and skill rows load in the
 * background, displays are built, and once every display reports loaded the rounds are scheduled
 * one after another.
 */
public abstract class BattleScene extends FixedCameraScene implements PvpUnitDisplay.UnitDisplayLoadListener {
    public static final int MAX_TEAM_SIZE = 9;
    /**
     * Milliseconds added to the event clock after each magic cast and each side's physical attack
     * block, so the next block starts after the previous one.
     */
    protected static final int ATTACK_STEPPING = 2500;

    /**
     * Reuseable comparator used for sorting the sprites in order to do the proper 3D effect(all things lower on the
     * screen appear to be in front of things higher on the screen). Compares BattleUnitEntry's
     */
    private static final Comparator<BattleUnitEntry> unitPositionComparator = new BattleUnitPositionComparator();


    // Position stuff
    private static final PointF[] layoutPositionsLarge = new PointF[]{new PointF(-160, 0), new PointF(-400, -65), new PointF(-400, 65), new PointF(-240, -130), new PointF(-240, 130),
            new PointF(-480, -195), new PointF(-480, 195), new PointF(-320, -260), new PointF(-320, 260)};

    private static final PointF[] layoutPositionsSmall = new PointF[]{new PointF(-160, 0), new PointF(-240, -65), new PointF(-240, 65)};

    private static final PointF[] layoutPositionsMedium = new PointF[]{new PointF(-160, 0), new PointF(-320, -65), new PointF(-320, 65), new PointF(-240, -130), new PointF(-240, 130)};

    /**
     * Largest team size of the first round, set by setupZoom; picks which layout table
     * getUnitPosition reads, so it must be set before any unit is positioned.
     */
    private static int unitCountForZoom = MAX_TEAM_SIZE;

    protected LocalBattleResult localBattleResult;

    protected final DisplayGroup mBackgroundLayer = new DisplayGroup();
    /**
     * Maps the battle component id of each unit to its display position (ranging from 0 to MAX_TEAM_SIZE - 1) on its
     * side of the battle.
     */
    protected final SparseIntArray mBcIdToPosition = new SparseIntArray();
    /**
     * Running event time in milliseconds while scheduling; each step queues at this time and then
     * advances it.
     */
    protected int mEventTime = 0;

    protected float mAvatarScale;
    protected final DisplayGroup mForegroundLayer = new DisplayGroup();
    protected final Map<String, LWFObject> mLWFMap = new HashMap<String, LWFObject>();

    protected BattleAnimationListener mListener;

    protected final ParticleAdapter mParticleAdapter = new ParticleAdapter();
    public final Map<Integer, UnitDisplay> mPlayerUnitObjects = new HashMap<Integer, UnitDisplay>();

    public final List<FlagMagic.Type> mPlayerUnitTypes = new ArrayList<FlagMagic.Type>();

    protected int mPreloadedCount = 0;
    public final Map<Integer, UnitDisplay> mRivalUnitObjects = new HashMap<Integer, UnitDisplay>();

    /**
     * Starts at the maximum so isUnitPreloaded stays false until createUnitDisplays sets the real
     * count.
     */
    protected int mTotalPreloadCount = Integer.MAX_VALUE;
    protected final DisplayGroup mUnitLayer = new DisplayGroup();

    public float mZoomLevel = 1;

    protected boolean mIsPowerAttack;
    protected final List<List<BattleUnitEntry>> mPreMagicInfos = new ArrayList<List<BattleUnitEntry>>();
    // one list per combat round
    protected final List<List<BattleUnitEntry>> mRivalUnitInfos = new ArrayList<List<BattleUnitEntry>>();
    protected final List<List<BattleUnitEntry>> mPostMagicInfos = new ArrayList<List<BattleUnitEntry>>();
    /**
     * Holds the player's unit entries for each round, with the following information from their battle component:
     * - Typeid (Item.id) - Whether the component is from the attacker or defender - BcId - Damage amount
     */
    protected final List<List<BattleUnitEntry>> mPlayerUnitInfos = new ArrayList<List<BattleUnitEntry>>();

    /**
     * Units that have been scheduled to die
     */
    protected final List<UnitDisplay> defeatedUnits = new ArrayList<UnitDisplay>();

    protected int combatRounds = 0;

    protected static FlagMagic.Type getFlagType(BattleComponent comp) {
        if (comp.mAttributeMap.mIsAlliance) {
            return FlagMagic.Type.SILVER;
        } else if (comp.mAttributeMap.mIsLegion) {
            return FlagMagic.Type.UNDEAD;
        } else {
            return FlagMagic.Type.FEUDAL;
        }
    }

    /**
     * Calculates the starting position of the given unit. Ally calculations require player's perspective. Enemy
     * calculations require opponent's perspective
     *
     * @param index    Array position of the unit (in either the player's or opponent's perspective)
     * @param isPlayer True for the player's side, false for the mirrored rival side
     * @return A PointF object
     */
    static PointF getUnitPosition(int index, boolean isPlayer) {
        PointF returnPoint;
        // The chosen table must hold the index: the small table has 3 entries and the medium one
        // 5, so an index past that throws.
        if (unitCountForZoom <= 3) {
            // Every layout is shifted 65 down, so the middle unit at (-160, 0) ends up at (-160,
            // -65).
            returnPoint = new PointF(layoutPositionsSmall[index].x, layoutPositionsSmall[index].y - 65);
        } else if (unitCountForZoom <= 5) {
            returnPoint = new PointF(layoutPositionsMedium[index].x, layoutPositionsMedium[index].y - 65);
        } else {
            returnPoint = new PointF(layoutPositionsLarge[index].x, layoutPositionsLarge[index].y - 65);
        }
        if (!isPlayer) {
            // The rival side mirrors the player side across x = 0, so the player's (-160, -65)
            // becomes (160, -65) for the rival.
            returnPoint.set(-returnPoint.x, returnPoint.y);
        }
        return returnPoint;
    }

    public static BattleScene getBattleScene(LocalBattleResult battlebattleResult) {
        if (battlebattleResult.isEpicBossResult()) {
            return new EpicBossBattleScene(battlebattleResult);
        } else {
            return new RivalBattleScene(battlebattleResult);
        }
    }

    /**
     * Schedules the attack particles, buffs, magic and physical attacks of every combat round, followed by the event
     * that finishes the battle
     */
    protected void animateBattle() {
        // Resets the clock so the rounds are laid out from time zero each time this runs.
        mEventTime = 0;

        // -------- ANIMATE IT ALL --------
        for (int i = 0; i < combatRounds; ++i) {
            // Draw the attack particle for flavor
            scheduleAttackParticle();

            schedulePlayerBuff();

            // Per round the order is pre-cast magic, player physical, rival physical, then
            // post-cast magic; each step pushes mEventTime forward, so later steps start after
            // earlier ones.
            scheduleMagicAttacks(mPreMagicInfos.get(i), i);

            schedulePhysicalAttacks(mPlayerUnitInfos.get(i), true, i);
            // Player attacks/casts affect the rivals, rival attacks/casts affect the player
            schedulePhysicalAttacks(mRivalUnitInfos.get(i), false, i);

            // post-combat magic
            scheduleMagicAttacks(mPostMagicInfos.get(i), i);
        }

        // Finalize the battle
        queueEvent(new BattleFinishRunnable(this), mEventTime);
    }

    /**
     * Sorts the battle components into rounds and starts loading the unit and skill data for each round
     *
     * @param isPowerAttack True if the sequence should start with the Power Attack particle
     */
    public void beginBattle(boolean isPowerAttack) {
        // remove player battling dialog
        WaitDialog.close();

        mIsPowerAttack = isPowerAttack;

        // With no battle components nothing is loaded, so the preload count never reaches its
        // target and no animation starts.
        if (localBattleResult != null && localBattleResult.battleDetails != null && localBattleResult.battleDetails.mBattleComponents != null) {
            final List<List<BattleComponent>> listOfListOfBattleComponents = new ArrayList<List<BattleComponent>>();
            // All components are treated as a single round, so combatRounds ends at 1.
            listOfListOfBattleComponents.add(localBattleResult.battleDetails.mBattleComponents);
            processBattleComponents(listOfListOfBattleComponents);
            // Zoom depends on the first round's team sizes; it must run before any displays are
            // placed, because positions read unitCountForZoom.
            setupZoom(mPlayerUnitInfos.get(0).size(), mRivalUnitInfos.get(0).size());

            for (int i = 0; i < combatRounds; ++i) {
                // One database task per round; only the task for round 0 goes on to create the
                // unit displays.
                new PopulateMagicAndUnitInfoDatabaseTask(this, i).execute();
            }
        }

    }

    protected void createBackground() {
        // bg
        final Sprite backgroundSprite = new Sprite();
        final TextureOptions options = TextureOptions.getDefault();
        // Requests a power-of-two texture for the background.
        options.inPo2 = true;
        getRPGTextureManager().createRPGPlusTexture(AssetUtils.getPfxBackgroundPath("DR_PVP_android"), options, new BattleBackgroundLoadedCallback(this, backgroundSprite));
    }

    /**
     * Add units to the unit layer, using information in the given list parameter to populate info.
     *
     * @param unitInfos The list of BattleUnitEntry's
     */
    protected void createBattlingUnits(List<BattleUnitEntry> unitInfos) {
        // sort the units so they don't overlap
        Collections.sort(unitInfos, unitPositionComparator);

        for (BattleUnitEntry eachUnit : unitInfos) {
            // Skill entries have no body, so only item and boss entries get a display.
            if (!eachUnit.isUnitSkill) {
                PvpUnitDisplay unitSprite = new PvpUnitDisplay(eachUnit.item.mBaseCacheKey, this);

                PointF thisUnitPosition;
                if (eachUnit.isAttacker) {
                    // The player faces one way at scale 1.5; rivals use a negative x scale so they
                    // face the player.
                    unitSprite.setScale(1.5f);
                    // Displays are keyed by side position, not bcId; lookups elsewhere use the
                    // same position.
                    mPlayerUnitObjects.put(this.mBcIdToPosition.get(eachUnit.component.mBcId), unitSprite);
                    thisUnitPosition = getUnitPosition(eachUnit.index, true);
                } else {
                    unitSprite.setScale(-1.5f, 1.5f);
                    mRivalUnitObjects.put(this.mBcIdToPosition.get(eachUnit.component.mBcId), unitSprite);
                    thisUnitPosition = getUnitPosition(eachUnit.index, false);
                }

                // add the sprite to the scene
                mUnitLayer.addChild(unitSprite);
                unitSprite.setPosition(thisUnitPosition);
                unitSprite.mAniBody.startAnimating();
                eachUnit.display = unitSprite;
            }
        }
    }

    /**
     * Sets the number of unit displays to preload and schedules creating the player's and rival's unit displays of
     * the first round.
     */
    protected synchronized void createUnitDisplays() {
        int playerSize = mPlayerUnitInfos.get(0).size();
        int rivalSize = mRivalUnitInfos.get(0).size();
        // Each display on both sides calls onLoaded once, so this count decides when animateBattle
        // fires.
        mTotalPreloadCount = playerSize + rivalSize;

        // schedule a runnable that creates the unit displays
        queueEvent(new BattleUnitsCreateTask(this));
    }

    @Override
    public void dispose() {
        // dispose particles first
        mParticleAdapter.dispose();

        super.dispose();
    }

    /**
     * Disposes of all loaded LWF's
     */
    public void disposeLWF() {
        if (lwfManager != null) {
            lwfManager.dispose();
            lwfManager = null;
        }
    }

    public PvpMagicText getMagicNameText(String magicName, UnitDisplay unitObject) {
        // create
        PvpMagicText magicText = new PvpMagicText(magicName, PvpMagicText.MagicType.FIRE, PvpMagicText.TextEffect.MOVE, 1f / mZoomLevel);

        final float xOffset = 50.0f;
        // Moves the text 50 toward the centre of the screen: left-side units shift right and
        // right-side units shift left.
        float updatedXPosition = unitObject.getPosition().x < 0 ? unitObject.getPosition().x + xOffset : unitObject.getPosition().x - xOffset;
        magicText.setPosition(updatedXPosition, unitObject.getPosition().y);

        return magicText;
    }

    public GlowMagic getPlayerMagicGlow(PvpMagicText.MagicType magicType, PointF magicLocation) {
        int glowDrawableId = 0;
        int ringDrawableId = 0;

        switch (magicType) {
            case FIRE:
                ringDrawableId = R.drawable.glow_red_ring;
                glowDrawableId = R.drawable.glow_red_fill;
                break;
            case WATER:
                ringDrawableId = R.drawable.glow_blue_ring;
                glowDrawableId = R.drawable.glow_blue_fill;
                break;
            case NATURE:
                ringDrawableId = R.drawable.glow_green_ring;
                glowDrawableId = R.drawable.glow_green_fill;
                break;
            case DARK:
                ringDrawableId = R.drawable.glow_purple_ring;
                glowDrawableId = R.drawable.glow_purple_fill;
                break;
            case WIND:
                ringDrawableId = R.drawable.glow_white_ring;
                glowDrawableId = R.drawable.glow_white_fill;
                break;
            case HOLY:
                ringDrawableId = R.drawable.glow_yellow_ring;
                glowDrawableId = R.drawable.glow_yellow_fill;
                break;
            default:
                ringDrawableId = R.drawable.glow_gray_ring;
                glowDrawableId = R.drawable.glow_gray_fill;
                break;
        }

        // The glow appears 50 units up from the given location.
        PointF materializeLocation = new PointF(magicLocation.x, magicLocation.y + 50);

        return new GlowMagic(this, mBackgroundLayer, materializeLocation, ringDrawableId, glowDrawableId);
    }

    /**
     * Utility function for obtaining the casting unit of the given {@link BattleUnitEntry} from its side and position
     *
     * @param unitInfo The BattleUnitEntry
     * @return A UnitDisplay, or null
     */
    protected UnitDisplay getSourceUnit(BattleUnitEntry unitInfo) {
        // Detects whether the caster is the player, then returns the correct unit available
        // Verification is done in the calling method

        int casterIndex = unitInfo.index;
        // The entry's index is the side position from mBcIdToPosition, which is the key of both
        // display maps.
        return unitInfo.isAttacker ? mPlayerUnitObjects.get(casterIndex) : mRivalUnitObjects.get(casterIndex);
    }

    /**
     * Utility function for obtaining all target positions based on a magic visual type
     *
     * @param sourceUnit  The {@link UnitDisplay} unit doing the skill cast
     * @param targetUnit  The {@link UnitDisplay} unit receiving the skill cast
     * @param proccedSkill The {@link UnitSkill} whose visual type is being checked
     * @return A List of {@link PointF}, possibly empty
     */
    protected List<PointF> getTargetPositions(UnitDisplay sourceUnit, UnitDisplay targetUnit, UnitSkill proccedSkill) {
        List<PointF> positions = new ArrayList<PointF>();

        // Checked before the plain "Source" test, because "Source_All" also contains "Source".
        if (proccedSkill.mVisualType.contains("Target_All")) {
            // All chosen targets get hit
            Collection<UnitDisplay> targets;

            // Units at negative x are on the player side, since rival positions are mirrored to
            // positive x.
            if (sourceUnit.getPosition().x < 0) {
                // Player was source
                targets = mRivalUnitObjects.values();
            } else {
                targets = mPlayerUnitObjects.values();
            }

            for (UnitDisplay target : targets) {
                if (target != null) {
                    positions.add(target.getPosition());
                }
            }
        } else if (proccedSkill.mVisualType.contains("Source_All")) {
            // All allies of source get particle
            Collection<UnitDisplay> target;

            if (sourceUnit.getPosition().x < 0) {
                // Player source
                target = mPlayerUnitObjects.values();
            } else {
                target = mRivalUnitObjects.values();
            }

            for (UnitDisplay targetedUnit : target) {
                if (targetedUnit != null) {
                    positions.add(targetedUnit.getPosition());
                }
            }
        } else if (proccedSkill.mVisualType.contains("Source")) {
            // Source gets particle
            positions.add(sourceUnit.getPosition());
        } else {
            // Target gets particle
            if (targetUnit != null) {
                positions.add(targetUnit.getPosition());
            }
        }

        return positions;
    }

    /**
     * Utility function for obtaining the target unit of the given {@link BattleUnitEntry}. If the target position is
     * out of bounds, then it returns null.
     *
     * @param unitInfo    The BattleUnitEntry
     * @param combatRound The current combat round (unused)
     * @return A UnitDisplay, or null
     */
    protected UnitDisplay getTargetUnit(BattleUnitEntry unitInfo, int combatRound) {
        // Detects whether the caster is the player, then returns the correct unit available
        // Verification is done in the calling method

        int targetIndex = mBcIdToPosition.get(unitInfo.targetId);
        UnitDisplay unit = null;

        // When the caster's side and the skill's "Player" targeting agree, the target is on the
        // player side; otherwise the rival side is used.
        if (unitInfo.isAttacker == unitInfo.highlighted && targetIndex < mPlayerUnitObjects.size()) {
            //enemy is targeting you
            unit = mPlayerUnitObjects.get(targetIndex);
        } else if (targetIndex < mRivalUnitObjects.size()) {
            //you are targeting target
            unit = mRivalUnitObjects.get(targetIndex);
        }

        return unit;
    }

    protected PvpMagicText getUnitDamageText(int damage, UnitDisplay unit) {
        // Zero or negative damage and a missing unit give null, so no damage text is shown.
        if (damage > 0 && unit != null) {
            // Shown as a negative number, so damage 120 reads "-120".
            return getMagicNameText(String.valueOf(-damage), unit);
        } else {
            return null;
        }
    }

    protected boolean isUnitPreloaded() {
        return mPreloadedCount >= mTotalPreloadCount;
    }

    /**
     * Load the LWF file with the corresponding object, then set up the playback
     *
     * @param unitSkill    The UnitSkill object
     * @param effectTarget The MapObject that will be parent of this LWF
     * @param endTime      The event time the effect is scheduled at
     */
    public void loadLWFEffect(final UnitSkill unitSkill, final MapObject effectTarget, final int endTime) {
        LwfLoader.loadLwf(AssetUtils.getPfxLwfPath(unitSkill.mBaseCacheKey), this, new SkillEffectLoadListener(this, unitSkill, endTime, effectTarget));
    }

    /**
     * Called when a unit display has finished loading.
     */
    @Override
    public void onLoaded() {
        onUnitPreloadFinished();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);

        // Estimate the scale of our avatars, based on the screen height
        mAvatarScale = 0.2f * height / 150;

        // create camera
        final Camera camera = new Camera(new PointF(0, 0), new PointF(width / mAvatarScale, height / mAvatarScale));
        camera.setZoom(mZoomLevel);
        setCamera(camera);

        createBackground();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        mParticleAdapter.setSurface((BattleStage) getStage());
        addChild(mBackgroundLayer);
        addChild(mUnitLayer);
        addChild(mForegroundLayer);

        // Units may finish loading before the surface exists; if so the battle starts here
        // instead.
        if (isUnitPreloaded()) {
            animateBattle();
        }
    }

    /**
     * Counts a finished unit preload and checks whether the loaded count reached the count to load, indicating that
     * the loading is finished. If the loading is finished, it immediately begins animating
     */
    protected synchronized boolean onUnitPreloadFinished() {
        // Synchronized, because loads finish on other threads and each one must be counted.
        mPreloadedCount++;

        // Every load after the target also passes this check and starts animateBattle again, which
        // resets the clock and reschedules the battle.
        if (isUnitPreloaded()) {
            animateBattle();
            return true;
        }

        return false;
    }

    /**
     * Handles the playing of all player unit sounds
     */
    protected void playerUnitSkillSound(final UnitSkill unitSkill) {
        // An empty sound key means the skill has no sound.
        if (!"".equals(unitSkill.mSoundBaseCacheKey)) {
            // The delay is stored in seconds and the event queue uses milliseconds, so 0.4 becomes
            // 400.
            final int soundTime = mEventTime + (int) (unitSkill.mSoundDelay * 1000);
            queueEvent(new SkillSoundPlayTask(this, unitSkill), soundTime);
        }
    }

    /**
     * Begins playback of the LWF file after minor animation editing
     *
     * @param unitSkill    The UnitSkill object
     * @param effectTarget The MapObject that will be parent of this LWF
     * @param endTime      The event time the effect is scheduled at
     */
    public void playLWFEffect(final UnitSkill unitSkill, final MapObject effectTarget, final int endTime) {
        final LWFObject lwfObject = mLWFMap.get(unitSkill.mBaseCacheKey);
        // Plays nothing until the loader has put the object in the map.
        if (lwfObject != null) {
            final int animationDelay = 700;

            queueEvent(new SkillEffectPlayTask(this, effectTarget, lwfObject, unitSkill), endTime + animationDelay);
        }
    }

    /**
     * Preloads the given list of MagicRows
     *
     * @param mPreCastOrder - list of magicrows, generally mPreMagicInfos or mPostMagicInfos of a round
     */
    protected void preloadMagic(List<BattleUnitEntry> mPreCastOrder) {
        for (BattleUnitEntry bci : mPreCastOrder) {
            MagicFactory.preloadParticleMagicTextures(this, bci.skill);
        }
    }

    /**
     * Calculates user data from battle components
     * @param listOfListOfBattleComponents The battle components of each combat round
     */
    protected void processBattleComponents(List<List<BattleComponent>> listOfListOfBattleComponents) {
        // -------- FILL SPARSE ARRAYS --------
        // for each unit in the first round, separate. if it is from the attacker, set its position in sequence of attacking units
        int attackUnitNumber = 0;
        int defendUnitNumber = 0;
        // Positions come only from the first round; later rounds reuse this map.
        for (BattleComponent unit : listOfListOfBattleComponents.get(0)) {
            if (unit.isItem() || unit.isEpicBoss()) {
                // Each side numbers its units 0 to 8 in component order, and units past nine get
                // no position.
                if (unit.mAttributeMap.mIsAttacker && attackUnitNumber < BattleScene.MAX_TEAM_SIZE) {
                    mBcIdToPosition.put(unit.mBcId, attackUnitNumber);
                    attackUnitNumber++;
                } else if (defendUnitNumber < BattleScene.MAX_TEAM_SIZE) {
                    mBcIdToPosition.put(unit.mBcId, defendUnitNumber);
                    defendUnitNumber++;
                }
            }
        }

        // -------- POPULATE BATTLE COMPONENTS --------
        // iterate through the combat rounds
        for (List<BattleComponent> components : listOfListOfBattleComponents) {
            // initialize the round's lists
            List<BattleUnitEntry> preMagicCast = new ArrayList<BattleUnitEntry>();
            List<BattleUnitEntry> postMagicCast = new ArrayList<BattleUnitEntry>();
            List<BattleUnitEntry> playerUnitCast = new ArrayList<BattleUnitEntry>();
            List<BattleUnitEntry> rivalUnitCast = new ArrayList<BattleUnitEntry>();

            for (BattleComponent unit : components) {
                if (unit.isItem() || unit.isEpicBoss()) {
                    if (unit.mAttributeMap.mIsAttacker) {
                        mPlayerUnitTypes.add(getFlagType(unit));
                        playerUnitCast.add(new BattleUnitEntry(unit, mBcIdToPosition.get(unit.mBcId)));
                    } else {
                        rivalUnitCast.add(new BattleUnitEntry(unit, mBcIdToPosition.get(unit.mBcId)));
                    }
                } else if(unit.isUnitSkill()) {
                    // get the position
                    int index = mBcIdToPosition.get(unit.mAttributeMap.mBcSourceId);

                    // add unit skill to the correct cast
                    if (unit.isPreCast()) {
                        preMagicCast.add(new BattleUnitEntry(unit, index));
                    } else {
                        postMagicCast.add(new BattleUnitEntry(unit, index));
                    }
                }
            }

            // sort the magic
            Collections.sort(preMagicCast);
            this.mPreMagicInfos.add(preMagicCast);
            Collections.sort(postMagicCast);
            this.mPostMagicInfos.add(postMagicCast);
            // sort the units
            Collections.sort(playerUnitCast);
            this.mPlayerUnitInfos.add(playerUnitCast);
            Collections.sort(rivalUnitCast);
            this.mRivalUnitInfos.add(rivalUnitCast);

            // increment
            combatRounds++;
        }
    }

    /**
     * Adds the opening attack particle, using a different texture for a power attack
     */
    protected void scheduleAttackParticle() {
        int startingParticleResource;
        DrawableTexture startingParticleTexture;
        if (mIsPowerAttack) {
            startingParticleResource = R.drawable.power_attack;
        } else {
            startingParticleResource = R.drawable.attack;
        }
        // Uses a different texture for a power attack.
        startingParticleTexture = getTextureManager().createDrawableTexture(startingParticleResource, TextureOptions.getDefault());
        AttackParticle attack = new AttackParticle(startingParticleTexture, 1f / mZoomLevel);
        mForegroundLayer.addChild(attack);
        // Gives the particle one second before the next step's events.
        mEventTime += 1000;

    }

    /**
     * Schedules a magic attack and associated damage
     *
     * @param sourceUnit     The casting unit
     * @param targetUnit      The targeted unit
     * @param proccedSkill    The UnitSkill to cast
     * @param castTime       The time that the cast takes place
     * @param damage         The damage to be done
     * @param isTargetSelf   Whether the skill targets the player's side
     * @param killingBlow    Whether this is the killing blow
     */
    protected void scheduleMagicAttack(UnitDisplay sourceUnit, UnitDisplay targetUnit, UnitSkill proccedSkill, int castTime, int damage, boolean isTargetSelf, boolean killingBlow) {
        if (sourceUnit != null) {

            // Also matches "Target_All" and "Source_All".
            boolean targetAll = proccedSkill.mVisualType.contains("All");
            PvpMagicText.MagicType mt = PvpMagicText.getMagicType(proccedSkill.mType);
            queueEvent(new MagicCastRunnable(this, proccedSkill.mDisplayName, sourceUnit, mt, (byte) 0), castTime);

            // The attack animation starts 500 after the cast.
            queueEvent(new UnitAttackRunnable(this, sourceUnit, (byte) 0), castTime + 500);

            // Add damage to opponent, assuming no side effects that harm the caster
            if (!isTargetSelf) {
                // Hits the whole opposing side but never schedules deaths, even on a killing blow.
                if (targetAll && damage > 0) {
                    Collection<UnitDisplay> opponentUnits;

                    if (sourceUnit.getPosition().x < 0) {
                        // Player source
                        opponentUnits = mRivalUnitObjects.values();
                    } else {
                        opponentUnits = mPlayerUnitObjects.values();
                    }

                    for (UnitDisplay opponent : opponentUnits) {
                        scheduleSingleHit(opponent, damage, castTime);
                    }
                } else if (targetUnit != null) {

                    // Killing blow
                    if (killingBlow) {
                        scheduleUnitDeath(targetUnit, damage, castTime);
                    } else {
                        scheduleSingleHit(targetUnit, damage, castTime);
                    }
                }
            }
        }
    }

    /**
     * Schedules all magic attacks
     */
    protected void scheduleMagicAttacks(List<BattleUnitEntry> castOrder, int roundCount) {
        UnitDisplay lastCaster = null;
        int lastTypeId = 0;

        for (BattleUnitEntry castInfo : castOrder) {
            // Trying to cast a skill that isn't available will cause an error
            UnitDisplay targetUnit = getTargetUnit(castInfo, roundCount);
            UnitDisplay sourceUnit = getSourceUnit(castInfo);
            // A target already scheduled to die makes the cast invalid; the cast is logged and
            // skipped.
            if (sourceUnit == null || !castInfo.isUnitSkill || defeatedUnits.contains(targetUnit)) {
                ServerLog.error(
                        "PVP",
                        String.format(
                                "Invalid cast for bcSourceId = %d, isPlayer = %s, playerUnitNum = %d, rivalUnitNum = %d",
                                castInfo.component.mAttributeMap.mBcSourceId, String.valueOf(castInfo.isAttacker),
                                mPlayerUnitInfos.size(), mRivalUnitInfos.size()));
            } else {
                // Need to schedule stuff that we can be sure that the unit we're casting on isn't dead
                if (!sourceUnit.equals(lastCaster) || lastTypeId != castInfo.typeId) {
                    lastCaster = sourceUnit;
                    lastTypeId = castInfo.typeId;

                    // Draw the visual animation
                    UnitSkill proccedSkill = castInfo.skill;
                    scheduleUnitSkill(sourceUnit, targetUnit, proccedSkill, mEventTime);

                    // Draw impact animation
                    scheduleMagicAttack(sourceUnit, targetUnit, proccedSkill, mEventTime, castInfo.attack, castInfo.highlighted, castInfo.component.mAttributeMap.isKillingBlow);

                    // Update time
                    mEventTime += ATTACK_STEPPING;
                } else {
                    scheduleUnitSkill(sourceUnit, targetUnit, castInfo.skill, mEventTime);
                }
            }
        }
    }

    /**
     * Schedules an individual physical attack and associated damage
     *
     * @param sourceUnit     The {@link UnitDisplay} that is attacking
     * @param defendUnit      The {@link UnitDisplay} that is defending
     * @param attackTime     The time that the attack takes place
     * @param damage         The damage to be done
     * @param killingBlow    Whether this is the killing blow
     */
    protected void schedulePhysicalAttack(UnitDisplay sourceUnit, UnitDisplay defendUnit, int attackTime, int damage, boolean killingBlow) {
        if (sourceUnit != null) {
            queueEvent(new PhysicalMagicRunnable(this, sourceUnit, (byte) 0), attackTime);
            queueEvent(new UnitAttackRunnable(this, sourceUnit, (byte) 0), attackTime + 500);

            if (defendUnit != null) {

                if (killingBlow) {
                    scheduleUnitDeath(defendUnit, damage, attackTime);
                } else {
                    scheduleSingleHit(defendUnit, damage, attackTime);
                }
            }
        }
    }

    /**
     * Schedules all physical attacks
     */
    protected void schedulePhysicalAttacks(List<BattleUnitEntry> attackOrder, boolean isAllies, final int roundCount) {
        // The spawner is queued at the start time, before any attack in this block.
        queueEvent(new MagicTextSpawner(this, PvpMagicText.MagicType.PHYSICAL, isAllies, (byte) 0), mEventTime);

        // Loop through the units for physical attacks
        for (BattleUnitEntry attackInfo : attackOrder) {
            int sourceUnitNumber = attackInfo.index;
            int defendUnitNumber = mBcIdToPosition.get(attackInfo.targetId);
            UnitDisplay sourceUnit, defendUnit;

            // An entry is used only when its side matches isAllies and both positions are within
            // the display maps; anything else is skipped.
            if (attackInfo.isAttacker && isAllies && mPlayerUnitObjects.size() > sourceUnitNumber && mRivalUnitObjects.size() > defendUnitNumber) {
                sourceUnit = mPlayerUnitObjects.get(sourceUnitNumber);
                defendUnit = mRivalUnitObjects.get(defendUnitNumber);
            } else if (!attackInfo.isAttacker && !isAllies && mPlayerUnitObjects.size() > defendUnitNumber && mRivalUnitObjects.size() > sourceUnitNumber) {
                sourceUnit = mRivalUnitObjects.get(sourceUnitNumber);
                defendUnit = mPlayerUnitObjects.get(defendUnitNumber);
            } else {
                continue;
            }

            // subtract player attack amounts
            schedulePhysicalAttack(sourceUnit, defendUnit, mEventTime + RPGPlusApplication.random().nextInt(501), attackInfo.attack, attackInfo.component.mAttributeMap.isKillingBlow);
        }
        //push back the time so the following attacks don't overlap
        mEventTime += ATTACK_STEPPING;
    }

    protected void schedulePlayerBuff() {
        // The flag buff shows only when the player has spent skill points.
        boolean hasSkillPointsSpent = RPGPlusApplication.gameModel().mActivePlayer.getSkillPointsSpent(null) > 0;
        if (hasSkillPointsSpent && !mPlayerUnitObjects.isEmpty()) {
            List<PointF> positions = new ArrayList<PointF>();
            for (int i = 0; i < mPlayerUnitObjects.size(); i++) {
                positions.add(getUnitPosition(i, true));
            }

            queueEvent(new FlagMagicRunnable(this, positions, (byte) 0), mEventTime);
            mEventTime += 1000;
        }
    }

    protected void scheduleSingleHit(UnitDisplay hitUnit, int damage, int hitTime) {
        final PvpMagicText damageDisplay = getUnitDamageText(damage, hitUnit);
        // The damage text appears at 1000 and the hit reaction at 1500 after the hit time.
        queueEvent(new UnitHitRunnable(this, hitUnit, (byte) 0), hitTime + 1500);
        queueEvent(new MagicTextAttachRunnable(this, damageDisplay, (byte) 0), hitTime + 1000);
    }

    /**
     * The death animation plays at 1500 and the unit fades out at 4000. The unit is added to
     * defeatedUnits now, during scheduling, so later casts at it are dropped.
     */
    protected void scheduleUnitDeath(UnitDisplay deadUnit, final int deathTime) {
        queueEvent(new DeathAnimationRunnable(this, deadUnit, (byte) 0), deathTime + 1500);
        queueEvent(new FadeOutUnitRunnable(this, deadUnit, (byte) 0), deathTime + 4000);
        defeatedUnits.add(deadUnit);
    }

    protected void scheduleUnitDeath(UnitDisplay deadUnit, int damage, int hitTime) {
        final PvpMagicText damageDisplay = getUnitDamageText(damage, deadUnit);

        scheduleUnitDeath(deadUnit, hitTime);
        queueEvent(new MagicTextAttachRunnable(this, damageDisplay, (byte) 0), hitTime + 1000);
    }

    /**
     * If the source is not null, plays the skill sound and displays a visual representation of the skill (particle
     * or LWF)
     */
    protected void scheduleUnitSkill(UnitDisplay sourceUnit, UnitDisplay targetUnit, final UnitSkill unitSkill, int castTime) {
        if (sourceUnit != null) {
            playerUnitSkillSound(unitSkill);

            // Gets the positions the skill effect is shown at
            List<PointF> positions = getTargetPositions(sourceUnit, targetUnit, unitSkill);

            // Set and add the particle object to the scene
            if (MagicFactory.isParticleMagic(unitSkill.mVisualType)) {
                // A null emitter means no particle and no sound event.
                ReactableHybridEmitter magicPat = MagicFactory.createParticleMagic(unitSkill, sourceUnit.getPosition(), positions);

                if (magicPat != null) {
                    queueEvent(new SkillSoundRunnable(this, magicPat, unitSkill, (byte) 0), castTime + 700);
                }
            } else {
                // With no target, the LWF effect attaches to the caster.
                loadLWFEffect(unitSkill, targetUnit == null ? sourceUnit : targetUnit, castTime);
            }
        }
    }

    /**
     * Populate the given list with {@link Item} data. Utilizes the given
     * {@link jp.talveren.databasesdk.DatabaseAdapter} to do the appropriate db find calls.
     *
     * @param battleComponentInfos The list of {@link BattleUnitEntry} to populate
     * @param adapter              The open {@link jp.talveren.databasesdk.DatabaseAdapter} instance
     */
    protected void setItemInfo(List<BattleUnitEntry> battleComponentInfos, DatabaseAdapter adapter) {
        for (BattleUnitEntry battleComponentInfo : battleComponentInfos) {
            // An epic boss has no item row, so its Item is built from the active event's data.
            if (battleComponentInfo.component.isEpicBoss()) {
                // the epic boss has no item row, so one is built from the active event
                EpicBossEvent epicBossEvent = RPGPlusApplication.gameModel().activeEpicBossEvent.getEpicBossEvent();
                battleComponentInfo.item = new Item(0, epicBossEvent.name, epicBossEvent.displayName, epicBossEvent.displayName,
                        epicBossEvent.cacheKey, epicBossEvent.minPlayerLevel, 0, 0, 0, "", "", false, false, 0, "", "",
                        0, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0, epicBossEvent.bossLevel, 0, false, false,
                        false, 0.0F, "", 0.0F, epicBossEvent.startTime, epicBossEvent.durationHours, "", "", "", "", 0,
                        0, 0, true, 0, 1, true, true, "", "", true, false, "");
            } else {
                battleComponentInfo.item = RPGPlusApplication.database().getItem(adapter, battleComponentInfo.typeId);
            }
        }
    }

    public void setOnAnimationFinishedListener(BattleAnimationListener listener) {
        this.mListener = listener;
    }

    /**
     * Populate the given list with {@link UnitSkill} data. Utilizes the given
     * {@link jp.talveren.databasesdk.DatabaseAdapter} to do the appropriate db find calls.
     *
     * @param battleComponentInfos The list of {@link BattleUnitEntry} to populate
     * @param adapter              The open {@link jp.talveren.databasesdk.DatabaseAdapter} instance
     */
    protected void setUnitSkillInfo(List<BattleUnitEntry> battleComponentInfos, DatabaseAdapter adapter) {
        for (BattleUnitEntry battleComponentInfo : battleComponentInfos) {
            battleComponentInfo.skill = RPGPlusApplication.database().getUnitSkill(adapter, battleComponentInfo.typeId);
            if (battleComponentInfo.skill != null) {
                // rivals can cast attacking magics on the player
                battleComponentInfo.highlighted = "Player".equals(battleComponentInfo.skill.mTarget);
            }
        }
    }

    protected void setupZoom(int playerUnitNumber, int rivalUnitNumber) {
        unitCountForZoom = Math.max(playerUnitNumber, rivalUnitNumber);


        Resources resources = mStage.getResources();
        // Screens up to the large size bucket zoom in when teams are small; xlarge screens always
        // use 1.
        if (resources == null || (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (unitCountForZoom <= 3) {
                // Three or fewer units use zoom 1.6, four or five use 1.5, and more use 1.
                mZoomLevel = 1.6f;
            } else if (unitCountForZoom <= 5) {
                mZoomLevel = 1.5f;
            } else {
                mZoomLevel = 1f;
            }
        } else {
            mZoomLevel = 1f;
        }

        Camera camera = getCamera();
        // Before the surface exists there is no camera; onSurfaceChanged applies mZoomLevel when
        // it creates one.
        if (camera != null) {
            camera.setZoom(mZoomLevel);
        }
    }
}
