/*
 * Three visibility states with no attached values; their ordinals follow the order of declaration.
 */
package unnamed;

public enum Visibility {
	
	VISIBLE, INVISIBLE, GONE;
}
