/*
 * Abstract block cipher: subclasses implement encryption and decryption over array ranges, and the
 * final helpers run them over whole arrays, always starting at offset 0 with size equal to the
 * input length.
 */
package com.taltelin.common.security;

public abstract class BlockCipher {
    public abstract void encryptBlock(byte[] ibuf, int ioff, byte[] obuf, int ooff, int size);

    public abstract void decryptBlock(byte[] ibuf, int ioff, byte[] obuf, int ooff, int size);

    public abstract int getBlockSize();

    /**
     * Input and output are the same array, so subclass implementations must handle fully
     * overlapping ranges.
     */
    public final void encryptInPlace(byte[] data) {
        encryptBlock(data, 0, data, 0, data.length);
    }

    public final void decryptInPlace(byte[] data) {
        decryptBlock(data, 0, data, 0, data.length);
    }

    public final void encrypt(byte[] in, byte[] out) {
        if (in.length > out.length) {
            throw new CipherError(getClass().getName() + ": encrypt output buffer too small");
        } else {
            encryptBlock(in, 0, out, 0, in.length);
            return;
        }
    }

    public final void decrypt(byte[] in, byte[] out) {
        // Decryption requires an output exactly as long as the input, whereas encrypt accepts any
        // output at least that long.
        if (in.length != out.length) {
            throw new CipherError(getClass().getName() + ": decrypt output buffer too small");
        } else {
            decryptBlock(in, 0, out, 0, in.length);
            return;
        }
    }
}
