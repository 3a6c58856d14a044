/*
 * Builds the "More" menu page and routes taps on its buttons to the matching screens: Google Play
 * achievements or a sign-in prompt, settings, allies, help, about and add-funds dialogs. One
 * throttled click listener created in onCreateView forwards every button tap to menuItemOnClick,
 * which sends an analytics event for most buttons and then opens the screen. The allies request
 * badge is looked up in onCreateView and refreshed in onResume and whenever the allies dialog
 * closes, so updateRequestBadge relies on onCreateView having run first.
 */
package jp.talveren.rpgplus.fragments.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.basegameutils.BaseGameActivity;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusMenuFragment;
import jp.talveren.rpgplus.fragments.addfunds.AddFundsDialog;
import jp.talveren.rpgplus.fragments.more.AboutDialog;
import jp.talveren.rpgplus.fragments.more.HelpDialog;
import jp.talveren.rpgplus.fragments.more.SettingsDialog;
import jp.talveren.rpgplus.utils.FormatUtil;
import jp.talveren.uilib.button.ThrottleOnClickListener;
import jp.talveren.uilib.utils.ViewUtil;

import unnamed.SignInCancelListener;
import unnamed.SignInConfirmListener;

/**
 * Fragment that handles the More Page menu
 */
public class MoreMenuFragment extends RPGPlusMenuFragment {

    @SuppressWarnings("unused")
    private static final String TAG = MoreMenuFragment.class.getSimpleName();
    /**
     * Allies request count balloon; assigned in onCreateView and null before it, so
     * updateRequestBadge must not run earlier.
     */
    TextView requestBadge;
    // Stores parameters for every analytics event
    private final Map<String, String> analyticsParams = new HashMap<String, String>();

    public MoreMenuFragment() {
        // Resets the shared game-model flag on every new instance, so the Google Play button
        // starts out usable each time the menu is created.
        RPGPlusApplication.gameModel().isGooglePlayButtonDisabled = false;
    }

    // Handles the click events of the buttons on the more page
    public void menuItemOnClick(View task) {

        // Clear out param map
        analyticsParams.clear();
        // These three keys are common to every analytics event; each case adds its own
        // "event_class" before sending.
        analyticsParams.put("event_category", "menu");
        analyticsParams.put("event_detail", "action_click");
        analyticsParams.put("entry_source", "more");

        // Only the Google Play, settings, allies and help cases send an analytics event; the about
        // and payments cases open their dialogs without one.
        switch (task.getId()) {
            case R.id.more_page_google_play_button:
                analyticsParams.put("event_class", "google_play_game_services_button");
                RPGPlusApplication.getAnalytics().sendEvent("ui_event", analyticsParams);
                // While the game model flag is set, a tap is still logged to analytics but does
                // nothing else.
                if (!RPGPlusApplication.gameModel().isGooglePlayButtonDisabled) {
                    FragmentActivity activity = getActivity();
                    // Any other host activity type falls through silently, because the sign-in and
                    // achievement calls exist only on BaseGameActivity.
                    if (activity instanceof BaseGameActivity) {
                        BaseGameActivity googlePlayActivity = (BaseGameActivity) activity;
                        if (googlePlayActivity.isGoogleGameServicesAvailable()) {
                            // If we are signed in, display the user's achievements
                            if (googlePlayActivity.isSignedIn()) {
                                Intent intent = googlePlayActivity.getAchievementIntent();
                                // Request code 0 is passed, so the achievements screen is launched
                                // as an activity for result.
                                startActivityForResult(intent, 0);
                            }
                            // Otherwise ask the user to sign in
                            else {
                                // Yes starts sign-in through the listener that holds the activity;
                                // No goes to the cancel listener.
                                DialogInterface.OnClickListener okListener = new SignInConfirmListener(this, googlePlayActivity);
                                DialogInterface.OnClickListener cancelListener = new SignInCancelListener(this, (byte) 0);
                                Context context = getContext();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(R.string.google_play_sign_in);
                                builder.setMessage(R.string.google_play_sign_in_description);
                                builder.setPositiveButton(android.R.string.yes, okListener);
                                builder.setNegativeButton(android.R.string.no, cancelListener);
                                builder.show();
                            }
                        } else {
                            // Play services are unavailable on this device, so an error dialog is
                            // shown instead of the sign-in prompt.
                            String dialogTitle = activity.getString(R.string.unable_to_connect_to_google_play_services);
                            ErrorDialogFragment dialogFragment;
                            dialogFragment = new ErrorDialogFragment(activity.getString(R.string.could_not_load_google_play_services_play_again_later));
                            dialogFragment.setTitle(dialogTitle);
                            dialogFragment.show(activity.getSupportFragmentManager());
                        }
                    }
                }
                break;

            case R.id.more_page_settings_button:
                analyticsParams.put("event_class", "settings_button");
                RPGPlusApplication.getAnalytics().sendEvent("ui_event", analyticsParams);
                new SettingsDialog().show(getFragmentManager());
                break;

            case R.id.more_page_allies_button:
                analyticsParams.put("event_class", "allies_button");
                RPGPlusApplication.getAnalytics().sendEvent("ui_event", analyticsParams);
                // Picks the allies tab to open on: pending requests win, then an existing clan,
                // else tab 1. Example: 0 requests and clan size 4 gives 3; 2 requests gives 2
                // whatever the clan size.
                int startingTab = 1;
                Bundle bundle = new Bundle();
                if (RPGPlusApplication.gameModel().getTotalRequestsCount() > 0) {
                    startingTab = 2;
                } else if (RPGPlusApplication.gameModel().mActivePlayer.getClanSize() > 1) {
                    startingTab = 3;
                }
                bundle.putInt("jp.talveren.rpgplus.extras.startingTab", startingTab);
                DialogHelper.showMafiaDialog(getContext(), bundle, getFragmentManager()).setOnDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(Intent resultIntent) {
                        // The dialog may close after this fragment has been detached; refreshing
                        // then would touch a view that is no longer shown, so it is skipped.
                        if (isAdded()) {
                            updateRequestBadge();
                        }
                    }
                });
                break;

            case R.id.more_page_help_button:
                analyticsParams.put("event_class", "help_and_about_button");
                RPGPlusApplication.getAnalytics().sendEvent("ui_event", analyticsParams);
                new HelpDialog().show(getFragmentManager());
                break;
            case R.id.more_page_about_button:
                AboutDialog aboutDialog = new AboutDialog();
                aboutDialog.show(getFragmentManager());
                break;
            case R.id.more_page_payments_button:
                AddFundsDialog addFundsDialog = new AddFundsDialog();
                addFundsDialog.show(getFragmentManager());
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View moreMenuLayout = inflater.inflate(R.layout.more_menu, container, false);
        // One throttled listener serves all six buttons, so rapid repeated taps do not open a
        // dialog twice; each tap goes to menuItemOnClick, which dispatches by view id.
        View.OnClickListener onClickListener = new ThrottleOnClickListener() {
            @Override
            public void doOnClick(View v) {
                menuItemOnClick(v);
            }
        };

        View googlePlayButton = moreMenuLayout.findViewById(R.id.more_page_google_play_button);
        View settingsButton = moreMenuLayout.findViewById(R.id.more_page_settings_button);
        View alliesButton = moreMenuLayout.findViewById(R.id.more_page_allies_button);
        View helpButton = moreMenuLayout.findViewById(R.id.more_page_help_button);
        View aboutButton = moreMenuLayout.findViewById(R.id.more_page_about_button);
        View paymentsButton = moreMenuLayout.findViewById(R.id.more_page_payments_button);

        googlePlayButton.setOnClickListener(onClickListener);
        settingsButton.setOnClickListener(onClickListener);
        alliesButton.setOnClickListener(onClickListener);
        paymentsButton.setOnClickListener(onClickListener);
        helpButton.setOnClickListener(onClickListener);
        aboutButton.setOnClickListener(onClickListener);

        // When the configuration disables Google Play, the button keeps its listener but shows the
        // "unavailable" text and is disabled through ViewUtil.
        if (!RPGPlusApplication.getConfiguration().isGooglePlayEnabled()) {
            TextView googlePlayButtonText = (TextView) moreMenuLayout.findViewById(R.id.more_page_google_play_button_text);
            googlePlayButtonText.setText(R.string.unavailable);
            ViewUtil.enableView(googlePlayButton, false);
        }

        requestBadge = (TextView) moreMenuLayout.findViewById(R.id.more_page_allies_button_request_balloon);

        return moreMenuLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the page becomes visible, so requests that arrived while
        // another screen was open are shown.
        updateRequestBadge();
    }

    /**
     * Updates the Ally request badge on the "More" menu
     */
    final void updateRequestBadge() {
        // The count is taken from the requester list now and captured for the delayed update
        // below.
        final int count = RPGPlusApplication.gameModel().mRequesters.size();
        if (count > 0) {
            // Clears the old number first, then sets the new one after a 100 ms delay on this
            // thread's looper.
            requestBadge.setText(null);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The fragment may have been removed during the delay; the update stops here
                    // so getResources is not called on a detached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    requestBadge.setText("" + count);
                    requestBadge.setVisibility(View.VISIBLE);
                    // Shrinks the number's text to fit the balloon; the same max-width dimension
                    // bounds both width and height.
                    FormatUtil.scaleTextInView(requestBadge, (int) getResources().getDimension(R.dimen.more_page_request_balloon_max_width), (int) getResources().getDimension(R.dimen.more_page_request_balloon_max_width));
                }
            }, 100);
        } else {
            // With no requesters the balloon is removed from layout rather than left with stale
            // text.
            requestBadge.setVisibility(View.GONE);
        }
    }
}
