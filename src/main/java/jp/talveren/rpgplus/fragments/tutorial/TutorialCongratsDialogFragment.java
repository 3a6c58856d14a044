/*
 * Final tutorial dialog, where the player enters a hero name. The save button sends the trimmed
 * name to the server under a wait dialog. The shared callback closes the wait dialog and then
 * either reports the error or updates the local name, marks the congratulations tutorial section
 * done and dismisses. Dismissing turns the map screen's hidden views and background loading back
 * on, so the host activity must be a MapViewActivity.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.units.event.FZEvent;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

import unnamed.ViewTextWatcher;

public class TutorialCongratsDialogFragment extends RPGPlusDialogFragment {

    /**
     * playerName keeps the formatted display name between the request and the success callback,
     * which copies it into the player and map models.
     */
    private EditText nameField;
    String playerName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tutorial_complete, container, false);
        nameField = (EditText) rootView.findViewById(R.id.heroName);
        nameField.addTextChangedListener(new ViewTextWatcher(rootView.findViewById(R.id.btnSavePlayerName)));
        // Turns off input suggestions for the name field.
        nameField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        View v = rootView.findViewById(R.id.btnSavePlayerName);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnSavePlayerName) {
                    savePlayerName();
                }
            }
        });
        return rootView;
    }

    @Override
    @TargetApi(11)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The close button from the base dialog is hidden, so the only way out is a successful
        // save.
        this.getCloseButton().setVisibility(View.GONE);
    }

    /**
     * The trimmed raw text is what goes to the server as "username". playerName is the text built
     * from the string resource with that name filled in. If playerName is empty, the field gets
     * focus again and no request is made.
     */
    public void savePlayerName() {
        String username = nameField.getText().toString().trim();
        playerName = getContext().getString(R.string.string_7f08010a,username);
        if (!playerName.equals("")) {
            WaitDialog.show(getContext());
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("username", username);
            // The command is built with SYNCHRONOUS mode. Its success or failure arrives in
            // commandCallback, which closes the wait dialog opened just above.
            new MapCommand("save_username", "profile.profile", paramsMap, Command.SYNCHRONOUS,
                    null, commandCallback);
        } else {
            nameField.requestFocus();
        }
    }

    /**
     * Both branches close the wait dialog first, so it never stays on screen after a reply.
     */
    private final CommandProtocol commandCallback = new CommandProtocol() {
        @Override
        public void onCommandError(CommandResponse response, String errorMessage, String title) {
            WaitDialog.close();
            // If the fragment has already left its activity, nothing is shown. Otherwise a server
            // reason of INVALID_USERNAME gets its own title and message. Any other failure,
            // including a null response, gets a single generic error.
            if (getActivity() != null) {
                String reason = response != null ? (String) response.getField("reason") : null;
                if (reason != null && reason.equals("INVALID_USERNAME")) {
                    ErrorDialogFragment.displayError(R.string.string_7f0802ec,
                            R.string.string_7f0802ed, getContext());
                } else {
                    new ErrorDialogFragment(getString(R.string.string_7f08031e)).show(getFragmentManager());
                }
            }
        }

        @Override
        public void onCommandSuccess(CommandResponse response) {
            WaitDialog.close();

            // Update displayable player model
            if (RPGPlusApplication.mapModel().getTravelType() == MapViewActivity.TravelType.HOOD) {
                // The player and map display names are updated only while the map's travel type is
                // HOOD.
                RPGPlusApplication.gameModel().mActivePlayer.setUsername(playerName);
                RPGPlusApplication.mapModel().setDisplayName(playerName);
            }
            // Passing this fragment tells the tutorial controller which dialog belongs to the
            // completed CONGRATULATIONS section.
            RPGPlusApplication.controller().getTutorial().deactivate(Section.CONGRATULATIONS, TutorialCongratsDialogFragment.this);
            dismiss();
        }
    };

    @Override
    public boolean handleEvent(FZEvent event) {
        return false;
    }

    @Override
    public void dismiss() {
        // The host is cast to MapViewActivity, so any other host activity causes a
        // ClassCastException here. While the fragment is attached, the map's views, area info,
        // goal arrow, news icon and background loader are restored before the dialog closes.
        MapViewActivity activity = (MapViewActivity) getActivity();
        if (activity != null) {
            activity.enableAllViews(true);

            activity.showAreaInfo();
            activity.showGoalArrow(R.drawable.arrow_new);
            activity.showNewsIcon();
            activity.startBackgroundLoader();
        }

        super.dismiss();
    }
}
