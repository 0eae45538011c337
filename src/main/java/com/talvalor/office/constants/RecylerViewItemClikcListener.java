/*
 * Callback reporting a click inside a list item, identified by its position.
 */
package com.talvalor.office.constants;

public interface RecylerViewItemClikcListener {
  /**
   * 条目的局部点击事件
   */
  void inItemClikcListener(int position);
}
