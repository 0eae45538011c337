/*
 * Feeds an ExpandableListView of colleagues grouped by department. groupList holds the department
 * names, and itemList holds that department's AddAdminiBean list at the same index. getGroupView
 * shows the name with an arrow for the expanded state. getChildView shows a colleague's avatar,
 * name with job title, work status and admin mark, and hides the row's content when the
 * colleague's department differs from the group. Taps and long taps on a child go to a
 * ChildClickListener, which must be set through setOnChildClickListener before the user touches a
 * row.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.StringUtils;

import java.util.List;

public class ColleagueExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private GridView gridView;
    private List<String> groupList;
    /**
     * Indexed in parallel with groupList: getChildrenCount and getChildView read
     * itemList.get(groupPosition) as that group's members.
     */
    private List<List<AddAdminiBean>> itemList;
    /**
     * Null until setOnChildClickListener is called; the child click handlers call it without a
     * check.
     */
    private ChildClickListener mChildClickListener;


    public ColleagueExpandableListViewAdapter(Context context, List<String> lists, List<List<AddAdminiBean>> itemList) {
        mContext = context;
        this.groupList = lists;
        this.itemList = itemList;
    }


    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the size of this group's own list of colleagues.
        return itemList.get(groupPosition).size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so two groups can share an id; hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup ;
        if (convertView==null){
            convertView  = View.inflate(mContext, R.layout.expandablelist_colleague_head, null);
            viewHolderGroup = new ViewHolderGroup() ;
            viewHolderGroup.item_tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
            viewHolderGroup.iv_group = (ImageView) convertView.findViewById(R.id.iv_group);
            convertView.setTag(viewHolderGroup);
        }else{
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        // Expanded groups get down_gary02 and collapsed groups get up_gary02, set on every call
        // because group views are recycled.
        if (isExpanded){
            viewHolderGroup.iv_group.setImageResource(R.drawable.down_gary02);
        }else{
            viewHolderGroup.iv_group.setImageResource(R.drawable.up_gary02);
        }
        viewHolderGroup.item_tv_dept.setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild viewHolderChild;
        // The item is fetched before the try, so an out-of-range index throws here rather than
        // being logged.
        final  AddAdminiBean item = itemList.get(groupPosition).get(childPosition);

        if (convertView == null) {
            convertView  = View.inflate(mContext, R.layout.expandablelist_colleague_body, null);
            viewHolderChild = new ViewHolderChild();

            viewHolderChild.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
            viewHolderChild.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            viewHolderChild.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
            viewHolderChild.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
            viewHolderChild.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
            viewHolderChild.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }

        try{
            viewHolderChild.tv_mood.setText(item.getWork_status());
            // The full avatar URL is stored as the image view's tag, and the universal image
            // loader then displays that URL with the default options from BaseApplication.
            viewHolderChild.img.setTag("http://app.corp-portal.example/" + item.getHead_pic());
            if (viewHolderChild.img.getTag().equals("http://app.corp-portal.example/" + item.getHead_pic())) {
                ImageLoader.getInstance().displayImage((String) viewHolderChild.img.getTag(), viewHolderChild.img, BaseApplication.getDefaultOptions());
            }

            // The admin mark shows only when is_admin is "1"; any other value, null included,
            // hides it.
            if ("1".equals(item.getIs_admin())){
                viewHolderChild.img_admin.setVisibility(View.VISIBLE);
            }else{
                viewHolderChild.img_admin.setVisibility(View.GONE);
            }

            // 只在所属部门的分组下显示该同事
            String departmentame = item.getDepartmentame();

            // Example: a colleague whose department is "Sales", listed under the group "Sales",
            // shows as "Name (job)"; under any other group, item_ll is hidden. A null department
            // throws here, is caught below and leaves the row as it was last bound.
            if(departmentame.equals(groupList.get(groupPosition))){
                String jobname;
                // A blank job name is replaced by the fixed text 未分配职位 (no position assigned).
                if(StringUtils.notBlank(item.getJobname())){
                    jobname = item.getJobname();
                }else {
                    jobname = "未分配职位";
                }
                viewHolderChild.tv_name.setText(item.getName()+" ("+ jobname  + ")");
                viewHolderChild.item_ll.setVisibility(View.VISIBLE);
            }else{
                viewHolderChild.item_ll.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so they capture this child's item; a tap reports the
            // colleague's user id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mChildClickListener.setChildClickListener(item.getUser_id());
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mChildClickListener.setLongChildClickListener(item.getUser_id() , item.getName());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            viewHolderChild.tv_mood.setText(item.getWork_status());
            if ("1".equals(item.getIs_admin())){
                viewHolderChild.img_admin.setVisibility(View.VISIBLE);
            }else{
                viewHolderChild.img_admin.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps reach the caller through the listeners set on
        // each child view instead.
        return false;
    }

    class ViewHolderGroup{
        TextView item_tv_dept ;
        ImageView iv_group;
    }

    class ViewHolderChild{
        TextView tv_name ;
        LinearLayout item_ll;
        TextView tv_pos ;
        TextView tv_mood ;
        ImageCircleView img ;
        ImageView img_admin;
    }

    /**
     * Implemented by the screen hosting the list: the first method receives a user id on tap, and
     * the second receives the user id and name on a long press.
     */
    public interface ChildClickListener{
        void setChildClickListener(String userId);
        void setLongChildClickListener(String user_id ,String Name);
    }

    public void setOnChildClickListener(ChildClickListener onChildClickListener){
        this.mChildClickListener = onChildClickListener;
    }
}
