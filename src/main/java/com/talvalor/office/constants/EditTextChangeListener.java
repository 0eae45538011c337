package com.talvalor.office.constants;

/**
 * Lets an inner form report to its container whether all its fields are filled.
 */
public interface EditTextChangeListener {
    /**
     * 告诉最外层，信息已经全部输入，给个标签，表示是否可点击
     *
     * @param hasNull true 有空属性
     */
    void allHasContent(boolean hasNull);
}
