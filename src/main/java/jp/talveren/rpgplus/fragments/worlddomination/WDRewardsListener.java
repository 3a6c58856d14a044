package jp.talveren.rpgplus.fragments.worlddomination;

import java.util.List;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.models.worlddomination.WdRewardGroup;

/**
 * Callback for a rewards request: a failure delivers the command response, an error message and a
 * title, and a success delivers the reward groups.
 */
public interface WDRewardsListener {
    void onFail(CommandResponse response, String errorMessage, String title);

    void onSuccess(List<WdRewardGroup> rewardGroups);
}
