/*
 * Carries a failure's cause and a numeric code, plus a display message that is set separately
 * after construction.
 */
package com.dorratro.doctor.network;

public class ApiException extends Exception{
    public int code;
    public String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
