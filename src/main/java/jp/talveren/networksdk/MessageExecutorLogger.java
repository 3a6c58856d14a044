/*
 * Receives failure reports from a connection module and writes each one to the Android debug log
 * under the tag HttpModule.
 */
package jp.talveren.networksdk;

import android.util.Log;

class MessageExecutorLogger implements ConnectionModule$ExternalLogger{
    
    final MessageExecutor executor;
    
    MessageExecutorLogger(MessageExecutor executor){
        this.executor = executor;
    }

    @Override
    public void log(String logEntry) {
        Log.d("HttpModule", "Logging external message: "+logEntry);
    }

}
