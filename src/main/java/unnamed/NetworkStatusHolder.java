/*
 * Mutable holder for one NetworkType value, which is null until assigned.
 */
package unnamed;

public class NetworkStatusHolder {
	
	public NetworkType type;
}
