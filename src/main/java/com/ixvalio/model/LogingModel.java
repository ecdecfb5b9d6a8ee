/*
 * Models the login reply: a status and message beside a data object whose authInfo entry marks
 * whether login succeeded.
 */
package com.ixvalio.model;

/**
 * 登录返回：data.authInfo 不为空即登录成功
 */
public class LogingModel {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AuthInfoBean authInfo;

        public AuthInfoBean getAuthInfo() {
            return authInfo;
        }

        /**
         * Declares no fields, so only whether it is present can be read.
         */
        public static class AuthInfoBean {
        }
    }
}
