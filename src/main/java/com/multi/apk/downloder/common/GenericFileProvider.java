/*
 * Uses the AndroidX FileProvider unchanged, as a separate class the app can register as its own
 * provider.
 */
package com.multi.apk.downloder.common;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
