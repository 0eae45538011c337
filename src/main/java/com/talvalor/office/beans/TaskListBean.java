package com.talvalor.office.beans;

import com.talvalor.office.entity.TaskListEntity;

/**
 * 任务列表中的一条（与 entity.TaskListEntity 同一 JSON）
 */
public class TaskListBean extends TaskListEntity {
}
