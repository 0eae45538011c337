/*
 * Holder for the cars offered in a car apply. The outer class has no fields, so only the nested
 * ResultBean carries data: one car with its id, model and plate.
 */
package com.talvalor.office.entity;

/**
 * Cars that can be chosen in a car apply.
 */
public class ApplyCarInfoEntity {

    public static class ResultBean {

        private String id;
        private String xinghao; // 型号
        private String chepai; // 车牌

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getXinghao() {
            return xinghao;
        }

        public void setXinghao(String xinghao) {
            this.xinghao = xinghao;
        }

        public String getChepai() {
            return chepai;
        }

        public void setChepai(String chepai) {
            this.chepai = chepai;
        }
    }
}
