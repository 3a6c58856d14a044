/*
 * Holds the settings of a lockbox event and maps them between a flat JSON object and public
 * fields. The JsonNode constructor reads each field from a snake_case key, and addToJsonGenerator
 * writes every field back under that same key, so the two lists must be changed together. Ints,
 * strings and the boolean go through JsonMarshallingUtil, the three open chances are Float
 * objects, and the start date is a Date formatted by the application's time helper on output.
 * Errors while writing are printed, not thrown.
 */
package jp.talveren.rpgplus.data.json.lockbox;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class LockboxEvent implements CommandData {
    private static final long serialVersionUID = -2536098151303575991L;
    public  int mId;
    /**
     * The novice, expert and master tiers each have a soft and a fight currency cost per level, a
     * hard currency cost, a name, an info text, an open chance and minutes to cooldown, spread
     * over the fields below in no grouped order.
     */
    public  int mNoviceLockpickKitSoftCurrencyCostPerLevel;
    public  String mExpertLockpickKitInfo;
    /**
     * Seven fields end in BaseCacheKey: splash, person, welcome, UI button, help, lockpick and
     * promotion background image; all are strings copied as given.
     */
    public  String mSplashBaseCacheKey;
    /**
     * The only boolean, read from and written to is_lockbox_cooldown_cost_per_hour; nothing in
     * this class uses it to compute a cost.
     */
    public  boolean mIsLockboxCooldownCostPerHour;
    public  int mMasterLockpickKitSoftCurrencyCostPerLevel;
    public  int mExpertMinutesToCooldown;
    public  String mNoviceLockpickKitName;
    public  int mNoviceLockpickKitFightCurrencyCostPerLevel;
    public  String mExpertLockpickKitName;
    /**
     * duration_hours, minutes_to_freeze and the three per-tier cooldown minutes are plain ints
     * copied as given; this class does no time arithmetic with them or with the start date.
     */
    public  int mDurationHours;
    public  String mPersonBaseCacheKey;
    public  int mMinutesToFreeze;
    public  int mExpertLockpickKitHardCurrencyCost;
    public  String mLockpickKitNamePlural;
    public  String mNoviceLockpickKitInfo;
    /**
     * lockbox_id and token_id are kept apart from mId, which is read from id.
     */
    public  int mLockboxId;
    public  String mWelcomeBaseCacheKey;
    public  String mUiButtonBaseCacheKey;
    public  String mHelpBaseCacheKey;
    public  int mLockboxCooldownHardCurrencyCost;
    public  int mTokenId;
    public  int mMasterLockpickKitHardCurrencyCost;
    public  String mMasterLockpickKitInfo;
    public  String mLockpickBaseCacheKey;
    public  String mDescription;
    /**
     * Boxed Float, unlike the other numbers, so these three open chances stay null after the
     * no-argument constructor.
     */
    public  Float mMasterLockpickOpenChance;
    public  Float mNoviceLockpickOpenChance;
    public  String mDisplayName;
    public  String mName;
    /**
     * Kept as a Date rather than text; the JsonNode constructor fills it from getDate.
     */
    public  Date mStartDate;
    public  int mExpertLockpickKitFightCurrencyCostPerLevel;
    public  int mExpertLockpickKitSoftCurrencyCostPerLevel;
    /**
     * The _explicitType key keeps its leading underscore on both read and write.
     */
    public  String mExplicitType;
    public  String mMasterLockpickKitName;
    public  Float mExpertLockpickOpenChance;
    public  int mNoviceMinutesToCooldown;
    public 	String mLockpickKitName;
    public 	int mMasterLockpickKitFightCurrencyCostPerLevel;
    public 	int mNoviceLockpickKitHardCurrencyCost;
    public 	int mMasterMinutesToCooldown;
    public 	String mPromotionBackgroundImageBaseCacheKey;
    public 	String mPromotionTitle;


    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        try {
            // Writes one object in roughly declaration order, except display_name, which comes
            // right after duration_hours.
            jsonGenerator.writeStartObject();
            // Ints go through writeNumberField and strings through writeStringField, so each JSON
            // value keeps the Java type of its field.
            jsonGenerator.writeNumberField("id", mId);
            jsonGenerator.writeNumberField("novice_lockpick_kit_soft_currency_cost_per_level", mNoviceLockpickKitSoftCurrencyCostPerLevel);
            jsonGenerator.writeStringField("expert_lockpick_kit_info", mExpertLockpickKitInfo);
            jsonGenerator.writeStringField("splash_base_cache_key", mSplashBaseCacheKey);
            jsonGenerator.writeBooleanField("is_lockbox_cooldown_cost_per_hour", mIsLockboxCooldownCostPerHour);
            jsonGenerator.writeNumberField("master_lockpick_kit_soft_currency_cost_per_level", mMasterLockpickKitSoftCurrencyCostPerLevel);
            jsonGenerator.writeNumberField("expert_minutes_to_cooldown", mExpertMinutesToCooldown);
            jsonGenerator.writeStringField("novice_lockpick_kit_name", mNoviceLockpickKitName);
            jsonGenerator.writeNumberField("novice_lockpick_kit_fight_currency_cost_per_level", mNoviceLockpickKitFightCurrencyCostPerLevel);
            jsonGenerator.writeStringField("expert_lockpick_kit_name", mExpertLockpickKitName);
            jsonGenerator.writeNumberField("duration_hours", mDurationHours);
            jsonGenerator.writeStringField("display_name", mDisplayName);
            jsonGenerator.writeStringField("person_base_cache_key", mPersonBaseCacheKey);
            jsonGenerator.writeNumberField("minutes_to_freeze", mMinutesToFreeze);
            jsonGenerator.writeNumberField("expert_lockpick_kit_hard_currency_cost", mExpertLockpickKitHardCurrencyCost);
            jsonGenerator.writeStringField("lockpick_kit_name_plural", mLockpickKitNamePlural);
            jsonGenerator.writeStringField("novice_lockpick_kit_info", mNoviceLockpickKitInfo);
            jsonGenerator.writeNumberField("lockbox_id", mLockboxId);
            jsonGenerator.writeStringField("welcome_base_cache_key", mWelcomeBaseCacheKey);
            jsonGenerator.writeStringField("ui_button_base_cache_key", mUiButtonBaseCacheKey);
            jsonGenerator.writeStringField("help_base_cache_key", mHelpBaseCacheKey);
            jsonGenerator.writeNumberField("lockbox_cooldown_hard_currency_cost", mLockboxCooldownHardCurrencyCost);
            jsonGenerator.writeNumberField("token_id", mTokenId);
            jsonGenerator.writeNumberField("master_lockpick_kit_hard_currency_cost", mMasterLockpickKitHardCurrencyCost);
            jsonGenerator.writeStringField("master_lockpick_kit_info", mMasterLockpickKitInfo);
            jsonGenerator.writeStringField("lockpick_base_cache_key", mLockpickBaseCacheKey);
            jsonGenerator.writeStringField("description", mDescription);
            // Unboxing here means a default-constructed event cannot be written until all three
            // chances are set: a null Float throws NullPointerException, which is not an
            // IOException and so is not caught below.
            jsonGenerator.writeNumberField("master_lockpick_open_chance", mMasterLockpickOpenChance.floatValue());
            jsonGenerator.writeNumberField("novice_lockpick_open_chance", mNoviceLockpickOpenChance.floatValue());
            jsonGenerator.writeStringField("name", mName);
            // The date is written in the form getDate reads.
            jsonGenerator.writeStringField("start_date", RPGPlusApplication.time().formatDate(mStartDate));
            jsonGenerator.writeNumberField("expert_lockpick_kit_fight_currency_cost_per_level", mExpertLockpickKitFightCurrencyCostPerLevel);
            jsonGenerator.writeNumberField("expert_lockpick_kit_soft_currency_cost_per_level", mExpertLockpickKitSoftCurrencyCostPerLevel);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeStringField("master_lockpick_kit_name", mMasterLockpickKitName);
            jsonGenerator.writeNumberField("expert_lockpick_open_chance", mExpertLockpickOpenChance.floatValue());
            jsonGenerator.writeNumberField("novice_minutes_to_cooldown", mNoviceMinutesToCooldown);
            jsonGenerator.writeStringField("lockpick_kit_name", mLockpickKitName);
            jsonGenerator.writeNumberField("master_lockpick_kit_fight_currency_cost_per_level", mMasterLockpickKitFightCurrencyCostPerLevel);
            jsonGenerator.writeNumberField("novice_lockpick_kit_hard_currency_cost", mNoviceLockpickKitHardCurrencyCost);
            jsonGenerator.writeNumberField("master_minutes_to_cooldown", mMasterMinutesToCooldown);
            jsonGenerator.writeStringField("promotion_background_image_base_cache_key", mPromotionBackgroundImageBaseCacheKey);
            jsonGenerator.writeStringField("promotion_title", mPromotionTitle);
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default: null for strings, the Floats and the date, 0 for ints and
     * false for the boolean.
     */
    public LockboxEvent(){
        super();
    }

	/**
	 * Fills every field from the key addToJsonGenerator writes it under; it does not call the
	 * no-argument constructor, which sets nothing here anyway.
	 */
	public LockboxEvent(JsonNode in){
		
		// The read order differs from the write order in places, for example display_name is read
		// near the end; since each value is looked up by name, key order in the input does not
		// matter.
		mId = JsonMarshallingUtil.getInt("id",in);
		mNoviceLockpickKitSoftCurrencyCostPerLevel = JsonMarshallingUtil.getInt("novice_lockpick_kit_soft_currency_cost_per_level",in);
		mExpertLockpickKitInfo = JsonMarshallingUtil.getString("expert_lockpick_kit_info",in);
		mSplashBaseCacheKey = JsonMarshallingUtil.getString("splash_base_cache_key",in);
		mIsLockboxCooldownCostPerHour = JsonMarshallingUtil.getBoolean("is_lockbox_cooldown_cost_per_hour",in);
		mMasterLockpickKitSoftCurrencyCostPerLevel = JsonMarshallingUtil.getInt("master_lockpick_kit_soft_currency_cost_per_level",in);
		mExpertMinutesToCooldown = JsonMarshallingUtil.getInt("expert_minutes_to_cooldown",in);
		mNoviceLockpickKitName = JsonMarshallingUtil.getString("novice_lockpick_kit_name",in);
		mNoviceLockpickKitFightCurrencyCostPerLevel = JsonMarshallingUtil.getInt("novice_lockpick_kit_fight_currency_cost_per_level",in);
		mExpertLockpickKitName = JsonMarshallingUtil.getString("expert_lockpick_kit_name",in);
		mDurationHours = JsonMarshallingUtil.getInt("duration_hours",in);
		mPersonBaseCacheKey = JsonMarshallingUtil.getString("person_base_cache_key",in);
		mMinutesToFreeze = JsonMarshallingUtil.getInt("minutes_to_freeze",in);
		mExpertLockpickKitHardCurrencyCost = JsonMarshallingUtil.getInt("expert_lockpick_kit_hard_currency_cost",in);
		mLockpickKitNamePlural = JsonMarshallingUtil.getString("lockpick_kit_name_plural",in);
		mNoviceLockpickKitInfo = JsonMarshallingUtil.getString("novice_lockpick_kit_info",in);
		mLockboxId = JsonMarshallingUtil.getInt("lockbox_id",in);
		mWelcomeBaseCacheKey = JsonMarshallingUtil.getString("welcome_base_cache_key",in);
		mUiButtonBaseCacheKey = JsonMarshallingUtil.getString("ui_button_base_cache_key",in);
		mHelpBaseCacheKey = JsonMarshallingUtil.getString("help_base_cache_key",in);
		mLockboxCooldownHardCurrencyCost = JsonMarshallingUtil.getInt("lockbox_cooldown_hard_currency_cost",in);
		mTokenId = JsonMarshallingUtil.getInt("token_id",in);
		mMasterLockpickKitHardCurrencyCost = JsonMarshallingUtil.getInt("master_lockpick_kit_hard_currency_cost",in);
		mMasterLockpickKitInfo = JsonMarshallingUtil.getString("master_lockpick_kit_info",in);
		mLockpickBaseCacheKey = JsonMarshallingUtil.getString("lockpick_base_cache_key",in);
		mDescription = JsonMarshallingUtil.getString("description",in);
		// These three go straight into Float fields; their values are only unboxed later, in
		// addToJsonGenerator.
		mMasterLockpickOpenChance = JsonMarshallingUtil.getFloat("master_lockpick_open_chance",in);
		mNoviceLockpickOpenChance = JsonMarshallingUtil.getFloat("novice_lockpick_open_chance",in);
		mDisplayName = JsonMarshallingUtil.getString("display_name",in);
		mName = JsonMarshallingUtil.getString("name",in);
		// getDate's result is kept unchanged and passed to formatDate when the event is written
		// again.
		mStartDate = JsonMarshallingUtil.getDate("start_date",in);
		mExpertLockpickKitFightCurrencyCostPerLevel = JsonMarshallingUtil.getInt("expert_lockpick_kit_fight_currency_cost_per_level",in);
		mExpertLockpickKitSoftCurrencyCostPerLevel = JsonMarshallingUtil.getInt("expert_lockpick_kit_soft_currency_cost_per_level",in);
		mExplicitType = JsonMarshallingUtil.getString("_explicitType",in);
		mMasterLockpickKitName = JsonMarshallingUtil.getString("master_lockpick_kit_name",in);
		mExpertLockpickOpenChance = JsonMarshallingUtil.getFloat("expert_lockpick_open_chance",in);
		mNoviceMinutesToCooldown = JsonMarshallingUtil.getInt("novice_minutes_to_cooldown",in);
		mLockpickKitName = JsonMarshallingUtil.getString("lockpick_kit_name",in);
		mMasterLockpickKitFightCurrencyCostPerLevel = JsonMarshallingUtil.getInt("master_lockpick_kit_fight_currency_cost_per_level",in);
		mNoviceLockpickKitHardCurrencyCost = JsonMarshallingUtil.getInt("novice_lockpick_kit_hard_currency_cost",in);
		mMasterMinutesToCooldown = JsonMarshallingUtil.getInt("master_minutes_to_cooldown",in);
		mPromotionBackgroundImageBaseCacheKey = JsonMarshallingUtil.getString("promotion_background_image_base_cache_key",in);
		mPromotionTitle = JsonMarshallingUtil.getString("promotion_title",in);
	}
}
