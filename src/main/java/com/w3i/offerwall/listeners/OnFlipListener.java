package com.w3i.offerwall.listeners;

import android.view.View;

/**
 * Told which child a flipper shows after a flip.
 */
public interface OnFlipListener {

	void onFlip(int index, View view);
}
