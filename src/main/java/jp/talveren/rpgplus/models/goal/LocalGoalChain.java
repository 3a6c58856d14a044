/*
 * Holds a goal chain as the app uses it. The scalar fields are copied straight from the GoalChain
 * record, and the raw rewards are turned into LocalGoalReward objects. The first constructor does
 * that conversion on the database agent in the background. The second takes a list that has
 * already been converted. The restart costs are renamed from the record's soft, hard and fight
 * currency fields to money, gold and respect.
 */
package jp.talveren.rpgplus.models.goal;

import java.util.List;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.GoalChain;

public class LocalGoalChain {

    public int mId;
    public int mFrequency;
    public int mEndGoalId;
    public String mName;
    public String mFlavorText;
    public int mRestartMoneyCost;
    public int mRestartGoldCost;
    public int mRestartRespectCost;
    public String mStartDate;
    public int mDurationHours;
    public String mIcon;
    public List<LocalGoalReward> mRewards;
    public String mJsonRewardString;
    public int mCurrentRank;
    public int mTotalRank;

    /**
     * Copies every scalar field at once but fills mRewards only when the background task runs, so
     * mRewards stays null until then. Code that reads it straight after construction must allow
     * for null. requireNonNull throws a NullPointerException at once if there is no database
     * agent.
     */
    public LocalGoalChain(final GoalChain goalChain) {
        mId = goalChain.mId;
        mFrequency = goalChain.mFrequency;
        mEndGoalId = goalChain.mEndGoalId;
        mName = goalChain.mName;
        mFlavorText = goalChain.mFlavorText;
        // Maps soft currency to money, hard currency to gold, and fight currency to respect. The
        // same mapping is repeated in the second constructor.
        mRestartMoneyCost = goalChain.mRestartSoftCurrencyCost;
        mRestartGoldCost = goalChain.mRestartHardCurrencyCost;
        mRestartRespectCost = goalChain.mRestartFightCurrencyCost;
        mStartDate = goalChain.mStartDate;
        mDurationHours = goalChain.mDurationHours;
        mIcon = goalChain.mIcon;
        mCurrentRank = goalChain.mCurrentRank;
        mTotalRank = goalChain.mTotalRank;

        // The reward conversion needs a DatabaseAdapter, so it runs inside a DatabaseTask, and
        // onPostExecute is left empty.
        Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()).new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter databaseAdapter) {
                mRewards = LocalGoalReward.getLocalGoalRewards(databaseAdapter, goalChain.mRewards);
            }

            @Override
            protected void onPostExecute() {
            }
        }.execute();
    }

    /**
     * Does no database work and stores the given list as is, so mRewards is set by the time the
     * constructor returns.
     */
    public LocalGoalChain(final GoalChain goalChain, List<LocalGoalReward> localGoalRewards) {
        mId = goalChain.mId;
        mFrequency = goalChain.mFrequency;
        mEndGoalId = goalChain.mEndGoalId;
        mName = goalChain.mName;
        mFlavorText = goalChain.mFlavorText;
        mRestartMoneyCost = goalChain.mRestartSoftCurrencyCost;
        mRestartGoldCost = goalChain.mRestartHardCurrencyCost;
        mRestartRespectCost = goalChain.mRestartFightCurrencyCost;
        mStartDate = goalChain.mStartDate;
        mDurationHours = goalChain.mDurationHours;
        mIcon = goalChain.mIcon;
        mRewards = localGoalRewards;
        mCurrentRank = goalChain.mCurrentRank;
        mTotalRank = goalChain.mTotalRank;
    }

}
