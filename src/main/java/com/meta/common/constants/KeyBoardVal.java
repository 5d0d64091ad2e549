/*
 * Integer codes for keyboard handling: Type holds two codes, and InputType holds seven input types
 * numbered 0 to 6, declared out of numeric order.
 */
package com.meta.common.constants;

public interface KeyBoardVal {
    public @interface Type{
        int TYPE_2001 = 2001;
        int TYPE_2002 = 2002;
    }


    public @interface InputType{
        int INPUT_TYPE_FOUR = 4;
        int INPUT_TYPE_FIVE = 5;
        int INPUT_TYPE_SIX = 6;
        int INPUT_TYPE_ZERO = 0;
        int INPUT_TYPE_ONE = 1;
        int INPUT_TYPE_TWO = 2;
        int INPUT_TYPE_THREE = 3;
    }
}
