/*
 * Static factories that build RPGPlusDialog wrappers around the game's fragments: store, mafia,
 * profiles, guild, talent reset, special-item purchase, unit reserve and info. Each get method
 * only builds a dialog from a container layout, a fragment, optional arguments and usually a title
 * string resource. The matching show method builds the dialog, shows it through the given
 * FragmentManager and returns it so the caller can keep a handle. Overloads without a Bundle pass
 * null arguments. Dialogs that need a callback create their fragment instance first and attach the
 * listener, then wrap that instance instead of a fragment class.
 */
package jp.talveren.rpgplus.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.dialogs.BuyItemFragment.OnBuyItemListener;
import jp.talveren.rpgplus.dialogs.TalentsResetFragment.OnResetItemsListener;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.guild.fragments.GuildTabFragment;
import jp.talveren.rpgplus.fragments.guild.fragments.WhatAreGuildsFragment;
import jp.talveren.rpgplus.fragments.mafia.MafiaFragment;
import jp.talveren.rpgplus.fragments.profile.GuildPlayerProfileFragment;
import jp.talveren.rpgplus.fragments.profile.MafiaProfileFragment;
import jp.talveren.rpgplus.fragments.profile.ProfileTabFragment;
import jp.talveren.rpgplus.fragments.store.StoreFragment;
import jp.talveren.rpgplus.fragments.units.dialog.UnitMainDeckFragment;
import jp.talveren.rpgplus.fragments.units.dialog.UnitReserveFragment;
import jp.talveren.rpgplus.fragments.units.dialog.UnitReserveFragment.OnReserveChangedListener;

public class DialogHelper {
    /**
     * Passes null args, so StoreFragment is created without extra arguments.
     */
    public static RPGPlusDialog getStoreDialog(Context context) {
        return getStoreDialog(context, null);
    }

    public static RPGPlusDialog getStoreDialog(Context context, Bundle args) {
        // The store is the only dialog here switched to fullscreen, matching its fullscreen
        // container layout.
        RPGPlusDialog dialog = RPGPlusDialog.newInstance(context, R.layout.dialog_fullscreen_container, StoreFragment.class, args, R.string.title_activity_store);
        dialog.setFullscreen();
        return dialog;
    }

    public static RPGPlusDialog showStoreDialog(Context context, FragmentManager manager) {
        return showStoreDialog(context, null, manager);
    }

    public static RPGPlusDialog showStoreDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getStoreDialog(context, args);
        // The dialog is returned after show so callers can still configure or dismiss it.
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getMafiaDialog(Context context) {
        return getMafiaDialog(context, null);
    }

    public static RPGPlusDialog getMafiaDialog(Context context, Bundle args) {
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, MafiaFragment.class, args, R.string.mafia);
    }

    public static RPGPlusDialog showMafiaDialog(Context context, FragmentManager manager) {
        return showMafiaDialog(context, null, manager);
    }

    public static RPGPlusDialog showMafiaDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getMafiaDialog(context, args);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getMafiaProfileDialog(Context context, Bundle args) {
        // Profile-style dialogs share the medium container layout and differ only in the fragment
        // class and title.
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, MafiaProfileFragment.class, args, R.string.profile);
    }

    public static RPGPlusDialog showMafiaProfileDialog(Context context, FragmentManager manager) {
        return showMafiaProfileDialog(context, null, manager);
    }

    public static RPGPlusDialog showMafiaProfileDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getMafiaProfileDialog(context, args);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getProfileDialog(Context context) {
        return getProfileDialog(context, null);
    }

    public static RPGPlusDialog getProfileDialog(Context context, Bundle args) {
        // Opens the tabbed profile fragment rather than the mafia-specific one.
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, ProfileTabFragment.class, args, R.string.string_7f080390);
    }

    public static RPGPlusDialog showProfileDialog(Context context, FragmentManager manager) {
        return showProfileDialog(context, null, manager);
    }

    public static RPGPlusDialog showProfileDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getProfileDialog(context, args);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getProfileMafiaDialog(Context context) {
        return getProfileMafiaDialog(context, null);
    }

    public static RPGPlusDialog getProfileMafiaDialog(Context context, Bundle args) {
        // Builds exactly what getMafiaProfileDialog builds: same layout, fragment class and title.
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, MafiaProfileFragment.class, args, R.string.profile);
    }

    public static RPGPlusDialog showProfileMafiaDialog(Context context, FragmentManager manager) {
        return showProfileMafiaDialog(context, null, manager);
    }

    public static RPGPlusDialog showProfileMafiaDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getProfileMafiaDialog(context, args);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getBuySpecialItemDialog(Context context, OnBuyItemListener listener) {
        // The fragment is created up front so its listener can be set before the dialog wraps it;
        // the listener is held on this instance, not passed through arguments.
        BuyItemFragment fragment = (BuyItemFragment) Fragment.instantiate(context, BuyItemFragment.class.getName());
        fragment.setOnBuyItemListener(listener);
        return RPGPlusDialog.newInstance(context, R.layout.rpgplus_dialog_f_baroque, fragment, null);
    }

    public static RPGPlusDialog showBuySpecialItemDialog(Context context, FragmentManager manager, OnBuyItemListener listener) {
        RPGPlusDialog dialog = getBuySpecialItemDialog(context, listener);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getTalentResetDialog(Context context, OnResetItemsListener listener) {
        // Same pattern as the special-item dialog, but with the detail-view layout and a reset
        // listener.
        TalentsResetFragment fragment = (TalentsResetFragment) Fragment.instantiate(context, TalentsResetFragment.class.getName());
        fragment.setOnResetItemsListener(listener);
        return RPGPlusDialog.newInstance(context, R.layout.dialog_detail_view, fragment, null);
    }

    public static RPGPlusDialog showTalentResetDialog(Context context, FragmentManager manager, OnResetItemsListener listener) {
        RPGPlusDialog dialog = getTalentResetDialog(context, listener);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getGuildDialog(Context context) {
        return getGuildDialog(context, null);
    }

    public static RPGPlusDialog getGuildDialog(Context context, Bundle args) {
        // Opens the guild tab fragment with optional arguments in the medium container.
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, GuildTabFragment.class, args, R.string.title_guild_dialog);
    }

    public static RPGPlusDialog showGuildDialog(Context context, FragmentManager manager) {
        return showGuildDialog(context, null, manager);
    }

    public static RPGPlusDialog showGuildDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getGuildDialog(context, args);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getGuildWhatAreGuildsDialog(Context context) {
        // Uses the simple container and the overload with neither arguments nor a title.
        return RPGPlusDialog.newInstance(context, R.layout.dialog_simple_container, WhatAreGuildsFragment.class);
    }

    public static RPGPlusDialog showGuildWhatAreGuildsDialog(Context context, FragmentManager manager) {
        RPGPlusDialog dialog = getGuildWhatAreGuildsDialog(context);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getGuildMemberProfileDialog(Context context) {
        return getGuildMemberProfileDialog(context, null);
    }

    public static RPGPlusDialog getGuildMemberProfileDialog(Context context, Bundle args) {
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, GuildPlayerProfileFragment.class, args, R.string.profile);
    }

    public static RPGPlusDialog showGuildMemberProfileDialog(Context context, FragmentManager manager) {
        return showGuildMemberProfileDialog(context, null, manager);
    }

    public static RPGPlusDialog showGuildMemberProfileDialog(Context context, Bundle args, FragmentManager manager) {
        RPGPlusDialog dialog = getGuildMemberProfileDialog(context, args);
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getUnitReserveDialog(Context context, OnReserveChangedListener listener) {
        // The reserve fragment reports reserve changes to the given listener;
        // showUnitReserveDialog passes the main deck fragment here.
        UnitReserveFragment fragment = (UnitReserveFragment) Fragment.instantiate(context, UnitReserveFragment.class.getName());
        fragment.setOnReserveChangedListener(listener);
        return RPGPlusDialog.newInstance(context, R.layout.dialog_medium_container, fragment, R.string.units);
    }

    /**
     * The main deck fragment serves as both the reserve-change listener and the view refreshed
     * when the reserve dialog closes.
     */
    public static RPGPlusDialog showUnitReserveDialog(Context context, FragmentManager manager, final UnitMainDeckFragment fragment) {
        RPGPlusDialog dialog = getUnitReserveDialog(context, fragment);
        dialog.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss(Intent resultIntent) {
                // The deck fragment may have been detached while the reserve dialog was open;
                // refreshing only when it is still added avoids touching a fragment that is no
                // longer attached.
                if (fragment.isAdded()) {
                    fragment.updateData();
                }
            }
        });
        dialog.show(manager);
        return dialog;
    }

    public static RPGPlusDialog getInfoDialog(Context context, String text) {
        return getInfoDialog(context, text, null);
    }

    public static RPGPlusDialog getInfoDialog(Context context, String text, String title) {
        // InfoFragment reads its text and optional title from these two keys; through the
        // two-argument overload the title is stored as null.
        Bundle args = new Bundle();
        args.putString("argument_text", text);
        args.putString("argument_title", title);
        return RPGPlusDialog.newInstance(context, R.layout.dialog_detail_view, InfoFragment.class, args);
    }

    public static RPGPlusDialog showInfoDialog(Context context, FragmentManager manager, int textId) {
        // Resource-id overloads resolve their strings through the context before delegating to the
        // String versions.
        return showInfoDialog(context, manager, context.getString(textId));
    }

    public static RPGPlusDialog showInfoDialog(Context context, FragmentManager manager, String text) {
        return showInfoDialog(context, manager, text, null);
    }

    public static RPGPlusDialog showInfoDialog(Context context, FragmentManager manager, int textId, int titleId) {
        return showInfoDialog(context, manager, context.getString(textId), context.getString(titleId));
    }

    /**
     * Every showInfoDialog overload ends here, so all of them build through getInfoDialog.
     */
    public static RPGPlusDialog showInfoDialog(Context context, FragmentManager manager, String text, String title) {
        RPGPlusDialog dialog = getInfoDialog(context, text, title);
        dialog.show(manager);
        return dialog;
    }
}
