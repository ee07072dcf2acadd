package com.sun.jimi.core.options;

/**
 * Stand-in for the Jimi image library's JPEG options (not served by Maven Central): the JPEG
 * quality, 0-100, that JimiWriter writes with. Only the members ImageUtil calls.
 */
public class JPGOptions {

    private int quality = 75;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }
}
