/*
 * Drives a list of editable expense-reimbursement detail rows, one FinancialReimbursementEntity
 * per row, each with date, name, amount, bill count and notes fields. Each field carries a numeric
 * tag that encodes its row and its field. A TextWatcher on every field writes each edit back
 * through saveEditData on the hosting ModifyFinancialReimbursementActivity, so the adapter's
 * Context must be that activity. Amount edits also call the total-money listener, deletions go to
 * the delete listener, and tapping the date opens a picker that fills the field in.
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
import com.talvalor.office.activity.work.approve.ModifyFinancialReimbursementActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.view.picktime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 描述：  财务报销适配器
 */
public class ModifyFinancialReimbursementAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and, inside TextSwitcher, cast to the activity that receives every
     * edited value.
     */
    private Context mContext;
    private List<FinancialReimbursementEntity> mList;
    private onDeleteItemListener mOnDeleteItemListener;
    private onAllMoneyListener mOnAllMoneyListener;

    public ModifyFinancialReimbursementAdapter(Context context, List<FinancialReimbursementEntity> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financia_reimbursement, null);
            // The watchers are attached only here, when the view is first created; on reuse only
            // the tags change, so the same watchers report for whichever row the view now shows.
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first detail row cannot be deleted, so its delete button is hidden; every later row
        // shows it.
        if (position == 0) {
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        // A final copy of the holder lets the click listeners below reach this row's fields.
        final ViewHolder holderCopy = holder;
        //删除当前item
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调一下,删除原始资料
                mOnDeleteItemListener.deleteItemListener(position);
                //删除当前显示
                holderCopy.et_date.setText("");
                // Each field cleared here fires its TextSwitcher, which sends an empty value under
                // this row's tag to saveEditData.
                holderCopy.et_name.setText("");
                holderCopy.et_money.setText("");
                holderCopy.et_bill_cont.setText("");
                holderCopy.et_info.setText("");
            }
        });

        if (position == 0) {
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }

        // Row headings count from one, so position 0 shows (1).
        holder.tv_num.setText("报销明细(" + (position + 1) + ")");
        holder.et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDate(holderCopy.et_date);
            }
        });
        FinancialReimbursementEntity entity = mList.get(position);
        // Each tag packs the row and the field into one int as position*100 + field number,
        // matching the TextSwitcher codes 1 to 5; for example, row 2's amount field gets 203.
        holder.et_date.setTag(position * 100 + 1);
        holder.et_name.setTag(position * 100 + 2);
        holder.et_money.setTag(position * 100 + 3);
        holder.et_bill_cont.setTag(position * 100 + 4);
        holder.et_info.setTag(position * 100 + 5);

        // Setting these texts also fires the watchers, so the entity values are sent back to
        // saveEditData; the tags are set first so those calls carry this row's numbers.
        holder.et_date.setText(entity.getDate());
        holder.et_name.setText(entity.getName());
        // A null amount shows an empty field instead of the text null.
        if (entity.getMoney() != null) {
            holder.et_money.setText(entity.getMoney() + "");
        } else {
            holder.et_money.setText("");
        }

        holder.et_bill_cont.setText(entity.getBill_count());
        holder.et_info.setText(entity.getInfo());
        return convertView;
    }


    private class ViewHolder {
        private RelativeLayout rl_delete;
        private TextView tv_num;
        private TextView tv_delete;
        private TextView et_date;
        private EditText et_name;
        private EditText et_money;
        private EditText et_bill_cont;
        private EditText et_info;

        public ViewHolder(View v, int pos) {
            rl_delete = v.findViewById(R.id.rl_delete);
            tv_num = v.findViewById(R.id.tv_num);
            tv_delete = v.findViewById(R.id.tv_delete);
            et_date = v.findViewById(R.id.et_date);
            et_name = v.findViewById(R.id.et_name);
            et_money = v.findViewById(R.id.et_money);
            et_bill_cont = v.findViewById(R.id.et_bill_cont);
            et_info = v.findViewById(R.id.et_info);
            // Each watcher gets its field's code as a string, from "1" for the date to "5" for the
            // notes.
            et_date.addTextChangedListener(new TextSwitcher(this, "1"));
            et_name.addTextChangedListener(new TextSwitcher(this, "2"));
            et_money.addTextChangedListener(new TextSwitcher(this, "3"));
            et_bill_cont.addTextChangedListener(new TextSwitcher(this, "4"));
            et_info.addTextChangedListener(new TextSwitcher(this, "5"));

        }

    }


    /**
     * Passes each text change to the activity as the field's tag, the type code and the new text.
     * The tag is read when the change happens, so it follows whichever row the view is bound to at
     * that moment.
     */
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;
        private String mType;

        public TextSwitcher(ViewHolder holder, String type) {
            this.mHolder = holder;
            this.mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("1".equals(mType)) {
                int state = (int) mHolder.et_date.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(state, mType, s.toString());
            } else if ("2".equals(mType)) {
                int state = (int) mHolder.et_name.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(state, mType, s.toString());
            } else if ("3".equals(mType)) {
                int state = (int) mHolder.et_money.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(state, mType, s.toString());
                // After an amount is saved, the total-money listener is asked to recompute, so
                // that listener must be set before any amount changes.
                mOnAllMoneyListener.setAllMoney();
            } else if ("4".equals(mType)) {
                int state = (int) mHolder.et_bill_cont.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(state, mType, s.toString());
            } else if ("5".equals(mType)) {
                int state = (int) mHolder.et_info.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(state, mType, s.toString());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void showStartDate(final TextView et_date) {
        TimeUtil.timeDialog(mContext, DateType.TYPE_YMD, new DataViewClickListener() {
            @Override
            public void setDataViewClickListener(Date date) {
                // The picked date is formatted as year-month-day with an unpadded day, so day 9
                // appears as 9 rather than 09; setting the text fires the date watcher, which
                // saves it.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-d");
                et_date.setText(formatter.format(date));
            }
        });

    }

    /**
     * Receives the row position whenever a row's delete button is tapped.
     */
    public void setOnDeleteItemListener(onDeleteItemListener listener) {
        this.mOnDeleteItemListener = listener;
    }

    public interface onDeleteItemListener {
        void deleteItemListener(int position);
    }

    /**
     * Called after every change to an amount field.
     */
    public void setAllMoneyListenerListener(onAllMoneyListener listener) {
        this.mOnAllMoneyListener = listener;
    }

    public interface onAllMoneyListener {
        void setAllMoney();
    }
}
