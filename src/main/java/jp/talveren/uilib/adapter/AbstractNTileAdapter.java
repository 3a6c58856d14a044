package jp.talveren.uilib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.uilib.common.IndexChangeListener;
import jp.talveren.uilib.common.SpeedListener;

import net.talveren.uilib.R$layout;

/**
 * Inflates N items in one listview item.
 *
 * @param <T> Your Input data type
 */
public abstract class AbstractNTileAdapter<T> extends BaseAdapter implements IndexChangeListener, SpeedListener {
    /**
     * Adapter that packs tileCount items into each list row; tileCount must be positive or the row
     * arithmetic divides by zero.
     */
    private static final String logTag = AbstractNTileAdapter.class.getSimpleName();

    /**
     * VERTICAL stacks a row's tiles vertically; HORIZONTAL keeps the container's orientation.
     */
    public enum Orientation {
        HORIZONTAL, VERTICAL;
    }

    private int tileCount;
    private List<T> items;
    protected Context mContext;
    private int layoutResourceId;
    private Orientation orientation;
    private LayoutInflater inflater;
    /**
     * Set while the list scrolls fast; it is passed to bindViewData, and while it is set rows
     * scrolled away have their lagged tasks cancelled.
     */
    private volatile boolean frozen = false;

    public AbstractNTileAdapter( Context context, int layoutResourceId, int tileCount, Orientation orientation ) {
        this.layoutResourceId = layoutResourceId;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.orientation = orientation;

        this.tileCount = tileCount;
    }

    @Override
    public void onFast() {
        Log.v(logTag, "onFast");
        frozen = true;
    }

    @Override
    public void onSlow() {
        Log.v(logTag, "onSlow");
        frozen = false;
    }

    @Override
    public int getCount() {
        if ( getList() != null ) {
            // Uses items directly, so it assumes getList has not been overridden to return
            // something else.
            int size = items.size();

            // if we have 5 items and 2 tiles, then we have 2 1/2  ListView items.  We can't have half rows, so round up.
            if ( (size % tileCount) == 0 ) {
                return size / tileCount;
            } else {
                //extra empty tile will be filled with blank tiles in getView().
                return (size / tileCount) + 1;
            }
        } else {
            return 0;
        }

    }

    /**
     * fits data into Listview
     */
    public void setList( List<T> list ) {
        // Sorting happens in place on the caller's list, so the caller's order changes too.
        items = list;
        sort(items);
    }

    /**
     * Returns the items we've fitted to the ListView.
     * @return the item list
     */
    public List<T> getList() {
        return this.items;
    }

    /**
     * Returns the context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Retrieves list of items at given index.
     * Use this to find out which items are associated with the given Listview row.
     *
     * @param row - each row of listview displays n items.
     * @return N items in one row.  length is up to the number of tiles we can display for each
     * listview item.
     */
    @Override
    public List<T> getItem( int row ) {
        return getRow(row);
    }

    private List<T> getRow( int row ) {
        List<T> itemsInRow = new ArrayList<T>(tileCount);
        // Items are laid out row-major: row r holds indices tileCount*r up to
        // tileCount*r+tileCount-1, and the last row may be short.
        int size = items.size();
        /*
         * =======================
         * =  0,1                =
         * =  2,3                =
         * =  4,5                =
         * =======================
         */
        for ( int i = 0; i < tileCount; i++ ) {
            int index = (tileCount * (row)) + i;
            if ( index < size ) {
                itemsInRow.add(items.get(index));
            }
        }
        return itemsInRow;
    }

    @Override
    public long getItemId( int position ) {
        Log.i(logTag, "getItemId:" + position);
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    @Override
    public View getView( int row, View convertView, ViewGroup parent ) {
        View rowView;
        Log.i(logTag, "getView:" + row);
        // for each new row
        if ( convertView == null ) {
            Log.i(logTag, "convertView ==null, new view, " + row);

            // A reused convertView is assumed to already hold tileCount children from this branch.
            LinearLayout layoutSpace = (LinearLayout) inflater.inflate(R$layout.listview_item_container, parent, false);

            //Add (num tile) item views to layout container.
            if ( orientation == Orientation.VERTICAL ) {
                layoutSpace.setOrientation(LinearLayout.VERTICAL);
            }

            //inflate each units base on tileCount.

            for ( int index = 0; index < tileCount; index++ ) {
                layoutSpace.addView(inflater.inflate(layoutResourceId, layoutSpace, false));
            }

            rowView = layoutSpace;
        } else {
            Log.i(logTag, "reuse view" + row);
            rowView = convertView;
        }


        // even though we have used the view for the row, lets empty any
        // units that should not be drawn


        //Number of items in the list
        int size = items.size();
        //            * here is the list of items to be drawn for 2 tiles per row and size = 7:
        //            *  row  i     tileCount*row+i      size         show?
        //              0       0       2*0+0= 0          7          true
        //              0       1       2*0+1= 1          7          true
        //              1       0       2*1+0= 2          7          true
        //              1       1       2*1+1= 3          7          true
        //              2       0       2*2+0= 4          7          true
        //              2       1       2*2+1= 5          7          true
        //              3       0       2*3+0= 6          7          true
        //              3       1       2*3+1= 7          7          false  ==>  draw empty tile
        // iterate list and assign view data based on row ( 2n+i) where 2n is the tile row.

        List<T> curTiles = getRow(row);

        // empty all views, only fill tile if you have an item in list.
        for ( int i = 0; i < tileCount; i++ ) {
            int index = (tileCount * row) + i;
            if ( index < size ) {
                //set the data
                ((LinearLayout) rowView).getChildAt(i).setVisibility(View.VISIBLE);
                // curTiles.get(i) matches index because getRow fills from position 0 and stops
                // only past the end of the list.
                this.bindViewData(index, frozen, ((LinearLayout) rowView).getChildAt(i), curTiles.get(i));
            } else {
                //set blank tiles with invisibility.
                ((LinearLayout) rowView).getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        return rowView;
    }

    @Override
    public void onSomeIndexRemoved( int row ) {
        Log.v(logTag, "onSomeIndexRemoved:" + row);
        //use tile number to find out which item was removed.
        String removed = "";
        String checked = "";
        for ( int i = 0; i < tileCount; i++ ) {
            int index = (tileCount * row) + i;
            // Cancels lagged work keyed by the flat item index, so the index must match the one
            // given to LagManager.startLagged.
            if ( index >= 0 ) {
                if ( frozen ) {
                    //finding out which items got removed in inner list due to onslow/onfast changes.
                    LagManager.cancel(index);
                    removed = removed + "," + index;
                }
            }
            checked = checked + ("," + index);
        }
        Log.v(logTag, "OUT:" + checked + " isFreezed:" + frozen);
        //print out removed cells
        if ( !TextUtils.isEmpty(removed) ) {
            Log.v(logTag, "REMOVE and Cancel:" + removed);
        }
    }

    /**
     * Receives the flat item index, the frozen flag, the tile view and the item.
     */
    protected abstract void bindViewData( int index, boolean frozen, View view, T item );

    /**
     * Called on every setList, before any row is drawn.
     */
    protected abstract void sort( List<T> items );
}
