/*
 * ArrayAdapter that shows a profile's wall posts, one PlayerWall per row. Each new row view gets a
 * ProfileCommentViewHolder, kept in the view's tag. getView rebinds that holder to the post at the
 * requested position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import jp.talveren.rpgplus.data.json.player.PlayerWall;
import jp.talveren.rpgplus.fragments.profile.fragments.ProfileCommentFragment;

/**
 * Array adapter to inflate comments into.
 */
public final class PostListAdapter extends ArrayAdapter<PlayerWall> {
    final ProfileCommentFragment fragment;
    private final LayoutInflater inflater;

    public PostListAdapter(ProfileCommentFragment profileCommentFragment, Context context, LayoutInflater layoutInflater) {
        // getView is overridden and inflates its own layout, so the resource id given here is not
        // used to build rows.
        super(context, -1);
        fragment = profileCommentFragment;
        inflater = layoutInflater;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ProfileCommentViewHolder viewHolder;

        // A new holder is made only for a new row. Recycled rows reuse the holder from their tag,
        // and with it the listeners and the context-menu registration.
        if (view == null) {
            view = inflater.inflate(R.layout.profile_comment_list_item, null);
            viewHolder = new ProfileCommentViewHolder(fragment, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProfileCommentViewHolder) view.getTag();
        }

        viewHolder.bind(getItem(position));

        return view;
    }
}
