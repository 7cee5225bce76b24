package com.daltelin.mall.common;

public class SPMobileConstants {

    public static final String pluginWeixinAppid = "wx0000000000000000";

    /**
     * The shop server; the system property mall.server points it elsewhere, e.g. at the
     * replacement server in stubs/ on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("mall.server", "http://www.mall.example");
    }
}
