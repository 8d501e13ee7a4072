/*
 * Holds an access token with its token type and expires_in value, all read directly as public
 * fields.
 */
package com.dorratro.doctor.entity.token;

public class TokenReturn {
    public String access_token;
    public int expires_in;
    public String token_type;
}
