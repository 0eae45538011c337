/*
 * Wraps a single nested ResultBean type that stores one car as string fields: id, picture,
 * xinghao, status and is_admin, each returned exactly as it was set.
 */
package com.talvalor.office.entity;

/**
 * Cars of the company, as listed in car management.
 */
public class CarInfoEntity {

    public static class ResultBean {

        private String id;
        private String img;
        private String xinghao; // 型号
        /**
         * Compare by string value with equals. A status outside 0, 1 and 2 has no meaning given
         * here.
         */
        private String status; // 0 空闲, 1 使用中, 2 维修中
        /**
         * Stored as raw text with no conversion, so any yes/no reading of it is left to the
         * caller.
         */
        private String is_admin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getXinghao() {
            return xinghao;
        }

        public void setXinghao(String xinghao) {
            this.xinghao = xinghao;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }
    }
}
