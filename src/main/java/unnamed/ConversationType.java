/*
 * Conversation kinds with their integer codes: one-to-one is 0 and group is 1.
 */
package unnamed;

public enum ConversationType
{
  OneToOne(0),  Group(1);
  
  public static final String KEY_TYPE = "type";
  int value;
  
  private ConversationType(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
