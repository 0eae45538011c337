/*
 * Callback contract for a tapped row and a delete tap, each given by position.
 */
package com.talvalor.office.activity.work.audionote;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v,int position);
    void onDeleteClick(int position);

}
