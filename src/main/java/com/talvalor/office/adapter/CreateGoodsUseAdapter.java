/*
 * Binds editable goods-use detail rows (name, count, unit) and sends every text change back to the
 * hosting page. Each row's three EditTexts get a TextSwitcher watcher once, when the holder is
 * created. getView then tags every field with a number encoding its row and field, and the watcher
 * passes that tag and the field number to saveEdit, which casts mContext to
 * CreateGoodsUseActivity. Deletions are reported through onDeleteItemListener, and the caller
 * keeps the list and its updates.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateGoodsUseActivity;
import com.talvalor.office.entity.GoodsUseEntity;

import java.util.List;

/**
 * 新建物品领用申请里可编辑的领用明细（名称、数量、单位）。
 * 每次编辑都交给 CreateGoodsUseActivity.saveEditData / saveEditData1，所以 context 必须是该页面。
 */
public class CreateGoodsUseAdapter extends BaseAdapter {
    private List<GoodsUseEntity> mList;
    protected Context mContext;
    /**
     * Must be set through setOnDeleteItemListener before any delete area is tapped, because the
     * click handler calls it without a null check.
     */
    private onDeleteItemListener mOnDeleteItemListener;

    public CreateGoodsUseAdapter(Context context, List<GoodsUseEntity> list) {
        this.mContext = context;
        this.mList = list;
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
        final ViewHolder holder;
        // 输入监听只在创建 ViewHolder 时添加一次，复用时通过 tag 找到当前行
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_use, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text is hidden on the first row; the delete area's click handler below is still
        // attached for every row.
        if (position == 0) {
            //第一条不需要删除
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        //设置顺序
        holder.tv_num.setText("领用明细(" + (position + 1) + ")");
        //删除
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemListener.deleteItemListener(position);
            }
        });
        // tag = 行号 × 10 + 字段号（1 名称，2 数量，3 单位），须在 setText 之前设置
        holder.et_name.setTag(position * 10 + 1);
        // For example, row index 2 gives the tags 21 (name), 22 (count) and 23 (unit). The page
        // receives these combined numbers, not the list index.
        holder.et_count.setTag(position * 10 + 2);
        holder.et_units.setTag(position * 10 + 3);
        // The setText calls below fire the watchers with the tags already updated. A recycled view
        // therefore writes this entity's own values back into this row, not into the row it showed
        // before.
        GoodsUseEntity entity = mList.get(position);
        //设置数据
        holder.et_name.setText(entity.getName());
        holder.et_count.setText(entity.getNum());
        holder.et_units.setText(entity.getUnits());
        // Row numbering in the heading comes from position, so deleting a row renumbers every row
        // after it the next time they are bound.
        return convertView;
    }

    //获取每个item的控件
    class ViewHolder {
        private final TextView tv_num;
        private final RelativeLayout rl_delete;
        private final TextView tv_delete;
        private final EditText et_name;
        private final EditText et_count;
        private final EditText et_units;

        public ViewHolder(View view) {
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            et_name = (EditText) view.findViewById(R.id.et_name);
            et_count = (EditText) view.findViewById(R.id.et_count);
            et_units = (EditText) view.findViewById(R.id.et_units);
            //添加监听
            et_name.addTextChangedListener(new TextSwitcher(et_name, "1"));
            // The field numbers 2 and 3 given here must match the last digit added to the tags in
            // getView.
            et_count.addTextChangedListener(new TextSwitcher(et_count, "2"));
            et_units.addTextChangedListener(new TextSwitcher(et_units, "3"));
        }
    }

    /**
     * 监听一行里的一个输入框，mType 为字段号
     */
    class TextSwitcher implements TextWatcher {
        private final EditText mEditText;
        private final String mType;

        public TextSwitcher(EditText editText, String type) {
            this.mEditText = editText;
            this.mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text changes that happen before getView has set a tag are ignored.
            if (mEditText.getTag() == null) return;
            // pos is the combined tag: pos / 10 is the row and pos % 10 is the field, so 22 means
            // row index 2, count.
            int pos = (int) mEditText.getTag();
            saveEdit(pos, mType, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 把一次编辑交给页面，pos 为输入框的 tag，type 为字段号（ModifyGoodsUseAdapter 改为交给修改页面）
     */
    protected void saveEdit(int pos, String type, String content) {
        // Name edits go to saveEditData with the tag only; count and unit edits go to
        // saveEditData1, which also gets the field number. Any context other than
        // CreateGoodsUseActivity throws ClassCastException here.
        if ("1".equals(type)) {
            ((CreateGoodsUseActivity) mContext).saveEditData(pos, content);
        } else {
            ((CreateGoodsUseActivity) mContext).saveEditData1(pos, type, content);
        }
    }

    //删除
    public interface onDeleteItemListener {
        /**
         * Receives the list position of the row whose delete area was tapped; removing the entity
         * and refreshing are left to the implementer.
         */
        void deleteItemListener(int position);
    }

    public void setOnDeleteItemListener(onDeleteItemListener listener) {
        this.mOnDeleteItemListener = listener;
    }
}
