/*
 * Parses a hand-written chat history answer with ChatHistoryResult and checks the channel map it
 * builds. The "success" key inside chat_history is not counted as a channel, leaving the single
 * channel guild_7 with two messages. The two messages give their time in different forms, and the
 * second omits the optional fields.
 */
package jp.talveren.networksdk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat server's history answer becomes the messages of each channel, with their senders, times
 * and tags; fields the server leaves out stay empty instead of failing the message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryResultTest {

    @Test
    public void historyAnswerBecomesTheMessagesOfEachChannel() throws Exception {
        // The first message's time is a date string and the second's is epoch seconds, and both
        // are expected to give the same instant; the second also leaves out channel, sender and
        // tags.
        JSONObject answer = new JSONObject("{\"success\": true, \"chat_history\": {\"success\": true,"
                + " \"guild_7\": [{\"id\": \"m1\", \"body\": \"hello\", \"channel\": \"guild_7\","
                + " \"created_at\": \"2014-07-23 10:00:00\", \"sender\": {\"id\": 42, \"name\": \"Ann\"},"
                + " \"tags\": [\"guild\"]},"
                + " {\"id\": \"m2\", \"body\": \"hi\", \"created_at\": 1406109600}]}}");

        ChatHistoryResult result = new ChatHistoryResult(answer);

        assertTrue(result.mSuccess);
        assertEquals(1, result.mChatHistory.mChannels.size());
        List<ChatMessage> messages = result.mChatHistory.mChannels.get("guild_7");
        assertEquals(2, messages.size());
        ChatMessage first = messages.get(0);
        assertEquals("hello", first.mBody);
        assertEquals(42L, first.mSenderId);
        assertEquals("Ann", first.mSenderName);
        // The date string must parse to the same millisecond value that the second message gives
        // as epoch seconds.
        assertEquals(1406109600000L, first.mCreatedAt.getTime());
        assertEquals(Arrays.asList("guild"), first.mTags);
        ChatMessage second = messages.get(1);
        // 1406109600 seconds times 1000 gives 1406109600000 ms.
        assertEquals(1406109600000L, second.mCreatedAt.getTime());
        assertNull(second.mChannel);
        assertNull(second.mSenderName);
        // A missing receiver becomes 0 and missing text fields become null, rather than making the
        // message fail.
        assertEquals(0L, second.mReceiverId);
        assertNull(second.mTags);
    }
}
