/*
 * Holds one gift-pool entry whose id, score and name come from its only constructor.
 */
package com.talvalor.office.beans;

import java.util.ArrayList;
import java.util.Random;

public class GiftPoolBeans {

    private String gift_name;//礼物名称
    private String gift_score;//惠员券价格
    private int id;   //礼品池id
    private static ArrayList<GiftPoolBeans> goodsList;
    private String flag;//"" --新品 hot --火爆 num --数量有限
    private String obj_status;//(1=正常；2=删除,)
    private String gift_pic;//礼品图片
    public int count;
    public GiftPoolBeans(int id,String score,String name){
        this.id = id;
        this.gift_score = score;
        this.gift_name = name;
        Random random = new Random();
        // nextInt(5) yields 0 to 4, so adding 1 gives 1 to 5; two beans built with the same
        // arguments can differ in rating.
        rating = random.nextInt(5) + 1;

    }
    public int rating;
}
