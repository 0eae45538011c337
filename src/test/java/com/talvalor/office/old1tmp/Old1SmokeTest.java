package com.talvalor.office.old1tmp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.util.tree.bean.TreeNodeId;
import com.talvalor.office.util.tree.bean.TreeNodeLabel;
import com.talvalor.office.util.tree.bean.TreeNodePid;
import com.talvalor.office.util.tree.view.SimpleTreeAdapter;
import com.talvalor.office.view.HorizontalListView;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;
import com.talvalor.office.view.mListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Old1SmokeTest {

    static class F {
        @TreeNodeId
        int id;
        @TreeNodePid
        int pid;
        @TreeNodeLabel
        String name;

        F(int id, int pid, String name, String x) {
            this.id = id;
            this.pid = pid;
            this.name = name;
        }
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void widgets() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        XListView x = new XListView(a);
        x.setPullLoadEnable(true);
        x.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        layout(x);
        x.stopRefresh();
        x.stopLoadMore();
        assertEquals(5, x.getCount());

        final SilderListView s = new SilderListView(a);
        s.setAdapter(new BaseAdapter() {
            public int getCount() { return 3; }
            public Object getItem(int i) { return i; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View c, ViewGroup p) {
                SliderView sv = new SliderView(p.getContext());
                View item = a.getLayoutInflater().inflate(R.layout.item_admini, null);
                sv.setContentView(item);
                assertTrue(sv.findViewById(R.id.holder) instanceof ViewGroup);
                assertTrue(((ViewGroup) sv.findViewById(R.id.holder)).getChildAt(0) instanceof TextView);
                return sv;
            }
        });
        layout(s);
        assertEquals(3, s.getChildCount());

        HorizontalListView h = new HorizontalListView(a, null);
        h.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Arrays.asList("一级", "二级")));
        layout(h);
        assertEquals(2, h.getChildCount());

        List<F> beans = new ArrayList<>();
        beans.add(new F(1, 0, "公司", "1"));
        beans.add(new F(2, 1, "部门", "0"));
        beans.add(new F(3, 2, "小组", "0"));
        mListView lv = new mListView(a);
        SimpleTreeAdapter<F> t = new SimpleTreeAdapter<>(lv, a, beans, 1);
        lv.setAdapter(t);
        assertEquals(2, t.getCount());
        t.expandOrCollapse(1);
        assertEquals(3, t.getCount());
        layout(lv);

        assertEquals("星期三", DateUtil.StringData("2017-06-28", "yyyy-MM-dd"));
        assertEquals("06月28日", DateUtil.changeDateStr("2017-06-28", "yyyy-MM-dd", "MM月dd日"));
        assertEquals("/a/b", ImageUtil.splitPath("/a/b.jpg")[0]);

        Map<String, User> m = new HashMap<>();
        User u = new User("13800000001");
        u.setNick("张三");
        m.put(u.getUsername(), u);
        new UserDao(a).saveContactList(new ArrayList<User>(m.values()));
        assertEquals("张三", new UserDao(a).getContactList().get("13800000001").getNick());
        DemoHXSDKHelper.getInstance().setContactList(m);
        assertEquals(1, DemoHXSDKHelper.getInstance().getContactList().size());
    }
}
