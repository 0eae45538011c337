/*
 * Shows the people who liked an item. onCreateView parses the "zanMember" JSON argument into
 * GroupZanMemberEntity objects before inflating the layout, and onViewCreated hands that list to a
 * LikeNumAdapter on the lv_like list.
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
import com.talvalor.office.adapter.LikeNumAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.GroupZanMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class LikeNumFragment extends BaseFragment {

    private String mZanMember;
    private List<GroupZanMemberEntity> mList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a zanMember argument the list stays empty; clearing before addAll keeps a
        // recreated view from showing each person twice.
        mZanMember = getArguments().getString("zanMember");
        if (mZanMember != null) {
            List<GroupZanMemberEntity> list=JSON.parseArray(mZanMember,GroupZanMemberEntity.class);
            mList.clear();
            mList.addAll(list);
        }
        return inflater.inflate(R.layout.fragment_like_num, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.lv_like);
        LikeNumAdapter likeNumAdapter = new LikeNumAdapter(getContext(), mList);
        listView.setAdapter(likeNumAdapter);
        likeNumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the same list object the adapter was given.
        mList.clear();
    }
}
