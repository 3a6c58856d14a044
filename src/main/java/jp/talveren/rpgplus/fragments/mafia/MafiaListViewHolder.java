/*
 * Caches the child views of one My Mob list row, so MafiaMobListAdapter can rebind a recycled row
 * without repeated findViewById calls.
 */
package jp.talveren.rpgplus.fragments.mafia;

import android.view.View;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.uilib.button.StyleableButton;

public class MafiaListViewHolder {

    public TextView mMobName;
    public TextView mMobLevel;
    public TextView mPlayerInvideCodeText;
    public StyleableButton mRemoveButton;
    public StyleableButton mVisitButton;

    /**
     * Each view is looked up once; an id missing from the row layout leaves its field null.
     */
    public MafiaListViewHolder(View v){
        mMobName = (TextView) v.findViewById(R.id.mob_name);
        mPlayerInvideCodeText =  (TextView) v.findViewById(R.id.player_invide_code);
        mRemoveButton =  (StyleableButton) v.findViewById(R.id.remove_button);
        mVisitButton =  (StyleableButton) v.findViewById(R.id.visit_button);
        mMobLevel =  (TextView) v.findViewById(R.id.level);
    }
}
