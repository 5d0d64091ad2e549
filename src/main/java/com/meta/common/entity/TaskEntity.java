/*
 * Models one task: its ids, name, icon, description, minimum version, a target parameter, a reward
 * list, progress against a needed amount, status and type. It extends BaseEntity and declares
 * TaskStatus and TaskRewardType constants for reading the status and reward codes. The change flag
 * is transient, so Java serialization and Gson skip it, and toString leaves it out.
 */
package com.meta.common.entity;

import java.util.List;

public class TaskEntity extends BaseEntity {
    //任务状态状态 1:领取奖励 2:奖励已领取
    public @interface TaskStatus {
        int TASK_AWARD = 1;
        int TASK_COMPLETE = 2;
        int TASK_DO_IT = 0;
        int TASK_SHOW = 3;

        int TASK_DEF = 0;
    }

    //任务奖励类型 1：个人货币 2：工会货币 3：道具
    public @interface TaskRewardType {
        int M1 = 1;
        int M2 = 2;
        int BAG = 3;
    }

    /**
     * The fields are package-private, so other classes in com.meta.common.entity can read and
     * write them without going through the accessors.
     */
    int id;
    int groupId;
    String name;
    String icon;
    String desc;
    /**
     * Held as text rather than a number, so comparing or ordering versions requires parsing it
     * first.
     */
    String minVersion;
    String targetParam;
    List<TaskRewardEntity> rewards;
    /**
     * progress counts toward needProgress. For example, progress 3 with needProgress 5 means 3 of
     * 5 steps are done. The setters accept any ints and do not clamp either value.
     */
    int progress;
    int needProgress;
    /**
     * A plain int. setStatus accepts any value, and the named values are listed in TaskStatus.
     */
    int status;
    int type;//1:日常任务 2：新手任务
    /**
     * targetTask and actTask are independent flags. TaskListEntity keeps act tasks in a list of
     * their own, actTaskList.
     */
    boolean targetTask;
    boolean actTask;
    // Set when the row must be redrawn; the task list adapter clears it after binding.
    transient boolean change;

    /**
     * Because the field is transient, parsing leaves it false until setChange is called.
     */
    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public String getDesc() {
        return desc;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getName() {
        return name;
    }

    public int getNeedProgress() {
        return needProgress;
    }

    public int getProgress() {
        return progress;
    }

    public List<TaskRewardEntity> getRewards() {
        return rewards;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetParam() {
        return targetParam;
    }

    public int getType() {
        return type;
    }

    public boolean isActTask() {
        return actTask;
    }

    public boolean isTargetTask() {
        return targetTask;
    }

    public void setActTask(boolean actTask) {
        this.actTask = actTask;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedProgress(int needProgress) {
        this.needProgress = needProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRewards(List<TaskRewardEntity> rewards) {
        this.rewards = rewards;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetParam(String targetParam) {
        this.targetParam = targetParam;
    }

    public void setTargetTask(boolean targetTask) {
        this.targetTask = targetTask;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field except change, which is view state rather than task data.
     */
    @Override
    public String toString() {
        return "TaskEntity{" +
                "id=" + id +
                ", groupId=" + groupId +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", desc='" + desc + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", targetParam='" + targetParam + '\'' +
                ", rewards=" + rewards +
                ", progress=" + progress +
                ", needProgress=" + needProgress +
                ", status=" + status +
                ", type=" + type +
                ", targetTask=" + targetTask +
                ", actTask=" + actTask +
                '}';
    }
}
