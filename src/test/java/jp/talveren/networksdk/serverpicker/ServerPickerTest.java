/*
 * Drives ServerPickerStarter through its dialogs under Robolectric. The first start asks about dev
 * mode; declining opens the picker with two rows. Choosing row 1 (LOCAL) opens a confirmation
 * whose check box saves it as default, and confirming calls the ResumeCallback with LOCAL's URL
 * and no proxy. A second start then offers the saved server directly, and confirming it resumes
 * with the same URL. The latest and click helpers idle the main looper around each step, so
 * dialogs posted there exist before they are read.
 */
package jp.talveren.networksdk.serverpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.talveren.networksdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The server picker lists PROD and the servers of server_list.json, and hands the chosen one back
 * through the ResumeCallback; a server saved as default is offered directly on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPickerTest {
    /**
     * A loopback address on port 9, passed as the PROD server; a different URL is expected back
     * because LOCAL is the one chosen.
     */
    private static final String PROD = "http://127.0.0.1:9/prod";

    /**
     * Set by the callback; the test clears it between the two starts.
     */
    private String resumedServer;
    private String resumedProxy;

    @Test
    public void chosenServerComesBackThroughResumeCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerPickerStarter.ResumeCallback callback = (gameServer, proxyIp) -> {
            resumedServer = gameServer;
            resumedProxy = proxyIp;
        };

        ServerPickerStarter.start(activity, PROD, callback);
        click(DialogInterface.BUTTON_NEGATIVE); // no dev mode: to the picker

        AlertDialog picker = latest();
        assertEquals(2, picker.getListView().getAdapter().getCount());
        // LOCAL's row, recycled for PROD (no deploy info), shows none of LOCAL's details
        View row = picker.getListView().getAdapter().getView(1, null, picker.getListView());
        assertEquals("master", ((TextView) row.findViewById(R.id.server_branch)).getText().toString());
        row = picker.getListView().getAdapter().getView(0, row, picker.getListView());
        assertEquals("", ((TextView) row.findViewById(R.id.server_ip)).getText().toString() + ((TextView) row
                .findViewById(R.id.server_branch)).getText() + ((TextView) row.findViewById(R.id.server_last_deploy_message)).getText());
        shadowOf(picker).clickOnItem(1);

        AlertDialog confirm = latest();
        assertEquals("LOCAL", ((TextView) confirm.findViewById(R.id.server_name)).getText().toString());
        ((CheckBox) confirm.findViewById(R.id.ticky_box)).setChecked(true);
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals("http://127.0.0.1:8080/rpgplus", resumedServer);
        assertNull(resumedProxy);

        // Cleared so that the assert at the end proves the second start called back again.
        resumedServer = null;
        ServerPickerStarter.start(activity, PROD, callback);
        AlertDialog offer = latest();
        assertEquals("LOCAL", ((TextView) offer.findViewById(R.id.server_name)).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals("http://127.0.0.1:8080/rpgplus", resumedServer);
    }

    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first, so a dialog posted by the previous action has been shown before the latest
        // one is fetched.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(int button) {
        // Idles after the click, so the dialogs and callbacks it posts have run before the test
        // continues.
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
