/*
 * Click listener for the logged-out dialog's button: it ends the game, then finishes the activity
 * held by the owning receiver.
 */
package jp.talveren.rpgplus.activities.map;

import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;

final class MapViewActivity$24$1 implements View.OnClickListener{
    final MapViewActivity$24 owner;

    MapViewActivity$24$1(MapViewActivity$24 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view){
        RPGPlusApplication.endGame();
        owner.activity.finish();
    }

}
