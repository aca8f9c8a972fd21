/*
 * Stand-in for the permission library com.youyi.yypermissionlibrary (not served by any registry):
 * the answer to a permission check.
 */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String msg);
}
