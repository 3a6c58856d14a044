/*
 * Shows map areas in a ViewPager, four to a page, and fills each row with its name, lock state and
 * mastery progress. setList sorts the areas by unlock level and must run before any page is built,
 * because instantiateItem reads the list with no null check. getCount derives the page count from
 * the list size. Each shown row starts a database task that reads mastery rewards in the
 * background and then, on completion, sets the row's progress bar, texts and tag. The dialog's
 * click listener reads that tag, so a row cannot be opened until its task has finished.
 */
package jp.talveren.rpgplus.fragments.mapmenu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.area.LocalAreaMastery;
import jp.talveren.rpgplus.models.area.LocalAreaMasteryReward;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;

import unnamed.MapAreaHolderSet;
import unnamed.MapAreaViewHolder;

public class MapAreaAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final Fragment      fragment;
    /**
     * Must not exceed the number of row children in the page layout, since instantiateItem casts
     * getChildAt(0..3) to RelativeLayout and dereferences each one.
     */
    private final int itemsPerPage = 4;
    /**
     * Stays null until setList is called; getCount returns 0 pages in that state.
     */
    private List<MapListItem>   items;

    public MapAreaAdapter( Context c, Fragment fragment ) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.fragment = fragment;
        inflater = LayoutInflater.from( c );
        items = null;
    }

    /**
     * Sorts the caller's list in place and keeps a reference to it rather than a copy, so later
     * changes by the caller show up in new pages. Collections.sort is stable, so areas with the
     * same unlock level keep their input order. Every item needs a non-null area, because the
     * comparator dereferences it.
     */
    public void setList( List<MapListItem> mapAreas ) {
        // create sort comparator
        // compare map items by level unlock requirement.
        Comparator<MapListItem> c = new Comparator<MapListItem>() {
            @Override
            public int compare( MapListItem v1, MapListItem v2 ) {
                if ( v1.area.mUnlockLevel == v2.area.mUnlockLevel ) {
                }
                // Ascending by unlock level, using explicit comparisons, so large levels cannot
                // overflow the result as subtraction could.
                return v1.area.mUnlockLevel > v2.area.mUnlockLevel ? 1 : v1.area.mUnlockLevel < v2.area.mUnlockLevel ? -1 : 0;
            }
        };

        Collections.sort( mapAreas, c );
        items = mapAreas;
    }

    @Override
    public int getCount() {
        // Return the number of pages to display
        return items == null ? 0 : items.size() % itemsPerPage == 0 ? items.size() / itemsPerPage : items.size() / itemsPerPage + 1;

    }

    @Override
    public boolean isViewFromObject( View v, Object o ) {
        // Return true if the next view corresponds to the current page that we're on.
        return v == (View) o;
    }

    /**
     * Indexes single items, not pages.
     */
    public Object getItem( int position ) {
        return items.get( position );
    }

    public long getItemId( int position ) {
        return position;
    }

    /**
     * position is a page index, so page p covers items p*4 through p*4+3, clipped to the list
     * size.
     */
    @Override
    public Object instantiateItem( View collection, int position ) {
        // A holder to store the views
        final MapAreaHolderSet holder = new MapAreaHolderSet( this );

        // Inflate the view
        View v = inflater.inflate( R.layout.map_menu_page, null );

        final RPGPlusAsyncImageView tile = (RPGPlusAsyncImageView) v.findViewById( R.id.mapmenurow_tile );
        final RelativeLayout mapMenuRowLayout = (RelativeLayout) v.findViewById( R.id.mapmenuadapter_rowlayout );

        // Find background tile for the page.
        String baseFileName = AssetUtils.getMapMenuBackgroundImagePath( "newmap1" );
        // Loop through all areas and find first one with a background image.
        // If we found one, use it.
        for ( int i = itemsPerPage - 1; i >= 0; i-- ) {
            if ( items.size() > position * itemsPerPage + i ) {
                MapListItem item = items.get( position * itemsPerPage + i );
                if ( item != null && item.area != null && item.area.mAreaSubtype != null && !item.area.mAreaSubtype.isEmpty() && item.area.mAreaSubtype != "" ) {
                    baseFileName = AssetUtils.getMapMenuBackgroundImagePath( item.area.mAreaSubtype );
                    break;
                }
            }
        }

        tile.loadPath( baseFileName );

        // Populate the mapListitems list with ids for children of rows defind in the layout.
        for ( int i = 0; i < itemsPerPage; i++ ) {
            RelativeLayout rl = (RelativeLayout) mapMenuRowLayout.getChildAt( i );
            holder.rows[i] = new MapAreaViewHolder( this, (byte) 0 );
            holder.rows[i].lockIcon = (ImageView) rl.findViewById( R.id.mapmenurow_lockicon );
            holder.rows[i].nameText = (TextView) rl.findViewById( R.id.mapmenurow_mapname );
            holder.rows[i].row = rl;
            holder.rows[i].masteryLevelText = (TextView) rl.findViewById( R.id.mapmenurow_masterynum );
            holder.rows[i].requirementText = (TextView) rl.findViewById( R.id.mapmenurow_requirementstext );
            holder.rows[i].masteryStarLayout = (LinearLayout) rl.findViewById( R.id.mapmenurow_masterystar );
            holder.rows[i].masteryBar = (ProgressBar) rl.findViewById( R.id.mapmenurow_masterybar );
            holder.rows[i].starIcon = (ImageView) rl.findViewById( R.id.mapmenurow_star );
            // Set there on click listenerer.
            holder.rows[i].row.setOnClickListener( ((MapMenuDialog) fragment).onMapAreaClickListener );
        }

        // Insert the page at position 0.
        ( (ViewPager) collection ).addView( v, 0 );

        final ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;

        // Set data of all the relevant children views of the page.
        for ( int i = itemsPerPage - 1; i >= 0; i-- ) {
            // only set data for valid/existing map areas
            if ( items.size() > position * itemsPerPage + i ) {

                // Get the list of views
            final MapAreaViewHolder listItem = holder.rows[i];
            final ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
            final Area area = items.get( position * itemsPerPage + i ).area;

            listItem.nameText.setText( area.mName.toUpperCase() );

            boolean unlocked = true;
            // A goal id of 0 means no goal. A goal locks the area only when it is found and not
            // complete; a goal that getGoal does not find leaves the area unlocked.
            if ( area.mUnlockGoal != 0 ) {
                Goal g = RPGPlusApplication.gameModel().getGoal( area.mUnlockGoal, "individual" );
                if ( g != null && !g.mIsComplete )
                    unlocked = false;
            }

            if ( area.mUnlockGuildGoal != 0 ) {
                Goal g = RPGPlusApplication.gameModel().getGoal( area.mUnlockGuildGoal, "guild" );
                if ( g != null && !g.mIsComplete )
                    unlocked = false;
            }

            boolean isAreaUnlocked = true;
            // The area is shown unlocked only if both goals pass and the player's level reaches
            // the unlock level.
            if ( unlocked && ( player.getLevel() >= area.mUnlockLevel ) ) {
                listItem.lockIcon.setImageResource( R.drawable.icon_unlocked );
                listItem.requirementText.setVisibility( View.GONE );
            } else {
                isAreaUnlocked = false;
                listItem.lockIcon.setImageResource( R.drawable.icon_locked );
                listItem.requirementText.setVisibility( View.VISIBLE );
            }
            
            // Guild areas never show mastery stars; other areas show them only when unlocked.
            if("guild".equals(area.mAreaType)){
                listItem.starIcon.setVisibility( View.GONE );
                listItem.masteryStarLayout.setVisibility( View.GONE );
            }else{
                listItem.starIcon.setVisibility( isAreaUnlocked ? View.VISIBLE : View.GONE );
                listItem.masteryStarLayout.setVisibility( isAreaUnlocked ? View.VISIBLE : View.GONE );
            }

            // rewards is written in doInBackground and read in onPostExecute, so it carries the
            // query result from the background step to the UI step.
            final DatabaseAgent.DatabaseTask databaseTask = RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

                Map<Integer, LocalAreaMasteryReward> rewards;

                @Override
                protected void doInBackground( DatabaseAdapter adapter ) {
                    rewards = RPGPlusApplication.database().getLocalAreaMasteryRewards( adapter, area.mId );

                }

                @Override
                protected void onPostExecute() {
                    LocalAreaMastery mastery = RPGPlusApplication.gameModel().getAreaMasteryById( area, rewards );

                    int totalMastery = mastery.getMasteryTotalCount();
                    float masteryProgress = 0;
                    // A total of zero would divide by zero, so it is logged and the bar stays at
                    // 0.
                    if ( totalMastery == 0 ) {
                        ServerLog.error( "", "Invalid mastery size " + totalMastery + " for Area: " + area.mName );
                    } else {
                        // Integer division truncates before the value is stored as a float: 3
                        // complete out of 7 gives 300 / 7 = 42.
                        masteryProgress = ( mastery.getMasteryCompleteCount() * 100 ) / totalMastery;
                    }

                    listItem.masteryBar.setProgress( (int)( masteryProgress ) );
                    // Until this runs, the row's tag is null and onMapAreaClickListener ignores
                    // clicks on it.
                    listItem.row.setTag( area );
                    listItem.requirementText.setText( "Needs Level " + area.mUnlockLevel );
                    listItem.masteryLevelText.setText( mastery.getDisplayableMasteryLevel() + "" );
                }
            };
            databaseTask.execute();
            } else {
                holder.rows[ i ].row.setVisibility( View.INVISIBLE );
            }
        }

        return v;
    }

    @Override
    public void destroyItem( View collection, int position, Object view ) {
        ( (ViewPager) collection ).removeView( (View) view );
    }

    /**
     * Wraps one Area; the sort and the row binding both read area directly.
     */
    public static class MapListItem {
        public Area area;

        public MapListItem( Area _area ) {
            area = _area;
        }
    }
}
