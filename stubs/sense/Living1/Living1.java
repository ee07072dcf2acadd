package sense.Living1;

/**
 * Stand-in for the USB licence key device driver (sense.Living1), which no registry serves.
 * It is part of the licence check and finds no key: every call answers that no device is there.
 */
public class Living1 {
    public static final int LIV_SUCCESS = 0;

    /** Answer of every call: no key device is attached. */
    public static final int LIV_NO_DEVICE = 1;

    public int LIV_open(int vendorId, int index, int[] handle) {
        return LIV_NO_DEVICE;
    }

    public int LIV_passwd(int handle, int userType, byte[] password) {
        return LIV_NO_DEVICE;
    }

    public int LIV_close(int handle) {
        return LIV_NO_DEVICE;
    }

    public int LIV_set_passwd(int handle, int userType, byte[] password, int retries) {
        return LIV_NO_DEVICE;
    }

    public int LIV_read(int handle, int block, byte[] buffer) {
        return LIV_NO_DEVICE;
    }

    public int LIV_write(int handle, int block, byte[] buffer) {
        return LIV_NO_DEVICE;
    }
}
