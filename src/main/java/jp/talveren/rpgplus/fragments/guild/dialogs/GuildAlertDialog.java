/*
 * Shows a two-button confirmation dialog whose behavior is chosen entirely by comparing mTitle
 * against localized string resources. onCreateView uses the title to hide or relabel buttons.
 * onClick uses the title, plus mVersion, to call one command method on mFragment, cast to
 * GuildInformationFragment, GuildListFragment or GuildMembersFragment, and then dismisses. The
 * title passed in must therefore be the exact resource text, and the fragment given must be of the
 * type that title selects.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildInformationFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildListFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildMembersFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.uilib.button.StyleableButton;

public class GuildAlertDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    private final String              mTitle;
    private final String              mDescription;
    private final Activity            mActivity;
    /**
     * Set only by the Fragment constructors, so the Activity constructors leave it null; onClick
     * dereferences it only when the title matches one of the command titles.
     */
    private Fragment                  mFragment;
    /**
     * Picks between the two actions that share the change-member confirmation title: 1 updates the
     * member and 2 switches the owner. The simple constructor leaves it at 0.
     */
    private int                       mVersion;
    /**
     * Handed unchanged to the GuildListFragment or GuildMembersFragment command; null when the
     * simple constructor is used.
     */
    private ParamsMap                 mParams;
    /**
     * When true, the ok and cancel buttons are hidden and a single dismiss-only button is shown
     * instead.
     */
    private boolean                   mSimple = false;

    /**
     * Defaults mVersion to 1 and leaves mFragment null.
     */
    public GuildAlertDialog(Activity activity, String title, String description, ParamsMap params) {
        this(activity, title, 1, description, params);
    }

    public GuildAlertDialog(Fragment fragment, String title, String description, ParamsMap params) {
        this(fragment.getActivity(), title, 1, description, params);
        mFragment = fragment;
    }

    public GuildAlertDialog(Fragment fragment, String title, int version, String description, ParamsMap params) {
        this(fragment.getActivity(), title, version, description, params);
        mFragment = fragment;
    }

    public GuildAlertDialog(Activity activity, String title, int version, String description, ParamsMap params) {
        mActivity = activity;
        mVersion  = version;
        mTitle = title;
        mParams = params;
        mDescription = description;
    }

    /**
     * Leaves mFragment and mParams null and mVersion 0; with simple set to true, the ok and cancel
     * buttons never appear.
     */
    public GuildAlertDialog(Activity activity, String title, String description, boolean simple) {
        mActivity = activity;
        mTitle = title;
        mDescription = description;
        mSimple = simple;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_with_two_buttons, group, false);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText(mTitle);

        TextView description = (TextView) view.findViewById(R.id.dialog_message);
        description.setText(mDescription);

        view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_btn_ok).setOnClickListener(this);

        // A loading dialog or a simple one shows no ok or cancel button, so the user cannot
        // confirm or cancel through them.
        if (mTitle.equals(mActivity.getText(R.string.guild_loading).toString()) || mSimple) {
            ((StyleableButton) view.findViewById(R.id.dialog_btn_cancel)).setVisibility(View.GONE);
            ((StyleableButton) view.findViewById(R.id.dialog_btn_ok)).setVisibility(View.GONE);
        }

        // For a join request the ok button, which sends the request, reads "request".
        if (mTitle.equals(mActivity.getText(R.string.guild_join_request_confirmation).toString())) {
            ((StyleableButton) view.findViewById(R.id.dialog_btn_cancel)).setText(mActivity.getText(R.string.generic_cancel).toString());
            ((StyleableButton) view.findViewById(R.id.dialog_btn_ok)).setText(mActivity.getText(R.string.guild_dialog_request).toString());
        }

        if (mSimple) {
            StyleableButton simpleButton = (StyleableButton) view.findViewById(R.id.dialog_btn_simple);
            simpleButton.setVisibility(View.VISIBLE);
            simpleButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_btn_ok:
            // Each branch compares the title with a resource string. A title matching none of
            // them, or the change-member confirmation title with a version other than 1 or 2, only
            // dismisses; for example, that title with version 2 calls switchGuildOwner.
            if (mTitle.equals(mActivity.getText(R.string.guild_leave_guild_confirmation).toString())) {
                ((GuildInformationFragment) mFragment).leaveCommand();
            }
            else if (mTitle.equals(mActivity.getText(R.string.guild_join_request_confirmation).toString())) {
                ((GuildListFragment) mFragment).requestCommand(mParams);
            }
            else if ((mTitle.equals(mActivity.getText(R.string.guild_change_member_confirmation).toString()) && mVersion == 1) || mTitle.equals(mActivity.getText(R.string.guild_change_member_dialog).toString())) {
                ((GuildMembersFragment) mFragment).updateGuildMember(mParams);
            }
            else if (mTitle.equals(mActivity.getText(R.string.guild_change_member_confirmation).toString()) && mVersion == 2) {
                ((GuildMembersFragment) mFragment).switchGuildOwner(mParams);
            }
            else if (mTitle.equals(mActivity.getText(R.string.guild_remove_member_confirmation).toString())) {
                ((GuildMembersFragment) mFragment).removeMemberFromGuild(mParams);
            }
            else if (mTitle.equals(mActivity.getText(R.string.guild_defense_dialog).toString())) {
                ((GuildMembersFragment) mFragment).assignDefenseLeader(mParams);
            }
            // Runs after the command call whether or not any branch matched.
            dismiss();
            break;
        case R.id.dialog_btn_cancel:
            dismiss();
        break;
        // The simple button, visible only when mSimple is set, just closes the dialog.
        case R.id.dialog_btn_simple:
            dismiss();
            break;
        }
    }
}
