/*
 * Declares an empty public class with no fields or methods.
 */
package com.meta.cloudladder.plugins.coludladder.utils.root;

public class ExecShell {
}
