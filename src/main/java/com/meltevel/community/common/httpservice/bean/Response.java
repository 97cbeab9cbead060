/*
 * Wraps one API reply: a status code, a message and a typed data payload, read through getters
 * only.
 */
package com.meltevel.community.common.httpservice.bean;

/**
 * 接口返回: statusCode 为 0 时 data 有效
 */
public class Response<T> {

    private int statusCode;
    private String message;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
