package com.talvalor.office.beans;

/**
 * 通讯录中的同事（与
 */
public class AddAdminiBean extends com.talvalor.office.entity.Contactfg1Entity {
}
