package com.taltelin.common;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The serial of this host (the system's machine id), "" when the host has none. */
public class SerialProvider {

    public static String getSerial() {
        try {
            return new String(Files.readAllBytes(Paths.get("/etc/machine-id")), "US-ASCII").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
