/*
 * Computes a signature value from a URL and a timestamp, using SHA-256 through MessageDigest and
 * writing the digest as hex.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The X-SHZ-Sign request signature: lower-case hex SHA-256 of the URL without its query, the
 * timestamp and the app id ("2"), joined by "&".
 */
public class SignUtil {

    public static String sign(String url, String timestamp) {
        try {
            // The joined string is encoded as UTF-8, so any non-ASCII character in the URL enters
            // the digest as its UTF-8 bytes.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((url + "&" + timestamp + "&2").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A negative byte prints unsigned (-1 gives "ff"), and %02x pads each byte to two
                // digits, so the 32-byte digest always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen;
            // rethrowing it unchecked spares callers a try.
            throw new IllegalStateException(e);
        }
    }
}
