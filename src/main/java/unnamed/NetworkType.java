/*
 * Two connectivity states, each with an int code: -1 for disconnected and 0 for connected.
 */
package unnamed;

public enum NetworkType {
	
	TYPE_DISCONNECTED(-1),
    TYPE_CONNECTED(0);
	
	/**
	 * A linear scan over the values; any other code, such as 1, gives null.
	 */
	public static NetworkType fromValue(int value) {
		for (NetworkType type : NetworkType.values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}

	public int value;
	
	private NetworkType(int value) {
		this.value = value;
	}
    
}
