/*
 * Failure kinds passed to UploadCallback.onError.
 */
package unnamed;

public enum UploadErrorType {
    TYPES_CHECKER_NULL,
    TYPES_SERVER_INFO_NULL,
    TYPES_REQUEST_ERROR
}
