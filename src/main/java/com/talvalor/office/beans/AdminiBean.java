package com.talvalor.office.beans;

/**
 * 管理员（与
 */
public class AdminiBean extends com.talvalor.office.entity.AdminiEntity {
}
