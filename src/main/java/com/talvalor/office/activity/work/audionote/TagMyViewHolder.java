/*
 * Caches the child views of one tag row at construction so TagRvAdapter can bind the label, colour
 * icon and selection mark without repeated lookups. The delete text and item layout are also found
 * here and exposed as public fields.
 */
package com.talvalor.office.activity.work.audionote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

public class TagMyViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_tag;
    public ImageView iv_tag;
    public ImageView iv_dh;
    public LinearLayout layout;
    public TextView delete;

    public TagMyViewHolder(View itemView) {
        super(itemView);

        tv_tag= (TextView)itemView.findViewById(R.id.tv_tag);
        iv_tag= (ImageView)itemView.findViewById(R.id.iv_tag);
        iv_dh= (ImageView)itemView.findViewById(R.id.iv_dh);
        delete = (TextView)itemView.findViewById(R.id.item_delete);
        layout = (LinearLayout)itemView.findViewById(R.id.item_layout);

    }
}
