/*
 * Generic request envelope: Data carries the payload, SystemCode and Token sit beside it, and the
 * one-argument constructor leaves both null.
 */
package cn.miteren.base;

/**
 * Request envelope: SystemCode and Token travel beside Data.
 */
public class BaseRequestInfo<T> {

    public String SystemCode;
    public String Token;
    public T Data;

    public BaseRequestInfo() {
    }

    public BaseRequestInfo(T data) {
        this.Data = data;
    }
}
