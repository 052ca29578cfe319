package com.aries.library.fast.entity;

/**
 * Stand-in for the FastLib fork's response envelope (FastLib is not served by a registry):
 * every API answer is {code, message, result}; the converter fills it from JSON.
 */
public class BaseEntity<T> {

    /** The code of a successful answer (HttpBusinessCode.CODE_20000). */
    private static final int SUCCESS = 20000;

    private int code;
    private String message;
    private T result;

    public BaseEntity() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
