/*
 * Measures one archive (an item set) against the active player's inventory: how many of each
 * member item the player owns, how many of the archive's reward items they hold, and the single
 * type shared by the archive's target units. The static factories load an archive's members,
 * targets, rewards and target items from the database, returning null when any is missing.
 * getPlayerItemSets builds one instance per local archive and groups by type those the player has
 * any stake in. Counts are taken once in the constructor, so they reflect the inventory at that
 * moment.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Archive;
import jp.talveren.rpgplus.data.databaserow.ArchiveMember;
import jp.talveren.rpgplus.data.databaserow.ArchiveReward;
import jp.talveren.rpgplus.data.databaserow.ArchiveTarget;
import jp.talveren.rpgplus.data.databaserow.Item;

public class LocalInventoryItemSet {
	private final LocalArchive archive;
	private final List<Item> memberItems;
	/**
	 * Keyed by member item id, holding inventory entries for member items only.
	 */
	private final HashMap<Integer, LocalPlayerInventoryItem> playerItemsById;
	/**
	 * Inventory entries whose item id is one of the archive's reward ids; getFullSetCount sums
	 * their quantities.
	 */
	private final List<LocalPlayerInventoryItem> fullSetItems;
	/**
	 * Set by initSetState to the lowest owned count across members, with membersAtMinCount
	 * counting the members at that count; getSetInfoString reads both.
	 */
	private int minPlayerItemCount = 0;
	private int membersAtMinCount = 0;
	private String type;

	/**
	 * Returns null when setItem is not a member of any archive or its archive row is missing.
	 */
	public static LocalInventoryItemSet constructLocalInventoryItemSet(Item setItem, DatabaseAdapter databaseAdapter) {
		LocalInventoryItemSet localIIS = null;
		ArchiveMember setItemAsMember = RPGPlusApplication.database().getArchiveMemberByTypeId(databaseAdapter, setItem.mId);
		if (setItemAsMember != null) {
			Archive archive = RPGPlusApplication.database().getArchiveById(databaseAdapter, setItemAsMember.mArchiveId);
			if (archive != null) {
				localIIS = constructLocalInventoryItemSet(archive, databaseAdapter);
			}
		}
		return localIIS;
	}
	
	/*
	 * Returns null if any of the archive data is absent
	 */
	public static LocalInventoryItemSet constructLocalInventoryItemSet(Archive archive, DatabaseAdapter databaseAdapter) {
		LocalInventoryItemSet localIIS = null;
		List<ArchiveMember> members = RPGPlusApplication.database().getArchiveMembers(databaseAdapter, archive.mId);
		List<ArchiveTarget> targets = RPGPlusApplication.database().getArchiveTargets(databaseAdapter, archive.mId);
		List<ArchiveReward> rewards = RPGPlusApplication.database().getArchiveRewards(databaseAdapter, archive.mId);
		// All three lists must be non-empty, and the target items must resolve as well, or no set
		// is built.
		if (!members.isEmpty() && !targets.isEmpty() && !rewards.isEmpty()) {
			List<Item> targetItems = RPGPlusApplication.database().getItemsFromArchiveTargets(databaseAdapter, targets);
			if (!targetItems.isEmpty()) {
				LocalArchive localArchive = new LocalArchive(archive, members, targets, rewards, targetItems);
				localIIS = new LocalInventoryItemSet(localArchive, databaseAdapter);
			}
		}
		return localIIS;
	}

    /*
     * Get all of player owned item sets
     */
    public static HashMap<String, List<LocalInventoryItemSet>> getPlayerItemSets(DatabaseAdapter databaseAdapter) {
        HashMap<String, List<LocalInventoryItemSet>> playerItemSets = new HashMap<String, List<LocalInventoryItemSet>>();
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        Set<Integer> playerUnitIds = new HashSet<Integer>();

        // Gathers unit ids from both the player's items and reserve units, for the target check
        // below.
        for (LocalPlayerItem localPI : activePlayer.getPlayerItems()) {
            playerUnitIds.add(localPI.getItem().mId);
        }
        for (LocalPlayerInventoryItem localPII : activePlayer.getReserveUnits()) {
            playerUnitIds.add(localPII.getItem().mId);
        }
        List<LocalArchive> allArchives = RPGPlusApplication.database().getLocalArchives(databaseAdapter);
        for (LocalArchive archive : allArchives) {
            LocalInventoryItemSet playerItemSet = new LocalInventoryItemSet(archive, databaseAdapter);
            // The player counts as having the set when they own any member. Otherwise, any target
            // of type "item" whose id they hold also counts.
            boolean playerHasUnit = playerItemSet.getPlayerItemsQuantity() > 0;
            if (!playerHasUnit) {
                for (ArchiveTarget target : archive.getTarget()) {
                    if ("item".equals(target.mType) && playerUnitIds.contains(target.mTypeId)) {
                        playerHasUnit = true;
                        break;
                    }
                }
            }
            if (playerHasUnit) {
                // The type is null when the archive has no target units, and HashMap accepts that
                // as a key.
                List<LocalInventoryItemSet> setList = playerItemSets.get(playerItemSet.getType());
                if (setList == null) {
			        String key = playerItemSet.getType();
                	setList = new ArrayList<LocalInventoryItemSet>();
                    playerItemSets.put(key, setList);
                }
                setList.add(playerItemSet);
            }
        }
        return playerItemSets;
    }

	public LocalInventoryItemSet(LocalArchive archive, DatabaseAdapter databaseAdapter) {
		this.archive = archive;
		playerItemsById = new HashMap<Integer, LocalPlayerInventoryItem>();
		fullSetItems = new ArrayList<LocalPlayerInventoryItem>();
		List<Integer> memberIds = new ArrayList<Integer>();
		
		// Collect member item ids and reward ids for this archive and put member player items in a map
		for (ArchiveMember member : archive.getMembers()) {
			memberIds.add(member.mTypeId);
		}
		List<Integer> rewardIds = new ArrayList<Integer>();
		for (ArchiveReward reward : this.archive.getRewards()) {
			rewardIds.add(reward.mRewardId);
		}
		List<LocalPlayerInventoryItem> playerReserves = RPGPlusApplication.gameModel().mActivePlayer.getInventoryList();
		// The member check comes first, so an id that is both member and reward is counted only as
		// a member. A later entry with the same member id replaces an earlier one in the map.
		for (LocalPlayerInventoryItem reserve : playerReserves) {
			if (memberIds.contains(reserve.getItem().mId)) {
				playerItemsById.put(reserve.getItem().mId, reserve);
			} else if (rewardIds.contains(reserve.getItem().mId)) {
				fullSetItems.add(reserve);
			}
		}
		memberItems = RPGPlusApplication.database().getItems(databaseAdapter, memberIds);
		initSetState();
	}
	
	private void initSetState() {
		// set the lowest player item count among the members and the number of members at that count
		minPlayerItemCount = Integer.MAX_VALUE;
		for (ArchiveMember member : this.archive.getMembers()) {
			int count = getPlayerItemCount(member.mTypeId);
			if (count < minPlayerItemCount) {
				minPlayerItemCount = count;
				membersAtMinCount = 1;
			} else if (count == minPlayerItemCount) {
				membersAtMinCount++;
			}
		}
		// Set the type from the target units, which must all share one type
		type = null;
		for (Item item : this.archive.getTargetUnits()) {
			if (type == null) {
				type = item.mType;
			} else if (!type.equals(item.mType)) {
				// A mixed-type archive aborts construction, so the exception propagates out of the
				// constructor and every factory.
				throw new IllegalArgumentException(String.format("Data error: Unit types need to be all the same. Found [%1$s, %2$s] in archive %3$s",
						type, item.mType, this.archive.getArchive().mName));
			}
		}
	}

	public LocalArchive getArchive() {
		return archive;
	}

	public List<Item> getMemberItems() {
		return memberItems;
	}

	public int getPlayerItemCount(Item item) {
		return getPlayerItemCount(item.mId);
	}

	public int getPlayerItemCount(int itemId) {
		// Returns 0 both for non-members and for members the player does not own.
		return playerItemsById.containsKey(Integer.valueOf(itemId)) ? playerItemsById.get(itemId).getQuantity() : 0;
	}

	public List<LocalPlayerInventoryItem> getPlayerItems() {
		// A new list is returned each call, so changes by the caller do not touch the map.
		return new ArrayList<LocalPlayerInventoryItem>(playerItemsById.values());
	}

	public int getPlayerItemsQuantity() {
		// Counts distinct owned member items, not their quantities: holding 3 copies of one member
		// gives 1.
		return playerItemsById.size();
	}

	public String getType() {
		return type;
	}

	public int getFullSetCount() {
		int count = 0;
		for (LocalPlayerInventoryItem fullSetItem : fullSetItems) {
			count += fullSetItem.getQuantity();
		}
		return count;
	}
	
	public String getSetInfoString() {
		int totalSetCount = archive.getMembers().size();
		// Counts members above the minimum. For example, owned counts 2, 0, 0 give min 0 with 2
		// members at it, so the string is "1/3"; counts 1, 1, 1 give "0/3".
		return String.format("%1$s/%2$s", totalSetCount - membersAtMinCount, totalSetCount);
	}
}
