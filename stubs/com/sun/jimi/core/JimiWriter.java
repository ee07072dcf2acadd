package com.sun.jimi.core;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import com.sun.jimi.core.options.JPGOptions;

/**
 * Stand-in for the Jimi image writer (not served by Maven Central): writes the source image as a
 * JPEG file at the options' quality, handing the work on to javax.imageio.
 */
public class JimiWriter {

    private Image source;
    private JPGOptions options = new JPGOptions();

    public void setSource(Image source) {
        this.source = source;
    }

    public void setOptions(JPGOptions options) {
        this.options = options;
    }

    public void putImage(String fileName) throws Exception {
        BufferedImage rgb = new BufferedImage(source.getWidth(null), source.getHeight(null), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(source, 0, 0, null);
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(Math.max(0, Math.min(100, options.getQuality())) / 100f);
        File out = new File(fileName);
        out.delete();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } finally {
            ios.close();
            writer.dispose();
        }
    }
}
