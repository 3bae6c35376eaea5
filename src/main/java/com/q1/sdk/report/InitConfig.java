/*
 * Holds an app identifier and a server URL as public mutable fields.
 */
package com.q1.sdk.report;

public class InitConfig {
    public String appId;
    public String serverUrl;


}
