/*
 * Carries an envelope's failing code and message as an exception. The message is also passed to
 * RuntimeException, so getMessage returns the same text.
 */
package com.dorratro.doctor.network;

/**
 * An envelope whose code is not a success code; ExceptionEngine keeps its code and message.
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
