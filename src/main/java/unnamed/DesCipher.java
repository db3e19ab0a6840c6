/*
 * Decrypts byte arrays with triple DES in CBC mode. The key comes either from a freshly generated
 * DESede key or from caller bytes. It is zero-padded to 24 bytes and turned into a SecretKey once,
 * at construction. Each decrypt call then takes the IV from the first 8 bytes of that key and
 * builds a new Cipher; key setup errors are only logged.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DESede 解密
 */
public class DesCipher {
    private String transformation;
    private String charset;
    private KeySpec keySpec;
    private SecretKey secretKey;
    private SecretKeyFactory keyFactory;

    public DesCipher() {
        this.transformation = "DESede/CBC/PKCS7Padding";// 算法/模式/填充
        this.charset = "utf-8";
        try {
            // The generated key's encoding is fed back through initKey, so both constructors end
            // with a key built by the same padding and factory path.
            secretKey = KeyGenerator.getInstance("DESede").generateKey();
            initKey(getKeyBytes());
        } catch (NoSuchAlgorithmException e) {
            ExceptionLogger.log(e);
        }
    }

    public DesCipher(byte[] keyBytes) {
        this.transformation = "DESede/CBC/PKCS7Padding";// 算法/模式/填充
        this.charset = "utf-8";
        initKey(keyBytes);
    }

    /**
     * Exceptions are logged and swallowed, so secretKey keeps its earlier value: the generated key
     * in the no-argument constructor, null in the byte-array one.
     */
    private void initKey(byte[] keyBytes) {
        try {
            keyFactory = SecretKeyFactory.getInstance("DESede");
            keySpec = new DESedeKeySpec(padKey(keyBytes));
            secretKey = keyFactory.generateSecret(keySpec);
        } catch (InvalidKeyException e) {
            ExceptionLogger.log(e);
        } catch (InvalidKeySpecException e) {
            ExceptionLogger.log(e);
        } catch (NoSuchAlgorithmException e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Keys under 24 bytes get trailing zero bytes; e.g. 16 input bytes become those 16 followed by
     * 8 zeros. Keys of 24 bytes or more are returned unchanged, and DESedeKeySpec reads their
     * first 24 bytes.
     */
    private byte[] padKey(byte[] keyBytes) {
        int keyLen = keyBytes.length;
        if (keyBytes.length < 24) {
            byte[] bt = new byte[24];
            byte[] tmp = new byte[24 - keyLen];
            for (int i = 0; i < (24 - keyLen); i++) {
                tmp[i] = 0x00;
            }
            System.arraycopy(keyBytes, 0, bt, 0, keyLen);
            System.arraycopy(tmp, 0, bt, keyLen, 24 - keyLen);
            keyBytes = bt;
        }
        return keyBytes;
    }

    /**
     * keyBuf must hold at least 8 bytes or arraycopy throws; the IV equals the first 8 key bytes,
     * so it is the same on every call for a given key.
     */
    private static IvParameterSpec buildIv(byte[] keyBuf) {
        byte[] buf = new byte[8];
        System.arraycopy(keyBuf, 0, buf, 0, 8);
        return new IvParameterSpec(buf);
    }

    /**
     * data must be whole 8-byte blocks with valid padding; otherwise doFinal throws, and the
     * exception reaches the caller.
     */
    public byte[] decrypt(byte[] data) throws Exception {
        IvParameterSpec iv = buildIv(secretKey.getEncoded());
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(data);
    }

    public byte[] getKeyBytes() {
        return secretKey.getEncoded();
    }
}
