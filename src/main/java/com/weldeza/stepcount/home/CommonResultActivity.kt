/*
 * Base screen for result pages: onCreate sets the subclass layout and runs initData, which
 * re-encodes the held source bitmap, reads the camera config and tag from the intent, and logs an
 * event. A coroutine then takes one of two paths. For AI types it sends the detect bitmap to
 * ImageUploadHelper and numbers each returned region on a copy. Otherwise it refreshes the token
 * and runs OCR on the Base64 image. Both paths normally end in onResultReady, and the report hooks
 * log only while the activity is alive.
 */
package com.weldeza.stepcount.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.config.core.AppContext
import com.weldeza.bridge.home.CameraConfig
import com.weldeza.stepcount.home.data.AiResult
import app.analytics.events.EventTracker
import app.camera.result.ImageHolder
import app.camera.result.ResultLabels
import core.base.lib.ai.api.OcrClient
import core.base.lib.ai.api.TokenStore
import app.callback.AiCallback
import app.ai.vision.detect.image.ImageUploadHelper
import app.ui.scan.ScanTypeHelper.INSTANCE as ResultTypes
import app.media.image.ToastUtils.showToast
import app.core.StringTable
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Collections
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 结果页的统一外壳。
 */
abstract class CommonResultActivity : AppCompatActivity() {
    /**
     * Set only in initData; the safe cast leaves it null when the extra is missing or not a
     * CameraConfig.
     */
    var cameraConfig: CameraConfig? = null
        private set
    var detector: ImageUploadHelper? = null
        private set
    /**
     * Assigned in initData before the coroutine starts, so the report hooks can read it; calling
     * them before initData would throw.
     */
    private lateinit var resultTag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initData()
    }

    abstract fun getLayoutId(): Int
    open fun onPrepare() {}
    open fun onResultReady() {}

    // 本地识别没有结果时以原图回调，默认不处理
    open fun saveBitmap(bitmap: Bitmap) {}

    // 申请存储权限后把图片保存到相册
    fun saveBitmapWithPermission(bitmap: Bitmap?) {
        val request = XXPermissions.with(this)
        request.permission(Permission.Group.STORAGE)
        request.request(PermissionCallbackImpl(bitmap, this))
    }

    fun initData() {
        // Runs before anything is read from the intent or ImageHolder, so subclasses cannot rely
        // on cameraConfig here.
        onPrepare()
        detector = ImageUploadHelper()
        val bitmap = ImageHolder.sourceBitmap()
        if (bitmap != null) {
            val stream = ByteArrayOutputStream()
            // Full-quality JPEG is Base64-encoded without line breaks and stored, so the OCR call
            // later reads it through ImageHolder.base64().
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val bytes = stream.toByteArray()
            val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
            ImageHolder.updateBitmap(bitmap)
            ImageHolder.updateBase64(encoded)
        }
        cameraConfig = intent.getSerializableExtra(StringTable.resolve("")) as? CameraConfig
        resultTag = intent.getStringExtra(StringTable.resolve("")) ?: StringTable.resolve("")
        EventTracker.track(
            StringTable.resolve(""), resultTag,
            label = cameraConfig?.resultPage?.type?.let { ResultLabels.getLabel(it) },
            value = System.currentTimeMillis()
        )
        lifecycleScope.launch {
            // 本地识别：直接在图上标出识别区域；否则先取 token 再走在线识别
            if (ResultTypes.isAi(cameraConfig?.resultPage?.type)) {
                // With no detect bitmap the coroutine ends without calling onResultReady.
                if (ImageHolder.detectBitmap() == null) {
                    return@launch
                }
                val result = runCatching {
                    val detectBitmap = ImageHolder.detectBitmap()
                    detector?.saveAsync(
                        detectBitmap,
                        ResultTypes.scanTypeOf(cameraConfig?.resultPage?.type),
                        object : AiCallback {
                            override fun onStart() {}

                            override fun onResult(list: ArrayList<AiResult>?) {
                                // A null list means no regions, so it shows a toast, finishes, and
                                // hands the unmarked source bitmap to saveBitmap.
                                if (list == null) {
                                    showToast(AppContext.getContext(), StringTable.resolve(""), 0)
                                    onResultReady()
                                    ImageHolder.sourceBitmap()?.let { saveBitmap(it) }
                                    return
                                }
                                // Markers are drawn on a mutable ARGB copy, so the held detect
                                // bitmap stays unmarked.
                                val markedBitmap = ImageHolder.detectBitmap()?.copy(Bitmap.Config.ARGB_8888, true)
                                drawMarkers(markedBitmap, list, StringTable.resolve(""), 0)
                                reportResult(markedBitmap, list.size)
                                onResultReady()
                            }
                        }
                    )
                }
                // If starting saveAsync throws, onResultReady still runs on that path.
                if (result.isFailure) {
                    onResultReady()
                }
                return@launch
            }
            val token = withContext(Dispatchers.IO) {
                TokenStore.fetchToken(TokenStore.clientId(), TokenStore.clientSecret())
            }
            // A null or empty token is not saved, so recognize uses whatever token TokenStore
            // already holds.
            if (!token.isNullOrEmpty()) {
                TokenStore.saveToken(token)
            }
            val ocrResult = withContext(Dispatchers.IO) {
                OcrClient.recognize(TokenStore.token(), ImageHolder.base64(), resultPageUrl())
            }
            reportText(ocrResult)
            onResultReady()
        }
    }

    /**
     * The base version ignores both arguments and logs only while the activity is neither
     * finishing nor destroyed, since the callback can arrive after the user leaves.
     */
    open fun reportResult(bitmap: Bitmap?, privilege: Int) {
        if (!isFinishing && !isDestroyed) {
            EventTracker.track(
                StringTable.resolve(""), resultTag,
                label = cameraConfig?.resultPage?.type?.let { ResultLabels.getLabel(it) },
                value = System.currentTimeMillis()
            )
        }
    }

    /**
     * Receives the OCR result; like reportResult, it only logs an event while the activity is
     * still alive.
     */
    open fun reportText(text: String?) {
        if (!isFinishing && !isDestroyed) {
            EventTracker.track(
                StringTable.resolve(""), resultTag,
                label = cameraConfig?.resultPage?.type?.let { ResultLabels.getLabel(it) },
                value = System.currentTimeMillis()
            )
        }
    }

    /**
     * 在结果图上按从上到下的顺序为每个识别区域绘制序号标记。
     *
     * @param color 标记颜色
     * @param shape 标记形状，0=椭圆，其他=矩形
     */
    private fun drawMarkers(bitmap: Bitmap?, rects: ArrayList<AiResult>, color: String, shape: Int) {
        // Sorting by rect.top ascending makes the numbers run from top to bottom; this reorders
        // the caller's list in place.
        Collections.sort(rects) { left, right -> left.rect.top.compareTo(right.rect.top) }
        // The bitmap must be non-null and mutable; the caller passes a mutable copy.
        val canvas = Canvas(bitmap!!)
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
        val parsedColor = Color.parseColor(color)
        // Outline and fill share the parsed RGB; the outline is opaque and the fill uses alpha
        // 0x64 (100 of 255).
        val labelColor = Color.argb(0xFF, Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor))
        val transparentFillColor = Color.argb(0x64, Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor))
        // Text size is the mean of half the shorter side of each rect; for example, 100x60 and
        // 40x80 give 30 and 20, so the size is 25.
        var averageSize = 0F
        for (result in rects) {
            averageSize += min(result.rect.width(), result.rect.height()) * 0.5F
        }
        averageSize /= rects.size
        for ((index, target) in rects.withIndex()) {
            val targetRect = target.rect
            // Fill is drawn before the stroke, so the opaque outline sits on top of the
            // translucent area.
            paint.style = Paint.Style.FILL
            paint.color = transparentFillColor
            if (shape == 0) {
                canvas.drawOval(targetRect, paint)
            } else {
                canvas.drawRect(targetRect, paint)
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            paint.color = labelColor
            if (shape == 0) {
                canvas.drawOval(targetRect, paint)
            } else {
                canvas.drawRect(targetRect, paint)
            }
            paint.textSize = averageSize
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            // The measured width centers the number horizontally; vertically the baseline is top +
            // (height - descent - ascent) / 2, so top 0, height 100, ascent -20 and descent 5 give
            // 57.5.
            val numberWidth = paint.measureText("${index + 1}")
            canvas.drawText(
                "${index + 1}",
                targetRect.left + ((targetRect.width() - numberWidth) / 2),
                targetRect.top + ((targetRect.height() - paint.descent() - paint.ascent()) / 2),
                paint
            )
        }
    }

    private fun resultPageUrl(): String {
        // Returns an empty string when the config or its result page has no URL.
        return cameraConfig?.resultPage?.url ?: ""
    }
}
