/*
 * Maps a work report reply on three levels: ResultBean for the report, its list of CommentBean,
 * and each comment's list of ReplyBean. Data nests downward only, and no nested type refers back
 * to its parent, so a reply's comment_id is its only link to its comment. All values are strings
 * except code and total_comment, which default to 0. Lists stay null until set, and every getter
 * returns the held object itself, so edits to a returned list change the bean.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply of a work report with its comments and their replies. report_type 1 is a daily,
 * 2 a weekly and 3 a monthly report.
 */
public class WorkReportDetailsEntity {

    /**
     * An int, so a reply without a code reads as 0.
     */
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String user_id;
        private String username;
        private String departmentname;
        private String head_pic;
        /**
         * The creation time is text, kept separate from the report period dates.
         */
        private String created_at;
        /**
         * A text code, so compare it with equals; "2".equals(report_type) marks a weekly report,
         * and a null type matches none of the three.
         */
        private String report_type;
        /**
         * The report period is held as two text dates, to be parsed by the caller if needed.
         */
        private String begin_date;
        private String end_date;
        /**
         * summary, plain and advice are three separate text sections, each possibly null, with no
         * length or format checks.
         */
        private String summary;
        private String plain;
        private String advice;
        /**
         * dianbi is held as text and is never derived here from the score fields of the comments.
         */
        private String dianbi;
        /**
         * Set independently of comment, so nothing keeps it equal to comment.size(); a null list
         * with a count of 5 is possible, and a missing value reads as 0.
         */
        private int total_comment;
        /**
         * This list is null until set, so iterate it only after a null check.
         */
        private List<CommentBean> comment;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDepartmentname() {
            return departmentname;
        }

        public void setDepartmentname(String departmentname) {
            this.departmentname = departmentname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getReport_type() {
            return report_type;
        }

        public void setReport_type(String report_type) {
            this.report_type = report_type;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getPlain() {
            return plain;
        }

        public void setPlain(String plain) {
            this.plain = plain;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getDianbi() {
            return dianbi;
        }

        public void setDianbi(String dianbi) {
            this.dianbi = dianbi;
        }

        public int getTotal_comment() {
            return total_comment;
        }

        public void setTotal_comment(int total_comment) {
            this.total_comment = total_comment;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * Holds one comment and, in reply, the replies to it; the comment's id is what each
         * ReplyBean's comment_id is matched against.
         */
        public static class CommentBean {

            private String id;
            /**
             * comment_user_id, comment_user_name and comment_user_pic describe the commenter and
             * are separate from the ReplyBean fields, which name people with their own fields.
             */
            private String comment_user_id;
            private String comment_user_name;
            private String comment_user_pic;
            private String content;
            private String created_at;
            private String score; // coins given with the comment
            /**
             * Null until set, so a caller should handle both null and an empty list before showing
             * replies.
             */
            private List<ReplyBean> reply;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getComment_user_id() {
                return comment_user_id;
            }

            public void setComment_user_id(String comment_user_id) {
                this.comment_user_id = comment_user_id;
            }

            public String getComment_user_name() {
                return comment_user_name;
            }

            public void setComment_user_name(String comment_user_name) {
                this.comment_user_name = comment_user_name;
            }

            public String getComment_user_pic() {
                return comment_user_pic;
            }

            public void setComment_user_pic(String comment_user_pic) {
                this.comment_user_pic = comment_user_pic;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public void setReply(List<ReplyBean> reply) {
                this.reply = reply;
            }

            /**
             * One reply under a comment, linked to it only by comment_id.
             */
            public static class ReplyBean {

                /**
                 * Refers to a CommentBean id, and nothing here checks that such a comment exists.
                 */
                private String comment_id;
                private String user_id;
                /**
                 * dohuifuname comes with its picture field dohuifuhead_pic, while beihuifuname has
                 * no matching picture field.
                 */
                private String dohuifuname;
                private String dohuifuhead_pic;
                private String beihuifuname;
                private String content;
                /**
                 * A text timestamp like the comment's created_at, so ordering replies by time
                 * needs parsing.
                 */
                private String created_at;

                public String getComment_id() {
                    return comment_id;
                }

                public void setComment_id(String comment_id) {
                    this.comment_id = comment_id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getDohuifuname() {
                    return dohuifuname;
                }

                public void setDohuifuname(String dohuifuname) {
                    this.dohuifuname = dohuifuname;
                }

                public String getDohuifuhead_pic() {
                    return dohuifuhead_pic;
                }

                public void setDohuifuhead_pic(String dohuifuhead_pic) {
                    this.dohuifuhead_pic = dohuifuhead_pic;
                }

                public String getBeihuifuname() {
                    return beihuifuname;
                }

                public void setBeihuifuname(String beihuifuname) {
                    this.beihuifuname = beihuifuname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
            }
        }
    }
}
