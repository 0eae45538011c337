package com.talvalor.office.util;

public class SourceBean {
}
