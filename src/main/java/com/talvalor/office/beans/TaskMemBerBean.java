package com.talvalor.office.beans;

import com.talvalor.office.entity.TaskMemBerEntity;

/**
 * 任务的参与人（与 entity.TaskMemBerEntity 同一 JSON）
 */
public class TaskMemBerBean extends TaskMemBerEntity {
}
