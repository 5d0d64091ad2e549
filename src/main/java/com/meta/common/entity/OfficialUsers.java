/*
 * Holds a list of UserEntity objects for official accounts, stored and returned as given by its
 * getter and setter.
 */
package com.meta.common.entity;

import java.util.List;

public class OfficialUsers  {
    private List<UserEntity> officialUsers;

    public List<UserEntity> getOfficialUsers() {
        return officialUsers;
    }

    public void setOfficialUsers(List<UserEntity> officialUsers) {
        this.officialUsers = officialUsers;
    }
}
