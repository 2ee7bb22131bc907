/*
 * Declares a user type that has no fields or methods.
 */
package com.oblania.wisdom.bean;

public class UserBean {
}
