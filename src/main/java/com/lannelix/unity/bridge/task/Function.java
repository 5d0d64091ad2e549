/*
 * String constants shared by Unity and the task module. InterfaceName holds call names: the do
 * names are requests sent to Unity and the on names are replies Unity sends back. Key holds the
 * JSON field names used to build those requests and read the replies.
 */
package com.lannelix.unity.bridge.task;

/**
 * The nested annotation types here serve only as holders for constants.
 */
public interface Function {

    /**
     * TaskModuleDelegate matches the on names in onReceiverUnityMessage and sends do names through
     * doCallUnityMessage.
     */
    @interface InterfaceName {
        /**
         * 接收任务更新数据
         */
        String ON_TASK_UPDATE = "onTaskUpdate";
        /**
         * 接收活动任务更新数据
         */
        String ON_ACT_TASK_UPDATE = "onActTaskUpdate";
        /**
         * 接收任务领奖回调
         */
        String ON_TASK_REWARD = "onTaskReward";
        /**
         * 接收活动任务领奖回调
         */
        String ON_ACT_TASK_REWARD = "onActTaskReward";
        /**
         * 请求任务列表数据
         */
        String DO_TASK_LIST = "doTaskList";
        /**
         * 请求活动任务列表数据
         */
        String DO_ACT_TASK_LIST = "doActTaskList";
        /**
         * 请求任务更新，需要传递任务类型，任务事件，事件值
         */
        String DO_TASK_UPDATE = "doTaskUpdate";
        /**
         * 请求活动任务更新
         */
        String DO_ACT_TASK_UPDATE = "doActTaskUpdate";
        /**
         * 请求任务领奖，需要传递任务id
         */
        String DO_TASK_REWARD = "doTaskReward";
        /**
         * 请求活动任务领奖，需要传递任务id
         */
        String DO_ACT_TASK_REWARD = "doActTaskReward";
        /**
         * 任务列表数据接收回调
         */
        String ON_TASK_LIST = "onTaskList";
        /**
         * 活动任务列表数据接收回调
         */
        String ON_ACT_TASK_LIST = "onActTaskList";
    }

    /**
     * 任务的key
     */
    @interface Key {
        /**
         * 普通任务列表的key值
         */
        String TASK_LIST_KEY = "taskList";
        /**
         * 活动任务列表的key值
         */
        String ACT_TASK_LIST_KEY = "actTaskList";
        /**
         * 奖励目标任务key值
         */
        String TARGET_TASK_KEY = "targetTask";
        /**
         * 任务信息
         */
        String TASK_KEY = "task";
        /**
         * 任务奖励key
         */
        String REWARDS_KEY = "rewards";
        /**
         * 任务id的key值
         */
        String ID_KEY = "id";
        /**
         * 任务类型
         */
        String TYPE_KEY = "type";
        /**
         * 任务值
         */
        String VAL_KEY = "val";
        /**
         * 任务事件相关的JSON串
         */
        String JSON_PARAMS_KEY = "jsonParams";
    }

}
