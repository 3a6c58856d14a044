/*
 * Detaches a view tree from its listeners, drawables and WebViews so the views and what they
 * reference can be collected. A public entry point takes either a root ViewGroup or an Activity
 * plus a layout id; it clears the root first, then walks the children depth first, clearing each
 * view before its own children, and finally empties every ViewGroup. Failures are swallowed at
 * every level, so a partial tree is left as far as it got.
 */
package com.w3i.offerwall.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public class Unbinder {

	/**
	 * Goes through all sub views and clears all references to listeners and drawables
	 * 
	 * @param viewGroup
	 *            - view to start with
	 */
	public static void unbindReferences(ViewGroup viewGroup) {
		// clear all the references to views
		try {
			// A null root skips all clearing, but the garbage collection request below still runs.
			if (viewGroup != null) {
				unbindView(viewGroup);
				if (viewGroup instanceof ViewGroup) {
					unbindChildren(viewGroup);
				}
			}
			// Only a hint to the runtime, made once after the whole tree has been detached.
			System.gc();
		} catch (Throwable e) {
		}
	}


	/**
	 * The layout id must name a ViewGroup, since the result of findViewById is cast to ViewGroup.
	 */
	public static void unbindReferences(Activity activity, int layoutId) {
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(layoutId);
		unbindReferences(viewGroup);
	}


	/**
	 * Recursion depth equals the nesting depth of the layout; children are cleared before their
	 * parent is emptied.
	 */
	private static void unbindChildren(ViewGroup viewGroup) {
		final int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View v = viewGroup.getChildAt(i);

			unbindView(v);

			if (v instanceof ViewGroup) {
				unbindChildren((ViewGroup) v);
			}
		}

		try {
			viewGroup.removeAllViews();
		} catch (Throwable e) {
			// sometimes a layout can't have removeAllViews called, e.g. ListView, GridView, etc.
		}
	}


	/**
	 * Each listener is cleared in its own try block so one failing setter does not stop the rest.
	 */
	private static void unbindView(View view) {
		try {
			view.setOnClickListener(null);
		} catch (Throwable e) {
		}
		try {
			view.setOnCreateContextMenuListener(null);
		} catch (Throwable e) {
		}
		try {
			view.setOnFocusChangeListener(null);
		} catch (Throwable e) {
		}
		try {
			view.setOnKeyListener(null);
		} catch (Throwable e) {
		}
		try {
			view.setOnLongClickListener(null);
		} catch (Throwable e) {
		}
		try {
			view.setOnClickListener(null);
		} catch (Throwable e) {
		}
		// Clearing the callback keeps the drawable from holding a reference back to the view.
		final Drawable background = view.getBackground();
		if (background != null) {
			background.setCallback(null);
		}

		if (view instanceof ImageView) {
			final ImageView imageview = (ImageView) view;
			final Drawable drawable = imageview.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			imageview.setImageDrawable(null);
			imageview.setBackgroundDrawable(null);
		}

		// The WebView is destroyed outright, so it must not be used again after unbinding.
		if (view instanceof WebView) {
			((WebView) view).destroyDrawingCache();
			((WebView) view).destroy();
		}
	}

}
