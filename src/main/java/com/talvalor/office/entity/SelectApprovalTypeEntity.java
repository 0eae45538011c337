package com.talvalor.office.entity;

/**
 * An application type in the picker grid: its name and icon.
 */
public class SelectApprovalTypeEntity {

    private String name;
    private int img;

    /**
     * The only constructor takes both values, so each grid entry is built with its name and icon.
     */
    public SelectApprovalTypeEntity(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
