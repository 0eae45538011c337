/*
 * Builds one editable row per reimbursement detail entry and sends each keystroke to the hosting
 * CreateFinancialReimbursementActivity through saveEditData instead of writing into mList. Each
 * row's five input fields carry a tag that encodes the row position and the field number. A
 * TextSwitcher watcher on each field reads that tag when the text changes, which tells the
 * activity which entry and which field to update. Amount edits also fire onAllMoneyListener.
 * Delete taps are reported through onDeleteItemListener, and the first row has no delete button.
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
import com.talvalor.office.activity.work.office.apply.CreateFinancialReimbursementActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.view.picktime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 财务报销适配器
 */

public class FinancialReimbursementAdapter extends BaseAdapter {
    private Context mContext;
    private List<FinancialReimbursementEntity> mList;
    /**
     * Both listeners are called without null checks, so they must be set before the user can tap
     * delete or type an amount.
     */
    private onDeleteItemListener mOnDeleteItemListener;
    private onAllMoneyListener mOnAllMoneyListener;
    protected Calendar mSDate = Calendar.getInstance();


    public FinancialReimbursementAdapter(Context context, List<FinancialReimbursementEntity> list) {
        mContext = context;
        mList = list;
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

    /**
     * A recycled row keeps the watchers attached in its ViewHolder, so the tags set below decide
     * which entry its later edits are saved under.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financia_reimbursement, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断是否是第一条明细，是则不显示删除按钮
        if (position == 0) {
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        // The click handler captures this call's position, so a recycled row reports the row it
        // currently shows.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDeleteItemListener.deleteItemListener(position);
            }
        });
       if (position == 0) {
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }

        holder.tv_num.setText("报销明细(" + (position + 1) + ")");
        final ViewHolder finalHolder = holder;
        holder.et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartDate(finalHolder.et_date);
            }
        });

        //给每个item的每一个空间设置一个唯一的tag值，用来保证数据与item的一一对应关系
        holder.et_date.setTag(position * 100 + 1);
        holder.et_name.setTag(position * 100 + 2);
        // For example, the amount field at position 2 gets tag 203, and its watcher sends 203 with
        // type "3".
        holder.et_money.setTag(position * 100 + 3);
        holder.et_bill_cont.setTag(position * 100 + 4);
        holder.et_info.setTag(position * 100 + 5);

        //对每一个空间的数据进行赋值
        final FinancialReimbursementEntity entity = mList.get(position);
        // The tags must be set before these setText calls, because setText fires the watchers,
        // which read the tags to save the value. Bound values are therefore echoed back under this
        // row's position.
        holder.et_date.setText(entity.getDate());
        holder.et_name.setText(entity.getName());

        // A null amount shows an empty field rather than the text "null" that concatenation would
        // produce.
        if (entity.getMoney() != null) {
            holder.et_money.setText(entity.getMoney() + "");
        } else {
            holder.et_money.setText("");
        }
        holder.et_bill_cont.setText(entity.getBill_count());
        holder.et_info.setText(entity.getInfo());

        return convertView;
    }

    /**
     * Opens the year-month-day picker and writes the chosen date into the field. That setText
     * fires the field's type "1" watcher, so a picked date is saved like typed text. The pattern
     * writes the day without zero padding.
     */
    private void showStartDate(final TextView et_date) {
        TimeUtil.timeDialog(mContext, DateType.TYPE_YMD, new DataViewClickListener() {
            @Override
            public void setDataViewClickListener(Date date) {
                SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-d");
                et_date.setText(dateFm.format(date));
            }
        });
    }

    /**
     * The watcher for one field of one holder; mType is the field number 1 to 5, matching the tag
     * offsets. It requires mContext to be a CreateFinancialReimbursementActivity, because each
     * branch casts to it.
     */
    class TextSwitcher implements TextWatcher {
       private ViewHolder mHolder;
        private String mType;

        public TextSwitcher(ViewHolder holder, String type) {
            mHolder = holder;
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the tag at the moment of the change, not a position fixed at creation, so
            // after recycling the edit goes to the row the view now shows. An mType outside 1 to 5
            // saves nothing.
            int tag;
            if ("1".equals(mType)) {
                tag = (int) mHolder.et_date.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(tag, mType, charSequence.toString());
            } else if ("2".equals(mType)) {
                tag = (int) mHolder.et_name.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(tag, mType, charSequence.toString());
            } else if ("3".equals(mType)) {
                tag = (int) mHolder.et_money.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(tag, mType, charSequence.toString());
                // Runs after the save, so the host's total sees the new amount.
                mOnAllMoneyListener.setAllMoney();
            } else if ("4".equals(mType)) {
                tag = (int) mHolder.et_bill_cont.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(tag, mType, charSequence.toString());
            } else if ("5".equals(mType)) {
                tag = (int) mHolder.et_info.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(tag, mType, charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class ViewHolder {
        private RelativeLayout rl_delete;
        private TextView tv_num, tv_delete;
        private TextView et_date;
        private EditText et_name, et_money, et_bill_cont, et_info;

        /**
         * Runs only when a row is inflated, so each view gets exactly one watcher per field and
         * recycling never adds more.
         */
        public ViewHolder(View v, int position) {
            rl_delete = (RelativeLayout) v.findViewById(R.id.rl_delete);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
            tv_delete = (TextView) v.findViewById(R.id.tv_delete);
            et_date = (TextView) v.findViewById(R.id.et_date);
            et_name = (EditText) v.findViewById(R.id.et_name);
            et_money = (EditText) v.findViewById(R.id.et_money);
            et_bill_cont = (EditText) v.findViewById(R.id.et_bill_cont);
            et_info = (EditText) v.findViewById(R.id.et_info);

            et_date.addTextChangedListener(new TextSwitcher(this, "1"));
            et_name.addTextChangedListener(new TextSwitcher(this, "2"));
            et_money.addTextChangedListener(new TextSwitcher(this, "3"));
            et_bill_cont.addTextChangedListener(new TextSwitcher(this, "4"));
            et_info.addTextChangedListener(new TextSwitcher(this, "5"));
        }
    }


    public interface onDeleteItemListener {
        void deleteItemListener(int position);
    }

    /**
     * Carries no value, so the host has to read the amounts it stored through saveEditData.
     */
    public interface onAllMoneyListener {
        void setAllMoney();
    }

    public void setOnDeleteItemListener(onDeleteItemListener listener) {
        mOnDeleteItemListener = listener;
    }

    public void setAllMoneyListenerListener(onAllMoneyListener listener) {
        mOnAllMoneyListener = listener;
    }
}
