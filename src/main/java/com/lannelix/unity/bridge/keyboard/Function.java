/*
 * Names the keyboard module's Unity methods and the JSON keys of their payloads. The delegates use
 * InterfaceName to dispatch incoming messages and to label outgoing calls, and they use Key to
 * read and build the payload fields.
 */
package com.lannelix.unity.bridge.keyboard;

/**
 * Unity接口方法
 */
public @interface Function {

    @interface InterfaceName {

        /**
         * When received from Unity, KeyBoardModuleDelegate turns this into an EVENT_EXPAND event
         * carrying a full KeyBoardModel.
         */
        String ON_KEY_BOARD_EXPAND = "onKeyBoardExpand";//展开键盘
        /**
         * When received, this becomes an EVENT_HIDE event that carries only componentType and an
         * optional isHideEdit.
         */
        String ON_HIDE_KEY_BOARD = "onHideKeyBoard";//隐藏键盘

        String DO_INPUT_CONTENT = "doInputContent";                 //将输入内容回传到Unity
        String SHOW_KEYBOARD = "showKeyboard";                      //通知显示键盘
        String HIDE_KEYBOARD = "hideKeyboard";                      //通知隐藏键盘
        String DO_INPUT_CONTENT_CHANGE = "doInputContentChange";    //将输入内容变化回传到Unity
        String START_VOICE_INPUT = "startVoiceInput";               //语音输入
        /**
         * Unity sends text, limit, limitEm and an optional type, and the native side answers right
         * away with RESP_RESIDUE_CHAR_COUNT.
         */
        String CALC_RESIDUE_CHAR_COUNT = "calcResidueCharCount";            //计算剩余字符
        String RESP_RESIDUE_CHAR_COUNT = "respResidueCharCount";            //返回剩余字符
        /**
         * When received, this becomes an EVENT_GET_SELECTION event.
         */
        String GET_SELECTION_POS = "getSelectionPos";               //响应Unity获取选择位置的消息
        /**
         * When received, this becomes an EVENT_SET_SELECTION event that carries selStart and
         * selEnd.
         */
        String SET_SELECTION_POS = "setSelectionPos";               //通知Native设置选择位置
        String RESP_SELECTION_POS = "respSelectionPos";             //通知Unity更新选择位置
        String RESP_SET_SET_SELECTION_POS = "respSetSetSelectionPos";   //通知Unity设置选择位置成功

    }

    @interface Key {

        String CONTENT = "content";                  //所有接口，输入文字内容参数key
        /**
         * In residue requests, a nonzero type is echoed back in the reply, and a zero type leaves
         * the key out.
         */
        String TYPE = "type";                        //类型key

        String IS_PACK_UP = "isPackUp";              //doInputContent接口，收起键盘参数key
        String LIMIT = "limit";                      //onKeyBoardExpand接口，最大输入字符个数
        /**
         * Only characters in the CJK Unified Ideographs block count as 2, while every other char,
         * including punctuation and other CJK blocks, counts as 1.
         */
        String LIMIT_EM = "limitEm";                  //onKeyBoardExpand接口，限制输入字符（中文为2，英文为1）
        String SINGLE_LINE = "singleLine";           //onKeyBoardExpand接口，是否单行
        String INPUT_TYPE = "inputType";             //onKeyBoardExpand接口，键盘类型
        String COMPONENT_TYPE = "componentType";     //onKeyBoardExpand接口，输入框类型
        String TEXT = "text";                        //onKeyBoardExpand接口，输入框默认文字
        String CUSTOM_TYPE = "customType";           //onKeyBoardExpand接口，自定义类型，字符串
        /**
         * Sent with RESP_SET_SET_SELECTION_POS.
         */
        String IS_SUCCESS = "isSuccess";

        String IS_SELECT_ALL = "isSelectAll";           //onKeyBoardExpand接口，是否全选
        String HINT = "hint";                           //onKeyBoardExpand接口，输入框提示


        String SEL_START = "selStart";                //选择开始位置key
        String SEL_END = "selEnd";                    //选择结束位置key

        String RESIDUE_CHAR_COUNT = "residueCharCount";//输入变化剩余字符个数key
        String STAT_PAGE = "statPage";               // 埋点页面信息
        String STAT_DATA = "statData";               //埋点数据
        String EXT_DATA = "extData";                 //拓展字段
        /**
         * WIDTH and HEIGHT are sent with showKeyboard.
         */
        String WIDTH = "width";
        String HEIGHT = "height";

        String IS_HIDE_EDIT = "isHideEdit";          //是否隐藏输入框

        String VISIBLE_CONTENT = "visibleContent";     //可见文字内容
        String BARRAGE_TYPE = "barrageType";       //弹幕类型value

        String IS_CONFIRM_FROM_BTN = "isConfirmFromBtn";


    }
}
