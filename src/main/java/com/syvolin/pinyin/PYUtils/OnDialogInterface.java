/*
 * Callback interface carrying a single boolean result.
 */
package com.syvolin.pinyin.PYUtils;

public interface OnDialogInterface {
      void result(boolean b);
}
