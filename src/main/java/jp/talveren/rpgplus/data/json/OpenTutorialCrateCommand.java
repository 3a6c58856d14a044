package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.databaserow.Item;

/**
 * Open Tutorial Crate command payload carrying <b>tutorial_crate_result_item_id</b>
 */
public class OpenTutorialCrateCommand implements CommandData {

    private static final long serialVersionUID = 6186551285527018573L;
    /** The item resulting from the Tutorial Crate, can be null */
    private final Item mTutorialItem;

    /**
     * Creates a payload to open a Tutorial Crate
     * 
     * @param item
     *            - The resulting Item, or null
     */
    public OpenTutorialCrateCommand(Item item) {
        mTutorialItem = item;
    }

    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            generator.writeStartObject();
            // With no item the payload is the empty object {}, so the key is omitted rather than
            // sent as null.
            if (mTutorialItem != null) {
                generator.writeNumberField("tutorial_crate_result_item_id", mTutorialItem.mId);
            }
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
