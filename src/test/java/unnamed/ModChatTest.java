/*
 * Exercises the add-on's friend chat. A line sent to a friend is stored in two places: a history
 * entry prefixed with the sender, and a log entry prefixed with the friend's display name.
 * Incoming lines from known friends are held as pending until flushed into history, and lines from
 * names not in the player map are dropped.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The add-on's chat with friends (ChatManager, kept by the add-on client). */
class ModChatTest {
    @Test
    void aLineToAFriendIsKeptInItsHistory() {
        GameContext.create(); // the outgoing line carries the signed-in player's name
        ChatManager chat = new ChatManager();
        chat.getPlayers().put("bob", new Friend("bob", "Bob"));
        chat.logMessage("bob", "hello there");
        List<String> history = chat.getHistory().get("bob");
        assertEquals(1, history.size());
        // The history line starts with the signed-in player's name, which varies, so only its
        // ending is checked. The log line uses the friend's display name "Bob".
        assertTrue(history.get(0).endsWith(": hello there"));
        assertEquals("Bob: hello there", chat.getLog().get("bob").get(0));
    }

    @Test
    void incomingLinesWaitUntilFlushedAndStrangersAreIgnored() {
        ChatManager chat = new ChatManager();
        chat.getPlayers().put("bob", new Friend("bob", "Bob"));
        chat.addPending("bob", "one");
        chat.addPending("bob", "two");
        // "eve" is not in the player map, so her line is never queued.
        chat.addPending("eve", "spam");
        // Pending lines do not reach history until flush is called for that name.
        assertFalse(chat.getHistory().containsKey("bob"));
        chat.flush("bob");
        List<String> history = chat.getHistory().get("bob");
        assertTrue(history.get(0).endsWith("one") && history.get(1).endsWith("two"));
        assertFalse(chat.getPending().containsKey("bob"));
        assertFalse(chat.getPending().containsKey("eve"));
    }
}
