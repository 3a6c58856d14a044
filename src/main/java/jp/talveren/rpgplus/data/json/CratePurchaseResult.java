/*
 * Holds the server's reply to a crate purchase. The JsonNode constructor builds CrateLoot entries,
 * the mystery group set and the free mystery group list from their keys, and addToJsonGenerator
 * writes them back as one object. CrateLoot writes its own braces. PlayerMysteryGroupSet and
 * PlayerFreeMysteryGroup write only their fields, so this class opens and closes their objects. A
 * key missing from the reply leaves the set or the free group list null.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.player.PlayerFreeMysteryGroup;
import jp.talveren.rpgplus.data.json.player.PlayerMysteryGroupSet;

/**
 * Represents the result of purchasing a crate.
 * Contains the list of items received, the new state of the player's mystery group set,
 * and the updates to the player's free mystery group.
 */
public class CratePurchaseResult implements CommandData {
    private static final long serialVersionUID = 4205755745382682830L;
    public List<CrateLoot> mCrateLoots;
    public PlayerMysteryGroupSet mPlayerMysteryGroupSet;
    public List<PlayerFreeMysteryGroup> mPlayerFreeMysteryGroup;

    public CratePurchaseResult() {
    }

    public CratePurchaseResult(JsonNode node) {
        // The list is always created, so mCrateLoots is never null after parsing. A reply without
        // "crate_loot" gives an empty list, which later serializes as [].
        mCrateLoots = new ArrayList<CrateLoot>();

        if (node.has("crate_loot")) {
            for (JsonNode i : node.get("crate_loot")) {
                mCrateLoots.add(new CrateLoot(i));
            }
        }
        if (node.has("player_mystery_group_set")) {
            // Stays null when the key is absent, and the serializer then writes
            // "player_mystery_group_set": null.
            mPlayerMysteryGroupSet = new PlayerMysteryGroupSet(node.get("player_mystery_group_set"));
        }

        if (node.has("player_free_mystery_group")) {
            // Created only when the key is present. When it is null, addToJsonGenerator leaves the
            // key out altogether instead of writing null.
            mPlayerFreeMysteryGroup = new ArrayList<PlayerFreeMysteryGroup>();
            for (JsonNode i : node.get("player_free_mystery_group")) {
                mPlayerFreeMysteryGroup.add(new PlayerFreeMysteryGroup(i));
            }
        }
    }

    /**
     * Emits one object with "crate_loot" and "player_mystery_group_set", plus
     * "player_free_mystery_group" when mPlayerFreeMysteryGroup is not null.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator jg) {
        try {
            jg.writeStartObject();
            jg.writeFieldName("crate_loot");
            // The null branch is reached only for instances made with the empty constructor.
            if (mCrateLoots != null) {
                jg.writeStartArray();
                for (CrateLoot i : mCrateLoots) {
                    i.addToJsonGenerator(jg);
                }
                jg.writeEndArray();
            } else {
                jg.writeNull();
            }

            jg.writeFieldName("player_mystery_group_set");
            if (mPlayerMysteryGroupSet != null) {
                // The set's fields go inside an object opened and closed here, the same wrapping
                // used for the free groups below.
                jg.writeStartObject();
                mPlayerMysteryGroupSet.addToJsonGenerator(jg);
                jg.writeEndObject();
            } else {
                jg.writeNull();
            }
            if (mPlayerFreeMysteryGroup != null) {
                jg.writeFieldName("player_free_mystery_group");
                jg.writeStartArray();
                for (PlayerFreeMysteryGroup i : mPlayerFreeMysteryGroup) {
                    // Each group writes only its fields, so its object is opened and closed here.
                    jg.writeStartObject();
                    i.addToJsonGenerator(jg);
                    jg.writeEndObject();
                }
                jg.writeEndArray();
            }
            jg.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
