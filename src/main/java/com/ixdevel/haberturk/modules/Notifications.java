/*
 * Holds one notification: three string fields plus a Notify_command object, each with a plain
 * getter and setter and no checks.
 */
package com.ixdevel.haberturk.modules;

public class Notifications {

    private String notify_id;

    private String notify_url;

    private String notify_desc;

    /**
     * Kept as its own Notify_command object rather than a string; it is null until
     * setNotify_command is called.
     */
    private Notify_command notify_command;

    public Notify_command getNotify_command() {
        return notify_command;
    }

    public void setNotify_command(Notify_command notify_command) {
        this.notify_command = notify_command;
    }

    public String getNotify_desc() {
        return notify_desc;
    }

    public void setNotify_desc(String notify_desc) {
        this.notify_desc = notify_desc;
    }

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
