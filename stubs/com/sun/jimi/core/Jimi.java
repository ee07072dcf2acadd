package com.sun.jimi.core;

/**
 * Stand-in for the Jimi image library (not served by Maven Central): creates the writer
 * ImageUtil saves its JPEG thumbnails with. Only the members ImageUtil calls.
 */
public class Jimi {

    public static JimiWriter createJimiWriter(String fileName) {
        return new JimiWriter();
    }
}
