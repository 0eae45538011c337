/*
 * Shows unread notices on the same page as the read list but with flag "0", and each load reports
 * the number of items to a listener set by the host.
 */
package com.talvalor.office.activity.work.comp_announcement;

// 收到的通告中未查看的，加载后把条数告诉宿主（显示未读数）
public class CompAnnounUnLookFragment extends CompAnnounLookFragment {
    private UnReadNumListener mUnReadNumListener;

    @Override
    protected String getReadFlag() {
        return "0";
    }

    @Override
    protected void onLoaded(int size) {
        // A load that finishes before a listener is set reports nothing.
        if (mUnReadNumListener != null) {
            mUnReadNumListener.unReadNumListener(size);
        }
    }

    public void setUnReadNumListener(UnReadNumListener listener) {
        mUnReadNumListener = listener;
    }

    public interface UnReadNumListener {
        void unReadNumListener(int size);
    }
}
