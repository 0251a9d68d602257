// Stand-in for Firebase Storage's StorageException (public API, not served).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_BUCKET_NOT_FOUND = -13011;
    public static final int ERROR_PROJECT_NOT_FOUND = -13012;
    public static final int ERROR_QUOTA_EXCEEDED = -13013;
    public static final int ERROR_NOT_AUTHENTICATED = -13020;
    public static final int ERROR_NOT_AUTHORIZED = -13021;
    public static final int ERROR_RETRY_LIMIT_EXCEEDED = -13030;
    public static final int ERROR_INVALID_CHECKSUM = -13031;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    private StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    static StorageException fromErrorStatus(int errorCode, String message) {
        return new StorageException(errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Derived from the error code alone; the real one reports the HTTP status the server returned.
     */
    public int getHttpResultCode() {
        return errorCode == ERROR_OBJECT_NOT_FOUND ? 404 : 0;
    }

    public boolean getIsRecoverableException() {
        return false;
    }
}
