package com.sollario.reader_sdk.component.security;

import java.io.Serializable;

/**
 * The signed-in reader's details the security manager holds: e-mail address and customer id.
 */
public class UserProfile implements Serializable {
    private String userEmail;
    private String customerId;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
