/*
 * Plain holder of a title, an int flag and an int image value, read and written directly as public
 * fields.
 */
package com.talvalor.office.entity;

public class ApplyGvEntity {
    public String title ;
    public int flag ;
    public int photo ; //图片

}
