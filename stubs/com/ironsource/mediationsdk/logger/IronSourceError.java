/*
 * Stand-in for the IronSource ad SDK's error (com.ironsource.mediationsdk.logger.IronSourceError),
 * which can't be had here.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
