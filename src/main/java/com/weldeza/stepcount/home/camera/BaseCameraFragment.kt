/*
 * Gives camera screens a shared base that asks for runtime permissions once the view exists, then
 * calls an overridable hook. It also lists the media saved in one output directory. The permission
 * check and the permission request both use requiredPermissions, so the hook runs either directly
 * or later from the launcher callback. On Android Q and later, media comes from MediaStore video
 * rows and then image rows; on older versions it comes from the directory's files. Both sources
 * depend on the lazily built outputDirectory.
 */
package com.weldeza.stepcount.home.camera

import android.content.ContentUris
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.camera.popup.UriSpec
import app.core.StringTable
import app.media.image.ToastUtils
import java.io.File

abstract class BaseCameraFragment : Fragment() {
    /**
     * Nothing here adds entries; onDestroyView empties it through clearViewCache, so cached views
     * are not kept past the fragment's view.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Lazy because requireContext throws until the fragment is attached. On Q and later the value
     * is the DCIM directory name plus a resolved suffix; below Q it is the app-specific external
     * DCIM path plus the same suffix.
     */
    protected val outputDirectory: String by lazy {
        StringBuilder().apply {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                append(Environment.DIRECTORY_DCIM)
            } else {
                append(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM))
            }
            append(StringTable.resolve(""))
        }.toString()
    }

    /**
     * Two resolved permission names, plus a third on Q and later; hasPermissions and the launch
     * request both read this one list.
     */
    private val requiredPermissions = mutableListOf(
        StringTable.resolve(""), StringTable.resolve("")
    ).apply {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            add(StringTable.resolve(""))
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment starts. Any denied entry shows a toast instead of calling the hook, and the
     * toast is skipped when the view is gone. An empty result map counts as granted, because all
     * on an empty map is true.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.all { it.value }) {
                onPermissionsGranted()
            } else {
                view?.run {
                    ToastUtils.showToast(
                        context, StringTable.resolve(""), 0
                    )
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view checks again and may call
        // onPermissionsGranted again.
        if (hasPermissions()) {
            onPermissionsGranted()
        } else permissionLauncher.launch(requiredPermissions.toTypedArray())
    }

    open fun onPermissionsGranted() {}

    /**
     * Open so subclasses can release extra view references; an override that skips super leaves
     * viewCache filled.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * True only when every name in requiredPermissions is granted; one missing name sends the
     * whole list to the launcher.
     */
    private fun hasPermissions() = requiredPermissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    private fun getMediaFromMediaStore(): List<UriSpec> {
        val mediaItems = mutableListOf<UriSpec>()
        try {
            val context = requireContext().applicationContext
            val contentResolver = context.contentResolver

            // Query Videos
            contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    StringTable.resolve(""),
                    StringTable.resolve(""),
                    StringTable.resolve(""),
                ), null, null, StringTable.resolve("")
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(StringTable.resolve(""))
                val mediaPath =
                    cursor.getColumnIndexOrThrow(StringTable.resolve(""))

                val timestamp =
                    cursor.getColumnIndexOrThrow(StringTable.resolve(""))

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                    )
                    val mediaFilePath = cursor.getString(mediaPath)
                    val dateTaken = cursor.getLong(timestamp)
                    // Exact string equality, so only rows whose path column matches
                    // outputDirectory character for character are kept. Video rows are tagged true
                    // here, image rows false below.
                    if (mediaFilePath == outputDirectory) {
                        mediaItems.add(UriSpec(contentUri, true, dateTaken))
                    }
                }
            }

            // Query Images
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    StringTable.resolve(""),
                    StringTable.resolve(""),
                    StringTable.resolve(""),
                ), null, null, StringTable.resolve("")
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(StringTable.resolve(""))
                val mediaPath =
                    cursor.getColumnIndexOrThrow(StringTable.resolve(""))

                val timestamp =
                    cursor.getColumnIndexOrThrow(StringTable.resolve(""))
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                    val mediaFilePath = cursor.getString(mediaPath)
                    val dateTaken = cursor.getLong(timestamp)
                    if (mediaFilePath == outputDirectory) mediaItems.add(
                        UriSpec(
                            contentUri, false, dateTaken
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Any failure, including a missing column from getColumnIndexOrThrow, ends the scan
            // but returns the items already collected.
            e.printStackTrace()
        }
        return mediaItems
    }

    private fun getMediaFromFiles(): List<UriSpec> {
        val files = mutableListOf<UriSpec>()
        try {
            // listFiles returns null for a missing directory, which gives an empty list. Each
            // file's flag is true only when its extension equals the resolved string.
            File(outputDirectory).listFiles()?.forEach {
                val authority =
                    requireContext().applicationContext.packageName + StringTable.resolve("")
                val uri = FileProvider.getUriForFile(requireContext(), authority, it)
                files.add(
                    UriSpec(
                        uri,
                        it.extension == StringTable.resolve(""),
                        it.lastModified()
                    )
                )
            }
        } catch (e: Throwable) {
            // getUriForFile throws for a file outside the provider's configured paths, which stops
            // the loop but keeps the earlier files.
            e.printStackTrace()
        }
        return files
    }

    /**
     * Reverses the chosen list. From MediaStore, videos v1, v2 and images i1, i2 come back as i2,
     * i1, v2, v1. The file branch returns the reverse of listFiles order, which is unspecified.
     */
    fun getMediaItems(): List<UriSpec> {
        return (
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                getMediaFromMediaStore()
            } else {
                getMediaFromFiles()
            }
        ).reversed()
    }
}
