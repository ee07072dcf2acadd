package com.taltelin.testsupport;

import com.taltelin.common.ServerConfig;
import com.taltelin.system.LicenseKeys;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * Test code only: puts in this JVM the state a passed licence check leaves, through LicenseKeys'
 * own setters, so that tests of the jobs behind it begin behind it. It makes no key, certificate
 * or licence file; nothing in src/main calls it.
 */
public final class LicensedState {

    private LicensedState() {
    }

    /** The state a passed check leaves: checkStatus() answers 1. */
    public static void enter() {
        // ServerConfig first, as the program's own threads load it (its loading loads LicenseKeys):
        // loading the two in the other order while a timer loads ServerConfig would deadlock
        ServerConfig.updateCreated(Timestamp.valueOf("2020-01-01 00:00:00"));
        Map fields = new HashMap();
        fields.put(LicenseKeys.validToKey, "2020-01-01");
        fields.put(LicenseKeys.statusKey, "1");
        fields.put(LicenseKeys.expectedStatusKey, "1");
        LicenseKeys.setCertificateFields(fields);
        LicenseKeys.setLicensed(true);
        LicenseKeys.setReady(true);
        LicenseKeys.setValid(true);
        LicenseKeys.setExpiry(Timestamp.valueOf("2099-01-01 00:00:00"));
        LicenseKeys.setLimit(1000);
    }

    /** Back to the unlicensed state of this install. */
    public static void clear() {
        LicenseKeys.setCertificateFields(null);
        LicenseKeys.setLicensed(false);
        LicenseKeys.setReady(false);
        LicenseKeys.setValid(false);
        LicenseKeys.setExpiry(null);
        LicenseKeys.setLimit(0);
        ServerConfig.updateCreated(null);
    }
}
