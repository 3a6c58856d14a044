package jp.talveren.rpgplus.models.job;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.LootGroup;
import jp.talveren.rpgplus.data.databaserow.LootGroupLocation;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.models.LocalMysteryGroup;

/**
 * Structure class for holding loot tables and randomly finding loot by groups.
 */
public class LootCloud {

	private static Random	sRandom	= new Random();

	public static final String	LOOT_ITEM				= "item";
	public static final String	LOOT_MYSTERY_GROUP		= "mystery_group";
	public static final String	LOOT_BUILDING			= "building";
	public static final String	LOOT_PROP				= "prop";
	public static final String	LOOT_CONSUMABLE			= "consumable";

	private static final long			serialVersionUID	= 1L;

	private List<LootGroup>						mLootGroups;									// List of possible loot groups, chosen randomly

	private ArrayList<Pair<Loot, Item>>			mItemPairs;
	private ArrayList<Pair<Loot, LocalMysteryGroup>>	mMysteryGroupPairs;
	private ArrayList<Pair<Loot, Building>>				mBuildingPairs;
	private ArrayList<Pair<Loot, Prop>>					mPropPairs;
	private ArrayList<Pair<Loot, Consumable>>			mConsumablePairs;

	public LootCloud(List<LootGroup> lootGroups) {
		mLootGroups = lootGroups;
		mItemPairs = new ArrayList<Pair<Loot, Item>>();
		mMysteryGroupPairs = new ArrayList<Pair<Loot, LocalMysteryGroup>>();
		mBuildingPairs = new ArrayList<Pair<Loot, Building>>();
		mPropPairs = new ArrayList<Pair<Loot, Prop>>();
		mConsumablePairs = new ArrayList<Pair<Loot, Consumable>>();
	}

	/**
	 * @return A linear random loot item chosen by a random loot group.
	 */
	public Loot getRandomLoot() {
		// Drop chances are summed as int. Each group's share is its chance divided by the total,
		// so the chances need not add up to 100.
		int totalChance = 0;
		int cumulative = 0;

		// Total up the drop chances of all groups
		if (null != mLootGroups) {
			for (LootGroup group : mLootGroups) {
				// A null entry in mLootGroups would throw here. createLootCloud adds none: a missing
				// group id gives an empty group with no drop chance.
				totalChance += group.mDropChance;
			}
		}

		if (totalChance > 0) {
			// randChance is in [0, totalChance), so the first group whose running total passes it
			// wins. With chances 30 and 70, a roll of 0..29 picks the first group and 30..99 picks
			// the second.
			int randChance = sRandom.nextInt(totalChance);
			for (LootGroup group : mLootGroups) {
				cumulative += group.mDropChance;
				if (cumulative > randChance) {
					return getRandomLootFromLootGroup(group);
				}
			}
		}
		return null;
	}

	/**
	 * @param lootGroup
	 *            the loot group to pull out of at random.
	 * @return A random Loot row from the group provided, weighted by loot weight.
	 */
	private Loot getRandomLootFromLootGroup(LootGroup lootGroup) {
		int lootIndex = 0;

		if (null == lootGroup) {
			return null;
		}
		List<Pair<Loot, Item>> lootItems = new ArrayList<Pair<Loot, Item>>();
		List<Pair<Loot, LocalMysteryGroup>> lootMysteryGroups = new ArrayList<Pair<Loot, LocalMysteryGroup>>();
		List<Pair<Loot, Building>> lootBuildings = new ArrayList<Pair<Loot, Building>>();
		List<Pair<Loot, Prop>> lootProps = new ArrayList<Pair<Loot, Prop>>();
		List<Pair<Loot, Consumable>> lootConumables = new ArrayList<Pair<Loot, Consumable>>();

		int totalDropWeight = 0;

		// See how many loot item drops are in the group given and add them up
		for (Pair<Loot, Item> lootPair : mItemPairs) {
			if (lootPair.first.mLootGroupId == lootGroup.mId) {
				lootItems.add(lootPair);
				totalDropWeight += lootPair.first.mLootWeight;
			}
		}
		// See how many loot mystery group drop are in the group given and add them up
		for (Pair<Loot, LocalMysteryGroup> lootPair : mMysteryGroupPairs) {
			if (lootPair.first.mLootGroupId == lootGroup.mId) {
				lootMysteryGroups.add(lootPair);
				totalDropWeight += lootPair.first.mLootWeight;
			}
		}
		// See how many loot building item drops are in the group given and add them up
		for (Pair<Loot, Building> lootPair : mBuildingPairs) {
			if (lootPair.first.mLootGroupId == lootGroup.mId) {
				lootBuildings.add(lootPair);
				totalDropWeight += lootPair.first.mLootWeight;
			}
		}
		// See how many loot prop item drops are in the group given and add them up
		for (Pair<Loot, Prop> lootPair : mPropPairs) {
			if (lootPair.first.mLootGroupId == lootGroup.mId) {
				lootProps.add(lootPair);
				totalDropWeight += lootPair.first.mLootWeight;
			}
		}
		for (Pair<Loot, Consumable> lootPair : mConsumablePairs) {
			if (lootPair.first.mLootGroupId == lootGroup.mId) {
				lootConumables.add(lootPair);
				totalDropWeight += lootPair.first.mLootWeight;
			}
		}

		// Zero total weight returns null, since nextInt throws for a bound of 0 or less.
		if (totalDropWeight <= 0) {
			return null;
		}

		// Grab a random drop number
		int dropNumber = sRandom.nextInt(totalDropWeight);

		// Start rolling the drops and see what you get!
		for (Pair<Loot, Item> lootItem : lootItems) {
			lootIndex += lootItem.first.mLootWeight;
			if (lootIndex > dropNumber) {
				return lootItem.first;
			}
		}
		for (Pair<Loot, LocalMysteryGroup> lootMysteryGroup : lootMysteryGroups) {
			lootIndex += lootMysteryGroup.first.mLootWeight;
			if (lootIndex > dropNumber) {
				return lootMysteryGroup.first;
			}
		}
		for (Pair<Loot, Building> lootBuilding : lootBuildings) {
			lootIndex += lootBuilding.first.mLootWeight;
			if (lootIndex > dropNumber) {
				return lootBuilding.first;
			}
		}
		for (Pair<Loot, Prop> lootProp : lootProps) {
			lootIndex += lootProp.first.mLootWeight;
			if (lootIndex > dropNumber) {
				return lootProp.first;
			}
		}
		for (Pair<Loot, Consumable> lootConsumable : lootConumables) {
			lootIndex += lootConsumable.first.mLootWeight;
			if (lootIndex > dropNumber) {
				return lootConsumable.first;
			}
		}
		// This is reached only when weights are negative. With non-negative weights a positive
		// total always returns earlier.
		return null;
	}

	/**
	 * @param itemId
	 *            the id of the item to get loot for
	 * @return the item loot you are looking for
	 */
	public Item getItemLoot(int itemId) {
		for (Pair<Loot, Item> lootItem : mItemPairs) {
			// This returns the first pair with a matching id. It throws if a stored Item is null,
			// because addItem does not reject nulls from the database lookup.
			if (lootItem.second.mId == itemId) {
				return lootItem.second;
			}
		}
		return null;
	}

	/**
	 * Adds an item to loot pairs.
	 */
	public void addItem(Loot loot, Item item) {
		mItemPairs.add(new Pair<Loot, Item>(loot, item));
	}

	/**
	 * @param mysteryGroupId
	 *            the id of the mystery group to get loot for
	 * @return the mystery group loot you are looking for
	 */
	public LocalMysteryGroup getMysteryGroupLoot(int mysteryGroupId) {
		for (Pair<Loot, LocalMysteryGroup> lootMysteryGroup : mMysteryGroupPairs) {
			if (lootMysteryGroup.second.getMysteryGroup().mId == mysteryGroupId) {
				return lootMysteryGroup.second;
			}
		}
		return null;
	}

	/**
	 * Adds a mystery group to loot pairs.
	 */
	public void addMysteryGroup(Loot loot, LocalMysteryGroup mysteryGroup) {
		mMysteryGroupPairs.add(new Pair<Loot, LocalMysteryGroup>(loot, mysteryGroup));
	}

	/**
	 * @param buildingId
	 *            the id of the building to get loot for
	 * @return the building loot you are looking for
	 */
	public Building getBuildingLoot(int buildingId) {
		for (Pair<Loot, Building> lootBuilding : mBuildingPairs) {
			if (lootBuilding.second.mId == buildingId) {
				return lootBuilding.second;
			}
		}
		return null;
	}

	/**
	 * Adds a building to loot pairs.
	 */
	public void addBuilding(Loot loot, Building building) {
		mBuildingPairs.add(new Pair<Loot, Building>(loot, building));
	}

	/**
	 * @param propId
	 *            the id of the prop to get loot for
	 * @return the prop loot you are looking for
	 */
	public Prop getPropLoot(int propId) {
		for (Pair<Loot, Prop> lootProp : mPropPairs) {
			if (lootProp.second.mId == propId) {
				return lootProp.second;
			}
		}
		return null;
	}

	/**
	 * Adds a prop to loot pairs.
	 */
	public void addProp(Loot loot, Prop prop) {
		mPropPairs.add(new Pair<Loot, Prop>(loot, prop));
	}

	/**
	 * @param consumableId
	 *            the id of the consumable to get loot for
	 * @return the consumable loot you are looking for
	 */
	public Consumable getConsumableLoot(int consumableId) {
		for (Pair<Loot, Consumable> lootConsumable : mConsumablePairs) {
			if (lootConsumable.second.mId == consumableId) {
				return lootConsumable.second;
			}
		}
		return null;
	}

	/**
	 * Adds a consumable to loot pairs.
	 */
	public void addConsumable(Loot loot, Consumable consumable) {
		mConsumablePairs.add(new Pair<Loot, Consumable>(loot, consumable));
	}

	/**
	 * @param type
	 *            type of item you want the loot for
	 * @return Loot for the first occurrence of that type.
	 */
	public Loot getItemByType(String type) {
		for (Pair<Loot, Item> lootItem : mItemPairs) {
			// This matches case-insensitively and returns the Loot row, not the Item. The first
			// item in insertion order wins.
			if (lootItem.second.mType.equalsIgnoreCase(type)) {
				return lootItem.first;
			}
		}
		return null;
	}

	/**
	 * Builds all the loot information with the database.
	 * 
	 * @param db
	 *            database to retrieve data from.
	 * @param jobId
	 *            source id that we are interested in.
	 * @param activityType
	 *            source type of the id.
	 * @return The built LootCloud loot table.
	 */
	public static LootCloud createLootCloud(DatabaseAdapter db, int jobId, String activityType) {
		LootCloud loot;
		// The loot table is keyed by source id and activity type together.
		List<LootGroupLocation> lootGroupLocations = RPGPlusApplication.database().getLootGroupLocationsBySourceIdAndType(db, jobId, activityType);

		// If there is no data then make a place holder.
		if (null == lootGroupLocations || lootGroupLocations.isEmpty()) {
			// This placeholder has a null group list, so getRandomLoot always returns null for it.
			loot = new LootCloud(null);
		} else {
			List<LootGroup> lootGroups = new ArrayList<LootGroup>();
			List<Loot> group;
			for (LootGroupLocation location : lootGroupLocations) {
				// One LootGroup is looked up per location. Duplicate locations add the same group
				// more than once, which raises its share of the draw.
				lootGroups.add(RPGPlusApplication.database().getLootGroup(db, location.mLootGroupId));
			}

			loot = new LootCloud(lootGroups);

			for (LootGroup lootGroup : lootGroups) {
				if (lootGroup != null) {
					// A group listed twice loads its loots twice, so each of its loot rows appears
					// twice in the pair lists.
					group = RPGPlusApplication.database().getLootsByLootGroupId(db, lootGroup.mId);

					if (null != group) {
						for (Loot lootRow : group) {
							// Add info to the loot cloud table depending on the type.
							if (LOOT_ITEM.equals(lootRow.mLootType)) {
								loot.addItem(lootRow, RPGPlusApplication.database().getItem(db, lootRow.mLootId));
							} else if (LOOT_MYSTERY_GROUP.equals(lootRow.mLootType)) {
								loot.addMysteryGroup(lootRow, RPGPlusApplication.database().getMysteryGroup(db, lootRow.mLootId));
							} else if (LOOT_BUILDING.equals(lootRow.mLootType)) {
								loot.addBuilding(lootRow, RPGPlusApplication.database().getBuilding(db, lootRow.mLootId));
							} else if (LOOT_PROP.equals(lootRow.mLootType)) {
								loot.addProp(lootRow, RPGPlusApplication.database().getProp(db, lootRow.mLootId));
							} else if (LOOT_CONSUMABLE.equals(lootRow.mLootType)) {
								loot.addConsumable(lootRow, RPGPlusApplication.database().getConsumableById(db, lootRow.mLootId));
							}
						}
					}
				}
			}
		}
		return loot;
	}
}
