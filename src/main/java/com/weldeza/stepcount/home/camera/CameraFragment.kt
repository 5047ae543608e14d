/*
 * Hosts the camera screen that takes photos, picks images from the gallery, or scans QR codes, and
 * then passes the result on to cropping or clipboard screens. Once permissions are granted,
 * onPermissionsGranted leads to bindUseCases, which records the display id, starts CameraX and
 * loads the latest media thumbnail on the IO dispatcher. bindCameraProvider builds preview,
 * capture and analysis use cases that share one aspect ratio and rotation, then binds them to the
 * view lifecycle. A display listener keeps the use case rotations current, and the shared config
 * decides whether frames go to a QR analyzer on its own handler thread.
 */
package com.weldeza.stepcount.home.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import com.google.common.util.concurrent.ListenableFuture
import com.weldeza.bridge.home.CameraConfig
import com.weldeza.stepcount.home.PhotoGuideDialog
import app.core.StringTable
import app.home.support.DrawableValues
import app.home.support.IdValues
import app.home.support.LayoutValues
import app.camera.popup.HandlerExecutor
import app.camera.popup.analysis.CameraAnalyzer
import app.executor.MainExecutorProvider
import app.ui.dialog.PrefUtil
import app.media.image.ToastUtils
import app.camera.result.ImageHolder
import app.crop.ClipboardActivity
import app.crop.ImageCropActivity
import app.config.core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraFragment : BaseCameraFragment() {
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    private val defaultSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Flipped by toggleTorch even while no camera is bound, so the next toggle starts from this
     * value and not from the hardware state.
     */
    private var torchOn = false;           // 跟踪闪光灯开关状态
    private var useExtensions = false;     // 是否使用Extensions API
    private var camera: Camera? = null
    private var config: CameraConfig? = null  // 相机配置
    private var thumbnailView: ImageView? = null
    private var analyzerThread: HandlerThread? = null  // 二维码分析线程
    /**
     * Holds -1 until bindUseCases stores the preview's display id, so onDisplayChanged matches
     * nothing before binding.
     */
    private var displayId: Int = -1
    private val displayManager: DisplayManager by lazy {
       // Resolved lazily, so requireContext runs on first use in onViewCreated and not when the
       // fragment is constructed.
       requireContext().getSystemService(StringTable.resolve("")) as DisplayManager
    }
  private var origin:String? = null
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      // A missing or wrong-typed argument leaves config null, which skips the mode-specific view
      // setup and never attaches the QR analyzer.
      config = arguments?.getSerializable(ARG_CAMERA_CONFIG) as? CameraConfig
      origin=arguments?.getString(ARG_ORIGIN,StringTable.resolve(""))
      return inflater.inflate(LayoutValues.fragmentCamera, container, false)
  }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateGuideDialog()
      // In QR scan mode id42 is hidden and id37 shown; otherwise only id37 is hidden, and nothing
      // changes when config is null.
      config?.let {
        if(it.isScanQrCodeMode){
          view.findViewById<View>(IdValues.id42)?.visibility = View.GONE
          view.findViewById<View>(IdValues.id37)?.visibility = View.VISIBLE
        }else{
          view.findViewById<View>(IdValues.id37)?.visibility = View.GONE
        }
      }
      // A null handler delivers display callbacks on the calling thread's looper, here the main
      // thread.
      displayManager.registerDisplayListener(displayListener, null)
      previewView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
          displayManager.unregisterDisplayListener(displayListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
          displayManager.registerDisplayListener(displayListener, null)
        }
      })
      previewView =view.findViewById(IdValues.previewView)
      thumbnailView = view.findViewById(IdValues.thumbnailView)
      shutterButton = view.findViewById(IdValues.id03)
      // The thumbnail and the shutter button both open the gallery picker rather than taking a
      // photo.
      thumbnailView?.setOnClickListener {
        openGallery()
      }
      shutterButton?.setOnClickListener{
        openGallery()
      }
      view.findViewById<TextView>(IdValues.id16)?.text=config?.title
      view.findViewById<View>(IdValues.id19)?.setOnClickListener{
        activity?.finish()
      }
      // 闪光灯控制
      view.findViewById<View>(IdValues.id68)?.setOnClickListener {
        toggleTorch()
      }
      // 闪关灯控制
      view.findViewById<View>(IdValues.id12)?.setOnClickListener {
        toggleTorch()
      }
      // 拍摄按钮
      view.findViewById<ImageButton>(IdValues.captureButton)?.setOnClickListener {
        takePicture()
      }

    }

    override fun onDestroyView() {
      super.onDestroyView()
      displayManager.unregisterDisplayListener(displayListener)
      // quitSafely lets frames already queued for the analyzer finish before its looper stops.
      analyzerThread?.quitSafely()
    }
    // 切换闪关灯函数
    private fun toggleTorch() {
      torchOn = !torchOn
      // Nothing is sent to the hardware while camera is null, but the flag above has already
      // flipped.
      camera?.cameraControl?.enableTorch(torchOn)
    }

    override fun onPermissionsGranted() {
      // Posting defers binding until the preview view has been laid out, so its display and real
      // metrics can be read inside bindUseCases.
      view?.findViewById<PreviewView>(IdValues.previewView)?.let { previewView ->
        previewView.post { bindUseCases(previewView) }
      }
    }


    private var previewView: PreviewView? = null
    private var shutterButton: ImageView? = null
    private fun takePicture() =
      // 在主线程中处理拍照
      lifecycleScope.launch(Dispatchers.Main) {
        capturePhoto()
      }

    private fun setLastPictureThumbnail() {
      // getMediaItems comes from the base class; taking the first item shows whatever it lists
      // first, and an empty result falls back to the placeholder.
      val lastPicture = getMediaItems().firstOrNull()
      if (lastPicture != null) {
        setThumbnail(lastPicture.uri)
      } else {
        // Runs on the main dispatcher because this method is called from the IO coroutine in
        // bindUseCases and views must be touched on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
          thumbnailView?.setImageResource(DrawableValues.thumbnailPlaceholder)
        }
      }
    }
    private fun updateGuideDialog(){
      // Compares one stored tag against a stored list of tags already seen, split by a resolved
      // separator.
      val hashTag = PrefUtil.get(requireContext(), StringTable.resolve(""), "").toString()
      val verifyStr=PrefUtil.get(requireContext(), StringTable.resolve(""), "").toString()
      val verifyStrArr=verifyStr.split(StringTable.resolve(""))
      // A guide dialog is shown only for the five known tags when the current tag is not yet in
      // the stored list; any other tag shows nothing.
      if(!verifyStrArr.contains(hashTag)){
        when (hashTag) {
          StringTable.resolve("") -> {
            PhotoGuideDialog(requireContext(), DrawableValues.drawable14).show()
          }
          StringTable.resolve("") -> {
            PhotoGuideDialog(requireContext(), DrawableValues.drawable19).show()
          }
          StringTable.resolve("") -> {
            PhotoGuideDialog(requireContext(), DrawableValues.drawable36).show()
          }
          StringTable.resolve("") -> {
            PhotoGuideDialog(requireContext(), DrawableValues.drawable03).show()
          }
          StringTable.resolve("") -> {
            PhotoGuideDialog(requireContext(), DrawableValues.drawable07).show()
          }
          else -> {

          }

        }
      }
      // Appends a comma and the current tag on every call, including when the tag was already
      // present, so the stored string grows each time the view is created.
      PrefUtil.put(requireContext(), StringTable.resolve(""), verifyStr + "," + hashTag)

    }


    /**
     * Initialize CameraX, and prepare to bind the camera use cases
     */
    private fun startCamera() {
      // Returns without starting CameraX if the preview view has not been assigned.
      val previewView=this.previewView?:return
      val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
      // The listener runs on the main executor after the provider future completes, so the get
      // call inside bindCameraProvider does not block.
      cameraProviderFuture.addListener(Runnable { bindCameraProvider(cameraProviderFuture,previewView) }, ContextCompat.getMainExecutor(requireContext()))

    }
    /**
     *  [androidx.camera.core.ImageAnalysis.Builder] requires enum value of
     *  [androidx.camera.core.AspectRatio]. Currently it has values of 4:3 & 16:9.
     *
     *  Detecting the most suitable ratio for dimensions provided in @params by counting absolute
     *  of preview ratio to one of the provided values.
     *
     *  @param width - preview width
     *  @param height - preview height
     *  @return suitable aspect ratio
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        // Dividing the longer side by the shorter one makes the ratio independent of orientation;
        // for example, 1080x2340 gives about 2.167.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        // For 2.167 the distance to 4:3 is about 0.833 and to 16:9 about 0.389, so 16:9 wins;
        // 1200x1600 gives exactly 4:3, and a tie also picks 4:3.
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     *  加载缩略图
     */
  private fun setThumbnail(uri: Uri) {
    val thumbnailView = this.thumbnailView ?: return
    val imageLoader = Coil.imageLoader(thumbnailView.context)
    // Loads the image into the thumbnail view with a circle crop through Coil.
    val request = ImageRequest.Builder(thumbnailView.context)
        .data(uri)
        .target(thumbnailView)
        .transformations(CircleCropTransformation())
        .listener(object : ImageRequest.Listener {
          // On failure the same image is requested once more without a listener, so a second
          // failure is not retried again.
          override fun onError(request: ImageRequest, throwable: Throwable) {
            super.onError(request, throwable)
            // Re-reads the field, since the view may have been cleared between the first request
            // and this error.
            val thumbnailView = this@CameraFragment.thumbnailView ?: return
            val imageLoader = Coil.imageLoader(thumbnailView.context)
            imageLoader.enqueue(
                ImageRequest.Builder(thumbnailView.context)
                    .data(uri)
                    .target(thumbnailView)
                    .transformations(CircleCropTransformation())
                    .build()
            )
          }
        })
        .build()
    imageLoader.enqueue(request)
  }
    /**
     *  设置二维码扫描
     */
    private fun setQRCodeAnalyzer(imageAnalysis: ImageAnalysis) {
        // A dedicated handler thread keeps barcode analysis off the main thread; onDestroyView
        // quits it through analyzerThread.
        val handlerThread = ShadowHandlerThread(StringTable.resolve(""), StringTable.resolve("")).apply { ShadowThread.setThreadName(this, StringTable.resolve("")) }
        handlerThread.start()
        analyzerThread = handlerThread
        imageAnalysis.setAnalyzer(HandlerExecutor(Handler(handlerThread.looper)), CameraAnalyzer{ list, _, _ ->
            list?.let {
                if(it.isNotEmpty()){
                    // Only the first detected code's raw value is used, and a null raw value is
                    // stored as an empty string.
                    val path = it.first().rawValue
                    // 先将字符串缓存到内存
                    ImageHolder.photoPath = path ?: ""
                    // Starts the clipboard screen and finishes the host activity; with no attached
                    // context the result is only cached in ImageHolder.
                    context?.let { ctx ->
                        val intent = Intent(ctx, ClipboardActivity::class.java)
                        startActivity(intent)
                        activity?.finish()
                    }

                }
            }

        })
    }

    // 打开图库选择图片的方法
    private fun openGallery() {
        val intent = Intent(StringTable.resolve(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Request code 10001 marks the gallery pick that onActivityResult handles below.
        startActivityForResult(intent, 10001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful gallery pick is handled here; results for the crop request 10000 go to
        // the superclass.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            // imageUri may be null if the picker returned no data, and it is passed to the crop
            // screen as is.
            val imageUri = data?.data
            // 跳转到裁剪页面，这里需要确保有正确的路径传递
            val intent = Intent(context, ImageCropActivity::class.java).apply {
              putExtra(StringTable.resolve(""), imageUri)
              putExtra(StringTable.resolve(""), config)
              putExtra(ARG_ORIGIN, origin)
            }
          // The crop screen receives the picked image, the camera config and the origin string.
          startActivityForResult(intent, 10000)
        }
    }

  private val displayListener = object : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) = Unit

    override fun onDisplayRemoved(displayId: Int) = Unit

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    override fun onDisplayChanged(displayId: Int) = view?.let { view ->
      if (displayId == this@CameraFragment.displayId) {
        // All three use cases take the new display rotation so preview, saved photos and analysis
        // frames stay oriented alike.
        preview?.setTargetRotation(view.display.rotation)
        imageCapture?.setTargetRotation(view.display.rotation)
        imageAnalysis?.setTargetRotation(view.display.rotation)
      }
    } ?: Unit
  }

  private fun bindCameraProvider(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    previewView: PreviewView
  ) {

    try {
      // The future has already completed when this runs, so get returns at once or throws the
      // failure stored in the future.
      cameraProvider = cameraProviderFuture.get()
    } catch (e: InterruptedException) {
      // A failure to obtain the provider shows a toast and abandons binding, leaving every use
      // case unbuilt.
      ToastUtils.showToast(requireContext(), StringTable.resolve(""), 0)
      return
    } catch (e: ExecutionException) {
      ToastUtils.showToast(requireContext(), StringTable.resolve(""), 0)
      return
    }

    // Real metrics cover the whole display, so the chosen ratio reflects the full screen rather
    // than the app window.
    val metrics = DisplayMetrics().also { previewView.display.getRealMetrics(it) }
    val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
    val rotation = previewView.display.rotation

    // Re-reads the field into a local so the rest of the method works with a non-null provider.
    val localCameraProvider = cameraProvider ?: return

    // Preview
    preview = Preview.Builder()
      // We request aspect ratio but no resolution
      .setTargetAspectRatio(screenAspectRatio)
      // Set initial target rotation
      .setTargetRotation(rotation)
      .build()

    // ImageCapture
    imageCapture = ImageCapture.Builder()
      .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
      .setFlashMode(ImageCapture.FLASH_MODE_OFF)
      // We request aspect ratio but no resolution to match preview config, but letting
      // CameraX optimize for whatever specific resolution best fits our use cases
      .setTargetAspectRatio(screenAspectRatio)
      // Set initial target rotation, we will have to call this again if rotation changes
      // during the lifecycle of this use case
      .setTargetRotation(rotation)
      .build()
    // Starts the extensions lookup asynchronously; it can only change cameraSelector after its
    // future completes.
    initExtensions()

    // ImageAnalysis
    imageAnalysis = ImageAnalysis.Builder()
      // We request aspect ratio but no resolution
      .setTargetAspectRatio(screenAspectRatio)
      // Set initial target rotation, we will have to call this again if rotation changes
      // during the lifecycle of this use case
      .setTargetRotation(rotation)
      .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
      .build()
      // The analyzer can then be assigned to the instance
      .also {
        // The analyzer is attached only in QR scan mode; otherwise the analysis use case is bound
        // with no analyzer.
        if(config?.isScanQrCodeMode==true){
          setQRCodeAnalyzer(it)

        }
      }

    // Must unbind the use-cases before rebinding them
    localCameraProvider.unbindAll()
    // bindCamera is passed the same preview view that startCamera captured, not a fresh lookup.
    bindCamera(localCameraProvider,previewView )
  }

  private fun bindUseCases(previewView: PreviewView) {
    // Must be stored before any display change arrives, because onDisplayChanged compares against
    // it.
    displayId = previewView.display.displayId
    startCamera()
    // 加载缩略图
    lifecycleScope.launch(Dispatchers.IO) {
      // Runs on the IO dispatcher since it queries media items; the placeholder branch switches
      // back to the main thread.
      setLastPictureThumbnail()
    }
  }
    private fun capturePhoto() {
      // Get a stable reference of the modifiable image capture use case
      val imageCapture = imageCapture
      // The capture use case exists only after bindCameraProvider has run, so a tap before binding
      // shows a toast and does nothing.
      if (imageCapture == null) {
        ToastUtils.showToast(AppContext.getContext(), StringTable.resolve(""), 0)
        return
      }
      // Add metadata to the image
      val metadata = ImageCapture.Metadata().apply {
        // Mirror image when using the front camera
        isReversedHorizontal = defaultSelector == CameraSelector.DEFAULT_FRONT_CAMERA
      }

      // Create output options object which contains file + metadata
      val outputOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {
          put(StringTable.resolve(""), System.currentTimeMillis())
          put(StringTable.resolve(""), StringTable.resolve(""))
          put(StringTable.resolve(""), outputDirectory)
        }

        val contentResolver = requireContext().contentResolver
        val contentUri = MediaStore.Images.Media.getContentUri(StringTable.resolve(""))
        ImageCapture.OutputFileOptions
          .Builder(contentResolver, contentUri, contentValues)
      } else {

          // outputDirectory comes from the base class; mkdirs leaves an existing directory as it
          // is.
          File(outputDirectory).mkdirs() // Pre-Q 版本需要确保目录存在
          // 在 Pre-Q 版本中生成文件路径
          val photoFile = File(
            outputDirectory,
            "${System.currentTimeMillis()}${StringTable.resolve("")}"
          )
          // The file name is the current time in milliseconds plus a resolved suffix.
          ImageCapture.OutputFileOptions.Builder(photoFile)

      }
          .setMetadata(metadata)
          .build()


      // Setup image capture listener which is triggered after photo has been taken
      imageCapture.takePicture(
          outputOptions, MainExecutorProvider.getMainExecutor(requireContext()), object : ImageCapture.OnImageSavedCallback {
          override fun onError(exc: ImageCaptureException) {
            // A capture error is only printed; the user gets no feedback and the thumbnail stays
            // unchanged.
            exc.printStackTrace()
          }

          override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // With a saved URI the thumbnail shows the new photo and the crop screen opens under
            // request code 10000; without one, the thumbnail is reloaded from the media items.
            output.savedUri?.let {
              // 加载缩略图并跳转到裁剪页面
              this@CameraFragment.setThumbnail(it)
              val intent = Intent(context, ImageCropActivity::class.java).apply {
                putExtra(StringTable.resolve(""), it)
                putExtra(StringTable.resolve(""), config)
                putExtra(StringTable.resolve(""), origin)
              }
              startActivityForResult(intent, 10000)
            }     ?:setLastPictureThumbnail()
          }
        })

        }

  private fun initExtensions() {

    // Returns without a lookup if the provider is still null.
    val extensionsManagerFuture = ExtensionsManager.getInstanceAsync(requireContext(), cameraProvider?:return)

      extensionsManagerFuture.addListener(Runnable { onExtensionsReady(extensionsManagerFuture) }, ContextCompat.getMainExecutor(requireContext()))
  }

  private fun onExtensionsReady(extensionsManagerFuture: ListenableFuture<ExtensionsManager>) {
    // get does not block here because the listener fires only after the future completes; a null
    // manager leaves cameraSelector unchanged.
    val extensionsManager = extensionsManagerFuture.get() ?: return  // Extensions服务不可用时优雅降级

    // The HDR extension selector is used only when useExtensions is true; otherwise binding falls
    // back to the back camera in defaultSelector.
    if (useExtensions) {
      cameraSelector = extensionsManager.getExtensionEnabledCameraSelector(defaultSelector, ExtensionMode.HDR)
    }
  }

  private fun bindCamera(localCameraProvider: ProcessCameraProvider, localPreviewView: PreviewView) {
    try{
      // Binding to the view lifecycle owner lets CameraX stop the camera when the view is
      // destroyed; unset use cases are passed as null.
      camera = localCameraProvider.bindToLifecycle(
        viewLifecycleOwner, cameraSelector?:defaultSelector, preview, imageCapture, imageAnalysis
      )
      // Attach the viewfinder's surface provider to preview use case
      preview?.setSurfaceProvider(localPreviewView.surfaceProvider)
    }catch (e:Exception){
    }

  }
    companion object {
        fun newInstance(cameraConfig: CameraConfig,origin:String ): Fragment {
          val fragment = CameraFragment()
          // The config and origin are read back in onCreateView through ARG_CAMERA_CONFIG and
          // ARG_ORIGIN.
          val args = Bundle().apply {
            putSerializable( StringTable.resolve(""), cameraConfig)
            putString( StringTable.resolve(""), origin)
          }
          fragment.arguments = args
          return fragment
        }
        @JvmField
        val ARG_CAMERA_CONFIG = StringTable.resolve("")
        @JvmField
        val ARG_ORIGIN= StringTable.resolve("")
        /**
         * Reference ratios about 1.333 and 1.778 that aspectRatio compares the screen ratio
         * against.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }


}
