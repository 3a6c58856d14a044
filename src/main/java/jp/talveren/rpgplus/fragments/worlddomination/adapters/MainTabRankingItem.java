/*
 * Holds a guild member and a world domination player side by side as one ranking row; both
 * references are set once in the constructor and never change.
 */
package jp.talveren.rpgplus.fragments.worlddomination.adapters;

import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationPlayer;

/**
 * One row within the ranking listing
 */
public class MainTabRankingItem {
    public final GuildMember guildMember;
    public final WorldDominationPlayer player;

    public MainTabRankingItem(GuildMember guildMember, WorldDominationPlayer player) {
        this.guildMember = guildMember;
        this.player = player;
    }
}
