/*
 * Backs a ListView of editable purchase-detail rows (type, name, spec, quantity, unit, unit price,
 * total) and routes every edit back to GoodsPurchaseParticularsActivity, so the context passed in
 * must be that activity. getView tags each field with position × 100 plus a field code 1 to 7,
 * then fills the fields from the entity. TextSwitcher watchers, attached once per inflated view,
 * read that tag on each change and call saveEditData with it, the field code and the new text.
 * Quantity and unit price edits also recompute the total, whose own watcher saves it in turn.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.GoodsPurchaseParticularsActivity;
import com.talvalor.office.entity.GoodsPurchaseEntity;

import java.text.DecimalFormat;
import java.util.List;

public class CreateGoodsPurChaseAdapter extends BaseAdapter {
    private List<GoodsPurchaseEntity> mList;
    private Context mContext;
    private final DecimalFormat mFormat;
    private onDeleteItemListener mOnDeleteItemListener;

    public CreateGoodsPurChaseAdapter(Context context, List<GoodsPurchaseEntity> list){
        this.mContext = context;
        this.mList = list;
        // At most two fraction digits, no trailing zeros and no grouping: 7.5 prints as "7.5",
        // 3.333 as "3.33", 4.0 as "4", 12345 as "12345".
        mFormat = new DecimalFormat("##.##");

    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view brings back its holder with watchers already attached; only the tags and
        // texts change per bind.
        final ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_purchase, null);
            holder = new ViewHolder(convertView,position);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view may last have shown another
        // position.
        if (position == 0){
            //第一条不需要删除
            holder.tv_delete.setVisibility(View.GONE);
        }else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        //设置顺序
        holder.tv_num.setText("采购明细("+ (position+1) +")");
        //删除
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position; the adapter removes nothing itself, so taking the
                // entity out of the list and refreshing is up to the listener.
                mOnDeleteItemListener.deleteItemListener(position);
            }
        });
        // Tags are set before any setText below because setText fires the watchers, and they must
        // save under this row's position, not the one the recycled view last showed; for example
        // row 2's unit price field carries 206.
        holder.et_type.setTag(position * 100 +1);
        holder.et_name.setTag(position * 100 +2);
        holder.et_norms.setTag(position * 100 +3);
        holder.et_num.setTag(position * 100 +4);
        holder.et_units.setTag(position * 100 +5);
        holder.et_unit_price.setTag(position * 100 +6);
        holder.tv_all_price.setTag(position * 100 +7);
        GoodsPurchaseEntity goodsPurchaseEntity = mList.get(position);
        //设置数据
        holder.et_type.setText(goodsPurchaseEntity.getType());
        holder.et_name.setText(goodsPurchaseEntity.getName());
        holder.et_norms.setText(goodsPurchaseEntity.getNorms());
        holder.et_num.setText(goodsPurchaseEntity.getNum());
        holder.et_units.setText(goodsPurchaseEntity.getUnits());
        holder.et_unit_price.setText(goodsPurchaseEntity.getUnit_price());
        holder.tv_all_price.setText(goodsPurchaseEntity.getAll_price());
        return convertView;
    }
    //获取每个item的控件
    class ViewHolder{
        private final EditText et_unit_price;
        private final EditText et_num;
        private final EditText et_units;
        private final EditText et_norms;
        private final EditText et_name;
        private final TextView tv_num;
        private final EditText et_type;
        private final TextView tv_all_price;
        private final RelativeLayout rl_delete;
        private final TextView tv_delete;

        /**
         * Attaches one watcher per field for the life of the view; since the view is reused across
         * positions, the watchers read the row from the field tags instead of holding a position.
         */
        public ViewHolder(View view,int position) {
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_all_price = (TextView) view.findViewById(R.id.tv_all_price);
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            et_type = (EditText) view.findViewById(R.id.et_type);
            et_name =(EditText) view.findViewById(R.id.et_name);
            et_norms = (EditText) view.findViewById(R.id.et_norms);
            et_num = (EditText) view.findViewById(R.id.et_num);
            et_units = (EditText) view.findViewById(R.id.et_units);
            et_unit_price = (EditText) view.findViewById(R.id.et_unit_price);
            //添加监听
            et_type.addTextChangedListener(new TextSwitcher(this,"1"));
            et_name.addTextChangedListener(new TextSwitcher(this,"2"));
            et_norms.addTextChangedListener(new TextSwitcher(this,"3"));
            et_num.addTextChangedListener(new TextSwitcher(this,"4"));
            et_units.addTextChangedListener(new TextSwitcher(this,"5"));
            et_unit_price.addTextChangedListener(new TextSwitcher(this,"6"));
            tv_all_price.addTextChangedListener(new TextSwitcher(this,"7"));
        }
    }
    /**
     * Watches one field, chosen by its code string "1" to "7"; each change looks up that field's
     * current tag and forwards it with the code and text to the activity.
     */
    class TextSwitcher implements TextWatcher{
        private final ViewHolder mHolder;
        private final String mType;
        public TextSwitcher(ViewHolder holder, String type){
            this.mHolder = holder;
            this.mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every change, including the setText calls in getView, so each bind writes the
         * shown values back through saveEditData.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("1".equals(mType)){
                int pos = (int) mHolder.et_type.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
            }else if ("2".equals(mType)){
                int pos = (int) mHolder.et_name.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
            }else if ("3".equals(mType)){
                int pos = (int) mHolder.et_norms.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
            }else if ("4".equals(mType)){
                int pos = (int) mHolder.et_num.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
                // A change to quantity or unit price recomputes total = num × price, e.g. "3" and
                // "2.5" give "7.5", and shows "0" if either field is empty or not a number (a lone
                // "."). Setting the total fires the type "7" watcher, which saves it too.
                String num = mHolder.et_num.getText().toString();
                String price = mHolder.et_unit_price.getText().toString();
                if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(price)){
                    try {
                        double allPrice_per = Double.parseDouble(num) * Double.parseDouble(price);
                        String format = mFormat.format(allPrice_per);
                        mHolder.tv_all_price.setText(""+format);
                    } catch (NumberFormatException e) {
                        mHolder.tv_all_price.setText("0");
                    }
                }else {
                    mHolder.tv_all_price.setText("0");
                }
            }else if ("5".equals(mType)){
                int pos = (int) mHolder.et_units.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
            }else if ("6".equals(mType)){
                int pos = (int) mHolder.et_unit_price.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
                // Same total computation as the quantity branch, run from the price side so an
                // edit to either field keeps the total current.
                String num = mHolder.et_num.getText().toString();
                String price = mHolder.et_unit_price.getText().toString();
                if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(price)){
                    try {
                        double allPrice_per = Double.parseDouble(num) * Double.parseDouble(price);
                        String format = mFormat.format(allPrice_per);
                        mHolder.tv_all_price.setText(""+format);
                    } catch (NumberFormatException e) {
                        mHolder.tv_all_price.setText("0");
                    }
                }else {
                    mHolder.tv_all_price.setText("0");
                }
            }else if ("7".equals(mType)){
                // Skips saving while the total has no position tag yet.
                if (mHolder.tv_all_price.getTag() == null)return;
                int pos = (int) mHolder.tv_all_price.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(pos,mType,s.toString());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    //删除
    public interface onDeleteItemListener{
        /**
         * Receives the position of the row whose delete area was tapped.
         */
        void deleteItemListener(int position);
    }
    /**
     * Must be set before the first delete tap, since the click handler calls it with no null
     * check.
     */
    public void setOnDeleteItemListener(onDeleteItemListener listener){
        this.mOnDeleteItemListener = listener;
    }
}
