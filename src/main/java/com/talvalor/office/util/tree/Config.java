/*
 * Key names for server JSON replies; TreeActivity reads the result array through RESULT_CODE.
 */
package com.talvalor.office.util.tree;

public class Config {
    public static final String RESULT_CODE = "result" ;

    public static final String RESULT_LIST = "RESULT_LIST";
}
