/*
 * Holds one player record read from a Jackson JsonNode and written back out through a
 * JsonGenerator as a flat JSON object with one nested skill_points_spent object. The JsonNode
 * constructor copies each key into a public field through the matching JsonMarshallingUtil getter,
 * picked by the field's Java type. addToJsonGenerator emits the same keys in the same order from
 * the current field values. Four timestamp fields are held as Date and written through the shared
 * df formatter, while the other time-like values stay as raw strings and pass through unchanged.
 * The fields are public and mutable, so callers may edit them between reading and writing.
 */
package jp.talveren.rpgplus.data.json.player;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class Player implements CommandData {
    private static final long serialVersionUID = -326780042444529345L;

    /**
     * One formatter is shared by every instance and used only when writing. Its pattern has a
     * 24-hour clock with seconds, so an instant at 3:05:09 in the afternoon ends in "15:05:09".
     * The US locale keeps the digits fixed, and SimpleDateFormat uses the JVM's default time zone
     * unless one is set.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public String mId;
    /**
     * One of the four Date fields (with mTimeCreated, mTimeUpdated and mLastGameLoadTime). It is
     * filled by getDate and left out of the output when null.
     */
    public Date mTimeBankUpgradeStarted;
    /**
     * Kept as a String, unlike the Date fields, so whatever text was read is written back as is,
     * with no parsing or reformatting.
     */
    public String mTimeOfFirstAttack;
    public long mStatFightsLostAsAttacker;
    public int mMaxStamina;
    public String mLastUpdateEnergyTime;
    public String mUniqueId;
    public int mLastUpdateStaminaValue;
    public long mStatBuildingCollectCount;
    public int mAttack;
    public int mBankLevel;
    public int mNumberBuildingsOwned;
    public int mCharacterClassId;
    public String mPayload;
    public int mClanSize;
    public int mMaxHealth;
    public int mStaminaCostToFight;
    public long mStatFightsWonAsDefender;
    public long mSoftCurrency;
    public String mPlayerId;
    public int mTotalBuildingArea;
    /**
     * Read with getInt and held as int, while most other stat counters are long, so its range is
     * limited to int.
     */
    public int mStatRobsFailed;
    public String mUsername;
    public long mStatFightsWonAsAttacker;
    public String mExplicitType;
    public int mLevel;
    /**
     * Read and written as a number, not a boolean, so the JSON carries it as a numeric value.
     */
    public int mIsSpender;
    public int mHardCurrencySpent;
    public long mStatPropsPurchased;
    public int mExperience;
    public Date mTimeCreated;
    public int mStatRobsCompleted;
    public int mNumGameLoads;
    public int mNumReferrals;
    public int mProtectedSoftCurrency;
    public long mStatItemsPurchased;
    public long mStatExpansionsPurchased;
    public int mVersion;
    public long mStatRobsSoftCurrencyLost;
    public int mPaidClanSize;
    public String mTownName;
    public String mLastUpdateHealthTime;
    public String mAbTest;
    public int mTotalPropArea;
    public long mBankBalance;
    public long mStatMeleePurchased;
    public long mStatGunsPurchased;
    public long mStatFightsSoftCurrencyAttackWon;
    public int mSkillPoints;
    public int mMaxEnergy;
    public long mStatJobsCompleted;
    public long mStatFightCurrencyEarned;
    public int mFightCurrency;
    public String mInviteCode;
    public int mImageVersion;
    public long mStatBuildingsPurchased;
    public long mStatFightsSoftCurrencyAttackLost;
    public boolean mIsBanned;
    public int mLastUpdateEnergyValue;
    /**
     * Maps each key of the nested skill_points_spent object to its integer value. It is rebuilt as
     * a new map by the JSON constructor and stays null after the no-argument constructor.
     */
    public HashMap<String, Integer> mSkillPointsSpent;
    public long mStatFightsSoftCurrencyDefenseLost;
    public int mStatEnemiesKilled;
    public long mStatSoftCurrencyEarned;
    public int mServerSequenceNum;
    public long mStatFightsSoftCurrencyDefenseWon;
    public boolean mIsTestAccount;
    public long mStatRobsSoftCurrencyWon;
    public int mStatStreaksCompleted;
    public long mStatFightsLostAsDefender;
    public int mDefense;
    public long mStatArmorPurchased;
    public Date mTimeUpdated;
    public long mStatJobsFailed;
    public int mAvailableVipInvites;
    public long mStatCarsPurchased;
    public int mHeroStrength;
    public int mStatFightsLost;
    public int mNumAttacksThisHour;
    public int mHardCurrency;
    public long mStatBossesBeaten;
    /**
     * Bound to the JSON key "is_tutorial_complete" in both directions, not to a key spelled like
     * the field.
     */
    public boolean mIsMainTutorialComplete;
    public int mDiamond;
    public String mInviteVipTime;
    public int mSteel;
    public String mLastUpdateStaminaTime;
    public String mDatabaseId;
    public long mStatJobsSoftCurrencyEarned;
    public String mImageBaseCacheKey;
    public Date mLastGameLoadTime;
    public boolean mGameAccountCreated;
    public String mOutfitBaseCacheKey;
    public int mLastUpdateHealthValue;
    public int mLevelUp;
    public int mStatFightsWon;
    public int mPlayerAvatarId;

    /**
     * Fills every field from the given node, one key each. The getter used (getString, getInt,
     * getLong, getBoolean, getDate) matches the field's declared type. The JSON key names are
     * repeated in addToJsonGenerator, so a renamed key must change in both places to round-trip.
     */
    public Player(JsonNode json) {
        mId = JsonMarshallingUtil.getString("id", json);
        mTimeBankUpgradeStarted = JsonMarshallingUtil.getDate("time_bank_upgrade_started", json);
        mTimeOfFirstAttack = JsonMarshallingUtil.getString("time_of_first_attack", json);
        mStatFightsLostAsAttacker = JsonMarshallingUtil.getLong("stat_fights_lost_as_attacker", json);
        mMaxStamina = JsonMarshallingUtil.getInt("max_stamina", json);
        mLastUpdateEnergyTime = JsonMarshallingUtil.getString("last_update_energy_time", json);
        mUniqueId = JsonMarshallingUtil.getString("unique_id", json);
        mLastUpdateStaminaValue = JsonMarshallingUtil.getInt("last_update_stamina_value", json);
        mStatBuildingCollectCount = JsonMarshallingUtil.getLong("stat_building_collect_count", json);
        mAttack = JsonMarshallingUtil.getInt("attack", json);
        mBankLevel = JsonMarshallingUtil.getInt("bank_level", json);
        mNumberBuildingsOwned = JsonMarshallingUtil.getInt("number_buildings_owned", json);
        mCharacterClassId = JsonMarshallingUtil.getInt("character_class_id", json);
        mPayload = JsonMarshallingUtil.getString("payload", json);
        mClanSize = JsonMarshallingUtil.getInt("clan_size", json);
        mMaxHealth = JsonMarshallingUtil.getInt("max_health", json);
        mStaminaCostToFight = JsonMarshallingUtil.getInt("stamina_cost_to_fight", json);
        mStatFightsWonAsDefender = JsonMarshallingUtil.getLong("stat_fights_won_as_defender", json);
        mSoftCurrency = JsonMarshallingUtil.getLong("soft_currency", json);
        mPlayerId = JsonMarshallingUtil.getString("player_id", json);
        mTotalBuildingArea = JsonMarshallingUtil.getInt("total_building_area", json);
        mStatRobsFailed = JsonMarshallingUtil.getInt("stat_robs_failed", json);
        mUsername = JsonMarshallingUtil.getString("username", json);
        mStatFightsWonAsAttacker = JsonMarshallingUtil.getLong("stat_fights_won_as_attacker", json);
        // This key begins with an underscore, unlike the other snake_case keys, and is written
        // back under the same spelling.
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", json);
        mLevel = JsonMarshallingUtil.getInt("level", json);
        mIsSpender = JsonMarshallingUtil.getInt("is_spender", json);
        mHardCurrencySpent = JsonMarshallingUtil.getInt("hard_currency_spent", json);
        mStatPropsPurchased = JsonMarshallingUtil.getLong("stat_props_purchased", json);
        mExperience = JsonMarshallingUtil.getInt("experience", json);
        mTimeCreated = JsonMarshallingUtil.getDate("time_created", json);
        mStatRobsCompleted = JsonMarshallingUtil.getInt("stat_robs_completed", json);
        mNumGameLoads = JsonMarshallingUtil.getInt("num_game_loads", json);
        mNumReferrals = JsonMarshallingUtil.getInt("num_referrals", json);
        mProtectedSoftCurrency = JsonMarshallingUtil.getInt("protected_soft_currency", json);
        mStatItemsPurchased = JsonMarshallingUtil.getLong("stat_items_purchased", json);
        mStatExpansionsPurchased = JsonMarshallingUtil.getLong("stat_expansions_purchased", json);
        mVersion = JsonMarshallingUtil.getInt("version", json);
        mStatRobsSoftCurrencyLost = JsonMarshallingUtil.getLong("stat_robs_soft_currency_lost", json);
        mPaidClanSize = JsonMarshallingUtil.getInt("paid_clan_size", json);
        mTownName = JsonMarshallingUtil.getString("town_name", json);
        mLastUpdateHealthTime = JsonMarshallingUtil.getString("last_update_health_time", json);
        mAbTest = JsonMarshallingUtil.getString("ab_test", json);
        mTotalPropArea = JsonMarshallingUtil.getInt("total_prop_area", json);
        mBankBalance = JsonMarshallingUtil.getLong("bank_balance", json);
        mStatMeleePurchased = JsonMarshallingUtil.getLong("stat_melee_purchased", json);
        mStatGunsPurchased = JsonMarshallingUtil.getLong("stat_guns_purchased", json);
        mStatFightsSoftCurrencyAttackWon = JsonMarshallingUtil.getLong("stat_fights_soft_currency_attack_won", json);
        mSkillPoints = JsonMarshallingUtil.getInt("skill_points", json);
        mMaxEnergy = JsonMarshallingUtil.getInt("max_energy", json);
        mStatJobsCompleted = JsonMarshallingUtil.getLong("stat_jobs_completed", json);
        mStatFightCurrencyEarned = JsonMarshallingUtil.getLong("stat_fight_currency_earned", json);
        mFightCurrency = JsonMarshallingUtil.getInt("fight_currency", json);
        mInviteCode = JsonMarshallingUtil.getString("invite_code", json);
        mImageVersion = JsonMarshallingUtil.getInt("image_version", json);
        mStatBuildingsPurchased = JsonMarshallingUtil.getLong("stat_buildings_purchased", json);
        mStatFightsSoftCurrencyAttackLost = JsonMarshallingUtil.getLong("stat_fights_soft_currency_attack_lost", json);
        mIsBanned = JsonMarshallingUtil.getBoolean("is_banned", json);
        mLastUpdateEnergyValue = JsonMarshallingUtil.getInt("last_update_energy_value", json);

        // The nested object is read as a node and expanded by hand into a map, because its keys
        // are not fixed.
        JsonNode allSkills = JsonMarshallingUtil.getJsonNode("skill_points_spent", json);
        // A new map is made on each construction, so the instance never shares the map with its
        // source node.
        mSkillPointsSpent = new HashMap<String, Integer>();
        // Jackson's fieldNames() yields an empty iterator for a node that is not an object, so a
        // non-object value here leaves the map empty.
        Iterator<String> fieldNames = allSkills.fieldNames();
        while (fieldNames.hasNext()) {
            String fieldName = fieldNames.next();
            // Each value is read with getInt against the nested node, not the top-level json. For
            // example, {"a":3,"b":1} gives the map entries a→3 and b→1.
            mSkillPointsSpent.put(fieldName, JsonMarshallingUtil.getInt(fieldName, allSkills));
        }
        // Reading resumes with the top-level keys after the nested object, in the same order the
        // writer uses.
        mStatFightsSoftCurrencyDefenseLost = JsonMarshallingUtil.getLong("stat_fights_soft_currency_defense_lost",
                json);
        mStatEnemiesKilled = JsonMarshallingUtil.getInt("stat_enemies_killed", json);
        mStatSoftCurrencyEarned = JsonMarshallingUtil.getLong("stat_soft_currency_earned", json);
        mServerSequenceNum = JsonMarshallingUtil.getInt("server_sequence_num", json);
        mStatFightsSoftCurrencyDefenseWon = JsonMarshallingUtil.getLong("stat_fights_soft_currency_defense_won", json);
        mIsTestAccount = JsonMarshallingUtil.getBoolean("is_test_account", json);
        mStatRobsSoftCurrencyWon = JsonMarshallingUtil.getLong("stat_robs_soft_currency_won", json);
        mStatStreaksCompleted = JsonMarshallingUtil.getInt("stat_streaks_completed", json);
        mStatFightsLostAsDefender = JsonMarshallingUtil.getLong("stat_fights_lost_as_defender", json);
        mDefense = JsonMarshallingUtil.getInt("defense", json);
        mStatArmorPurchased = JsonMarshallingUtil.getLong("stat_armor_purchased", json);
        mTimeUpdated = JsonMarshallingUtil.getDate("time_updated", json);
        mStatJobsFailed = JsonMarshallingUtil.getLong("stat_jobs_failed", json);
        mAvailableVipInvites = JsonMarshallingUtil.getInt("available_vip_invites", json);
        mStatCarsPurchased = JsonMarshallingUtil.getLong("stat_cars_purchased", json);
        mHeroStrength = JsonMarshallingUtil.getInt("hero_strength", json);
        mStatFightsLost = JsonMarshallingUtil.getInt("stat_fights_lost", json);
        mNumAttacksThisHour = JsonMarshallingUtil.getInt("num_attacks_this_hour", json);
        mHardCurrency = JsonMarshallingUtil.getInt("hard_currency", json);
        mStatBossesBeaten = JsonMarshallingUtil.getLong("stat_bosses_beaten", json);
        // The JSON key "is_tutorial_complete" fills mIsMainTutorialComplete, and the writer uses
        // the same key.
        mIsMainTutorialComplete = JsonMarshallingUtil.getBoolean("is_tutorial_complete", json);
        mDiamond = JsonMarshallingUtil.getInt("diamond", json);
        mInviteVipTime = JsonMarshallingUtil.getString("invite_vip_time", json);
        mSteel = JsonMarshallingUtil.getInt("steel", json);
        mLastUpdateStaminaTime = JsonMarshallingUtil.getString("last_update_stamina_time", json);
        mDatabaseId = JsonMarshallingUtil.getString("database_id", json);
        mStatJobsSoftCurrencyEarned = JsonMarshallingUtil.getLong("stat_jobs_soft_currency_earned", json);
        mImageBaseCacheKey = JsonMarshallingUtil.getString("image_base_cache_key", json);
        mLastGameLoadTime = JsonMarshallingUtil.getDate("last_game_load_time", json);
        mGameAccountCreated = JsonMarshallingUtil.getBoolean("game_account_created", json);
        mOutfitBaseCacheKey = JsonMarshallingUtil.getString("outfit_base_cache_key", json);
        mLastUpdateHealthValue = JsonMarshallingUtil.getInt("last_update_health_value", json);
        mLevelUp = JsonMarshallingUtil.getInt("level_up", json);
        mStatFightsWon = JsonMarshallingUtil.getInt("stat_fights_won", json);
        mPlayerAvatarId = JsonMarshallingUtil.getInt("player_avatar_id", json);
    }

    /**
     * Leaves every field at its Java default: strings, dates and the map null, numbers 0, booleans
     * false. Fields meant for output must be set before addToJsonGenerator is called.
     */
    public Player() {
    }

    /**
     * Writes this player as one complete JSON object at the generator's current position, so the
     * caller must place the generator where a value is expected, such as inside an array or after
     * a field name. The generator is not flushed or closed here.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // Write errors are caught below and only printed. The caller is not told, and whatever was
        // written before the failure stays in the generator.
        try {
            // Opens the outer object, which is closed by the writeEndObject at the end of the
            // method.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("id", mId);

            // A null date omits the key entirely. A null String field, by contrast, is written by
            // Jackson as a JSON null under its key.
            if (mTimeBankUpgradeStarted != null)
                jsonGenerator.writeStringField("time_bank_upgrade_started", df.format(mTimeBankUpgradeStarted));
            // The raw string read by the constructor is written back unchanged, with no date
            // formatting.
            jsonGenerator.writeStringField("time_of_first_attack", mTimeOfFirstAttack);
            jsonGenerator.writeNumberField("stat_fights_lost_as_attacker", mStatFightsLostAsAttacker);
            jsonGenerator.writeNumberField("max_stamina", mMaxStamina);
            jsonGenerator.writeStringField("last_update_energy_time", mLastUpdateEnergyTime);
            jsonGenerator.writeStringField("unique_id", mUniqueId);
            jsonGenerator.writeNumberField("last_update_stamina_value", mLastUpdateStaminaValue);
            jsonGenerator.writeNumberField("stat_building_collect_count", mStatBuildingCollectCount);
            jsonGenerator.writeNumberField("attack", mAttack);
            jsonGenerator.writeNumberField("bank_level", mBankLevel);
            jsonGenerator.writeNumberField("number_buildings_owned", mNumberBuildingsOwned);
            jsonGenerator.writeNumberField("character_class_id", mCharacterClassId);
            jsonGenerator.writeStringField("payload", mPayload);
            jsonGenerator.writeNumberField("clan_size", mClanSize);
            jsonGenerator.writeNumberField("max_health", mMaxHealth);
            jsonGenerator.writeNumberField("stamina_cost_to_fight", mStaminaCostToFight);
            jsonGenerator.writeNumberField("stat_fights_won_as_defender", mStatFightsWonAsDefender);
            jsonGenerator.writeNumberField("soft_currency", mSoftCurrency);
            jsonGenerator.writeStringField("player_id", mPlayerId);
            jsonGenerator.writeNumberField("total_building_area", mTotalBuildingArea);
            jsonGenerator.writeNumberField("stat_robs_failed", mStatRobsFailed);
            jsonGenerator.writeStringField("username", mUsername);
            jsonGenerator.writeNumberField("stat_fights_won_as_attacker", mStatFightsWonAsAttacker);
            jsonGenerator.writeStringField("_explicitType", mExplicitType);
            jsonGenerator.writeNumberField("level", mLevel);
            jsonGenerator.writeNumberField("is_spender", mIsSpender);
            jsonGenerator.writeNumberField("hard_currency_spent", mHardCurrencySpent);
            jsonGenerator.writeNumberField("stat_props_purchased", mStatPropsPurchased);
            jsonGenerator.writeNumberField("experience", mExperience);
            // Same null rule as the other Date fields: the key is present only when the value is
            // set.
            if (mTimeCreated != null)
                jsonGenerator.writeStringField("time_created", df.format(mTimeCreated));
            jsonGenerator.writeNumberField("stat_robs_completed", mStatRobsCompleted);
            jsonGenerator.writeNumberField("num_game_loads", mNumGameLoads);
            jsonGenerator.writeNumberField("num_referrals", mNumReferrals);
            jsonGenerator.writeNumberField("protected_soft_currency", mProtectedSoftCurrency);
            jsonGenerator.writeNumberField("stat_items_purchased", mStatItemsPurchased);
            jsonGenerator.writeNumberField("stat_expansions_purchased", mStatExpansionsPurchased);
            jsonGenerator.writeNumberField("version", mVersion);
            jsonGenerator.writeNumberField("stat_robs_soft_currency_lost", mStatRobsSoftCurrencyLost);
            jsonGenerator.writeNumberField("paid_clan_size", mPaidClanSize);
            jsonGenerator.writeStringField("town_name", mTownName);
            jsonGenerator.writeStringField("last_update_health_time", mLastUpdateHealthTime);
            jsonGenerator.writeStringField("ab_test", mAbTest);
            jsonGenerator.writeNumberField("total_prop_area", mTotalPropArea);
            jsonGenerator.writeNumberField("bank_balance", mBankBalance);
            jsonGenerator.writeNumberField("stat_melee_purchased", mStatMeleePurchased);
            jsonGenerator.writeNumberField("stat_guns_purchased", mStatGunsPurchased);
            jsonGenerator.writeNumberField("stat_fights_soft_currency_attack_won", mStatFightsSoftCurrencyAttackWon);
            jsonGenerator.writeNumberField("skill_points", mSkillPoints);
            jsonGenerator.writeNumberField("max_energy", mMaxEnergy);
            jsonGenerator.writeNumberField("stat_jobs_completed", mStatJobsCompleted);
            jsonGenerator.writeNumberField("stat_fight_currency_earned", mStatFightCurrencyEarned);
            jsonGenerator.writeNumberField("fight_currency", mFightCurrency);
            jsonGenerator.writeStringField("invite_code", mInviteCode);
            jsonGenerator.writeNumberField("image_version", mImageVersion);
            jsonGenerator.writeNumberField("stat_buildings_purchased", mStatBuildingsPurchased);
            jsonGenerator.writeNumberField("stat_fights_soft_currency_attack_lost", mStatFightsSoftCurrencyAttackLost);
            // Booleans are written as JSON true/false. The no-argument constructor leaves them
            // false, not absent.
            jsonGenerator.writeBooleanField("is_banned", mIsBanned);
            jsonGenerator.writeNumberField("last_update_energy_value", mLastUpdateEnergyValue);

            // Write skill_points_spent sub object
            jsonGenerator.writeFieldName("skill_points_spent");
            // The nested object is always written. When the map is null the result is an empty {}
            // object, so the key is never missing from the output.
            jsonGenerator.writeStartObject();
            if (mSkillPointsSpent != null) {
                // HashMap iteration order is unspecified, so the nested keys may come out in a
                // different order from the input.
                Set<String> allSkills = mSkillPointsSpent.keySet();
                for (String skill : allSkills) {
                    // intValue() unboxes each value, so every entry must hold a non-null Integer.
                    // A NullPointerException is not caught by the clauses below and would leave
                    // the method.
                    jsonGenerator.writeNumberField(skill, mSkillPointsSpent.get(skill).intValue());
                }
            }
            // Closes only the nested skill object. The following fields belong to the outer object
            // again.
            jsonGenerator.writeEndObject();

            jsonGenerator.writeNumberField("stat_fights_soft_currency_defense_lost", mStatFightsSoftCurrencyDefenseLost);
            jsonGenerator.writeNumberField("stat_enemies_killed", mStatEnemiesKilled);
            jsonGenerator.writeNumberField("stat_soft_currency_earned", mStatSoftCurrencyEarned);
            jsonGenerator.writeNumberField("server_sequence_num", mServerSequenceNum);
            jsonGenerator.writeNumberField("stat_fights_soft_currency_defense_won", mStatFightsSoftCurrencyDefenseWon);
            jsonGenerator.writeBooleanField("is_test_account", mIsTestAccount);
            jsonGenerator.writeNumberField("stat_robs_soft_currency_won", mStatRobsSoftCurrencyWon);
            jsonGenerator.writeNumberField("stat_streaks_completed", mStatStreaksCompleted);
            jsonGenerator.writeNumberField("stat_fights_lost_as_defender", mStatFightsLostAsDefender);
            jsonGenerator.writeNumberField("defense", mDefense);
            jsonGenerator.writeNumberField("stat_armor_purchased", mStatArmorPurchased);
            // The updated-time key is omitted when unset, as with the other Date fields.
            if (mTimeUpdated != null)
                jsonGenerator.writeStringField("time_updated", df.format(mTimeUpdated));
            jsonGenerator.writeNumberField("stat_jobs_failed", mStatJobsFailed);
            jsonGenerator.writeNumberField("available_vip_invites", mAvailableVipInvites);
            jsonGenerator.writeNumberField("stat_cars_purchased", mStatCarsPurchased);
            jsonGenerator.writeNumberField("hero_strength", mHeroStrength);
            jsonGenerator.writeNumberField("stat_fights_lost", mStatFightsLost);
            jsonGenerator.writeNumberField("num_attacks_this_hour", mNumAttacksThisHour);
            jsonGenerator.writeNumberField("hard_currency", mHardCurrency);
            jsonGenerator.writeNumberField("stat_bosses_beaten", mStatBossesBeaten);
            // Written under the same key the constructor reads, which differs from the field's
            // name.
            jsonGenerator.writeBooleanField("is_tutorial_complete", mIsMainTutorialComplete);
            jsonGenerator.writeNumberField("diamond", mDiamond);
            jsonGenerator.writeStringField("invite_vip_time", mInviteVipTime);
            jsonGenerator.writeNumberField("steel", mSteel);
            jsonGenerator.writeStringField("last_update_stamina_time", mLastUpdateStaminaTime);
            jsonGenerator.writeStringField("database_id", mDatabaseId);
            jsonGenerator.writeNumberField("stat_jobs_soft_currency_earned", mStatJobsSoftCurrencyEarned);
            jsonGenerator.writeStringField("image_base_cache_key", mImageBaseCacheKey);
            // Last of the four optional date keys. It is skipped when null and otherwise formatted
            // with df.
            if (mLastGameLoadTime != null)
                jsonGenerator.writeStringField("last_game_load_time", df.format(mLastGameLoadTime));
            jsonGenerator.writeBooleanField("game_account_created", mGameAccountCreated);
            jsonGenerator.writeStringField("outfit_base_cache_key", mOutfitBaseCacheKey);
            jsonGenerator.writeNumberField("last_update_health_value", mLastUpdateHealthValue);
            jsonGenerator.writeNumberField("level_up", mLevelUp);
            jsonGenerator.writeNumberField("stat_fights_won", mStatFightsWon);
            jsonGenerator.writeNumberField("player_avatar_id", mPlayerAvatarId);
            // Closes the outer object opened at the start. The JSON produced is balanced only when
            // the method gets here without an exception.
            jsonGenerator.writeEndObject();
        } catch (JsonGenerationException e) {
            // JsonGenerationException is a subclass of IOException, so it must be caught first.
            // Both clauses only print the stack trace.
            e.printStackTrace();
        } catch (IOException e) {
            // Catches any other I/O failure from the generator. The object may be left unclosed in
            // the output.
            e.printStackTrace();
        }
    }

}
