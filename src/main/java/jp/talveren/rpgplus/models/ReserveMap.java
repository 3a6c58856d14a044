/*
 * Holds reserved inventory items in two levels: item definition id, then unique player item id,
 * mapped to a copy of the item. Callers can either replace entries or add to their quantities, and
 * getList flattens every entry into one list.
 */
package jp.talveren.rpgplus.models;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveMap {

	/**
	 * Outer key is the item definition id; the inner map is keyed by the unique player item id.
	 */
	final Map<Integer, Map<Integer, LocalPlayerInventoryItem>> reservedItems;

	@SuppressLint("UseSparseArrays")
	public ReserveMap() {
		reservedItems = new HashMap<Integer, Map<Integer, LocalPlayerInventoryItem>>();
	}

	@SuppressLint("UseSparseArrays")
	public void addAndOverwrite(LocalPlayerInventoryItem item) {
		Map<Integer, LocalPlayerInventoryItem> itemMap;
		if (reservedItems.containsKey(item.getItem().mId)) {
			itemMap = reservedItems.get(item.getItem().mId);
		} else {
			itemMap = new HashMap<Integer, LocalPlayerInventoryItem>();
			reservedItems.put(item.getItem().mId, itemMap);
		}
		if (item.getQuantity() > 0) {
			itemMap.put(item.getPlayerItemUniqueId(), LocalPlayerInventoryItem.copy(item));
		} else {
			itemMap.remove(item.getPlayerItemUniqueId());
		}
	}

	@SuppressLint("UseSparseArrays")
	public void addAndCombine(LocalPlayerInventoryItem item) {
		Map<Integer, LocalPlayerInventoryItem> itemMap;
		if (reservedItems.containsKey(item.getItem().mId)) {
			itemMap = reservedItems.get(item.getItem().mId);
		} else {
			itemMap = new HashMap<Integer, LocalPlayerInventoryItem>();
			reservedItems.put(item.getItem().mId, itemMap);
		}
		if (itemMap.containsKey(item.getPlayerItemUniqueId())) {
			LocalPlayerInventoryItem existingItem = itemMap.get(item.getPlayerItemUniqueId());
			int qty = existingItem.getQuantity() + item.getQuantity();
			LocalPlayerInventoryItem newItem = LocalPlayerInventoryItem.copy(existingItem);
			newItem.setQuantity(qty);
			itemMap.put(newItem.getPlayerItemUniqueId(), newItem);
		} else {
			itemMap.put(item.getPlayerItemUniqueId(), LocalPlayerInventoryItem.copy(item));
		}
	}

	/**
	 * Clears every entry that shares an item id with any given item, not only the entries matching
	 * each item's unique id. Emptied inner maps stay in the outer map.
	 */
	public void eraseReserveData(List<LocalPlayerInventoryItem> items) {
		for (LocalPlayerInventoryItem item : items) {
			if (reservedItems.containsKey(item.getItem().mId))
				reservedItems.get(item.getItem().mId).clear();
		}
	}

	public void clear() {
		reservedItems.clear();
	}

	/**
	 * Returns a new list of the stored copies, in HashMap iteration order, so the order is not
	 * fixed.
	 */
	public List<LocalPlayerInventoryItem> getList() {
		List<LocalPlayerInventoryItem> tempList = new ArrayList<LocalPlayerInventoryItem>();
		for (Map<Integer, LocalPlayerInventoryItem> middleMap : reservedItems.values()) {
			for (LocalPlayerInventoryItem invItem : middleMap.values())
				tempList.add(invItem);
		}
		return tempList;
	}

}
