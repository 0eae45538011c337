package com.talvalor.office.beans;

/**
 * 线索的操作日志
 */
public class ClueFollowDoLogBean extends OperationRecordBean {
}
