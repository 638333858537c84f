/*
 * Carries one role report as plain string fields with getters and setters. Every field is text,
 * including rolelevel and the numeric event type, and there is no check of which type codes are
 * allowed.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * A role report: type 1 select server, 2 create role, 3 enter game, 4 level up, 5 exit game.
 */
public class YZXAnalyticsParams {
    /**
     * The event code as text; ExampleRun sends "3", the enter-game code.
     */
    private String type;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    /**
     * A string here, whereas roleLevel in YZXPayParams is an int.
     */
    private String rolelevel;
    private String signature;
    private String props;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }
}
