package com.talvalor.office.beans;

/**
 * 礼物（与
 */
public class SendGiftsBean extends com.talvalor.office.entity.SendGiftsBean {
}
