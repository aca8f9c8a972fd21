/*
 * Exposes one permission name as a string constant in a nested class.
 */
package com.syvolin.pinyin;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String TT_PANGOLIN="com.syvolin.pinyin.openadsdk.permission.TT_PANGOLIN";
}
}
