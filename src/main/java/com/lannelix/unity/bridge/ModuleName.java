/*
 * Annotation type used only as a holder of String constants that name bridge modules; it declares
 * no elements or retention, so its use is the constants themselves.
 */
package com.lannelix.unity.bridge;

public @interface ModuleName {
    /**
     * CallbackModuleDelegate returns this value from getModuleName, so "CallbackAction" is the
     * name it logs and passes to doCallUnityHandler in notifyAppCallback.
     */
    public static final String callbackActionModule = "CallbackAction";
    public static final String commentReplyModule = "CommentReply";
    public static final String commonModule = "Common";
    public static final String deviceDirectionModule = "DeviceDirection";
    public static final String downloadModule = "Download";
    public static final String editorModule = "Editor";
    public static final String imWindowModule = "IMWindow";
    public static final String initializeModule = "Initialize";
    public static final String joinSceneRoomModule = "JoinSceneRoom";
    public static final String keyBoardModule = "KeyBoard";
    public static final String mediaModule = "Media";
    public static final String notifyModule = "Notify";
    public static final String ownerGuestModule = "OwnerGuest";
    public static final String payModule = "Pay";
    public static final String roleModule = "Role";
    public static final String roomModule = "Room";
    public static final String sceneModule = "Scene";
    public static final String settingModule = "Setting";
    public static final String shareModule = "Share";
    public static final String signInModule = "SignIn";
    public static final String statusBarModule = "StatusBar";
    public static final String taskModule = "Task";
    public static final String trackEventModule = "TrackEvent";
    public static final String userManagerModule = "UserManager";
    public static final String userStatusModule = "UserSatus";
}
