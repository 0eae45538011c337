/*
 * Shows the comments of one group post, built from a JSON array passed in the fragment arguments,
 * and forwards comment actions from the list to a host. onCreateView parses the arguments into
 * mList before the view is inflated, and onViewCreated then reads the user and company ids from
 * preferences and hands mList and those ids to an AllCommentAdapter. When the adapter reports a
 * comment action, onComent passes it on together with the adapter to the listener registered
 * through ToCommentListener, so that listener must be set before any comment is tapped.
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
import com.talvalor.office.adapter.AllCommentAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.entity.GroupAllCommentEntity1;
import com.talvalor.office.utils.SharedPutils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements AllCommentAdapter.OnCommentFuncListener {

    private AllCommentAdapter mAdapter;
    private String mUserID;
    private String mCompID;
    private String mGroup_id;
    private OnToCommentListener mOnToCommentListener;
    private ArrayList<GroupAllCommentEntity1> mList=new ArrayList<>();
    private List<GroupAllCommentEntity1> mCommentBeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The arguments are expected to hold an "AllComment" JSON array string and a "Group_id";
        // if they are missing or the text does not parse, the exception is dropped and the list is
        // left empty or unchanged.
        try {
            String comment = arguments.getString("AllComment");
            mGroup_id = arguments.getString("Group_id");
            mCommentBeen = JSON.parseArray(comment, GroupAllCommentEntity1.class);
            // Clearing before adding keeps entries from appearing twice when the view is created
            // again for the same fragment instance.
            mList.clear();
            mList.addAll(mCommentBeen);
        }catch (Exception e){

        }
        return inflater.inflate(R.layout.fragment_like_num, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        ListView lv = (ListView) view.findViewById(R.id.lv_like);
        mAdapter = new AllCommentAdapter(getContext(), mList, mUserID, mCompID, mGroup_id);
        lv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnCommentFuncListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list that onCreateView filled, so a new instance starts from the arguments
        // again.
        mList.clear();
    }

    @Override
    public void onComent(GroupAllCommentEntity1 currentComment, List<ColleagueGroupAllReplayEntity> replayEntities) {
        mOnToCommentListener.toComment(currentComment, mAdapter, replayEntities);
    }

    public interface OnToCommentListener {
        void toComment(GroupAllCommentEntity1 currentComment, AllCommentAdapter adapter, List<ColleagueGroupAllReplayEntity> replayEntities);
    }

    /**
     * Registers the single receiver for comment actions; a later call replaces the earlier one.
     */
    public void ToCommentListener(OnToCommentListener onToCommentListener) {
        mOnToCommentListener = onToCommentListener;
    }

}
