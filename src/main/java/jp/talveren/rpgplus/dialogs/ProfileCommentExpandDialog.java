/*
 * Shows one profile wall post at full size: the poster's name, message and time, an icon for the
 * player's character class, and an OK button that closes it. The post and player are held in final
 * fields set by the constructor. onCreateView and onResume both check the post before anything is
 * shown.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;

public class ProfileCommentExpandDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    private final PlayerWall    post;
    private final Player  player;

    /**
     * Data comes in through the constructor, so a fragment recreated by the system without these
     * arguments has no post or player, and closes.
     */
    public ProfileCommentExpandDialog(PlayerWall postRow, Player pl) {
        // When postRow is not null, pl must not be null either, since onCreateView reads its class
        // id.
        post = postRow;
        player =  pl;
    }

    // Used when the system recreates the dialog, which then has no post and closes.
    public ProfileCommentExpandDialog() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ModalDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a post no view is inflated, and onResume then closes the dialog.
        if (post == null) {
            return null;
        }
        View v = inflater.inflate(R.layout.popups_longcomment, container, false);
        TextView big_sender = (TextView) v.findViewById(R.id.post_header_sender);
        TextView big_msg = (TextView) v.findViewById(R.id.post_msg);
        TextView big_time = (TextView) v.findViewById(R.id.post_header_time);
        ImageView big_classImage = (ImageView) v.findViewById(R.id.post_header_image);

        big_sender.setText(post.mPosterUsername);
        big_msg.setText(post.mMessage);
        big_time.setText(post.mTimeCreated);

        // Class ids 2, 3 and 4 get their own icons; id 1 and any other id fall back to the
        // blademaster icon.
        switch (player.mCharacterClassId) {
            case 2:
                big_classImage.setImageResource(R.drawable.ico_class_holyknight_b);
                break;
            case 3:
                big_classImage.setImageResource(R.drawable.ico_class_summoner_b);
                break;
            case 4:
                big_classImage.setImageResource(R.drawable.ico_class_warlock_b);
                break;
            default:
                big_classImage.setImageResource(R.drawable.ico_class_blademaster_b);
                break;
        }
        v.findViewById(R.id.post_ok).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The only listener set is on the OK button, so any click closes the dialog.
        dismiss();
    }

    /**
     * Reports every event as not handled.
     */
    @Override
    public boolean handleEvent(FZEvent evt) {
        return false;
    }
}
