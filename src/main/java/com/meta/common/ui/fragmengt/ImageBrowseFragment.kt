/*
 * Shows a horizontally paged gallery of image URLs taken from the fragment arguments, with an
 * "n/total" counter, a back button and a download button that saves the current image to the
 * device media store. onCreate reads the arguments, and initView builds the RecyclerView with a
 * pager snap helper that updates the counter on every snap. A download click first goes through a
 * storage permission request, and only its grant callback runs saveImage. A logout event on the
 * shared event bus closes the screen and, when present, its ImageBrowserActivity host.
 */
package com.meta.common.ui.fragmengt

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.R
import com.meta.common.constants.FileName
import com.meta.common.databinding.FragmentImageBrowseBinding
import com.meta.common.entity.CommonEvent
import com.meta.common.image.ImageBrowserActivity
import com.meta.common.ucrop.util.BitmapLoadUtils
import com.meta.common.ui.dialog.process.ProgressDialog
import com.meta.common.ui.viewmodel.ImageBrowseViewModel
import com.meta.common.utils.EasyPermission
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.utils.LPUtils
import com.meta.common.widget.recyclerview.HorizontalLinearLayoutManager
import com.meta.common.widget.titlebar.TitleBarView
import com.meta.common.widget.toast.MetaToast
import com.meta.common.widget.viewholder.ImageItemAdapter
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.imageload.ImageDownloadListener
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.DownloadConfig
import com.meta.core.log.MetaLog
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.StringUtils
import com.meta.core.utils.media.MediaUriDisposeUtil

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Locale

import androidx.viewpager.widget.ViewPager

/**
 * Gets grant and denial results through EasyPermission.PermissionCallback; those results arrive
 * only after onRequestPermissionsResult forwards them.
 */
class ImageBrowseFragment : BaseDataBindingFragment<ImageBrowseViewModel, FragmentImageBrowseBinding, BaseApiService>(),
    ViewPager.OnPageChangeListener, EasyPermission.PermissionCallback {
    var adapter: RecyclerView.Adapter<ImageItemAdapter.Holder>? = null
    var layoutManager: HorizontalLinearLayoutManager? = null
    var snapHelper: GravityPagerSnapHelper? = null
    /**
     * Index of the image shown first. Bundle.getInt returns 0 when the key is absent, so this is
     * null only when there is no arguments bundle.
     */
    var position: Int? = 0
    /**
     * Null when the arguments carry no list; initView closes the screen when this is null or
     * empty.
     */
    var urls: ArrayList<String>? = null
    var autoScroll = true
    /**
     * Passed with each EasyPermission request so the result can be matched back to this screen.
     */
    private val permissionRequestCode = 4098
    override fun initObserver() {}
    override fun initData() {}
    override fun initView() {
        layoutManager = HorizontalLinearLayoutManager(
            mContext,
            RecyclerView.HORIZONTAL, false
        )
        mViewBinding.vpImageBrowse.layoutManager = layoutManager
        // The observer is bound to viewLifecycleOwner, so it is removed with the view. It is
        // registered before the empty-list check, so logout still closes the screen on that early
        // path.
        LiveEventBus.get(CommonEvent::class.java).observe(viewLifecycleOwner) {
            if (it.eventId == CommonEvent.ID.ID_EVENT_LOG_OUT) {
                pop()
                if (activity != null && activity is ImageBrowserActivity) {
                    (activity as ImageBrowserActivity).finish()
                }
            }
        }
        // With no URLs, nothing further is set up: no adapter, no snap helper, no click listeners.
        if (CollectionUtils.isEmpty(urls)) {
            MetaToast.showToastOnApp("urls is empty")
            pop()
            return
        }
        adapter = ImageItemAdapter(mContext, urls)
        (adapter as ImageItemAdapter).setNetworkLoadEnabled(autoScroll)
        mViewBinding.vpImageBrowse.adapter = adapter
        snapHelper = GravityPagerSnapHelper(Gravity.START, object : GravitySnapHelper.SnapListener {
            override fun onSnap(position: Int) {
                if (CollectionUtils.isNotEmpty(urls)) {
                    // The counter is one-based; snapping to index 2 of five URLs shows "3/5".
                    mViewBinding.tvNumber.text = String.format(Locale.ENGLISH, "%d/%d", position + 1, urls?.size)
                }
            }
        })
        // Lets the final image snap into place as well, so its snap still fires and updates the
        // counter.
        snapHelper?.setSnapLastItem(true)
        snapHelper?.attachToRecyclerView(mViewBinding.vpImageBrowse)
        // The snap listener does not run for this programmatic jump, so the counter for the
        // starting image is set just below.
        position?.let { mViewBinding.vpImageBrowse.scrollToPosition(it) }
        if (CollectionUtils.isNotEmpty(urls) && position != null && urls != null) {
            mViewBinding.tvNumber.text = String.format(
                Locale.ENGLISH, "%d/%d", position!! + 1,
                urls!!.size
            )
        }
        mViewBinding.tvDownload.setOnDelayedClickListener { requestStoragePermission(mViewBinding.tvDownload) }
        mViewBinding.btnBack.setOnDelayedClickListener {
            pop()
            if (activity != null && activity is ImageBrowserActivity) {
                (activity as ImageBrowserActivity).finish()
            }
        }
        // Offsets the back button by the status bar height so it is not drawn under the status
        // bar.
        LPUtils.setMargins(mViewBinding.btnBack, TitleBarView.getStatusBarHeight(), 0, 0, 0)
        if (urls != null) {
            // Only the first URL decides the download button here; onPageSelected re-checks it per
            // page.
            val isHttpUrl = StringUtils.isHttpUrl(urls!![0])
            setVisibleOrGone(mViewBinding.tvDownload, isHttpUrl)
        }
    }

    /**
     * Downloads the image at the first visible position, re-encodes it as JPEG and inserts it into
     * the media store, showing a blocking progress dialog until the download callback ends.
     */
    fun saveImage() {
        val manager = layoutManager ?: return
        // With pager snapping, the first visible item is the page currently shown.
        val firstPosition = manager.findFirstVisibleItemPosition()
        if (CollectionUtils.isEmpty(urls)) return
        val progressDialog = ProgressDialog.Builder(mContext)
            .setIndeterminateProgress(true, 0)
            .setMessage(R.string.module_common_saving_picture.getStringById() + "...")
            .build()
        // Cannot be dismissed by the user; only the two download callbacks dismiss it.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        ImageLoaderNew.with(this@ImageBrowseFragment)
            .loadDownload(
                DownloadConfig
                    .create(urls?.get(firstPosition))
                    .setDownloadListener(object : ImageDownloadListener {
                        override fun onLoadFail(url: String?, e: Exception?) {
                            Toast.makeText(
                                mContext.applicationContext,
                                getString(R.string.FailedToDownloadImage),
                                Toast.LENGTH_SHORT
                            ).show()
                            if (progressDialog != null && progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                        }

                        // Any exception while converting, compressing or inserting is logged and
                        // leaves uri empty, which leads to the failure toast.
                        override fun onLoadSuccess(url: String?, result: Drawable?) {
                            var uri = ""
                            val out = ByteArrayOutputStream()
                            var `in`: ByteArrayInputStream? = null
                            try {
                                ImageUtils
                                    .drawable2Bitmap(result)
                                    .compress(Bitmap.CompressFormat.JPEG, 100, out)
                                `in` = ByteArrayInputStream(out.toByteArray())
                                // A unique name comes from FileName.newFileName plus ".jpg"; a
                                // non-empty returned string counts as success.
                                uri = MediaUriDisposeUtil
                                    .insertMediaFile(
                                        mContext,
                                        1,
                                        "image/jpeg",
                                        FileName.newFileName() + ".jpg",
                                        `in`
                                    )
                            } catch (e: Exception) {
                                MetaLog.ignore(e.localizedMessage ?: "")
                            } finally {
                                // Runs on both paths, so the streams are closed even when
                                // insertion throws.
                                BitmapLoadUtils.close(`in`)
                                BitmapLoadUtils.close(out)
                            }
                            if (hasContent(uri)) {
                                Toast.makeText(
                                    mContext.applicationContext,
                                    getString(R.string.imageSavedSuccessfully),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    mContext.applicationContext,
                                    getString(R.string.failedToSaveImage),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            if (progressDialog != null && progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                        }
                    })
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills urls and position before initView reads them.
        urls = arguments?.getStringArrayList("urls")
        position = arguments?.getInt("position")
        autoScroll = arguments?.getBoolean("position", true) ?: true
    }

    override fun onLazyInit() {}

    override fun onPageScrolled(postion: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Updates the counter and shows the download button only when the selected URL is an HTTP URL.
     * The bounds check skips the button update for an out-of-range index.
     */
    override fun onPageSelected(position: Int) {
        val imgs = urls
        if (CollectionUtils.isNotEmpty(imgs) && imgs != null) {
            mViewBinding.tvNumber.text = String.format(Locale.ENGLISH, "%d/%d", position + 1, imgs.size)
            if (position < imgs.size) {
                val url = imgs[position]
                val isHttpUrl = StringUtils.isHttpUrl(url)
                setVisibleOrGone(mViewBinding.tvDownload, isHttpUrl)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    companion object {
        /**
         * Puts only the URL list into the arguments, so onCreate reads position as 0 and the
         * gallery starts at the first image.
         */
        fun newInstance(urls: ArrayList<String>): ImageBrowseFragment {
            val args = Bundle()
            args.putStringArrayList("urls", urls)
            val fragment = ImageBrowseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * On Android 13 and later this requests READ_MEDIA_IMAGES, and on earlier versions read and
     * write external storage. Both branches use the same request code and rationale, and the
     * result comes back through onRequestPermissionsResult.
     */
    fun requestStoragePermission(v: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermission.with(this)
                .addRequestCode(permissionRequestCode)
                .permissions(Manifest.permission.READ_MEDIA_IMAGES)
                .rationale(getString(R.string.storage_permission_rationale))
                .request()
        } else {
            EasyPermission.with(this)
                .addRequestCode(permissionRequestCode)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(getString(R.string.storage_permission_rationale))
                .request()
        }
    }

    /**
     * Shows the denial dialog listing the refused permissions; no save happens.
     */
    override fun onPermissionDenied(requestCode: Int, perms: List<String?>?) {
        EasyPermission.showPermissionDeniedDialog(
            this,
            getString(R.string.capture_permission_storage_deny),
            R.string.agree,
            R.string.cancel,
            null,
            perms
        )
    }

    /**
     * Runs saveImage for any granted request code.
     */
    override fun onPermissionGranted(requestCode: Int, perms: List<String?>?) {
        saveImage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermission is what triggers onPermissionGranted or onPermissionDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
}
