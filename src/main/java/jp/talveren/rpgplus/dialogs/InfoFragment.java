/*
 * Plain fragment that fills a body text and an optional title from its argument bundle, read under
 * ARGUMENT_TITLE and ARGUMENT_TEXT. A null or empty title hides the title view.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

public class InfoFragment extends RPGPlusFragment {

    public static final String ARGUMENT_TITLE = "argument_title";
    public static final String ARGUMENT_TEXT = "argument_text";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout, container, false);
        Bundle arguments = getArguments();

        // Arguments must be set before the view is created; without them both text views keep
        // their layout defaults.
        if (arguments != null) {
            TextView title = (TextView) view.findViewById(R.id.dialog_fragment_layout_title);
            TextView text = (TextView) view.findViewById(R.id.dialog_fragment_layout_info);

            String titleString = arguments.getString(ARGUMENT_TITLE);
            text.setText(arguments.getString(ARGUMENT_TEXT));

            if (titleString == null || titleString.length() <= 0) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(titleString);
            }
        }
        return view;
    }
}
