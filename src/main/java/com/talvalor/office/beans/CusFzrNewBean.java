package com.talvalor.office.beans;

public class CusFzrNewBean {
}
