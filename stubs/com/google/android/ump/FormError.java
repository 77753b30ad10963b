package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's form error (see UserMessagingPlatform).
 */
public class FormError {

    public interface ErrorCode {
        int INTERNAL_ERROR = 1;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
