/*
 * Groups string and int constants for message handling into nested annotation types. Each type is
 * also a StringDef or IntDef, so lint can check that an annotated parameter or field only receives
 * that set's values.
 */
package io.rong.imkit.model;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

public @interface MsgConstant {
    /**
     * Lint accepts only EXTRA, TEXT_CONTENT and MSG_TYPE for values annotated with Key; the card
     * and other keys below are plain constants outside that set.
     */
    @StringDef({Key.EXTRA, Key.TEXT_CONTENT, Key.MSG_TYPE})
    public @interface Key {
        String EXTRA = "extra";
        String TEXT_CONTENT = "textContent";
        String MSG_TYPE = "msgType";

        String CARD_TITLE = "cardTitle";
        String CARD_CONTENT = "cardContent";
        String CARD_COVER = "cardCover";

        String TARGET_ID = "targetId";
        String TITLE = "title";
        String TYPE = "type";
        String FROM_UID = "fromUid";
        String OBJECT_ID = "objectId";
        String DESC = "desc";
        String ICON = "icon";
        String CONTENT = "content";
    }

    @StringDef({
        Path.COMMENT_AT,
        Path.COMMENT_RECEIVE,
        Path.FANS,
        Path.LIKE,
        Path.PUSH,
        Path.REWARD,
        Path.CONVERSATION
    })
    public @interface Path {
        String COMMENT_AT = "comment_at";
        String COMMENT_RECEIVE = "comment_receive";
        String FANS = "fans";
        String LIKE = "like";
        String PUSH = "push";
        String REWARD = "reward";
        String CONVERSATION = "conversation";
    }

    /** 消息tab的类型 */
    @StringDef({
        MsgTabType.T_NEW_OFFICIAL,
        MsgTabType.T_NEW_INTERACTIVE,
        MsgTabType.T_NEW_LIKE,
        MsgTabType.T_NEW_COMMENT,
        MsgTabType.T_NEW_FANS
    })
    public @interface MsgTabType {
        // Each tab type's value equals its constant name, so T_NEW_LIKE holds the string
        // "T_NEW_LIKE".
        String T_NEW_OFFICIAL = "T_NEW_OFFICIAL";
        String T_NEW_INTERACTIVE = "T_NEW_INTERACTIVE";
        String T_NEW_LIKE = "T_NEW_LIKE";
        String T_NEW_COMMENT = "T_NEW_COMMENT";
        String T_NEW_FANS = "T_NEW_FANS";
    }

    /**
     * Account identifiers are numeric strings, so compare them with equals rather than == or int
     * arithmetic.
     */
    @StringDef({
        Account.A_NEW_COMMENT_RECEIVE,
        Account.A_NEW_COMMENT_AT,
        Account.A_NEW_LIKE,
        Account.A_NEW_FANS,
        Account.A_PUSH,
        Account.A_COMBINE_NOTIFY,
        Account.A_OFFICIAL,
        Account.A_GROUP_NOTIFY,
    })
    public @interface Account {

        String A_NEW_COMMENT_RECEIVE = "5";
        String A_NEW_COMMENT_AT = "7";
        String A_NEW_LIKE = "3";
        String A_NEW_FANS = "4";
        String A_PUSH = "6";
        String A_COMBINE_NOTIFY = "11";

        /** 官方账号 */
        String A_OFFICIAL = "2";

        String A_GROUP_NOTIFY = "777777";
    }

    /** 点赞的类型 */
    @IntDef({LikeType.T_COMMENT, LikeType.T_PART, LikeType.T_SCENES, LikeType.T_COMMENT_REPLY})
    public @interface LikeType {
        // LikeType.T_COMMENT is 2 while CommentType.T_COMMENT is 1, so the same name carries
        // different values in the two sets and they must not be mixed.
        int T_COMMENT = 2;
        int T_PART = 3;
        int T_SCENES = 4;
        int T_COMMENT_REPLY = 5;
    }

    /** 评论的类型 */
    @IntDef({CommentType.T_COMMENT, CommentType.T_REPLY})
    public @interface CommentType {
        int T_COMMENT = 1;
        int T_REPLY = 2;
    }
}
