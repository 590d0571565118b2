/*
 * Lets other apps read files from this app's cache directory through a content provider that only
 * supports read-only file opening. onCreate builds a UriMatcher whose authority is the package
 * name. openFile then resolves the last path segment inside the cache directory, rejects any path
 * that escapes it, and opens the file read-only. Insert, update, delete, query and getType do
 * nothing and return 0 or null.
 */
package com.sollario.timessdk.util

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

open class CachedFileProvider : ContentProvider() {

    open var uriMatcher: UriMatcher? = null

    override fun update(
            uri: Uri,
            contentValues: ContentValues?,
            selection: String?,
            selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        if (uriMatcher != null) {
            // '*' matches exactly one path segment of any text, and the authority must equal the
            // package name.
            uriMatcher?.addURI(context?.packageName, "*", CACHED_FILE)
        }
        return true
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(
        uri: Uri,
        mode: String
    ): ParcelFileDescriptor? {
        // match is null only if onCreate has not set up the matcher, and that case falls through
        // to the base class.
        val match = uriMatcher?.match(uri)
        if (match != null && match == CACHED_FILE) {
            val cacheDir = context?.cacheDir
            val file = File("${cacheDir}${File.separator}${uri.lastPathSegment}")
            // Only files inside the cache directory may be opened
            if (cacheDir != null && !file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                throw FileNotFoundException(uri.toString())
            }
            // The requested mode is ignored: the file is always opened read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        // For unmatched URIs the base ContentProvider.openFile throws FileNotFoundException by
        // default.
        return super.openFile(uri, mode)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(p0: Uri): String? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    companion object{
        private const val CACHED_FILE = 1
    }

}
