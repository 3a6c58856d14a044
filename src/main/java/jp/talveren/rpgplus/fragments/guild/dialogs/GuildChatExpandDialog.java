/*
 * Displays one guild wall post's poster, message and creation time, with an OK button that closes
 * it. The post arrives through the constructor; when it is missing, as after recreation through
 * the no-argument constructor, onCreateView returns no view and onResume dismisses the dialog.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.guild.GuildWall;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildChatFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

/**
 * Dialog that shows a guild wall post in its full form.
 */
public class GuildChatExpandDialog extends RPGPlusDialogFragment implements
        View.OnClickListener {

    private GuildChatFragment chatFragment;
    private GuildWall post;
    private TextView usernameView;
    private TextView messageView;
    private TextView timeView;

    public GuildChatExpandDialog(GuildChatFragment aChatFragment,
            GuildWall aPost) {

        this.chatFragment = aChatFragment;
        this.post = aPost;
    }

    // Used when the system recreates the dialog, which then has no post and closes.
    public GuildChatExpandDialog() {
        this(null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dismiss() does nothing before the dialog is showing, which starts on resume.
        if (post == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (post == null) {
            // Returning null skips inflating the layout when there is no post to show.
            return null;
        }
        final View rootView = inflater.inflate(R.layout.dialog_guild_chat_wallpost, container, false);
        usernameView = (TextView) rootView.findViewById(R.id.fragment_guild_chat_wallpost_poster);
        messageView = (TextView) rootView.findViewById(R.id.fragment_guild_chat_wallpost_message);
        timeView = (TextView) rootView.findViewById(R.id.fragment_guild_chat_wallpost_time);
        usernameView.setText(this.post.mPosterUsername);
        messageView.setText(this.post.mMessage);
        // Must run before mTimeCreated is read on the next line; the displayed text is that
        // field's toString.
        this.post.setTimeFromRaw();
        timeView.setText(this.post.mTimeCreated.toString());

        // dialog_ok is the only view given this listener, so onClick ignores which view was
        // clicked and always dismisses.
        rootView.findViewById(R.id.dialog_ok).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public boolean handleEvent(FZEvent aEvent) {
        return false;
    }
}
