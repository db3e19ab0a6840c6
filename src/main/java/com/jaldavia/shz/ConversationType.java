package com.jaldavia.shz;

public enum ConversationType {
    OneToOne(0),
    Group(1);

    public static final String KEY_ATTRIBUTE_TYPE = "type";

    int value;
    /**
     * Explicit values keep getValue() stable even if constants are reordered.
     */
    private ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
