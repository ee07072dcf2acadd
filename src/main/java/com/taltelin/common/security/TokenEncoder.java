package com.taltelin.common.security;

import com.taltelin.system.PasswordEncoder;

/**
 * The server side of the login challenge: the answer expected for a challenge is the MD5 (hex)
 * of the user's stored password digest followed by the challenge.
 */
public class TokenEncoder {

    public static String encodeToken(String passwordDigest, String challenge) {
        return PasswordEncoder.md5Hex(passwordDigest + challenge);
    }
}
