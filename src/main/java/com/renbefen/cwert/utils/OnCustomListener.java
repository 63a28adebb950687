/*
 * Callback that takes any number of untyped arguments, leaving the caller and the listener to
 * agree on their order and types.
 */
package com.renbefen.cwert.utils;

/**
* 自定义监听
*/
public interface OnCustomListener {
    public void OnCustom(Object... param);
}
