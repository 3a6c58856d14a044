package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.AdX.tag.AdXConnect;

import java.util.List;

import jp.talveren.networksdk.utils.GenericListener;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildJoinConscriptionDialog;
import jp.talveren.rpgplus.fragments.tutorial.TutorialCongratsDialogFragment;
import jp.talveren.rpgplus.fragments.tutorial.TutorialRewardDialogFragment;

/**
 * Congratulates the player on finishing the tutorial and shows the tutorial reward
 */
public class SectionCongratulations extends Section
{
    private final static String logTag = SectionCongratulations.class.getSimpleName();

    protected SectionCongratulations(final int index)
    {
        super(index);
    }

    @Override
    public String getName()
    {
        return "congratulations";
    }

    @Override
    public String getLogMessage()
    {
        return logTag;
    }

    @Override
    public void activateSection(final Object obj)
    {
        if(obj instanceof MapViewActivity)
        {
            MapViewActivity ctx = (MapViewActivity)obj;
            // The dialog is not shown on an activity that is finishing, because the fragment
            // manager could no longer host it.
            if(!ctx.isFinishing())
            {
                // Map views stay disabled while the congratulations dialog is up, so the user
                // cannot reach the map behind it.
                ctx.enableAllViews(false);
                new TutorialCongratsDialogFragment().show(ctx.getSupportFragmentManager());
            }
        }
    }

    @Override
    public void deactivateSection(final Object obj)
    {
        // The follow-up flow runs only when deactivation comes from the congratulations dialog;
        // other callers only get the base cleanup.
        if(obj instanceof TutorialCongratsDialogFragment)
        {
            final FragmentActivity activity = ((TutorialCongratsDialogFragment) obj).getActivity();
            // If guild conscription is enabled, offer to join a guild before showing the tutorial reward dialog
            if (RPGPlusApplication.gameModel().mSharedGameProperties.mGuildConscriptionEnable != 0) {
                // Fetch the guild list
                GuildJoinConscriptionDialog.fetchGuildListAsync(activity, true, new GenericListener() {
                    @Override
                    public void onSuccess(final Object result) {
                        List guilds = (List) result;
                        // If there are more than three guilds, show the dialog asking to join a conscription guild
                        if (guilds.size() > 3) {
                            GuildJoinConscriptionDialog conscriptionDialog = new GuildJoinConscriptionDialog(guilds);
                            conscriptionDialog.setOnDismissListener(new OnDialogDismissListener() {
                                @Override
                                public void onDismiss(final Intent returnIntent)
                                {
                                    // The reward dialog waits until the conscription dialog is
                                    // dismissed, so the two are never shown at once.
                                    showRewardDialog(activity);
                                }
                            });
                            conscriptionDialog.show(activity.getSupportFragmentManager());
                        }
                        // Otherwise skip the dialog and go directly to the tutorial reward dialog
                        else {
                            showRewardDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(final String errorMessage) {
                        // If we failed to get the guilds, just skip and run the reward flow
                        showRewardDialog(activity);
                    }
                });
            }
            else {
                showRewardDialog(activity);

            }
        }
        // The base cleanup runs right away, even while the guild fetch is still pending; the
        // callbacks only use the captured activity.
        super.deactivateSection(obj);
    }

    // Shows the tutorial reward dialog.
    final void showRewardDialog(final FragmentActivity context)
    {
        // A null activity, for example a dialog already detached, shows nothing and sends no
        // completion event.
        if(context != null)
        {
            TutorialRewardDialogFragment dialog = new TutorialRewardDialogFragment();
            // enable shake for hood collection once the reward dialog is dismissed
            dialog.setOnDismissListener(new OnDialogDismissListener() {
                @Override
                public void onDismiss(Intent returnIntent) {
                    if(context instanceof MapViewActivity) {
                        ((MapViewActivity) context).isHoodCollectShakeEnabled = true;
                    }
                }
            });
            dialog.show(context.getSupportFragmentManager());

            // The tracking call is wrapped so that an analytics failure cannot interrupt the
            // reward flow.
            try
            {
                AdXConnect.getAdXConnectEventInstance(context, "tutorial_completion", "", "");
            }
            catch (Exception e)
            {
                // tracking AdXConnect event failed
            }

        }
    }
}
