/*
 * Displays a list of forwarded items that the caller supplies as fragment arguments. onCreateView
 * parses the JSON array under "AllForward" into GroupAllForwardBean objects and copies them into
 * mList, then inflates the layout. onViewCreated builds an AllTranspondAdapter over that same
 * list. onDestroy empties mList.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AllTranspondAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.GroupAllForwardBean;

import java.util.ArrayList;
import java.util.List;

public class TranspondFragment extends BaseFragment {
    /**
     * Filled in onCreateView, before onViewCreated hands it to the adapter by reference.
     */
    private ArrayList<GroupAllForwardBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String AllForward = arguments.getString("AllForward");
        List<GroupAllForwardBean> array = JSON.parseArray(AllForward, GroupAllForwardBean.class);
        // When the argument is absent, mList keeps whatever it already held instead of being
        // replaced.
        if (AllForward != null) {
            mList.clear();
            mList.addAll(array);
        }
        View mview = inflater.inflate(R.layout.fragment_transpond, container, false);
        return mview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvTranspond = (ListView) view.findViewById(R.id.lv_transpond);

        // The adapter is kept only in this local variable, so the list is set once per view
        // creation and not refreshed afterwards.
        AllTranspondAdapter adapter = new AllTranspondAdapter(getContext(), mList);
        lvTranspond.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mList.clear();
    }
}
