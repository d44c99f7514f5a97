/*
 * Extends FileProvider without adding or overriding anything, so it behaves as FileProvider does.
 */
package com.galvenia.charging.app.provider;

import androidx.core.content.FileProvider;

public class VBFileProvider extends FileProvider {
}
