/*
 * Error value holding a numeric code and a description. create keeps the empty-string default when
 * given a null description, so getMessage does not return null for values made through it.
 */
package unnamed;

public class ErrorInfo {
    public int code = 0;
    public String description = "";

    public static ErrorInfo create(int code, String description) {
        ErrorInfo info = new ErrorInfo();
        info.code = code;
        if (description != null) {
            info.description = description;
        }
        return info;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return description;
    }

    @Override
    public String toString() {
        return "BDError:<code:" + code + ", description " + description + ">";
    }

}
