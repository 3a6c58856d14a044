package jp.talveren.rpgplus.fragments.profile.fragments;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Callback for the avatar update command; both success and error are ignored.
 */
final class PlayerProfileStatsFragment$5
        implements CommandProtocol {
    final PlayerProfileStatsFragment fragment;

    PlayerProfileStatsFragment$5(PlayerProfileStatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title) {
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
    }
}
