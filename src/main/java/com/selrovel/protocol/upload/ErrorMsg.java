/*
 * Defines the upload error codes and one status object per code. Each status is an EStatus
 * subclass whose constructor records it in a shared map, so EStatus.valueOf turns a numeric code
 * back into the matching constant. Statuses carry a code and a readable reason, compare by class,
 * code and reason, and print as their code.
 */
package com.selrovel.protocol.upload;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public interface ErrorMsg {
    /**
     * Numeric codes for the statuses below; each one is the key under which its status registers.
     */
    public static interface Code {
        int FILE_NOT_FOUND = 40001;
        int FILE_SIZE_ZERO = 40002;
        int UPLOAD_PARAMETER_EMPTY = 40003;
        int UPLOAD_TIMEOUT = 40005;
        int LWP_NETWORK_ERROR = 40006;
        int UPLOAD_SERVER_ERROR = 40007;
        int CHECKSUM_NOT_MATCH = 40008;
        int CLIENT_INTERRUPT = 40009;
        int FILE_READ_ERROR = 40010; //文件读错误
        int UNSUPPORT_FILE_FORMAT = 40011;

        int UNKNOWN_ERROR = 40020;
    }

    /**
     * Each construction registers the status in EStatus.ALL, so valueOf(Code.FILE_NOT_FOUND)
     * returns this object once ErrorMsg's fields have been initialized.
     */
    public static final EStatus FILE_NOT_FOUND = new FileNotFoundStatus(Code.FILE_NOT_FOUND, "File not found");
    public static final EStatus FILE_SIZE_ZERO = new FileSizeZeroStatus(Code.FILE_SIZE_ZERO, "File size zero");


    public static final EStatus UPLOAD_PARAMETER_EMPTY = new UploadParameterEmptyStatus(Code.UPLOAD_PARAMETER_EMPTY, "Upload parameter empty");
    public static final EStatus UPLOAD_TIMEOUT = new UploadTimeoutStatus(Code.UPLOAD_TIMEOUT, "Upload timeout");

    public static final EStatus LWP_NETWORK_ERROR = new LwpNetworkErrorStatus(Code.LWP_NETWORK_ERROR, "LWP protocol network error");
    public static final EStatus UPLOAD_SERVER_ERROR = new UploadServerErrorStatus(Code.UPLOAD_SERVER_ERROR, "Upload server error");


    public static final EStatus CHECKSUM_NOT_MATCH = new ChecksumNotMatchStatus(Code.CHECKSUM_NOT_MATCH, "File checksum not match");
    public static final EStatus CLIENT_INTERRUPT = new ClientInterruptStatus(Code.CLIENT_INTERRUPT, "Client interrupt upload");
    public static final EStatus FILE_READ_ERROR = new FileReadErrorStatus(Code.FILE_READ_ERROR, "File read error");
    public static final  EStatus UNSUPPORT_FILE_FORMAT = new UnsupportFileFormatStatus(Code.UNSUPPORT_FILE_FORMAT, "Unsupport file error");

    public static final  EStatus UNKNOWN_ERROR = new UnknownErrorStatus(Code.UNKNOWN_ERROR, "Unknown error");


    public static abstract class EStatus {

        /**
         * Registry from code to status, guarded by synchronizing on itself; a later status built
         * with the same code replaces the earlier entry.
         */
        private static final Map<Integer, EStatus> ALL = new HashMap<Integer, EStatus>();

        /**
         * Returns null for any code with no status constructed so far.
         */
        public static EStatus valueOf(int retCode) {
            synchronized (ALL) {
                return ALL.get(retCode);
            }
        }

        private final int code;
        private final String reason;

        /**
         * Registers the instance inside the constructor, so every subclass instance becomes
         * findable by its code as soon as it is built.
         */
        protected EStatus(int code, String reason) {
            synchronized (ALL) {
                this.code = code;
                this.reason = reason;
                ALL.put(code, this);
            }
        }

        public int code() {
            return code;
        }

        public String reason() {
            return reason;
        }

        /**
         * Gives only the code, for example "40008" for CHECKSUM_NOT_MATCH, and not the reason.
         */
        public String toString() {
            return String.valueOf(this.code);
        }

        /**
         * Equal only for the same concrete class with the same code and reason; hashCode covers
         * the same two values, so the two methods stay consistent.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            EStatus eStatus = (EStatus) o;

            if (code != eStatus.code) return false;
            if (!reason.equals(eStatus.reason)) return false;

            return true;
        }

        public int hashCode() {
            return Arrays.hashCode(new Object[]{code, reason});
        }
    }


}
