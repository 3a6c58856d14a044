/*
 * Builds the guild news tab of the welcome screen. When the player is in a guild, it shows the
 * guild welcome message and lists the game model's mGuildNews through a WelcomeNewsAdapter. Items
 * missing from those feeds are loaded through a database task, and the list is refreshed once that
 * task completes. When the player has no guild, it shows a red notice, hides the list and wires
 * two buttons to open the guild dialog.
 */
package jp.talveren.rpgplus.fragments.welcome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.models.Feed;
import jp.talveren.uilib.button.ThrottleOnClickListener;

public class WelcomeNewsFragment extends RPGPlusFragment {

    private ListView listView;
    private TextView messageView;
    WelcomeNewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welcome_news_feed_layout, container, false);

        messageView = (TextView) rootView.findViewById(R.id.news_feed_players_message_text_view);

        // Guild membership is decided only by whether mGuild is non-null.
        if (RPGPlusApplication.gameModel().mGuild != null) {
            messageView.setTextColor(Color.WHITE);
            rootView.findViewById(R.id.news_feed_not_in_guild_layout).setVisibility(View.GONE);

            if (RPGPlusApplication.gameModel().mGuildWelcomeMessage != null) {
                messageView.setText(RPGPlusApplication.gameModel().mGuildWelcomeMessage.mMessage);
            } else {
                // Without a welcome message, the text is set empty rather than left at the
                // layout's default.
                messageView.setText("");
            }

            listView = (ListView) rootView.findViewById(R.id.npc_store_listview);
            listView.setVisibility(View.VISIBLE);
            adapter = new WelcomeNewsAdapter(getActivity());
            adapter.setList(RPGPlusApplication.gameModel().mGuildNews);
            listView.setAdapter(adapter);

            // Starts as true, so an empty news list counts as loaded and no database task runs.
            // The first feed whose item is not loaded ends the scan.
            boolean feedItemsLoaded = true;
            for (Feed news : RPGPlusApplication.gameModel().mGuildNews) {
                if (!news.isGuildMemberObtainedItemLoaded()) {
                    feedItemsLoaded = false;
                    break;
                }
            }
            if (!feedItemsLoaded) {
                RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                    @Override
                    protected void doInBackground(DatabaseAdapter adapter) {
                        // Reloads the item of every item-type feed, not only the unloaded ones
                        // found above. Inside this method, adapter is the DatabaseAdapter
                        // parameter, which shadows the WelcomeNewsAdapter field.
                        for (Feed news : RPGPlusApplication.gameModel().mGuildNews) {
                            if (news.getTypeString().equals(Feed.GUILD_MEMBER_OBTAINED_ITEM) || news.getTypeString().equals(Feed.GUILD_OBTAINED_ITEM)) {
                                news.setItem(RPGPlusApplication.database().getItem(adapter, news.getItemId()));
                            }
                        }
                    }

                    @Override
                    protected void onPostExecute() {
                        // Here adapter again means the WelcomeNewsAdapter field. Notifying it
                        // rebinds the rows so that item names and rarity colours appear.
                        adapter.notifyDataSetChanged();
                    }
                }.execute(this);
            }
        } else {
            messageView.setTextColor(Color.RED);
            messageView.setText(getActivity().getResources().getString(R.string.welcome_not_in_guild));
            ((ListView) rootView.findViewById(R.id.npc_store_listview)).setVisibility(View.GONE);
            rootView.findViewById(R.id.news_feed_not_in_guild_layout).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.news_feed_create_guild_text_view).setOnClickListener(new ThrottleOnClickListener() {
                @Override
                public void doOnClick(View v) {


                    // Both buttons of the not-in-guild layout open the same guild dialog.
                    DialogHelper.showGuildDialog(getContext(), getFragmentManager());
                }
            });

            rootView.findViewById(R.id.npc_store_map_button_display_name_textview).setOnClickListener(new ThrottleOnClickListener() {
                @Override
                public void doOnClick(View v) {

                    Bundle extras = new Bundle();
                    extras.putInt("jp.talveren.rpgplus.extras.startingTab", 1);
                    DialogHelper.showGuildDialog(getContext(), getFragmentManager());
                }
            });
        }


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
