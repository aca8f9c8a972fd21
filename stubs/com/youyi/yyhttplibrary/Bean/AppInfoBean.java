/*
 * Stand-in for com.youyi.yyhttplibrary (not served by any registry): DataUtil only declares a
 * field of this type.
 */
package com.youyi.yyhttplibrary.Bean;

public class AppInfoBean {
}
