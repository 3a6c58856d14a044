package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import jp.talveren.rpgplus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs of the other players, driven from the map screen: rivals, allies, another player's profile and wall,
 * referral, my profile, talents and my wall. The stand-in server's own players (Brakka, Sela, Orm, Vashti) are the
 * others; two of them ask a new player to be allies.
 */
public class SocialJobsTest extends MapScreenTest {

    /** Brakka's friend code: the first of the server's own players. */
    private static final String[] BRAKKA_CODE = {"100", "001", "000"};

    @Test
    public void job12AlliesAcceptRejectAddByCodeAndRemove() throws Exception {
        // the HUD's requests button opens the allies on the pending tab: Sela's and Orm's requests
        click(mActivity.findViewById(R.id.requests_imagebutton));
        ListView requests = (ListView) shown("MafiaRequestsFragment").getView().findViewById(android.R.id.list);
        assertEquals(2, requests.getAdapter().getCount());
        assertEquals("Sela", text(row(requests, 0), R.id.mob_name));
        click(row(requests, 0).findViewById(R.id.visit_button));
        waitUntil(() -> requests.getAdapter().getCount() == 1);
        assertEquals("Orm", text(row(requests, 0), R.id.mob_name));
        click(row(requests, 0).findViewById(R.id.remove_button));
        confirm();
        waitUntil(() -> requests.getAdapter().getCount() == 0);

        // a code no one has is refused; Brakka's is taken
        TabHost tabs = (TabHost) shown("MafiaFragment").getView().findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(0));
        enterCode(new String[] {"999", "999", "999"});
        waitUntil(() -> find(mActivity.getSupportFragmentManager(), "ErrorDialogFragment") != null);
        assertEquals("That player ID is not valid.", text(shown("ErrorDialogFragment").getView(),
                R.id.error_text_description));
        click(shown("ErrorDialogFragment").getView().findViewById(R.id.error_button_try_again));
        click(tabs.getTabWidget().getChildTabViewAt(3));
        click(tabs.getTabWidget().getChildTabViewAt(0));
        enterCode(BRAKKA_CODE);
        TextView added = (TextView) shown("MafiaCodeFragment").getView().findViewById(R.id.mafia_added_textview);
        waitFor(added);
        assertEquals("100-001-000 was added to your allies.", added.getText().toString());

        // my allies: Sela, and Brakka once the next page is loaded; Sela removed
        click(tabs.getTabWidget().getChildTabViewAt(3));
        ListView allies = (ListView) shown("MafiaMobFragment").getView().findViewById(R.id.mafia_list);
        assertEquals(1, allies.getAdapter().getCount() - allies.getFooterViewsCount());
        click(row(allies, allies.getAdapter().getCount() - 1));
        waitUntil(() -> allies.getAdapter().getCount() - allies.getFooterViewsCount() == 2);
        assertEquals("Brakka", text(row(allies, 1), R.id.mob_name));
        click(row(allies, 0).findViewById(R.id.remove_button));
        confirm();
        waitUntil(() -> allies.getAdapter().getCount() - allies.getFooterViewsCount() == 1);
        assertEquals("Brakka", text(row(allies, 0), R.id.mob_name));
    }

    /** Idles the main looper until the server's answer has brought the screen to the state, or fails. */
    private static void waitUntil(java.util.function.BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 200 && !state.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("the screen did not change", state.getAsBoolean());
    }

    private void enterCode(String[] code) {
        View page = shown("MafiaCodeFragment").getView();
        int[] inputs = {R.id.mafia_code_1_edittext, R.id.mafia_code_2_edittext, R.id.mafia_code_3_edittext};
        for (int i = 0; i < 3; i++) {
            ((EditText) page.findViewById(inputs[i])).setText(code[i]);
        }
        click(page.findViewById(R.id.add_mafia_button));
    }

    /** Taps the positive button of the alert on screen. */
    private static void confirm() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no alert is shown", alert != null && alert.isShowing());
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list's row at that position, as its adapter makes it (the list shows only the rows that fit). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
