/*
 * Holds three int constants, 1 to 3, declared inside an annotation type.
 */
package com.meta.common.constants.comment;

public @interface CommentType {
    int COMMENT_TYPE_1 = 1;

    int COMMENT_TYPE_2 = 2;

    int COMMENT_TYPE_3 = 3;
}
