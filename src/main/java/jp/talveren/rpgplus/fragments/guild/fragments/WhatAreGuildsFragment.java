/*
 * Inflates the guild help layout and fills its text view with the help text held in the game
 * model's shared game properties.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;

public class WhatAreGuildsFragment extends RPGPlusFragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_guild_what_are_guilds, container, false);

        TextView text = (TextView) rootView.findViewById(R.id.guild_what_are_guilds_text);
        // The text is read from the game model each time the view is created.
        text.setText(RPGPlusApplication.gameModel().mSharedGameProperties.mGuildDialogHelpText);

        return rootView;
    }
}
