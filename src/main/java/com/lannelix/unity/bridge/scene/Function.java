/*
 * Groups integer and string constants inside annotation types so the scene classes share one
 * vocabulary. Event numbers link each dispatch call in SceneModuleDelegate to the @BridgeSubscribe
 * handler in NativeSceneProxy that carries the same number. InterfaceName strings are the method
 * names exchanged with Unity: incoming ones are matched in onReceiverUnityMessage, and outgoing
 * ones are passed to doCallUnityHandler.
 */
package com.lannelix.unity.bridge.scene;

@interface Function {

    /**
     * Each value must stay distinct, because a subscriber is chosen by this number alone.
     */
    @interface Event {
        int EVENT_1 = 0x1;
        int EVENT_2 = 0x2;
        int EVENT_3 = 0x3;
        int EVENT_4 = 0x4;
        int EVENT_5 = 0x5;
        int EVENT_6 = 0x6;
        int EVENT_7 = 0x7;
        int EVENT_8 = 0x8;

    }

    @interface InterfaceName{
        String SCENE_RESPONSE_HANDLER = "sceneResponseHandler";
        String INNER_SCENE_RESPONSE_HANDLER = "innerSceneResponseHandler";

        String DO_SWITCH_SCENE = "doSwitchScene";
        String DO_SWITCH_UNITY_INNER_SCENE = "doSwitchUnityInnerScene";
        String INNER_SCENE_SWITCH_COMPLETED = "innerSceneSwitchCompleted";

        String ON_AVATAR_LOADING_PROGRESS = "onAvatarLoadingProgress";
        String DO_AVATAR_LOADING_START = "doAvatarLoadingStart";
        String NOTIFY_APP_VIEW_SHOW = "notifyAppViewShow";

        String DO_CLOSE_UNITY_VIEW = "doCloseUnityView";
        String DO_SHOW_UNITY_VIEW = "doShowUnityView";
        String DO_APP_CURRENT_VIEW = "doAppCurrentView";

        String FACE_PAGE_SWITCH = "facePageSwitch";
        String ON_SHOW_UNITY_VIEW = "onShowUnityView";
        String DO_INNER_NOTICE_POP_LIST = "doInnerNoticePopList";
        String NOTICE_APP_TASK_AT_TOP = "noticeAppTaskAtTop";
        String RESPONSE_UNITY_VIEW_COMPLETE = "responseUnityViewComplete";
    }
}
