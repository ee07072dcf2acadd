package com.valriria.ip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IpUtilTest {

    @Test
    public void looksUpTheRangeFromTheDataFile() {
        assertEquals("局域网 对方和您在同一内部网", IpUtil.getAddAll("192.168.10.20")[0]);
        assertEquals("本机地址", IpUtil.getAddress("127.0.0.1"));
    }

    @Test
    public void anAddressInNoRangeOrNotAnAddressGivesEmpty() {
        assertEquals("", IpUtil.getAddAll("8.8.8.8")[0]);
        assertEquals("", IpUtil.getAddAll("999.1.1.1")[0]);
        assertEquals("", IpUtil.getAddAll("1")[1]);
    }
}
