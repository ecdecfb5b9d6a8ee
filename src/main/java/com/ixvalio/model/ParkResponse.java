/*
 * A generic reply wrapper with a public code, a msg and a payload of type T.
 */
package com.ixvalio.model;

import java.io.Serializable;

public class ParkResponse<T> implements Serializable {

    public int code;
    public String msg;
    public T data;
}
