/*
 * Shows local photo thumbnails in a grid, loading each LocalMedia's path into the row's ImageView
 * with Glide. Each row view is inflated once and reused through a tagged holder. The context,
 * inflater and data list come from the SimpleBaseAdapter base class.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;

import java.util.List;

/**
 * 描述：   查看照片适配器
 */
public class PhotoGvAdapter extends SimpleBaseAdapter<LocalMedia> {
    public PhotoGvAdapter(Context context, List<LocalMedia> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.photo_gv_item, parent, false);
            vh = new viewHolder();
            vh.iv = convertView.findViewById(R.id.fiv);
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }
        // Images are center-cropped, show the background color while they load, and use Glide's
        // ALL disk cache strategy.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color)

                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the path of the item at this position into the reused view, replacing whatever it
        // showed before.
        Glide.with(c).load(datas.get(position).getPath()).apply(options).into(vh.iv);
        return convertView;
    }

    class viewHolder {
        ImageView iv;
    }
}
