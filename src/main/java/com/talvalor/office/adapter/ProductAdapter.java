/*
 * Lists products with their name, number, stock and price, and filters them by a search key.
 * getFilter creates a PersonFilter once, over the datas list current at that first call. Each
 * search scans that list, and publishResults replaces the base adapter's datas with the matches,
 * so searches always start from the full set and an empty key restores it. A colored strip on each
 * row alternates between two theme colors by position.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends SimpleBaseAdapter<ProductEntity.ResultBean> implements Filterable {
    private PersonFilter filter;

    public ProductAdapter(Context context, List<ProductEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_product_item, parent, false);
            vh = new viewHolder();
            vh.tv_name = convertView.findViewById(R.id.tv_name);
            vh.tv_code = convertView.findViewById(R.id.tv_code);
            vh.tv_price = convertView.findViewById(R.id.tv_price);
            vh.v_color = convertView.findViewById(R.id.v_color);
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }
        vh.tv_name.setText(datas.get(position).getProduct_name());
        // The number and the stock share one line, separated by a vertical bar.
        vh.tv_code.setText("编号"+datas.get(position).getNumber()+" | 库存 "+datas.get(position).getStore());
        vh.tv_price.setText("¥ "+datas.get(position).getMarket_price());
        // Even positions get the blue strip and odd positions the other theme color; after
        // filtering, the colors follow the new positions, not the products.
        if (position%2==0){
            vh.v_color.setBackgroundResource(R.color.tv_theme_blue);
        }else{
            vh.v_color.setBackgroundResource(R.color.tv_theme_color);
        }
        return convertView;
    }


    class viewHolder {
        TextView tv_name,tv_code,tv_price;
        View v_color;
    }

    @Override
    public Filter getFilter() {
        // Created only once, so it keeps the datas reference from the first call.
        if (filter == null) {
            filter = new PersonFilter(datas);
        }
        return filter;
    }

    class PersonFilter extends Filter {
        private List<ProductEntity.ResultBean>  original;

        public PersonFilter(List<ProductEntity.ResultBean> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence key) {
            FilterResults results = new FilterResults();
            List<ProductEntity.ResultBean> list = new ArrayList<>();
            if (key == null || key.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                //遍历查询
                for (ProductEntity.ResultBean lsitbean : original) {
                    // An item matches if its name starts with the key, ignoring case, or if its
                    // number contains the key, ignoring case: the key ab matches the name Abacus
                    // and the number X-AB7, but not the name Slab.
                    if (lsitbean.getProduct_name().toUpperCase()
                            .startsWith(key.toString().toUpperCase())||lsitbean.getNumber().toLowerCase()
                            .contains(key.toString().toLowerCase()))
                        //符合查询条件，添加
                        list.add(lsitbean);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence keywords, FilterResults result) {
            // Replaces the displayed datas with the result; the original list held by the filter
            // stays for the next search.
            datas = (List<ProductEntity.ResultBean>) result.values;
            notifyDataSetChanged();
        }
    }
}
