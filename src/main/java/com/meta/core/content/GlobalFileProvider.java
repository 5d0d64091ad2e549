/*
 * Subclasses the androidx FileProvider without overrides, so it behaves exactly as the library's
 * FileProvider.
 */
package com.meta.core.content;

import androidx.core.content.FileProvider;

public class GlobalFileProvider extends FileProvider {
}
