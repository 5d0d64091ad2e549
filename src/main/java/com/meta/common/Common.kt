/*
 * Declares an empty class named Common that has no members and no behavior.
 */
package com.meta.common

class Common
