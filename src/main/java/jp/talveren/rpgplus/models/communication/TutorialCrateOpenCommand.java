package jp.talveren.rpgplus.models.communication;

import android.content.Context;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;

/**
 * Opens the tutorial's free crate on the server (tutorials.tutorials open_tutorial_mystery_group). The tutorial
 * shows the crate's unit at once; the server's reply brings the unit into the player's data, so neither answer
 * needs handling here.
 */
public class TutorialCrateOpenCommand implements CommandProtocol {

    private final Item mCrateItem;

    public TutorialCrateOpenCommand(Context context, Item crateItem) {
        mCrateItem = crateItem;
    }

    public void execute() {
        ParamsMap params = new ParamsMap();
        if (mCrateItem != null) {
            params.put("item_id", mCrateItem.mId);
        }
        new MapCommand(TUTORIAL_OPEN_CRATE, TUTORIAL_SERVICE, params, Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
    }
}
