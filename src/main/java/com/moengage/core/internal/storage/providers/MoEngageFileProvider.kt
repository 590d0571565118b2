/*
 * Subclasses AndroidX FileProvider and passes it the R.xml.moengage_file_path resource that
 * defines its paths.
 */
package com.moengage.core.internal.storage.providers

import androidx.annotation.Keep
import androidx.core.content.FileProvider
import unnamed.R

@Keep
internal class MoEngageFileProvider : FileProvider(
    R.xml.moengage_file_path
)
