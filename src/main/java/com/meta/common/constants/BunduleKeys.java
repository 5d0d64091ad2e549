/*
 * Collects the string keys that pages, web views and Unity requests use to pass values to one
 * another, grouped by feature into nested annotation types whose fields are implicitly public
 * static final. A lookup matches the string value, not the constant name, so equal strings address
 * one entry; fromPageType, work_id, scene_id, page_type, title, url and enableTitle each recur
 * across groups. These are compile-time String constants, so callers compile the literal into
 * their own code, and a changed value reaches them only after they are recompiled. The Retention
 * markers matter only when a group is used as an annotation.
 */
package com.meta.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * button 前缀 global
 * 请求key redirectKey
 * 进入路由 FragTag
 *
 */
public @interface BunduleKeys {
    /**
     * global
     */
    //app公共请求key
    String ageAvatar = "age_avatar";
    String ageNickName = "age_nick_name";
    String ageLoginType = "age_login_type";
    String ageUid = "age_uid";
    String ageIsLoginUser = "age_is_login_user";
    String ageIsGameScenes = "age_is_game_scenes";
    String ageTargetUid = "age_target_uid";
    String ageTargetName = "age_target_name";
    /**
     * Top-level keys like this one are read as BunduleKeys.ageHasNewStar, while the nested groups
     * below need their group name as a qualifier, as in BunduleKeys.Mine.keyMineTab.
     */
    String ageHasNewStar = "age_has_new_star";
    //碎片是否独立 类似三个fragment，聊天好友展示fragment可用通用的，独立点击时，只会加载当前的碎片
    String fragIsIndependence = "fragIsIndependence";

    String ageImTargetId = "age_im_target_id";
    String ageImTitle = "age_im_title";
    String ageImConversationType = "age_im_conversation_type";
    String ageImScenesType = "age_im_scenes_type";
    String ageNeedMargin = "age_need_margin";

    // redirect page source
    String agePageFrom = "age_page_from";
    //判断从哪进入的
    String agePurchase = "age_purchase";
    String ageApiBaseUrl = "age_api_base_url";
    //主页跳转fragment的类型
    String argIndexFragScene = "arg_index_frag_scene";
    //unity请求消息 判断是否同一个场景，多人还是单人的
    String argIsSameScene = "arg_is_same_scene";
    //unity请求消息 判断是否是客户端unity客户端的popupwebview点击事件处理
    String argIsFromUnityClick = "arg_is_from_unity_click";
    //unity的请求key
    String ageUnityEngineVersion = "age_unity_engine_version";
    String ageAppNewVersionName = "age_app_new_version_name";
    String ageUnityHotfixVersionCode = "age_unity_hotfix_version_code";
    String ageUnityEngineEnv = "age_unity_engine_env";
    String ageUsers = "age_users";
    /**
     * The stored string is spelled arg_room_tab_positon; lookups match that exact value, so it has
     * to stay as written even if the constant name changes.
     */
    String argRoomTabPosition = "arg_room_tab_positon";

    String argIsNoneFastRoom = "arg_is_none_fast_room";
    // 是否直达推荐
    String argIsDirectionToRecommend = "arg_is_direction_to_recommend";
    String argNeedShowUnityModule = "arg_need_show_unity_module";

    @interface QRScan {
        /**
         * 是否是Unity发起
         */
        String keyIsCallByUnity = "key_is_call_by_unity";
    }

    @interface Amount {
        String keyMyRedDiamond = "key_my_red_diamond";
    }

    @interface SearchCategory {
        String searchCategoryType = "search_category_type";
    }

    @interface Mine {
        String keyMineTab = "key_mine_tab";
        String keyMineType = "key_mine_type";
        /**
         * The value reads key_mine_type_totle_num, which is spelled differently from the constant
         * name, and lookups match the value.
         */
        String keyMineTypeTotalNum = "key_mine_type_totle_num";
        String keyMineTypeOther = "key_mine_type_other";
        String keyMineOtherEvent = "key_mine_other_event";
        String keyMineOtherEventRoomEdit = "key_mine_other_event_room_edit";
        String keyMineTabName = "key_mine_tab_name";
        String keyMineTabNameRoom = "key_mine_tab_name_room";
        String keyMineTabNameFixedRoom = "key_mine_tab_name_fixed_room";
        String keyMineTabNamePost = "key_mine_tab_name_post";
        String keyMineTabNameLike = "key_mine_tab_name_like";
        String keyMineDataSize = "key_mine_data_size";
    }

    @interface UnityEditor {
        //从哪个页面进入编辑器
        String fromPageType = "fromPageType";
        /**
         * Same string as workId in TiktokVideoPlayerPage, Editor.ROOM and MyRoom, so a value
         * stored under any one of them is read by the others.
         */
        String workId = "work_id";
        String editorType = "editor_type";
        String editorProjectIndex = "editor_project_index";
    }

    /**
     * SOURCE retention discards the annotation after compiling; the String fields stay usable
     * because their values are inlined where they are referenced.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Share {
        String keyShareMessage = "key_share_message";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RequestKey {
        String keyType = "key_type";
        String keyAction = "key_action";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Friend {
        String pageType = "page_type";
        String mineIsAite = "mine_is_aite";
        String pop = "pop";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Edit {
        String editType = "edit_type";
        String editCode = "edit_code";
        String editText = "edit_text";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SetPwd {
        String pwdPhone = "pwd_phone";
        String pwdPhoneArea = "pwd_phone_area";
        String pwdEmail = "pwd_email";
    }

    /**
     * Inside BunduleKeys, and wherever BunduleKeys.List is imported, the simple name List means
     * this group rather than java.util.List, so such code must qualify java.util.List.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface List {
        String relationType = "relationType";
        /**
         * Equal to Friend.pageType, so both groups address one entry.
         */
        String pageType = "page_type";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface TiktokVideoPlayerPage {
        String isLocalPreview = "is_local_preview";
        String isShowBack = "is_show_back";
        /**
         * The palyer spelling is part of the stored key for both the cover and the video key.
         */
        String palyerCoverUri = "palyer_cover_uri";
        String palyerVideoUri = "palyer_video_uri";
        String workId = "work_id";
        String workAuthorId = "work_author_id";
        String isSingleWork = "is_single_work";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface CameraCreates {

        String cameraType = "camera_type";
        //公开distribute_working_id
        String cameraTemplateWorkId = "camera_template_work_id";
        //草稿uuid
        String cameraTemplateDraftId = "camera_template_draft_id";
        String cameraTemplateDescContent = "camera_template_desc_content";
        String cameraTemplateId = "camera_template_id";
        String cameraTemplateType = "camera_template_type";
        String cameraTemplateIsVideo = "camera_template_is_video";
        String cameraTemplateVideoFileUri = "camera_template_video_file_uri";
        String cameraTemplateCoverFileUri = "camera_template_cover_file_uri";
        /**
         * The value uses camerea_ where the constant says camera; cameraTemplateCoverUrl and
         * cameraCreateId share that spelling, and lookups go by the value.
         */
        String cameraTemplateVideoUrl = "camerea_template_video_url";
        String cameraTemplateCoverUrl = "camerea_template_cover_url";
        String cameraCreateId = "camerea_create_id";
        //点击發送帶上that事件，進入unity
        String cameraCreateSubmitFromType = "camera_create_submit_from_type";
        String cameraCreateFromType = "camera_create_from_type";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Report {
        /**
         * Unlike most groups, these values are camelCase and equal their constant names.
         */
        String reportType = "reportType";
        String reportTargetId = "reportTargetId";
        String labelInfo = "labelInfo";
        String reportId = "reportId";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ImageBrowse {
        String urls = "urls";
        String position = "position";
        String test = "test";
        String isCache = "isCache";
    }

    @interface Editor {
        //从哪个页面进入编辑器
        String fromPageType = "fromPageType";
        //编辑类型
        String editType = "edit_type";
        String title = "title";
        String description = "description";

        /**
         * Nested two levels deep and referenced as BunduleKeys.Editor.COMPONENT.componentTagIds.
         */
        @interface COMPONENT {
            //component 标签
            String componentTagIds = "component_tag_ids";
            //component 截图
            String componentSnap = "component_snap";
            //component 价格
            String componentPrice = "component_price";
        }

        /**
         * Also nested inside Editor; its workId repeats the shared work_id string.
         */
        @interface ROOM {
            //room 编辑器的入口
            String enterSource = "enter_source";
            //作品ID
            String workId = "work_id";
            String snapList = "snap_list";
            //room 视频
            String snapVideo = "snap_video";
            //room 封面 二维码分享
            String snapCover = "snap_cover";
            //room playerCount
            String roomPlayerCount = "room_player_count";
            //room ubt extra_info
            String editInfoObject = "edit_info_object";
            String editRoomIdIndex = "edit_room_id_index";
        }
    }

    /**
     * Values mix camelCase (roomId, roomType) and snake_case (room_secret_code), and each must be
     * used exactly as written.
     */
    @interface MyRoom {
        String invitePlayerId = "invitePlayerId";
        /**
         * Differs from UnityRoom.roomId, which is room_id, so the two are not interchangeable even
         * though their constant names match.
         */
        String roomId = "roomId";
        String roomAliasId = "roomAliasId";
        String roomType = "roomType";
        String roomGameRoomName = "room_game_room_name";
        String roomSecretCode = "room_secret_code";
        //房间邀请者id
        String roomInviterUid = "room_inviter_uid";
        //房间邀请者
        String roomInviterName = "room_inviter_name";
        String roomUserRoomStatusEntity = "room_user_room_status_entity";
        String roomCommentParameterEntity = "room_comment_parameter_entity";
        String roomTitle = "roomTitle";
        String roomCover = "roomCover";
        String version = "version";
        String resourceId = "resourceId";
        String roomPath = "roomPath";
        String isMySelf = "is_my_self";
        String fromType = "fromType";
        //新增来自unity，进入room定制化
        String fromPage = "fromPage";
        //新增来自unity，进入room定制化
        String fromPageType = "fromPageType";
        String workId = "work_id";
        String sceneId = "scene_id";
        String inviteCode = "invite_code";
    }

    /**
     * Shares the string room_tab_id with PlayMethodRoom.roomTabId.
     */
    @interface MyClassifyRoom {
        String roomTabId = "room_tab_id";
    }

    @interface PlayMethodRoom {
        String roomTabId = "room_tab_id";
        String roomTabName = "room_tab_name";
    }

    @interface CreateRoom {
        String editRoomTag = "edit_room_tag";
        String editPop = "edit_pop";
        String extRoomListJson = "ext_room_list_json";
        String isEditRoom = "is_edit_room";
        String editRoomEntity = "edit_room_entity";
        //编辑房间名称
        String editRoomTitle = "edit_room_title";
        //编辑房间私密
        String editRoomPrivacy = "edit_room_privacy";
        //编辑房间对应的gameid
        String editRoomGameId = "edit_room_game_id";
        //编辑房间对应的id
        String editRoomId = "edit_room_id";
        //编辑房间对应的别名
        String editRoomAlias = "edit_room_alias";
    }

    @interface UnityRoom {
        String fromPageType = "fromPageType";
        String roomId = "room_id";
        String sceneId = "scene_id";
        String inviteCode = "invite_code";
        String isInviteJoin = "is_invite_join";
        String roomPage = "room_page";
    }

    @interface VideoPLayerFlow {
        String videoPlayerFlowEnterType = "video_player_flow_enter_type";
        String videoPlayerFlowEnterTypeAlt = "video_player_flow_enter_type";
        /**
         * Same string as UnityCameraCreates.camreaCreatesType, and camreaCreatesTemplateId
         * likewise matches its counterpart there.
         */
        String camreaCreatesType = "camrea_creates_type";
        //从哪个页面进入unity
        String fromPageType = "fromPageType";
        String camreaCreatesTemplateId = "camrea_creates_template_id";
    }

    @interface UnityUserFigure {
        String userFigureUid = "user_figure_uid";
        String userFigureIsSelf = "user_figure_is_self";
        //从哪个页面进入unity
        String fromPageType = "fromPageType";
        //是否任务从哪个页面进入unity
        String isTask = "is_task";
    }

    @interface UnityCameraCreates {
        String camreaCreatesRoleCount = "camrea_creates_role_count";
        String camreaCreatesType = "camrea_creates_type";
        //从哪个页面进入unity
        String fromPageType = "fromPageType";
        String camreaCreatesTemplateId = "camrea_creates_template_id";
    }

    @interface CreatesCategory {
        String createCategoryType = "create_category_type";
    }

    @interface DressUpKey {
        //从什么页面进入dress
        String fromPageType = "fromPageType";
    }

    @interface PurchasePageKey {
        /**
         * 对应界面类型
         */
        String purchasePageType = "purchasePageType";

        /**
         * Int values grouped with purchasePageType: typeFirst is 0 and typeSecond is 1.
         */
        @interface PageType {
            int typeFirst = 0;

            int typeSecond = 1;
        }

        //是否是unity跳转进来
        String isFromUnityPage = "isFromUnityPage";
        //是否是非全面屏界面跳转进来
        String isNonFullScreenPage = "isNonFullScreenPage";
    }

    /**
     * These values are bare keys such as loginType and uid without the age_ prefix, so they stay
     * distinct from the top-level ageLoginType and ageUid.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChooseRoleyKey {
        String loginType = "loginType";
        //选择角色时，第三方匹配的时候需要，包括qq，facebook，google
        String extUser = "extUser";
        //选择角色时，第三方匹配的时候需要，包括qq，facebook，google
        String uid = "uid";
        //用于只能匹配，结合性别生成默认头像
        String avator = "avator";
        //用于智能匹配，结合头像生成默认头像
        String extSex = "extSex";
        //用于智能匹配
        String nickname = "nickname";
        // 从启动属性中拿到角色id
        String roleId = "role_id";
        // 从启动属性中拿到角色性别
        String roleGender = "role_gender";
        // 从启动属性中拿到默认头像
        String roleDefaultAvatar = "role_default_avatar";
        // 手机号码注册手机号码
        String registerPhoneNumber = "register_phone_number";
        // 手机号码注册手机区号地区
        String registerPhoneAreaCode = "register_phone_area_code";
        // 首次登录注册还是登录
        String firstRegisterOrLogin = "first_register_or_login";
    }

    //登录页面的跳转，用于跳转到指定页面登录
    @Retention(RetentionPolicy.SOURCE)
    @interface ChoosePlatformLogin {
        //前一个界面，值的类型可以用PageFrom的值
        String formPageType = "form_page_type";
        //跳转到登录页面的方式 1，内官上，2，外项
        String fromType = "from_type";
    }

    /**
     * title, url and enableTitle match the same strings in MainActivityKey, and title also matches
     * Editor.title.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WebActivityKey {
        // web标题
        String title = "title";
        // web 跳转路径
        String url = "url";

        // 是否启用 webview title
        String enableTitle = "enableTitle";
    }

    /**
     * argNonsupport is the one key here not shared with WebActivityKey.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MainActivityKey {
        // 机型不支持
        String argNonsupport = "arg_nonsupport";
        // web 跳转路径
        String url = "url";
        // 是否启用 webview title
        String enableTitle = "enableTitle";
    }
}
