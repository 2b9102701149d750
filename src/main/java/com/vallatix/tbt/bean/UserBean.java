/*
 * Only userId is mapped, from JSON such as {"userId":"u1"}.
 */
package com.vallatix.tbt.bean;

/**
 * The signed-in user, as the pages cache it under "user".
 */
public class UserBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
