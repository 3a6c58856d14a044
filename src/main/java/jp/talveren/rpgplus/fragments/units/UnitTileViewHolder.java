/*
 * Holds the child views of one unit tile, such as its icon, stat texts and select, remove and info
 * buttons; it has no methods, and every public field stays null until a caller assigns it.
 */
package jp.talveren.rpgplus.fragments.units;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.StyleableButton;

public class UnitTileViewHolder {
    public RPGPlusAsyncImageView icon;
    public TextView title;
    public ImageView factionIcon;
    public ImageView evolutionProgress;
    public TextView levelProgress;
    public StyleableButton selectButton;
    public ImageButton removeButton;
    public TextView attack;
    public TextView defense;
    public TextView bonusText;
    public ImageButton infoButton;
}
