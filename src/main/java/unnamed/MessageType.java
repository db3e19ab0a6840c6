/*
 * Message categories with numeric codes 1 and 2; fromValue maps a code back by scanning all values
 * and returns null for an unknown code such as 0.
 */
package unnamed;

public enum MessageType {
    TYPE_CHAT(1),           // 聊天消息
    TYPE_NOTIFICATION(2);   // 系统通知

    public int value;

    MessageType(int value) {
        this.value = value;
    }

    public static MessageType fromValue(int value) {
        for (MessageType type : MessageType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
