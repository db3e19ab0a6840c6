/*
 * Carries a numeric code with a request failure; the code is an HTTP status, a server envelope
 * code, or one of the local CODE_ constants. getMessage swaps in a localized string for codes
 * found in MESSAGE_MAP, and toString builds user-facing text on top of getMessage.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

import java.util.HashMap;
import java.util.Map;

public class ApiException extends RuntimeException {

    public final static int CODE_UNKNOWN = -1;
    public static final int CODE_SIGN_IN_REQUIRED = 206;
    public static final int CODE_OTHER_LOGIN = 207;
    public final static int CODE_NETWORK_ERROR = 100001;
    public final static int CODE_SERVER_ERROR = 100002;
    public final static int CODE_TIMEOUT = 100010;
    /**
     * Only the server and network codes are registered, so every other code keeps the message
     * given to the constructor.
     */
    public static Map<Integer, Integer> MESSAGE_MAP = new HashMap<Integer, Integer>();

    static {
        MESSAGE_MAP.put(CODE_SERVER_ERROR, R.string.error_server_500);
        MESSAGE_MAP.put(CODE_NETWORK_ERROR, R.string.error_network_error);

    }

    private int code = CODE_UNKNOWN;

    /**
     * No message is stored, so getMessage returns null unless the code is in MESSAGE_MAP.
     */
    public ApiException(int code) {
        this.code = code;
    }

    public ApiException(int status, String message) {
        super(message);
        this.code = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        String msg = null;
        // CODE_NETWORK_ERROR shows only its localized text. Every other code appends the
        // error_code string formatted with the code; code 404 with message "Not Found", for
        // example, gives "Not Found:" followed by that text.
        switch (code) {
            case CODE_SERVER_ERROR:
                msg = getMessage() + ":"
                        + String.format(SHZApplication.getInstance().getResources().getString(R.string.error_code), code);
                break;

            case CODE_NETWORK_ERROR:
                msg = SHZApplication.getInstance().getResources().getString(R.string.error_network_error);
                break;
            default:
                msg = getMessage() + ":"
                        + String.format(SHZApplication.getInstance().getResources().getString(R.string.error_code), code);
                break;
        }
        return msg;
    }

    @Override
    public String getMessage() {
        String msg = null;
        Integer messageRes = ApiException.MESSAGE_MAP.get(code);
        if (messageRes != null) {
            // If the resource is missing, the stack trace is printed and the constructor message
            // is used instead.
            try {
                msg = SHZApplication.getInstance().getResources().getString(messageRes);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(msg)) {
            msg = super.getMessage();
        }
        return msg;
    }
}
