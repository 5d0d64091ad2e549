/*
 * IOException subtype reporting that a shell could not be found, optionally wrapping the cause.
 */
package com.meta.checkcore.shell;

import java.io.IOException;

public class ShellNotFoundException extends IOException {
    public ShellNotFoundException(String message) {
        super(message);
    }

    public ShellNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
