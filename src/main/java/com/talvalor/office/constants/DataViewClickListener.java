/*
 * Callback that hands a chosen Date to whoever implements it.
 */
package com.talvalor.office.constants;

import java.util.Date;

/**
 * 描述：    dataview的点击监听
 */

public interface DataViewClickListener {
  void setDataViewClickListener(Date date);
}
