/*
 * Packs a subject and detail string into a parameter map and wraps them in an asynchronous
 * "log_simple_message" command addressed to "util.logger".
 */
package jp.talveren.rpgplus.controllers.communication;

import jp.talveren.rpgplus.data.json.LogParamsMap;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class ServiceLogger {

    public static final String TYPE_TUTORIAL = "Tutorial";
    
    public static void logSimpleMessage(String logSubject, String logDetail) {
        LogParamsMap commandParams = new LogParamsMap();
        commandParams.put("log_subject", logSubject);
        commandParams.put("log_detail", logDetail);
        // The new command is not stored, so nothing here can read a reply or result from it.
        new MapCommand("log_simple_message", "util.logger", commandParams, Command.ASYNCHRONOUS, null, null);
    }
}
