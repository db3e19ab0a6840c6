/*
 * Carries the id of the followed user; the type field comes from BaseEvent.
 */
package unnamed;

/**
 * A user was followed (type TYPE_ATTENTION_USER).
 */
public class AttentionEvent extends BaseEvent {
    public String userId;
}
