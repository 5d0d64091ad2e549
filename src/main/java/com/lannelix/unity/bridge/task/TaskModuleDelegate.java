/*
 * Carries task data between the app and Unity. Request methods build a small JSON object from
 * Function.Key names and send it under a do call name through doCallUnityMessage. Unity's replies
 * arrive in onReceiverUnityMessage, which picks a handler by on call name. Each handler parses the
 * whole message with Gson and posts the result into one of six LockedLiveData holders, which
 * callers read through the getters. Normal and activity tasks use separate holders, chosen by an
 * isAct flag or by the holder passed in.
 */
package com.lannelix.unity.bridge.task;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.meta.common.entity.TaskEntity;
import com.meta.common.entity.TaskListEntity;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;

import java.util.ArrayList;
import java.util.List;

public class TaskModuleDelegate extends BaseModuleDelegate {

    private static TaskModuleDelegate sInstance;

    /**
     * Each holder is created with an empty list or a blank TaskEntity as its starting value.
     */
    LockedLiveData<List<TaskEntity>> taskUpdate = new LockedLiveData<>(new ArrayList<>());
    LockedLiveData<List<TaskEntity>> actTaskUpdate = new LockedLiveData<>(new ArrayList<>());

    LockedLiveData<List<TaskEntity>> taskList = new LockedLiveData<>(new ArrayList<>());
    LockedLiveData<List<TaskEntity>> actTaskList = new LockedLiveData<>(new ArrayList<>());

    LockedLiveData<TaskEntity> taskReward = new LockedLiveData<>(new TaskEntity());
    LockedLiveData<TaskEntity> actTaskReward = new LockedLiveData<>(new TaskEntity());

    private TaskModuleDelegate() {
    }

    /**
     * Lazy shared instance; the check inside the class lock keeps a race from building two.
     */
    public static TaskModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (TaskModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new TaskModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    /**
     * 接收任务列表
     *
     * @param isAct 是否是活动类型
     */
    private void handleTaskList(JSONObject json, boolean isAct) {
        // Either key lets the message through, but isAct decides which list is read, so an
        // activity message carrying only taskList posts nothing when the entity's activity list is
        // null.
        if (json.containsKey(Function.Key.TASK_LIST_KEY) ||
                json.containsKey(Function.Key.ACT_TASK_LIST_KEY)) {
            // Turns the fastjson object back into text so Gson can map it onto TaskListEntity.
            TaskListEntity taskListEntity = GsonUtils.fromJson(json.toString(), TaskListEntity.class);
            if (isAct) {
                if (taskListEntity != null && taskListEntity.getActTaskList() != null) {
                    actTaskList.postValue(taskListEntity.getActTaskList());
                }
            } else {
                if (taskListEntity != null && taskListEntity.getTaskList() != null) {
                    taskList.postValue(taskListEntity.getTaskList());
                }
            }
        }
    }

    /**
     * 接收任务领奖回调
     *
     * @param jsonObject 可接收的JSON值
     */
    private void handleTaskReward(LockedLiveData<TaskEntity> taskEntity,
            JSONObject jsonObject) {
        // Replies without rewards are dropped; the whole message, not only the rewards, is parsed
        // into TaskEntity.
        if (jsonObject.containsKey(Function.Key.REWARDS_KEY)) {
            TaskEntity entity = GsonUtils.fromJson(jsonObject.toString(), TaskEntity.class);
            if (entity != null) {
                taskEntity.postValue(entity);
            }
        }
    }

    /**
     * 接收任务刷新数据回调
     *
     * @param isAct 是否是活动类型
     */
    private void handleTaskUpdate(JSONObject jsonObject, boolean isAct) {
        // Applies the same checks as handleTaskList, but results go to the update holders instead
        // of the list holders, so list and update observers receive separate values.
        if (jsonObject.containsKey(Function.Key.TASK_LIST_KEY) ||
                jsonObject.containsKey(Function.Key.ACT_TASK_LIST_KEY)) {
            TaskListEntity taskListEntity = GsonUtils.fromJson(jsonObject.toString(), TaskListEntity.class);
            if (isAct) {
                if (taskListEntity != null && taskListEntity.getActTaskList() != null) {
                    actTaskUpdate.postValue(taskListEntity.getActTaskList());
                }
            } else {
                if (taskListEntity != null && taskListEntity.getTaskList() != null) {
                    taskUpdate.postValue(taskListEntity.getTaskList());
                }
            }
        }
    }
 /**
 * 请求活动任务列表数据
 */
    public void requestActTaskList() {
        // Sends an empty object because the list request takes no arguments.
        doCallUnityMessage(Function.InterfaceName.DO_ACT_TASK_LIST, new JSONObject());
    }

    /**
     * 请求活动任务奖励
     *
     * @param id 任务id
     */
    public void requestActTaskReward(int id) {
        JSONObject json = new JSONObject();
        json.put(Function.Key.ID_KEY, id);
        // Activity rewards send only the id, with no targetTask flag.
        doCallUnityMessage(Function.InterfaceName.DO_ACT_TASK_REWARD, json);
    }

    /**
     * 请求任务列表任务数据
     */
    public void requestTaskList() {
        doCallUnityMessage(Function.InterfaceName.DO_TASK_LIST, new JSONObject());
    }

    /**
     * 请求任务奖励
     *
     * @param id         任务id
     * @param targetTask 是否是目标任务
     */
    public void requestTaskReward(int id, boolean targetTask) {
        JSONObject json = new JSONObject();
        json.put(Function.Key.ID_KEY, id);
        // For example, id 7 with true sends {"id":7,"targetTask":true}.
        json.put(Function.Key.TARGET_TASK_KEY, targetTask);
        doCallUnityMessage(Function.InterfaceName.DO_TASK_REWARD,json);
    }

    /**
     * 请求更新任务数据
     *
     * @param type 更新任务的类型
     */
    public void requestTaskUpdate(int type) {
        // Fixes val at 1 with empty params, so requestTaskUpdate(3) sends type 3, val 1 and
        // jsonParams "{}".
        sendTaskUpdate(type, 1, new JSONObject().toString());
    }

    /**
     * 更新任务数据
     *
     * @param type       任务类型
     * @param val        更新任务的值
     * @param jsonParams 任务附带的JSON属性
     */
    public void sendTaskUpdate(int type, int val, String jsonParams) {
        JSONObject json = new JSONObject();
        json.put(Function.Key.TYPE_KEY, type);
        json.put(Function.Key.VAL_KEY, val);
        // jsonParams is stored as a string, so its JSON travels nested as text rather than as an
        // object.
        json.put(Function.Key.JSON_PARAMS_KEY, jsonParams);
        doCallUnityMessage(Function.InterfaceName.DO_TASK_UPDATE,json);
    }

  /**
 * 获取活动任务列表数据
 */
    public  LockedLiveData<List<TaskEntity>> getActTaskList() {
        return actTaskList;
    }

    /**
     * 获取活动任务领奖信息
     */
    public  LockedLiveData<TaskEntity> getActTaskReward() {
        return actTaskReward;
    }

    /**
     * 获取普通任务列表信息
     */
    public LockedLiveData<List<TaskEntity>> getTaskList() {
        return taskList;
    }

    /**
     * 获取普通任务奖励信息
     */
    public LockedLiveData<TaskEntity> getTaskReward() {
        return taskReward;
    }

    /**
     * 获取活动任务更新信息
     */
    public LockedLiveData<List<TaskEntity>> getActTaskUpdate() {
        return actTaskUpdate;
    }

    @Override
    public void onReceiverUnityMessage(String functionName, JSONObject json) {
        // Function names that match none of the six replies are ignored.
        if (Function.InterfaceName.ON_TASK_LIST.equals(functionName)) {
            handleTaskList(json, false);
        } else if (Function.InterfaceName.ON_ACT_TASK_LIST.equals(functionName)) {
            handleTaskList(json, true);
        } else if (Function.InterfaceName.ON_TASK_UPDATE.equals(functionName)) {
            handleTaskUpdate(json, false);
        } else if (Function.InterfaceName.ON_ACT_TASK_UPDATE.equals(functionName)) {
            handleTaskUpdate(json, true);
        } else if (Function.InterfaceName.ON_TASK_REWARD.equals(functionName)) {
            handleTaskReward(taskReward, json);
        } else if (Function.InterfaceName.ON_ACT_TASK_REWARD.equals(functionName)) {
            handleTaskReward(actTaskReward, json);
        }
    }

    public LockedLiveData<List<TaskEntity>> getTaskUpdate() {
        return taskUpdate;
    }

    @Override
    public String getModuleName() {
        return "Task";
    }
}
