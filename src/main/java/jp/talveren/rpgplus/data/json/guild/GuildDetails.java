/*
 * Holds one guild's full record as read from a JSON reply: the summary, members, internal rank
 * table, join requests, inventory and resources. The JsonNode constructor fills each list from the
 * array under the matching key, and addToJsonGenerator writes the same keys back in a fixed order.
 * Two methods derive data after parsing. updateMemberRanks copies rank tags and permissions from
 * the rank table onto members. updateGuildInventoryMap indexes mInventoryList by item id into
 * mInventoryMap. Both read the lists, so they must run after the lists are filled.
 */
package jp.talveren.rpgplus.data.json.guild;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class GuildDetails implements CommandData {
    private static final long serialVersionUID = 8552289385690445174L;
    /**
     * Read from and written under the "_explicitType" key; the no-argument constructor leaves it
     * null, and it is then written as JSON null.
     */
    public String mExplicitType = null;
    
    // Object containing many attributes of the guild
    public GuildSummary mSummary = null;
    
    // Array list of members
    public ArrayList<GuildMember> mGuildMembers = null;
    
    // List of guild rank table entries
    public ArrayList<GuildInternalRankTable> mInternalRankTable = null;
    
    // List of join requests
    public ArrayList<GuildJoinRequests> mJoinRequests = null;
    
    // Inventory map
    public Map<Integer, GuildInventory> mInventoryMap = new HashMap<Integer, GuildInventory>();
    
    // Guild Inventory array
    public ArrayList<GuildInventory> mInventoryList;
    
    // Guild resources list
    public ArrayList<GuildResources> mResourceList;
    
    /**
     * Leaves every list null except mInventoryMap, so addToJsonGenerator writes null for each
     * array key, and the lists must be set before either update method runs.
     */
    public GuildDetails() {
    }
    
    public GuildDetails(JsonNode root) {
        mExplicitType = JsonMarshallingUtil.getString("_explicitType", root);
        mSummary = new GuildSummary(root.get("summary"));
        // Each list is created before its key is checked, so a missing key gives an empty list
        // rather than null.
        mGuildMembers = new ArrayList<GuildMember>();
		// has() only tests that the key is present; iterating the node visits its array elements,
		// so a "members" array of three objects gives three GuildMember entries.
		if (root.has("members") == true) {
			for (JsonNode member : root.get("members")) {
			    mGuildMembers.add(new GuildMember(member));
			}
		}
		
		// updateMemberRanks later reads this table; if the key is absent the table is empty, and
		// member ranks are then left untouched.
		mInternalRankTable = new ArrayList<GuildInternalRankTable>();
		if (root.has("internal_rank_table") == true) {
			for (JsonNode table : root.get("internal_rank_table")) {
			    mInternalRankTable.add(new GuildInternalRankTable(table));
			}
		}
		mJoinRequests = new ArrayList<GuildJoinRequests>();
		if (root.has("join_requests") == true) {
			for (JsonNode request : root.get("join_requests")) {
			    mJoinRequests.add(new GuildJoinRequests(request));
			}
		}
	    //Guild Inventory 
		mInventoryList = new ArrayList<GuildInventory>();
		if (root.has("guild_inventory")) {
			for (JsonNode item : root.get("guild_inventory")) {
				mInventoryList.add(new GuildInventory(item));
			}
		}

		//Guild resources
		mResourceList = new ArrayList<GuildResources>();
		if (root.has("guild_resources")) {
			for (JsonNode resource : root.get("guild_resources")) {
				mResourceList.add(new GuildResources(resource));
			}
		}
    }
    

    @Override
    public void addToJsonGenerator(JsonGenerator jg)
    {
        try {
            // Writes "_explicitType" first; writeStringField writes JSON null when mExplicitType
            // is null.
            jg.writeStartObject();
            jg.writeStringField("_explicitType", mExplicitType);
            // A null summary leaves the "summary" key out entirely, while a null list below still
            // writes its key with a null value.
            if (mSummary != null) {
                jg.writeFieldName("summary");
                mSummary.addToJsonGenerator(jg);
            }
            
            // Each of the five list keys is always written, as an array when the list is set and
            // as JSON null when it is null.
            jg.writeFieldName("members");
            if (mGuildMembers != null) {
                jg.writeStartArray();
                for (GuildMember v : mGuildMembers) {
                    // Each element writes itself into the same generator, so its object appears
                    // inline in the array.
                    v.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
            
            jg.writeFieldName("internal_rank_table");
            if (mInternalRankTable != null) {
                jg.writeStartArray();
                for (GuildInternalRankTable v : mInternalRankTable) {
                    v.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
            
            jg.writeFieldName("join_requests");
            if (mJoinRequests != null) {
                jg.writeStartArray();
                for (GuildJoinRequests v : mJoinRequests) {
                    v.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
            
            jg.writeFieldName("guild_inventory");
            if (mInventoryList != null) {
                jg.writeStartArray();
                for (GuildInventory v : mInventoryList) {
                    v.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
            
            jg.writeFieldName("guild_resources");
            if (mResourceList != null) {
                jg.writeStartArray();
                for (GuildResources v : mResourceList) {
                    v.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            }
            else {
                jg.writeNull();
            }
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets mRankTag and mPermissions for all Guild members from the internal rank table.
     * Call this after this object has been filled.
     */
    public void updateMemberRanks(){
        // Iterate through all members of the guild
        for (int i = 0; i < mGuildMembers.size(); i++){
            // Scans the whole rank table for each member, so the cost is members times ranks; a
            // member whose rank id matches no entry keeps its current tag and permissions.
            int currRankId = mGuildMembers.get(i).mRankId;
            // Each member has a rank id. Iterate through each rank in the rank table.
            for (int j = 0; j < mInternalRankTable.size(); j++){
                // The loop does not stop at the first match, so if two entries share a rank id,
                // the later one wins.
                if (currRankId == mInternalRankTable.get(j).mRankId){
                    // User currently being updated has a certain rankId
                    // Gather name and permissions from internal rank table and apply to user
                    mGuildMembers.get(i).mRankTag = mInternalRankTable.get(j).mRankTag;
                    // A null permissions entry keeps the member's existing permissions, while the
                    // tag is still overwritten.
                    if (mInternalRankTable.get(j).mPermissions != null) {
                        mGuildMembers.get(i).mPermissions = mInternalRankTable.get(j).mPermissions ;
                    }
                }
            }
        }
    }
  
    /**
     * Puts the guild inventory items into mInventoryMap, keyed by item id, for quick
     * access to a certain item.
     */
    public void updateGuildInventoryMap() {
        // put replaces on a duplicate item id, so the last list entry with that id is kept;
        // entries added by earlier calls are never removed, because the map is not cleared here.
        for (int i = 0; i < mInventoryList.size(); i++) {
            mInventoryMap.put(mInventoryList.get(i).mItemId, mInventoryList.get(i));
        }
    }    
}
