package com.talvalor.office.beans;

public class ProductBean03 {
}
