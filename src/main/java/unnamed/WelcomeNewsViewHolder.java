/*
 * Holds the views of one welcome news row. The constructor finds them once in the given view: the
 * title, date and body texts, the icon and the container around it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.talveren.rpgplus.fragments.welcome.WelcomeNewsAdapter;

public final class WelcomeNewsViewHolder
{
    public TextView titleView;
    public TextView dateView;
    public TextView bodyView;
    public ImageView icon;
    public RelativeLayout container;
    /*package*/ final WelcomeNewsAdapter adapter;

    /**
     * If an id is missing from viewToSearch, findViewById returns null and that field stays null.
     */
    public WelcomeNewsViewHolder(WelcomeNewsAdapter welcomeNewsAdapter, View viewToSearch)
    {
        this.adapter = welcomeNewsAdapter;
        this.titleView = (TextView) viewToSearch.findViewById(R.id.news_title);
        this.container = (RelativeLayout) viewToSearch.findViewById(R.id.news_icon_container);
        this.icon = (ImageView) viewToSearch.findViewById(R.id.news_icon);
        this.dateView = (TextView) viewToSearch.findViewById(R.id.news_date);
        this.bodyView = (TextView) viewToSearch.findViewById(R.id.news_body);
    }
}
