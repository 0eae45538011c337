/*
 * Models one post in a colleague feed, including a forwarded post's content, images and marked
 * people, plus likes and comments. Each String getter turns a null field into an empty string, so
 * callers can concatenate or test length without null checks, while the int fields read 0 when
 * never set. Comments arrive as a JSON string in AllComment, and getAllCommentList parses it with
 * fastjson into GolleagueHalfCommentBean objects, storing the result in mCommentBeanList.
 * Aggregated image, attachment and like data stay raw strings and are not parsed here.
 */
package com.talvalor.office.beans;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ColleagueGroupBean {

    private String id  ;    // 数据id
    private String user_id  ;    // 用户id
    private String company_id  ;    // 公司id
    private String group_id  ;    // 分组id
    private String content  ;    // 说说正文
    private String img  ;    // 图片
    private String options ;   // 标注的招呼人
    private String browse  ;    // 可见范围
    private String forward_content;    // 转发说说正文
    private String forward_img  ;    // 转发图片
    /**
     * Typed Object rather than String, so it can hold whatever value the parser assigns for this
     * key.
     */
    private Object forward_options ;   // 转发标注的招呼人
    private String created_at ;    // 创建时间
    private String updated_at ;    // 更新时间
    private String obj_status  ;    // 状态（1正常 2删除）
    private String root_id ;   // 说说创建人id
    private String source  ;    // 发布途径（1PC 2APP 3公众号）
    private String address ;    // 定位位置
    private String head_pic;    // 头像
    private String name ;    // 姓名
    private int is_my_send;// 发起标识（1别人 2我）
    private int IsFabulous;// 我是否点赞  0否 1是
    private int CountFabulous;// 点赞总个数
    private int is_special_focus;// 发起标识（1特殊关注 0不是）
    /**
     * Holds the last parsed or assigned comment list; overwritten by each getAllCommentList call
     * and by setAllCommentList, and not kept in step with AllComment in between.
     */
    private List<GolleagueHalfCommentBean> mCommentBeanList;
    /**
     * Null-safe pattern used by the String getters: a post built without an id yields "" here
     * instead of null.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_id() {
        return company_id == null ? "" : company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getGroup_id() {
        return group_id == null ? "" : group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Plain int getter; 0 means either no likes or that the value was never set, and the two
     * cannot be told apart.
     */
    public int getCountFabulous() {
        return CountFabulous;
    }

    public void setCountFabulous(int countFabulous) {
        CountFabulous = countFabulous;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOptions() {
        return options == null ? "" : options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getBrowse() {
        return browse == null ? "" : browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getForward_content() {
        return forward_content == null ? "" : forward_content;
    }
    /**
     * Name for a forwarded post, declared among the forward_* accessors and null-guarded like
     * them.
     */
    private String forward_name;

    public String getForward_name() {
        return forward_name == null ? "" : forward_name;
    }

    public void setForward_name(String forward_name) {
        this.forward_name = forward_name;
    }

    public void setForward_content(String forward_content) {
        this.forward_content = forward_content;
    }

    public String getForward_img() {
        return forward_img == null ? "" : forward_img;
    }

    public void setForward_img(String forward_img) {
        this.forward_img = forward_img;
    }

    /**
     * Returns the stored object, or the String "" when it is null, so the result's runtime type
     * depends on what was set; check it before casting.
     */
    public Object getForward_options() {
        return forward_options == null ? "" : forward_options;
    }

    public void setForward_options(Object forward_options) {
        this.forward_options = forward_options;
    }

    public String getCreated_at() {
        return created_at == null ? "" : created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at == null ? "" : updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getObj_status() {
        return obj_status == null ? "" : obj_status;
    }

    public void setObj_status(String obj_status) {
        this.obj_status = obj_status;
    }

    public String getRoot_id() {
        return root_id == null ? "" : root_id;
    }

    public void setRoot_id(String root_id) {
        this.root_id = root_id;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHead_pic() {
        return head_pic == null ? "" : head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Field note gives 1 or 2; an unset bean reads 0, which matches neither code.
     */
    public int getIs_my_send() {
        return is_my_send;
    }

    public void setIs_my_send(int is_my_send) {
        this.is_my_send = is_my_send;
    }

    public int getIsFabulous() {
        return IsFabulous;
    }

    public void setIsFabulous(int isFabulous) {
        IsFabulous = isFabulous;
    }

    public int getIs_special_focus() {
        return is_special_focus;
    }

    public void setIs_special_focus(int is_special_focus) {
        this.is_special_focus = is_special_focus;
    }
    /**
     * Aggregate strings kept raw from the source; of these only AllComment is parsed, by
     * getAllCommentList.
     */
    private String AllImg;
    private String AllAttach;
    private String AllShuoFabulous;
    private String AllComment;
    private String LastImg;
    private String ForwardLastImg;
    private String ForwardAllImg;
    private String ForwardAllAttach;

    public String getAllImg() {
        return AllImg == null ? "" : AllImg;
    }

    public void setAllImg(String allImg) {
        AllImg = allImg;
    }

    public String getAllAttach() {
        return AllAttach == null ? "" : AllAttach;
    }

    public void setAllAttach(String allAttach) {
        AllAttach = allAttach;
    }

    public String getForwardAllImg() {
        return ForwardAllImg == null ? "" : ForwardAllImg;
    }

    public void setForwardAllImg(String forwardAllImg) {
        ForwardAllImg = forwardAllImg;
    }

    public String getForwardAllAttach() {
        return ForwardAllAttach == null ? "" : ForwardAllAttach;
    }

    public void setForwardAllAttach(String forwardAllAttach) {
        ForwardAllAttach = forwardAllAttach;
    }

    public String getAllShuoFabulous() {
        return AllShuoFabulous == null ? "" : AllShuoFabulous;
    }

    public void setAllShuoFabulous(String allShuoFabulous) {
        AllShuoFabulous = allShuoFabulous;
    }

    public String getAllComment() {
        return AllComment == null ? "" : AllComment;
    }

    // 每次调用都从 AllComment 的 JSON 重新解析评论列表
    public List<GolleagueHalfCommentBean> getAllCommentList() {
        // fastjson maps each element of the JSON array to a GolleagueHalfCommentBean by property
        // name; malformed JSON makes it throw a JSONException out of this getter.
        mCommentBeanList= JSON.parseArray(AllComment, GolleagueHalfCommentBean.class);
        return mCommentBeanList;
    }

    /**
     * Replaces only the stored list; AllComment is left unchanged, so the next getAllCommentList
     * call discards this list and parses the JSON again.
     */
    public void setAllCommentList(List<GolleagueHalfCommentBean> commentBeanList) {
        mCommentBeanList = commentBeanList;
    }

    /**
     * New JSON set here reaches mCommentBeanList only when getAllCommentList runs again.
     */
    public void setAllComment(String allComment) {
        AllComment = allComment;
    }
    public String getLastImg() {
        return LastImg == null ? "" : LastImg;
    }

    public void setLastImg(String lastImg) {
        LastImg = lastImg;
    }

    public String getForwardLastImg() {
        return ForwardLastImg == null ? "" : ForwardLastImg;
    }

    public void setForwardLastImg(String forwardLastImg) {
        ForwardLastImg = forwardLastImg;
    }
}
