package jp.talveren.networksdk.chat;

import java.util.List;

/**
 * A listener for chat messages.
 */
public interface ChatMessageListener {
  /**
   * A single message arrived
   * @param message the message
   */
  void onAddMessage(final ChatMessage message);

  /**
   * A set of messages arrived
   * @param messages the messages
   */
  void onLoadMessages(final List<ChatMessage> messages);

  /**
   * The set of messages has been cleared.
   */
  void onClear();

}
