/*
 * Throttled click handler for guild area enemy views. The clicked view's tag is the key into the
 * game model's guild enemy models, and a boss found there is passed to the fragment's selectBoss.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildAreaBossInfoFragment;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public final class GuildAreaBossClickListener extends ThrottleOnClickListener {
  final GuildAreaBossInfoFragment fragment;

  private GuildAreaBossClickListener(final GuildAreaBossInfoFragment fragment) {
    this.fragment = fragment;
  }

  public GuildAreaBossClickListener(final GuildAreaBossInfoFragment fragment, final byte b) {
    this(fragment);
  }

  @Override
  public final void doOnClick(final View view) {
    // The tag must be an Integer: another type throws ClassCastException, and a null tag throws
    // when unboxed.
    final PlayerEnemyModel playerEnemyModel = RPGPlusApplication.gameModel().mGuildEnemyModels.get((int) view.getTag());
    // Missing entries and entries that are not bosses are ignored, so the click does nothing.
    if (playerEnemyModel != null && playerEnemyModel.isBoss()) {
      this.fragment.selectBoss(playerEnemyModel.guildEnemyModel);
    }
  }
}
