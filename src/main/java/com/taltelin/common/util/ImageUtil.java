/*
 * Fits images into a target box while keeping their aspect ratio, optionally padding the box with
 * a background colour, and adds rounded borders. Each variant writes its result through a Jimi
 * writer with JPEG quality options. calc supplies the fitted size and the centring offsets that
 * both scaling methods use. The overloads without a quality argument pass 90. Input is decoded
 * with ImageIO, which returns null for a format it has no reader for, so the next getWidth call
 * then throws.
 */
package com.taltelin.common.util;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.JPGOptions;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ImageUtil {
	public static void scaleWithBackground(int newWidth, int newHeight, String InFile, String OutFile, Color col) throws Exception {
		scaleWithBackground(newWidth,newHeight,InFile,OutFile,col,90);
	}
	public static void scaleWithBackground(int newWidth, int newHeight, String InFile, String OutFile, Color col,int quality) throws Exception {
		double return_width = newWidth; 	// 返回包括背景的宽度
		double return_height = newHeight; 	// 返回包括背景的高度
		
        File f = new File(InFile);

    	// 用javax.imageio.ImageIO读取
        Image img = ImageIO.read(f);

        // 尺寸转换
        double[] imgInfo = calc(return_width, return_height, img.getWidth(null), img.getHeight(null));
        // calc returns the fitted width, the fitted height, the x offset and the y offset. The
        // image is centred along whichever axis has room left over.
        double img_new_width = imgInfo[0];
        double img_new_height = imgInfo[1];
        double img_pos_x = imgInfo[2];
        double img_pos_y = imgInfo[3];
        
        //画背景色
        BufferedImage iimg = new BufferedImage((int) return_width, (int) return_height,
                BufferedImage.TYPE_INT_RGB);
        Graphics g = iimg.getGraphics();
        // The image is drawn first, and the bands around it are then painted over with col, so the
        // output is always exactly newWidth by newHeight. Sizes and offsets are truncated to int.
        g.drawImage(img, (int) img_pos_x, (int) img_pos_y, (int) img_new_width, (int) img_new_height, null);
        
        g.setColor(col);
        // Paints rows above the image, then rows below, then the columns on each side. For
        // example, a 600x300 image in a 300x200 box is drawn at y 25 with height 150, so rows 0 to
        // 24 and 175 to 199 get the colour.
        for (int i=0; i < (int)img_pos_y; i++)
        	g.drawLine(0, i, (int) return_width, i);
        for (int i = (int)img_pos_y+(int) img_new_height; i < return_height; i++)
        	g.drawLine(0, i, (int) return_width, i);
        for (int i=0; i < return_height; i++)
        	g.drawLine(0, i, (int) img_pos_x, i);
        for (int i=0; i < return_height; i++)
        	g.drawLine((int) img_pos_x + (int) img_new_width, i, (int) return_width - 1, i);
    	
    	
        JPGOptions jpgOptions = new JPGOptions();
        jpgOptions.setQuality(quality);
        // Jimi creates a writer for OutFile, and the JPGOptions carry the quality setting to it.
        JimiWriter jimiWriter = Jimi.createJimiWriter(OutFile);
        jimiWriter.setSource(iimg);
        jimiWriter.setOptions(jpgOptions);
        jimiWriter.putImage(OutFile);
	}
    
	public static void scaleImage(int newWidth, int newHeight, String InFile, String OutFile) throws Exception {
		scaleImage(newWidth,newHeight,InFile, OutFile, 90);
	}
    public static void scaleImage(int newWidth, int newHeight, String InFile, String OutFile, int quality) throws Exception {
        double img_max_width = newWidth; 	// 图片的最大宽度
    	double img_max_height = newHeight; 	// 图片的最大高度
        
        File f = new File(InFile);

    	// 用javax.imageio.ImageIO读取
        Image img = ImageIO.read(f);

        // 尺寸转换
        double[] imgInfo = calc(img_max_width, img_max_height, img.getWidth(null), img.getHeight(null));
        double img_new_width = imgInfo[0];
        double img_new_height = imgInfo[1];
        
        // The canvas is the fitted size itself, so there is no padding and calc's offsets are
        // unused. Images smaller than the box are enlarged too, because calc never caps the scale
        // factor at 1.
        BufferedImage iimg = new BufferedImage((int) img_new_width, (int) img_new_height,
                BufferedImage.TYPE_INT_RGB);
        Graphics g = iimg.getGraphics();
        g.drawImage(img, 0, 0, (int) img_new_width, (int) img_new_height, null);

        JPGOptions jpgOptions = new JPGOptions();
        jpgOptions.setQuality(quality);
        JimiWriter jimiWriter = Jimi.createJimiWriter(OutFile);
        jimiWriter.setSource(iimg);
        jimiWriter.setOptions(jpgOptions);
        jimiWriter.putImage(OutFile);
    }

    public static void addRoundedBorder(String InFile, String OutFile, Color upperleft,Color color,int deep) throws Exception {
    	File file = new File(InFile);
    	FileInputStream fis = new FileInputStream(file);
    	addRoundedBorder(fis,OutFile,upperleft,color,deep);
    }
    public static void addRoundedBorder(String InFile, String OutFile, Color upperleft,Color color,int deep,int quality) throws Exception {
    	File file = new File(InFile);
    	FileInputStream fis = new FileInputStream(file);
    	addRoundedBorder(fis,OutFile,upperleft,color,deep,quality);
    }
    
    public static void addRoundedBorder(InputStream inStream, String OutFile, Color upperleft,Color color,int deep) throws Exception {
    	addRoundedBorder(inStream, OutFile,upperleft,color,deep,90);
    }
    public static void addRoundedBorder(InputStream inStream, String OutFile, Color upperleft,Color color,int deep,int quality) throws Exception {
        //边框宽度取深度的一半
        int rd = deep/2;

        // For example, deep 20 gives rd 10: the canvas grows by 10 in each dimension and the image
        // is drawn at (5, 5). An odd deep is truncated.
        Image img = ImageIO.read(inStream);

        int currWidth = img.getWidth(null);
        int currHeight = img.getHeight(null);

        BufferedImage iimg = new BufferedImage(currWidth + rd, currHeight + rd,
                BufferedImage.TYPE_INT_RGB);
        Graphics g = iimg.getGraphics();
        g.drawImage(img, rd/2, rd/2, null);

        int currWidth2 = currWidth+rd;
        int currHeight2 = currHeight+rd;

        //画四角
        g.setColor(color);
        // The corner squares are filled with color first, and the 270-degree arcs in upperleft are
        // drawn over them. Each square is the outer quarter of its arc's bounding box, so color
        // remains only where the square lies outside the arc.
        g.fillRect(0,0,rd,rd);
        g.fillRect(currWidth2-rd,0,rd,rd);
        g.fillRect(0,currHeight2-rd,rd,rd);
        g.fillRect(currWidth2-rd,currHeight2-rd,rd,rd);
        
        //画圆角和边
        g.setColor(upperleft);
        g.fillArc(0,0,deep,deep,0,270);
        g.fillArc(currWidth2-deep,0,deep,deep,270,270);
        g.fillArc(0,currHeight2-deep,deep,deep,90,270);
        g.fillArc(currWidth2-deep,currHeight2-deep,deep,deep,180,270);

        //画边
        for(int i=0;i<rd;i++){
        	g.drawLine(i, rd, i, currHeight2-rd-1);//|左边
        	g.drawLine(rd, i, currWidth2-rd, i);//-上边
        	g.drawLine(currWidth2-i-1, rd, currWidth2-i-1, currHeight2-rd);//|右边
        	g.drawLine(rd, currHeight2-i-1, currWidth2-rd, currHeight2-i-1);//-下边
        }
        
        JPGOptions jpgOptions = new JPGOptions();
        jpgOptions.setQuality(quality);
        JimiWriter jimiWriter = Jimi.createJimiWriter(OutFile);
        jimiWriter.setSource(iimg);
        jimiWriter.setOptions(jpgOptions);
        jimiWriter.putImage(OutFile);
    }

    private static double[] calc(double max_w, double max_h, double img_w,
                double img_h) {
        double[] returnInfo = new double[4];
        // Compares the box and image aspect ratios. A relatively wider image is fitted to max_w
        // and centred vertically; otherwise it is fitted to max_h and centred horizontally, and
        // equal ratios take this second branch with zero offsets. For example, a 400x400 image in
        // a 300x200 box gives 200x200 at x offset 50.
        if (max_w / max_h < img_w / img_h) {
            returnInfo[0] = max_w;
            returnInfo[1] = max_w / img_w * img_h;
            returnInfo[2] = 0;
            returnInfo[3] = ((max_h - returnInfo[1])) / 2;
        } else {
            returnInfo[0] = max_h / img_h * img_w;
            returnInfo[1] = max_h;
            returnInfo[2] = ((max_w - returnInfo[0])) / 2;
            returnInfo[3] = 0;
        }
        return returnInfo;
    }
    public static void main(String[] args) {
    	String ip = "C:\\222\\private\\hh.jpg";
    	String op = "C:\\222\\private\\hh_new.png";
    	try {
    		// Runs scaleWithBackground on fixed local paths with a grey background and prints any
    		// failure.
    		ImageUtil.scaleWithBackground(300, 200, ip,op,new Color(128,128,128));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
