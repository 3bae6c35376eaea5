package com.norriria.proxy;

/**
 * A role event handed to the ad-channel plugin: the event name (the channels read "2", or a name
 * with 注/建/创, as role creation and "3", or a name with 级/升, as a level-up), the role name and
 * the role level as text.
 */
public class ProxyRole {

    private final String eventname;
    private final String rolename;
    private final String rolelevel;

    public ProxyRole(String eventname, String rolename, String rolelevel) {
        this.eventname = eventname;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
    }

    public String getEventname() {
        return eventname;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }
}
