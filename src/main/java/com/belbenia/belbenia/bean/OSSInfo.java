/*
 * Wraps one set of temporary storage credentials as read-only strings; expiration stays a raw
 * string and is never parsed or checked here.
 */
package com.belbenia.belbenia.bean;

public class OSSInfo {
    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    /**
     * None of the four fields has a setter, so each stays null unless filled by reflection.
     */
    public static class CredentialsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
