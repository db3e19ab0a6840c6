/*
 * Plain holder that pairs a MessageType policy with a count; it has no logic.
 */
package unnamed;

public class RetryState {
    
    public MessageType policy;
    public int count;

}
