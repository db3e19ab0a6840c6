/*
 * Unchecked exception that carries only a message string.
 */
package unnamed;

public class EditException extends RuntimeException {

	public EditException(String msg) {
		super(msg);
	}

}
