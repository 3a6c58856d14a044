/*
 * Shows a title and a message with one button that dismisses the dialog. The text comes only from
 * newInstance, which sets the fields directly. onCreateView places it in the confirmation layout.
 */
package jp.talveren.rpgplus.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

public class WarnDialog extends RPGPlusDialogFragment {

    private String title, content;

    /**
     * Assigns the fields directly on the new instance rather than passing them through fragment
     * arguments.
     */
    public static final WarnDialog newInstance(String title, String content) {
        WarnDialog dialog = new WarnDialog();
        dialog.title = title;
        dialog.content = content;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the platform title bar; the title is shown in the layout's own text view instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_confirmation_view, container, false);
        ((TextView) root.findViewById(R.id.confirmation_title_text_view)).setText(title);
        ((TextView) root.findViewById(R.id.confirmation_article_text_view)).setText(content);

        StyleableButton okButton = ((StyleableButton) root.findViewById(R.id.object_button));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
