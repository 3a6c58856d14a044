/*
 * Database task that loads the areas of one area type and shows them in a ViewPager.
 * doInBackground queries the database through the given adapter, drops the hometown entry and
 * wraps each remaining area in a MapListItem. onPostExecute then hands the list to the
 * MapAreaAdapter, attaches that adapter to the pager and turns to the first page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.Criteria;
import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent.DatabaseTaskWithResult;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.data.databaserow.Area.ColumnName;
import jp.talveren.rpgplus.fragments.mapmenu.MapAreaAdapter;
import jp.talveren.rpgplus.fragments.mapmenu.MapAreaAdapter.MapListItem;
import jp.talveren.rpgplus.fragments.mapmenu.MapMenuDialog;

/**
 * Getting MapListItems as List instance, and setting to {@link MapAreaAdapter}.
 */
public final class MapAreaLoadTask extends DatabaseTaskWithResult {
    private final MapAreaAdapter adapter;
    private final ViewPager    pager;
    private final String       areaType;
    final MapMenuDialog dialog;

    /** Constructor used by the dialog; the byte parameter is unused. */
    public MapAreaLoadTask(MapMenuDialog mapMenuDialog, MapAreaAdapter mapAreaAdapter, ViewPager viewPager, String areaType, byte unused) {
        this(mapMenuDialog, mapAreaAdapter, viewPager, areaType);
    }

    private MapAreaLoadTask(MapMenuDialog mapMenuDialog, MapAreaAdapter mapAreaAdapter, ViewPager viewPager, String areaType) {
        // Qualified superclass construction: DatabaseTaskWithResult is an inner class, so it needs
        // an enclosing DatabaseAgent instance, taken here from the application.
        RPGPlusApplication.getDatabaseAgent().super();
        dialog = mapMenuDialog;
        adapter = mapAreaAdapter;
        pager = viewPager;
        this.areaType = areaType;
    }

    @Override
    protected final Object doInBackground(DatabaseAdapter databaseAdapter) {
        List list = new ArrayList();
        // Selects only the rows whose area type column equals the type given to the constructor.
        Criteria criteria = new Criteria(ColumnName.AREA_TYPE.getName(), areaType);
        for (Area area : RPGPlusApplication.database().getAreas(databaseAdapter, criteria)) {
            // The hometown is left out of the list.
            if (!"Hometown".equals(area.mName)) {
                list.add(new MapListItem(area));
            }
        }

        // If no area matches, an empty list is returned and the adapter is given an empty list.
        return list;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        // The list is set before the adapter is attached, so the pager asks for pages only once
        // the data is present. setCurrentItem(0) then opens the first page, whatever page was
        // shown before.
        adapter.setList(list);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }
}
