/*
 * Abstract request shape. Subclasses supply the path, the raw body bytes and the headers.
 */
package unnamed;

import java.util.HashMap;

public abstract class ApiRequest {

    public abstract String getPath();

    public abstract byte[] getBody();

    public abstract HashMap<String, String> getHeaders();

}
