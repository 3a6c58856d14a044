package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import jp.talveren.rpgplus.R;

import org.junit.Test;

/**
 * Screens whose code reads a view or a text by one name or number and whose layout or strings give it another:
 * driven from the map screen, a tap on the view reaches the code that handles it.
 */
public class LayoutJobsTest extends MapScreenTest {

    @Test
    public void pendingAlliesAcceptFromTheMenuMakesTheRequesterAnAlly() throws Exception {
        click(mActivity.findViewById(R.id.main_menu_imagebutton));
        click(shown("RPGPlusMenuDialog").getView().findViewById(R.id.more_button));
        click(shown("MoreMenuFragment").getView().findViewById(R.id.more_page_allies_button));
        TabHost tabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(2));
        ListView requests = (ListView) shown("MafiaRequestsFragment").getView().findViewById(android.R.id.list);
        assertEquals(2, requests.getAdapter().getCount());
        View sela = requests.getAdapter().getView(0, null, requests);
        assertEquals("Sela", ((TextView) sela.findViewById(R.id.mob_name)).getText().toString());
        // the row's accept button (the request listener reads it by number, the row holder by name)
        click(sela.findViewById(R.id.visit_button));
        for (int i = 0; i < 200 && requests.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, requests.getAdapter().getCount());
        click(tabs.getTabWidget().getChildTabViewAt(3));
        ListView allies = (ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list);
        View first = allies.getAdapter().getView(0, null, allies);
        assertEquals("Sela", ((TextView) first.findViewById(R.id.mob_name)).getText().toString());
    }
}
