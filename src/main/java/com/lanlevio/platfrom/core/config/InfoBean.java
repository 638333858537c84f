/*
 * Holds the code and msg that Gson fills in; it defines no accessors.
 */
package com.lanlevio.platfrom.core.config;

/**
 * The platform's reply to a role report.
 */
public class InfoBean {
    private int code;
    private String msg;
}
