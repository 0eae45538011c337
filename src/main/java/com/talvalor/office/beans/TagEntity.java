/*
 * Extends entity.TagEntity and nests a ResultBean subclass that adds one flg String to each tag.
 * The outer class adds nothing else.
 */
package com.talvalor.office.beans;

/**
 * 记事本标签列表（与 entity.TagEntity 同一 JSON）；标签另带 flg
 */
public class TagEntity extends com.talvalor.office.entity.TagEntity {

    public static class ResultBean extends com.talvalor.office.entity.TagEntity.ResultBean {
        private String flg;

        public String getFlg() {
            return flg;
        }

        public void setFlg(String flg) {
            this.flg = flg;
        }
    }
}
