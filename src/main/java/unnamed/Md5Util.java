/*
 * Computes MD5 digests with the platform MessageDigest, as raw bytes or as a hex string through
 * HexUtil. Both methods return null when MD5 is unavailable, after logging the error. The text
 * must not be null, since its length is read directly.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static byte[] digest(byte[] text) {
        byte[] result = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(text, 0, text.length);
            result = digester.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(e);
        }
        return result;
    }

    public static String digestHex(byte[] text) {
        byte[] result = digest(text);
        if (result != null) {
            return HexUtil.toHex(result);
        } else {
            return null;
        }
    }
}
