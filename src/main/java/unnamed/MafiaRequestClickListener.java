/*
 * One click handler shared by both buttons of a mafia request row. It tells them apart by view id
 * and passes the row's player to the fragment's decline or accept method.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.fragments.mafia.MafiaRequestsFragment;

/**
 * Listens to input on the mafia requests list.
 */
public final class MafiaRequestClickListener implements View.OnClickListener {
    final MafiaRequestsFragment fragment;
    private final Player player;

    public MafiaRequestClickListener(MafiaRequestsFragment mafiaRequestsFragment, Player p) {
        fragment = mafiaRequestsFragment;
        player = p;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Remove declines and visit accepts; a click from any other view id does nothing.
        switch (id) {
            case R.id.remove_mob_button:
                MafiaRequestsFragment.declineRequest(fragment, player);
                break;
            case R.id.visit_mob_button:
                MafiaRequestsFragment.acceptRequest(fragment, player);
                break;
            default:
                break;
        }
    }
}
