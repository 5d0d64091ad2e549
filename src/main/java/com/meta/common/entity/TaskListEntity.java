/*
 * Holds two lists of TaskEntity, the regular tasks and the act tasks, each stored as given by its
 * setter. toString prints only taskList, so actTaskList never appears in that output.
 */
package com.meta.common.entity;

import java.util.List;

public class TaskListEntity {
    List<TaskEntity> taskList;
    List<TaskEntity> actTaskList;

    public List<TaskEntity> getActTaskList() {
        return actTaskList;
    }

    public List<TaskEntity> getTaskList() {
        return taskList;
    }

    public void setActTaskList(List<TaskEntity> actTaskList) {
        this.actTaskList = actTaskList;
    }

    public void setTaskList(List<TaskEntity> taskList) {
        this.taskList = taskList;
    }

    @Override
    public String toString() {
        return "TaskListEntity{" +
                "taskList=" + taskList +
                '}';
    }
}
