/*
 * Toast message kinds as bare constants carrying no text or data.
 */
package com.raldavio.amazinggear.util;

public enum ToastEnum {
    POST_FB_ALREADY, NEED_MORE_MONEY, FIVE_DOLLARS
}
