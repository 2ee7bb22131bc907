/*
 * Holds a name, time and type as strings, each defaulting to empty.
 */
package com.oblania.wisdom.bean;

public class BaseBean {
    public String name = "";
    public String time = "";
    public String type = "";
}
