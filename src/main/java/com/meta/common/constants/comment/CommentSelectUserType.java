/*
 * Holds five int constants, 0 to 4, declared inside an annotation type.
 */
package com.meta.common.constants.comment;

public @interface CommentSelectUserType {

    int USER_TYPE_0 = 0;

    int USER_TYPE_1 = 1;

    int USER_TYPE_2 = 2;

    int USER_TYPE_3 = 3;

    int USER_TYPE_4 = 4;
}
