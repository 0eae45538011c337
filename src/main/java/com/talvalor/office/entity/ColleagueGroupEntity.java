/*
 * Models colleague-circle posts, one per ResultBean. Each post has author fields, post data, int
 * flags and counts, optional forward fields, and four lists: likers, images, forwarded images and
 * comments. The flags are ints, unlike the string codes in the other entities, so they default to
 * 0 when unset and are compared with ==. Accessors only store and return values. Nothing keeps
 * IsFabulous, CountFabulous and AllShuoFabulous in step, so code that toggles a like must update
 * all three together.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Posts of the colleague circle.
 */
public class ColleagueGroupEntity {

    public static class ResultBean {

        private String id;
        private String user_id;
        private String group_id;
        private String head_pic;
        private String name;
        private String created_at;
        private String source;
        private String content;
        private String address;
        /**
         * A single img string sits alongside the LastImg list; nothing here links the two.
         */
        private String img;
        /**
         * Defaults to 0 when absent, which reads as not the user's own post.
         */
        private int is_my_send; // 1 when the post is the user's own
        private int IsFabulous; // 0 not liked, 1 liked
        /**
         * An int, so a like adds 1 and an unlike subtracts 1. Nothing stops it from going below 0.
         */
        private int CountFabulous;
        /**
         * Defaults to 0 when unset, meaning no special focus.
         */
        private int is_special_focus; // 0 no, 1 special focus
        /**
         * Null when unset, so a view must null-check both forward fields before showing them.
         */
        private String forward_name;
        private String forward_content;
        /**
         * Null until set. Its size need not equal CountFabulous, because the two are stored
         * independently.
         */
        private List<AllShuoFabulousBean> AllShuoFabulous; // who liked
        /**
         * LastImg and ForwardLastImg share one element type but are separate lists, and either may
         * be null.
         */
        private List<ColleagueLastImgEntity> LastImg;
        private List<ColleagueLastImgEntity> ForwardLastImg;
        /**
         * Null until set, so check it before iterating or counting comments.
         */
        private List<GolleagueHalfCommentEntity> AllComment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIs_my_send() {
            return is_my_send;
        }

        public void setIs_my_send(int is_my_send) {
            this.is_my_send = is_my_send;
        }

        public int getIsFabulous() {
            return IsFabulous;
        }

        public void setIsFabulous(int IsFabulous) {
            this.IsFabulous = IsFabulous;
        }

        public int getCountFabulous() {
            return CountFabulous;
        }

        public void setCountFabulous(int CountFabulous) {
            this.CountFabulous = CountFabulous;
        }

        public int getIs_special_focus() {
            return is_special_focus;
        }

        public void setIs_special_focus(int is_special_focus) {
            this.is_special_focus = is_special_focus;
        }

        public String getForward_name() {
            return forward_name;
        }

        public void setForward_name(String forward_name) {
            this.forward_name = forward_name;
        }

        public String getForward_content() {
            return forward_content;
        }

        public void setForward_content(String forward_content) {
            this.forward_content = forward_content;
        }

        public List<AllShuoFabulousBean> getAllShuoFabulous() {
            return AllShuoFabulous;
        }

        public void setAllShuoFabulous(List<AllShuoFabulousBean> AllShuoFabulous) {
            this.AllShuoFabulous = AllShuoFabulous;
        }

        public List<ColleagueLastImgEntity> getLastImg() {
            return LastImg;
        }

        public void setLastImg(List<ColleagueLastImgEntity> LastImg) {
            this.LastImg = LastImg;
        }

        public List<ColleagueLastImgEntity> getForwardLastImg() {
            return ForwardLastImg;
        }

        public void setForwardLastImg(List<ColleagueLastImgEntity> ForwardLastImg) {
            this.ForwardLastImg = ForwardLastImg;
        }

        public List<GolleagueHalfCommentEntity> getAllComment() {
            return AllComment;
        }

        public void setAllComment(List<GolleagueHalfCommentEntity> AllComment) {
            this.AllComment = AllComment;
        }

        /**
         * One liker, as a user id and head picture. Removing a like means finding the entry whose
         * user_id equals the current user's id.
         */
        public static class AllShuoFabulousBean {

            private String user_id;
            private String head_pic;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
        }
    }
}
