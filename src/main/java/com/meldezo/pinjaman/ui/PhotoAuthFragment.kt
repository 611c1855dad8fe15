/*
 * Runs one step of a form with four image slots, keyed 1 to 4, each showing a server image the
 * user can replace. On creation it fetches the user's existing images, shows their thumbnails and
 * keeps the returned entities in four slot fields. Tapping a slot asks for camera and storage
 * permission, opens the shared PhotoDialog, and hands the picked photo to uploadPickedPhoto. That
 * method compresses and saves the photo on an io thread, then upImage posts it and stores the
 * reply in the matching field. Each such change re-runs updateNextState; Next posts all four
 * entities with orderId and opens BankInfoActivity on code "0".
 */
package com.meldezo.pinjaman.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.cz.loglibrary.JLog
import com.facebook.drawee.drawable.ScalingUtils
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.entitys.ImageBaseEntity
import com.meldezo.pinjaman.entitys.ImageEntity
import com.meldezo.pinjaman.entitys.ImageUsersUrlEntity
import com.meldezo.pinjaman.imageloader.ImageLoader
import com.meldezo.pinjaman.imageloader.WrapperView
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.DeviceInfo
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.EventTracker
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.MarketUtils
import com.meldezo.pinjaman.lookup.PhotoPicker
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.RotatedBitmap
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.ProgressCallback
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.preference.AppDirs
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.widgets.IndicateLayout
import com.meldezo.pinjaman.widgets.ProgressDialogFragment
import com.meldezo.pinjaman.widgets.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.quant.titlebar.annotation.Title
import com.tbruyelle.rxpermissions.RxPermissions
import cz.developer.library.config.ServerConfig
import cz.netlibrary.request
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.io.File
import java.io.IOException

@Title(R.string.certification)
class PhotoAuthFragment : TitleBarFragment() {

    /**
     * Replaced in onViewCreated by the "orderId" argument, which leaves null when the argument is
     * missing; sent in postUrl's body and passed on to BankInfoActivity.
     */
    private var orderId: String? = ""

    /**
     * Takes or picks the photo. Its results come back through onActivityResult, and its callback
     * starts uploadPickedPhoto.
     */
    private var mTakeGalleryOrCamera: PhotoPicker<Fragment>? = null

    /**
     * Server entities for the four slots. They are filled by requestUserUrl and by each successful
     * upImage, sent whole by postUrl and checked by updateNextState.
     */
    var imageIdCardUrl: ImageEntity? = null
    var imageHandIdCardUrl: ImageEntity? = null
    var imageWorkUrl: ImageEntity? = null
    var imageWageUrl: ImageEntity? = null

    /**
     * Slot keys. The same int goes from takeGalleryOrCamera through the dialog and
     * uploadPickedPhoto to the when in upImage, which picks the field and view that get the
     * uploaded image.
     */
    private val IMAGEIDCARD = 1
    private val IMAGEHANDIDCARD = 2
    private val IMAGEWORK = 3
    private val IMAGEWAGE = 4
    /**
     * Created once in onViewCreated and reused for every upload. It is shown in uploadPickedPhoto
     * and dismissed on file failure, on a processing error, or in the upImage callbacks.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * One dialog instance shared by all four slots; its arguments and confirm listener are
     * rewritten on each tap.
     */
    private var photoDialog: PhotoDialog = PhotoDialog()
    /**
     * Passed as the two size arguments to PhotoPicker.compressBitmap for every picked photo.
     */
    private var minWith = 1200
    private var minHeight = 900
    /**
     * Inflates the layout without attaching it to the container; the Context parameter is part of
     * TitleBarFragment's signature.
     */
    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.photoauthfragment, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //后退按钮点击事件
        setOnBackClickListener(View.OnClickListener {
            // Back closes the whole host activity, not just this fragment.
            activity?.finish()
        })

        orderId = arguments?.getString("orderId")

        // Next is enabled only through updateNextState. The analytics event is logged on every
        // click, before the post's result is known.
        view.findViewById<TextView>(R.id.btnNext).onClick {
            postUrl()

            val bundle = Bundle()
            bundle.putString("userId", AppConfig.userId)
            bundle.putString("channelId", ChannelInfo.channelId)
            FirebaseAnalytics.getInstance(context).logEvent("form_next_3", bundle)
        }
        // The indicator labels positions one-based through StepLabelFormatter, and the selection
        // starts at index 2, which is labelled 3.
        view.findViewById<IndicateLayout>(R.id.indicateLayout)
            .setOnDrawIndicatorTextCallback(StepLabelFormatter)
        view.findViewById<IndicateLayout>(R.id.indicateLayout)
            .setSelectStartIndex(2)


        // FIT_XY stretches each image to fill its view on both axes, ignoring aspect ratio, so a
        // thumbnail of any shape fills its slot.
        view.findViewById<WrapperView>(R.id.imageIdCard).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        view.findViewById<WrapperView>(R.id.imagHandIdCard).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        view.findViewById<WrapperView>(R.id.imageWork).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        view.findViewById<WrapperView>(R.id.imageWage).hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)

        // Each slot passes only its own key; everything after the permission check is shared code.
        view.findViewById<WrapperView>(R.id.imageIdCard).onClick {
            takeGalleryOrCamera(IMAGEIDCARD)
        }
        view.findViewById<WrapperView>(R.id.imagHandIdCard).onClick {
            takeGalleryOrCamera(IMAGEHANDIDCARD)
        }
        view.findViewById<WrapperView>(R.id.imageWork).onClick {
            takeGalleryOrCamera(IMAGEWORK)
        }

        view.findViewById<WrapperView>(R.id.imageWage).onClick {
            takeGalleryOrCamera(IMAGEWAGE)
        }

        // Must exist before a photo is picked. The dialog listener and onActivityResult both reach
        // it through null-safe calls, so before this line they silently do nothing.
        mTakeGalleryOrCamera = PhotoPicker(this)

        val progressDialogText = getString(R.string.loadwait)
        progressDialog = ProgressDialogFragment.newInstance(progressDialogText)

        // Asynchronous. updateNextState below runs before the reply arrives, so Next starts out
        // disabled unless the fields are already set.
        requestUserUrl()

        updateNextState()
    }

    /**
     * Sends all four slot entities as they stand, null ones included, as a JSON body with orderId.
     * Nothing here checks them, so the enabled state of Next is the only gate.
     */
    private fun postUrl() {
        val bodyMap = mapOf(
            "orderId" to orderId,
            "idCardImage" to imageIdCardUrl,
            "handIdCardImage" to imageHandIdCardUrl,
            "workImage" to imageWorkUrl,
            "salaryImage" to imageWageUrl
        )

        request<BaseEntity>(this, ApiEndpoints.postUserPhotoUrl) {
            this.params(JsonUtils.toJson(bodyMap))
            this.map {
                JsonUtils.fromJson(
                    it,
                    BaseEntity::class.java
                )
            }
            this.lifeCycle(TitleBarCallback(titleBar))
            // Shows a fresh progress dialog for this request, separate from the upload dialog
            // field, only when a fragment manager is available.
            this.lifeCycle(fragmentManager?.let {
                ProgressCallback(ProgressDialogFragment.newInstance(AppContext.getString2(R.string.loadwait)), it)
            })
            this.success {
                // Code "0" means saved: a success toast shows and the next step opens with the
                // same orderId, while this fragment's activity stays open. Any other code only
                // shows the server's message.
                if (it.code == "0") {
                    ToastUtils.showSuccess(it.msg)
                    activity?.let { BankInfoActivity.start(it, orderId) }
                } else {
                    ToastUtils.showError(it.msg)
                }
            }

            this.failed {
                ToastUtils.show(it.message)
            }

            // A failed request shows the error's own message, while a missing network shows a
            // dialog instead.
            this.noNetwork {
                DialogUtils.showNetworkErrorDialog(context)
            }
        }

    }

    /**
     * Fetches the images already stored on the server, with no request body; only the title bar
     * tracks this request's progress.
     */
    private fun requestUserUrl() {
        request<ImageUsersUrlEntity>(this, ApiEndpoints.getUserPhotos) {
            this.map {
                JsonUtils.fromJson(
                    it,
                    ImageUsersUrlEntity::class.java
                )
            }
            this.lifeCycle(TitleBarCallback(titleBar))
            this.success {
                // Only code "0" updates anything; other codes are ignored without a message. Each
                // thumbnail loads with a factor of 1F, and a missing image passes a null URL.
                if (it.code == "0") {
                    ImageLoader.getInstance().loadScaled(
                        view!!.findViewById(R.id.imageIdCard),
                        it.data?.idCardImage?.thumbnailUrl,
                        1F
                    )
                    ImageLoader.getInstance().loadScaled(
                        view!!.findViewById(R.id.imagHandIdCard),
                        it.data.handIdCardImage?.thumbnailUrl,
                        1F
                    )
                    ImageLoader.getInstance().loadScaled(
                        view!!.findViewById(R.id.imageWork),
                        it.data.workImage?.thumbnailUrl,
                        1F
                    )
                    ImageLoader.getInstance().loadScaled(
                        view!!.findViewById(R.id.imageWage),
                        it.data.salaryImage?.thumbnailUrl,
                        1F
                    )

                    // Stored after the thumbnails are requested and before updateNextState, so
                    // Next can be enabled without new uploads when the server already holds the
                    // required images.
                    imageIdCardUrl = it.data.idCardImage
                    imageHandIdCardUrl = it.data.handIdCardImage
                    imageWorkUrl = it.data.workImage
                    imageWageUrl = it.data.salaryImage
                    updateNextState()

                }
            }
            this.failed {
                ToastUtils.show(it.message)
            }

            this.noNetwork {
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }

    /**
     * Starts a pick for one slot: the permission request comes first, then the dialog. The photo
     * itself arrives later through the listener set at the end of this method.
     */
    private fun takeGalleryOrCamera(key: Int) {
        // The rxpermissions request emits true only when both camera and storage are granted. A
        // denial of either shows the no-permission toast instead. Nothing happens at all if the
        // activity is gone.
        activity?.let { RxPermissions(it) }?.apply {
            setLogging(true)
            request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                ?.subscribe {
                    if (it) {
                        // The slot with key 1 logs no tracking event.
                        if (key == IMAGEHANDIDCARD) {
                            EventTracker.track("step3_hand_held")
                        } else if (key == IMAGEWORK) {
                            EventTracker.track("step3_payroll_photo")
                        } else if (key == IMAGEWAGE) {
                            EventTracker.track("step3_employee_card")
                        }
                        // The key travels in the dialog's arguments under "key"; show is skipped
                        // when there is no fragment manager.
                        photoDialog.arguments = Bundle().apply { putInt("key", key) }
                        fragmentManager?.let { photoDialog.show(it) }
                    } else {
                        ToastUtils.show(R.string.string_no_permission_for_camera)
                    }
                }
        }

        // Replaced on every call. The int passed to onAction is what uploadPickedPhoto
        // receives as the slot key.
        photoDialog.setConfirmListener(object : PhotoDialog.ActionListener {
            override fun onAction(action: Int) {
                photoDialog.dismiss()
                mTakeGalleryOrCamera?.takePhoto(context,
                    object : PhotoPicker.Callback2 {
                        override fun onPhotoPicked(photo: RotatedBitmap?) {
                            uploadPickedPhoto(action, photo)
                        }
                    }
                )
            }

        })
    }

    /**
     * Saves the picked photo to a new JPEG file named by the current time in milliseconds under
     * AppDirs.imageDir, then uploads it for the given slot key.
     */
    private fun uploadPickedPhoto(key: Int, photo: RotatedBitmap?) {
        fragmentManager?.let { progressDialog?.show(it) }
        val file = File(
            AppDirs.imageDir,
            System.currentTimeMillis().toString() + ".jpg"
        )
        // If the file can't be created, the dialog just shown is closed and the failure toast
        // appears; nothing is uploaded.
        if (PhotoPicker.createFile(file)) {

            // Compression and saving run on the io scheduler, and the upload starts from the main
            // thread. An error is printed, closes the progress dialog and says the file failed.
            Observable.create<Bitmap> { subscriber ->
                val bitmap = PhotoPicker.compressBitmap(
                    photo?.rotatedBitmap,
                    minWith,
                    minHeight
                )
                // The file is written before the bitmap is emitted, so upImage reads a finished
                // file.
                PhotoPicker.saveBitmap(bitmap, file, 100L)
                subscriber.onNext(bitmap)
                subscriber.onCompleted()
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Action1<Bitmap> { bitmap ->
                    if (null != bitmap) {
                        // ServerConfig's URL is used when it is non-empty, otherwise
                        // ChannelInfo.baseUrl. The path is appended with no separator, so the base
                        // must end in a slash.
                        var serverUrl = ServerConfig.getServerUrl()
                        if (TextUtils.isEmpty(serverUrl)) {
                            serverUrl = ChannelInfo.baseUrl
                        }
                        JLog.a("serverUrl-----------------$serverUrl")
                        upImage(serverUrl + "ex/order/uploadImage", file, key)
                    }
                }, Action1<Throwable> { e ->
                    ErrorPrinter.call(e)
                    progressDialog?.dismiss()
                    ToastUtils.show(R.string.create_file_failed, Toast.LENGTH_LONG)
                })

        } else {
            progressDialog?.dismiss()
            ToastUtils.show(R.string.create_file_failed, Toast.LENGTH_LONG)
        }
    }


    /**
     * Hands every activity result to the picker, whose takePhoto callback leads to
     * uploadPickedPhoto; the requestCode is logged first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        JLog.a("requestCode222==$requestCode")
        mTakeGalleryOrCamera?.onActivityResult(
            context,
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Plain OkHttp multipart upload outside cz.netlibrary, so every header is set here by hand.
     */
    private fun upImage(url: String, file: File, key: Int) {
        // A new client with OkHttp's default settings is built for each upload.
        val client = OkHttpClient()

        // One form part named "file", carrying the saved JPEG under its own file name.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "file", file.name,
                RequestBody.create(MediaType.parse("image/jpeg"), file)
            ).build()

        val token = AppConfig.apiToken

        var request: Request
        // The two builders differ only in x-auth-token, which is added only when the token is
        // non-empty. The other five headers are sent either way.
        if (!TextUtils.isEmpty(token)) {
            request = Request.Builder()
                .addHeader("deviceId", DeviceInfo.getDeviceId())
                .addHeader("channelId", ChannelInfo.channelId)
                .addHeader("channel", ChannelInfo.channelName)
                .addHeader("version", MarketUtils.getVersionName())
                .addHeader("lang", DeviceInfo.getLanguage())
                .addHeader("x-auth-token", token)
                .url(url)
                .post(requestBody)

                .build()

        } else {
            request = Request.Builder()
                .addHeader("deviceId", DeviceInfo.getDeviceId())
                .addHeader("channelId", ChannelInfo.channelId)
                .addHeader("channel", ChannelInfo.channelName)
                .addHeader("version", MarketUtils.getVersionName())
                .addHeader("lang", DeviceInfo.getLanguage())
                .url(url)
                .post(requestBody)
                .build()
        }


        // enqueue returns at once. Both callbacks run on OkHttp's threads and move their UI work
        // to the main thread with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The callback arrives on an OkHttp thread, possibly after the fragment has gone;
                // the UI work is skipped once it is no longer added.
                if (!isAdded) {
                    return
                }
                // The whole block is skipped when activity is null.
                activity?.runOnUiThread {

                    progressDialog?.dismiss()
                    JLog.a("PhotoAuthFragment==onFailure:" + e.toString())
                    ToastUtils.showError(AppContext.getString2(R.string.error_info))
                }


            }

            override fun onResponse(call: Call, response: Response) {

                // Checked here too, so a reply for a removed fragment neither reads the body nor
                // touches the views.
                if (!isAdded) {
                    return
                }
                // The body is read here, on the OkHttp thread, because string() blocks on the
                // network and Android forbids network reads on the main thread.
                val responseData = response.body()!!.string()
                activity?.runOnUiThread {

                    // The shared progress dialog closes before the reply is parsed, whatever its
                    // code.
                    progressDialog?.dismiss()
                    JLog.a("PhotoAuthFragment==成功:$responseData")

                    val entity = JsonUtils.fromJson(
                        responseData,
                        ImageBaseEntity::class.java
                    )
                    // Code "0" stores the returned entity in the slot chosen by key and loads its
                    // thumbnail; a key outside 1 to 4 updates nothing. Code "1" shows the server
                    // message, and any other code only closes the dialog.
                    if (entity.code == "0") {
                        ToastUtils.showSuccess(entity.msg)

                        when (key) {
                            IMAGEIDCARD -> {
                                imageIdCardUrl = entity.data
                                // New uploads use load, while the images fetched in requestUserUrl
                                // use loadScaled with 1F.
                                ImageLoader.getInstance().load(
                                    view!!.findViewById(R.id.imageIdCard),
                                    imageIdCardUrl?.thumbnailUrl
                                )
                            }
                            IMAGEHANDIDCARD -> {
                                imageHandIdCardUrl = entity.data
                                ImageLoader.getInstance().load(
                                    view!!.findViewById(R.id.imagHandIdCard),
                                    imageHandIdCardUrl?.thumbnailUrl
                                )
                            }
                            IMAGEWORK -> {
                                imageWorkUrl = entity?.data
                                ImageLoader.getInstance().load(
                                    view!!.findViewById(R.id.imageWork),
                                    imageWorkUrl?.thumbnailUrl
                                )
                            }
                            IMAGEWAGE -> {
                                imageWageUrl = entity?.data
                                ImageLoader.getInstance().load(
                                    view!!.findViewById(R.id.imageWage),
                                    imageWageUrl?.thumbnailUrl
                                )
                            }
                        }
                        // Re-checked after every successful upload, whichever slot it filled.
                        updateNextState()
                    } else if (entity.code == "1") {
                        ToastUtils.showError(entity.msg)
                    }

                }


            }


        })

    }

    /**
     * Next is enabled only when imageIdCardUrl, imageHandIdCardUrl and imageWageUrl all have a
     * non-blank orginalUrl; imageWorkUrl is not checked. For example, with the first two set and
     * imageWageUrl null the result is false, and a later upload to slot 4 makes it true.
     */
    fun updateNextState() {
        view!!.findViewById<TextView>(R.id.btnNext).isEnabled = (imageIdCardUrl?.orginalUrl?.isNotBlank() == true
                && imageHandIdCardUrl?.orginalUrl?.isNotBlank() == true
                && imageWageUrl?.orginalUrl?.isNotBlank() == true)
    }

    /**
     * Logs this step's destroy event after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventTracker.track("step3_destroy")
    }
}
