// Stand-in for the Youlong platform SDK (not served by any registry): the game role data it is given.
package com.yx19196.bean;

public class ExtendDataInfo {
    private String username;
    private String roleId;
    private String roleName;
    private String serverNum;
    private String roleBuildTime;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setRoleBuildTime(String roleBuildTime) {
        this.roleBuildTime = roleBuildTime;
    }

    @Override
    public String toString() {
        return "user " + username + ", role " + roleId + " " + roleName + ", server " + serverNum
                + ", built " + roleBuildTime;
    }
}
