/*
 * Shows the map menu dialog, with a pager of areas and two tabs, "npc" and "guild". onCreateView
 * creates the adapter, wires the buttons and loads the npc areas. A tab click changes mapType,
 * updates which button is selected and reloads the pager through MapAreaLoadTask. Closing the
 * dialog, or picking an area that passes its lock checks, stores a result intent in mReturnIntent
 * and then dismisses. The two paths set different type extras, and only an area pick adds the area
 * name.
 */
package jp.talveren.rpgplus.fragments.mapmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildJoinGuildDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.goal.Goal;

import unnamed.MapAreaLoadTask;

public class MapMenuDialog extends RPGPlusDialogFragment {
    private static final String TAG           = MapMenuDialog.class.getSimpleName();

    private View rootView;
    String mapType;
    View guildButton;
    View npcButton;
    private MapAreaAdapter areaAdapter;
    
    /**
     * Called when the dialog window is first created, and is populating the map areas.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState ) {
        super.onCreateView( inflater, container, savedInstanceState );

        // The adapter must exist before loadAreas runs, because the load task receives it.
        areaAdapter = new MapAreaAdapter( getActivity(), this );
        // rootView must be set before loadAreas, which looks up the pager from it.
        rootView = inflater.inflate( R.layout.map_menu, container, false );

        // Find the X button for closing.
        View closeButton = rootView.findViewById( R.id.mapmenu_closebutton );
        closeButton.setOnClickListener( closeListener );

        npcButton = rootView.findViewById( R.id.mapmenu_localtabbtn );
        npcButton.setOnClickListener( mMapTypeClickListener );
        guildButton = rootView.findViewById( R.id.mapmenu_guildtabbtn );
        guildButton.setOnClickListener( mMapTypeClickListener );
        
        ViewPager vp = (ViewPager) rootView.findViewById( R.id.mapmenu_viewpager );
        vp.setPageMargin( (int) this.getResources().getDimension( R.dimen.map_menu_row_padding ) );
        // Keeps up to two pages on each side of the current one built.
        vp.setOffscreenPageLimit( 2 );
        // mapType must be set before any tab click, since the tab listener compares against it.
        mapType = "npc";
        loadAreas( mapType );
        setSelectedTab( npcButton, guildButton );

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Click listener for exiting the map menu
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public final void onClick( View v ) {
            // Carries only a type extra, not an area name.
            Intent i = new Intent();
            i.putExtra( "jp.talveren.rpgplus.extras.type", 15 );
            mReturnIntent = i;
            dismiss();
        }
    };

    // Click listener for when maps are clicked
    public View.OnClickListener onMapAreaClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
            Area area = (Area) v.getTag();
            // The same locks as the row shows: the player's level and the area's unfinished
            // individual or guild unlock goal.
            Goal goal = area == null ? null : RPGPlusApplication.gameModel().getGoal( area.mUnlockGoal, "individual" );
            Goal guildGoal = area == null ? null : RPGPlusApplication.gameModel().getGoal( area.mUnlockGuildGoal, "guild" );
            if ( area != null && player.getLevel() >= area.mUnlockLevel && ( goal == null || goal.mIsComplete )
                    && ( guildGoal == null || guildGoal.mIsComplete ) ) {
                // Along with its type extra, the intent carries the area name for whatever reads
                // mReturnIntent after dismissal.
                Intent i = new Intent();
                i.putExtra( "jp.talveren.rpgplus.extras.type", 12 );
                i.putExtra( "jp.talveren.rpgplus.extras.areaName", area.mName );
                mReturnIntent = i;
                dismiss();
            }
        }
    };

    /**
     * Each call starts a new load task that uses the shared adapter and the pager from rootView.
     */
    final void loadAreas( String mapType ) {
        final ViewPager vp = (ViewPager) rootView.findViewById( R.id.mapmenu_viewpager );
        new MapAreaLoadTask( this, areaAdapter, vp, mapType, (byte) 0 ).execute( this );
    }

    public View.OnClickListener mMapTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            switch ( v.getId() ) {
                case R.id.mapmenu_localtabbtn:
                    // Clicking the tab that is already selected does nothing.
                    if ( !mapType.equals( "npc" ) ) {
                        mapType = "npc";
                        setSelectedTab( npcButton, guildButton );
                        loadAreas( mapType );
                    }
                    break;
                case R.id.mapmenu_guildtabbtn:
                    // Without a guild, the join dialog opens, and mapType and the tab selection
                    // stay as they were.
                    if ( RPGPlusApplication.gameModel().mGuild == null ) {
                        GuildJoinGuildDialog dialog = new GuildJoinGuildDialog();
                        dialog.show( getFragmentManager() );
                    } else if ( !mapType.equals( "guild" ) ) {
                        mapType = "guild";
                        setSelectedTab( guildButton, npcButton );
                        loadAreas( mapType );
                    }
                    break;
            }
        }
    };

    /**
     * Marks y as selected and n as not selected. It touches no fields, so it is static.
     */
    static void setSelectedTab( View y, View n ) {
        y.setSelected( true );
        n.setSelected( false );
    }
}
