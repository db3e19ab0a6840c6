/*
 * Event posted by EventPoster.postRemoved, carrying a MessageType and a count.
 */
package unnamed;

public class MessageRemovedEvent {
    public MessageType type;
    public int count;
}
