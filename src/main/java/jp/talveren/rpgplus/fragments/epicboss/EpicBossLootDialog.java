/*
 * Shows a dialog with a horizontal list of loot items in their natural sort order. The list is
 * given at construction; bindViews sorts it and hands it to a loot adapter while the view is
 * created.
 */
package jp.talveren.rpgplus.fragments.epicboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.LocalLoot;
import jp.talveren.uilib.common.HorizontalListView;

import unnamed.EpicBossLootAdapter;

public class EpicBossLootDialog extends RPGPlusDialogFragment {

	private EpicBossLootAdapter lootAdapter;
	private HorizontalListView lootList;
	/**
	 * Holds the caller's list itself, not a copy, so the sort in bindViews also reorders the
	 * caller's list.
	 */
	private final List<LocalLoot> lootItems;
	
	/**
	 * Used by the system when it re-creates the fragment; the list starts empty.
	 */
	public EpicBossLootDialog(){
		this.lootItems = new ArrayList<>();
	}
	
	/**
	 * The list must be non-null and modifiable, because bindViews sorts it in place.
	 */
	public EpicBossLootDialog(List<LocalLoot> lootItems){
		this.lootItems = lootItems;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_epicboss_loot_dialog, container, false);
		bindViews(view, inflater);
		return view;
	}

	public void bindViews(View view, LayoutInflater inflater){

		// The adapter gets the inflater from onCreateView together with the context.
		this.lootAdapter = new EpicBossLootAdapter(this, getContext(), inflater);

		this.lootList = (HorizontalListView) view.findViewById(R.id.loot_list);
		this.lootList.setAdapter(this.lootAdapter);

		// The sort uses LocalLoot's own compareTo ordering; on an empty list it does nothing, and
		// the dialog shows no items.
		Collections.sort(lootItems);
		this.lootAdapter.setList(lootItems);

		// Tells the list to redraw now that the adapter's list has been set after it was attached.
		this.lootAdapter.notifyDataSetChanged();
	}
}
