/*
 * Mutable holder for one Visibility value, which is null until assigned.
 */
package unnamed;

public class VisibilityHolder {
	
	public Visibility visibility;
}
