package com.q1.sdk.ad.entity;

/**
 * Stand-in for the union ad module (an ad service, which is not rebuilt here): data passed
 * through the union ad module with each request: the user id and the custom data that
 * identifies the game, device and role.
 */
public class AdTransInfo {
    private String userId;
    private CustomData customData;

    public AdTransInfo(String userId, CustomData customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public static class CustomData {
        private String appId;
        private String pid;
        private String uuid;
        private String brand;
        private String model;
        private String roleId;
        private String serverId;
        private String extJson;

        public CustomData(String appId, String pid, String uuid, String brand, String model, String roleId, String serverId) {
            this.appId = appId;
            this.pid = pid;
            this.uuid = uuid;
            this.brand = brand;
            this.model = model;
            this.roleId = roleId;
            this.serverId = serverId;
        }

        public void setExtJson(String extJson) {
            this.extJson = extJson;
        }
    }
}
