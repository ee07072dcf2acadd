package com.taltelin.common.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Encrypts and decrypts files, strings and byte arrays with IDEA in cipher block
 * chaining mode. The key is derived from a password; the random IV is written
 * in front of the ciphertext. All output is echoed to standard output as well.
 */
public class IdeaFileCipher {

    private static final int BLOCK_SIZE = 8;

    public static void main(String[] argv)
    {
        FileInputStream in = null; // Input stream to use.
        FileOutputStream out = null; // Output stream to use.

        boolean inBase64 = true;
        String infileString = "c:\\0\\mysrc.xml"; // Name of input file.
        String outfileString = "c:\\0\\mydes.xml"; // Name of output file.
        int bitsPerUnit = 0;
        String passwordString = "test"; // Password string.

        if(infileString != null)
        {
            try
            {
                String src = "this is a test 张三";
                byte[] desBytes = null;
                byte[] desBytes2 = null;
                String srcDecript = null;
                String srcDecript2 = null;
                desBytes = encryptString(src,"test");
                srcDecript = decryptToString(desBytes,"test");
                System.out.println("decript is:"+srcDecript);
                String s = CryptoUtil.bytesToString(desBytes);
                System.out.println("here encript string is:"+s);
                desBytes2 = CryptoUtil.stringToBytes(s);
                srcDecript2 = decryptToString(desBytes2, "test");
                System.out.println("new decript is:"+srcDecript2);
            }
            catch (IOException e)
            {
                System.err.println("There has been an IO exception: " +
                        "the file has not been " +
                        ((bitsPerUnit != 0) ? "encrypted" : "decrypted"));
                e.printStackTrace();
            }
        }

    }

    public static void encryptFile(String infileString, String outfileString, String passwordString)
            throws IOException
    {
        FileInputStream in = new FileInputStream(infileString);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outfileString);
            transform(in,out,passwordString,true);
        } finally {
            try { in.close(); } finally { if (out != null) out.close(); }
        }
    }
    public static byte[] encryptString(String src,String password)
            throws IOException
    {
        ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes("GBK"));
        ByteArrayOutputStream out =  new ByteArrayOutputStream();
        transform(in,out,password,true);
        return (out.toByteArray());
    }
    public static String decryptToString(byte[] isrc,String passwordString)
            throws IOException{

        ByteArrayInputStream in = new ByteArrayInputStream(isrc);
        ByteArrayOutputStream out =  new ByteArrayOutputStream();
        transform(in,out,passwordString,false);
        return (out.toString("GBK"));
    }

    public static byte[] decryptToBytes(String src,String passwordString)
            throws IOException{

        ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes("GBK"));
        ByteArrayOutputStream out =  new ByteArrayOutputStream();
        transform(in,out,passwordString,false);
        return (out.toByteArray());
    }

    // decrypts the ciphertext file and displays the cleartext
    public static void decryptFile(String infileString, String outfileString, String passwordString)
            throws IOException {
        processFile(infileString,outfileString,passwordString,false);
    }
    private static void processFile(String infileString, String outfileString, String passwordString,boolean doEncrypt) throws IOException
    {

        FileInputStream in = new FileInputStream(infileString); // Input stream to use.
        FileOutputStream out = null; // Output stream to use.
        try {
        out = new FileOutputStream(outfileString);

        //关键的一步，得到一个固定长度的byte数组，以字符串md5方式得到。
        byte [] key = KeyDeriver.deriveKey(passwordString, new  MD5());

        IDEA idea = new IDEA(key);
        byte[] ivBuf = new byte[idea.getBlockSize()];

        if (doEncrypt)
        {
            Random rand = new SecureRandom();

            // create initialization vector
            int vectorIndex = 0;
            int remainingIVBytes = ivBuf.length;
            while (remainingIVBytes > 0)
            {
                ivBuf[vectorIndex++] = (byte)rand.nextInt();
                remainingIVBytes--;
            }

            // write to standard output and to output file
            System.out.write(ivBuf);
            out.write(ivBuf);

        } else {
            // read raw bytes for IV from the input stream
            DataInputStream din = new DataInputStream(in);
            din.readFully(ivBuf);
        }

        // create cipher chaining for i/o manipulation
        CipherBlockChain cbc = new CipherBlockChain(idea,ivBuf);

        byte[] plainBuf = new byte[BLOCK_SIZE];
        byte[] cipherBuf = plainBuf;
        int remainingPlainBytes = 0;

        for (;;) {
            int inByte = in.read();
            if (inByte == -1) break;
            plainBuf[remainingPlainBytes++] = (byte)inByte;
            if (remainingPlainBytes == BLOCK_SIZE)
            {
                remainingPlainBytes = 0;
                if (doEncrypt)
                {
                    cbc.encryptBlock(plainBuf);//result in plainBuf;
                    cipherBuf = plainBuf;

                }else {
                    cbc.decryptBlock(plainBuf);
                    cipherBuf = plainBuf;
                }
                // write to standard output and to output file
                System.out.write(cipherBuf);
                out.write(cipherBuf);
            }
        }
        // perform final transformation on the remaining partial block
        if (remainingPlainBytes > 0)
        {
            if (doEncrypt) {
                cbc.encrypt(plainBuf,0,cipherBuf,0,remainingPlainBytes);
            } else {
                cbc.decrypt(plainBuf,0,cipherBuf,0,remainingPlainBytes);
            }

            // write to standard output and to output file
            System.out.write(cipherBuf,0,remainingPlainBytes);
            out.write(cipherBuf,0,remainingPlainBytes);

        }
        // flush standard output stream
        System.out.flush();
        } finally {
            try { in.close(); } finally { if (out != null) out.close(); }
        }
    }
    private static void transform(InputStream in,OutputStream out,String passwordString,boolean doEncrypt)
            throws IOException
    {

        //关键的一步，得到一个固定长度的byte数组，以字符串md5方式得到。
        byte [] key = KeyDeriver.deriveKey(passwordString, new  MD5());

        IDEA idea = new IDEA(key);
        byte[] ivBuf = new byte[idea.getBlockSize()];

        if (doEncrypt)
        {
            Random rand = new SecureRandom();

            // create initialization vector
            int vectorIndex = 0;
            int remainingIVBytes = ivBuf.length;
            while (remainingIVBytes > 0)
            {
                ivBuf[vectorIndex++] = (byte)rand.nextInt();
                remainingIVBytes--;
            }

            // write to standard output and to output stream
            System.out.write(ivBuf);
            out.write(ivBuf);

        } else {
            // read raw bytes for IV from the input stream
            DataInputStream din = new DataInputStream(in);
            din.readFully(ivBuf);
        }

        // create cipher chaining for i/o manipulation
        CipherBlockChain cbc = new CipherBlockChain(idea,ivBuf);

        byte[] plainBuf = new byte[BLOCK_SIZE];
        byte[] cipherBuf = plainBuf;
        int remainingPlainBytes = 0;

        for (;;) {
            int inByte = in.read();
            if (inByte == -1) break;
            plainBuf[remainingPlainBytes++] = (byte)inByte;
            if (remainingPlainBytes == BLOCK_SIZE)
            {
                remainingPlainBytes = 0;
                if (doEncrypt)
                {
                    cbc.encryptBlock(plainBuf);//result in plainBuf;
                    cipherBuf = plainBuf;

                }else {
                    cbc.decryptBlock(plainBuf);
                    cipherBuf = plainBuf;
                }
                // write to standard output and to output stream
                System.out.write(cipherBuf);
                out.write(cipherBuf);
            }
        }
        // perform final transformation on the remaining partial block
        if (remainingPlainBytes > 0)
        {
            if (doEncrypt) {
                cbc.encrypt(plainBuf,0,cipherBuf,0,remainingPlainBytes);
            } else {
                cbc.decrypt(plainBuf,0,cipherBuf,0,remainingPlainBytes);
            }

            // write to standard output and to output stream
            System.out.write(cipherBuf,0,remainingPlainBytes);
            out.write(cipherBuf,0,remainingPlainBytes);

        }

        // flush standard output stream
        System.out.flush();
        in.close();
        out.close();
    }
}
