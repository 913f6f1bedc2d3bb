/*
 * Carries a numeric error code and, for HTTP failures, the response status; the status is 0 when
 * none applies. Neither value has a getter in this class.
 */
package com.telveza.ads.network;

public class GatewayException extends Exception {
    private final int errorCode;
    private final int statusCode;

    public GatewayException(int errorCode) {
        this(errorCode, 0, null);
    }

    public GatewayException(int errorCode, int statusCode) {
        this(errorCode, statusCode, null);
    }

    public GatewayException(int errorCode, Throwable cause) {
        this(errorCode, 0, cause);
    }

    public GatewayException(int errorCode, int statusCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }
}
