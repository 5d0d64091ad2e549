/*
 * Hosts a web page inside a fragment and decides, for each navigation, whether to keep it in the
 * view, hand it to another app, or close the page. initView reads the arguments, sets up the
 * toolbar and header map, and calls initWebView before loadUrl, so the settings, clients and JS
 * interface are in place for the first page. The toolbar title can come from three places: the
 * "title" argument, the page's own title, or a setTitle call through the JS interface. At page
 * finish, a title set through setTitle wins. A pending file-chooser callback is stored when the
 * page asks for files and answered once in onActivityResult, and onDestroy detaches the JS
 * callback before tearing the WebView down.
 */
package com.meta.common.ui.fragmengt.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.meta.common.R
import com.meta.common.databinding.ActivityWebviewBinding
import com.meta.common.utils.AppStoreUtils
import com.meta.common.utils.applyToolbarStyle
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.utils.mirrorViewIfRtl
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.widget.titlebar.TitleBarView
import com.meta.common.widget.webview.BridgeWebView
import com.meta.common.widget.webview.CommonJsHandlers
import com.meta.common.widget.webview.WeelifeAppInterface
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.base.BaseViewModel
import com.meta.core.log.MetaLog
import org.json.JSONTokener

class WebViewFragment : BaseDataBindingFragment<BaseViewModel<ActivityWebviewBinding, BaseApiService>, ActivityWebviewBinding, BaseApiService>() {

    /**
     * Starts as the "title" argument, or "" if that is missing. Once it is non-empty,
     * onReceivedTitle stops replacing it, but onPageFinished and setTitle still overwrite it.
     */
    var title: String? = null //标题
    var url: String? = null //链接地址
    var enableTitle: Boolean = false    //是否需要自定义标题栏

    /**
     * Set only by the setTitle callback. When non-empty, it replaces document.title at every
     * onPageFinished.
     */
    var jsTitle: String = ""
    /**
     * Holds the page's callback between onShowFileChooser and onActivityResult. It is set to null
     * after one delivery, so a stale callback is never answered twice.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private val fileChooserRequestCode: Int = 1
    private var appInterface: WeelifeAppInterface? = null
    /**
     * Sent only with the initial loadUrl in initView. Later navigations inside the page do not use
     * this map.
     */
    private val extraHeaders: HashMap<String, String> = HashMap()
    /**
     * headerKey and headerValue are the same string, used both as a request-header pair and as a
     * user-agent token.
     */
    private val headerKey = "weelife-android"
    private val headerValue = "weelife-android"
    private val languageHeaderKey = "weelife-language"

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        mViewBinding.webView.settings.apply {
            domStorageEnabled = true
            setSupportZoom(false)       //是否可以缩放
            useWideViewPort = true      //是否使用viewport
            allowFileAccess = true      //是否可访问本地文件
            javaScriptCanOpenWindowsAutomatically = true  //是否执行JS开启新窗口
            loadsImagesAutomatically = true    //开启自动加载图片
            defaultTextEncodingName = "utf-8" //设置编码格式
            setSupportMultipleWindows(true);
            javaScriptEnabled = true  //开启支持 javascript
        }

        appInterface = WeelifeAppInterface(mViewBinding.webView.context).apply {
            bindFragment(this@WebViewFragment)
        }
        // Exposes the interface object to page scripts under this name. It must be added before
        // the first loadUrl, because WebView injects it into the page only from the next load on.
        mViewBinding.webView.addJavascriptInterface(appInterface!!, "WeelifeAppInterface")
        CommonJsHandlers(requireActivity(), mViewBinding.webView).registerHandlers()

        // 获取系统userAgent
        val oriUserAgentString: String = mViewBinding.webView.settings.userAgentString
        // Example: if the system agent is "X" and meta_lan resolves to "en", the agent becomes "X
        // weelife-android weelife-language/en".
        val customUserAgentString = "$oriUserAgentString $headerValue $languageHeaderKey/${getStringById(R.string.meta_lan)}"
        mViewBinding.webView.settings.userAgentString = customUserAgentString
        MetaLog.debug("userAgentString", "userAgentString:$customUserAgentString")

        setOverScrollMode(View.OVER_SCROLL_NEVER)
        mViewBinding.webView.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // The listener consumes every long press and long-clicking is switched off, so the
            // WebView's default long-press handling does not run.
            setOnLongClickListener { _ -> true }
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            isLongClickable = false
            //下载监听
            setDownloadListener { downloadUrl, _, _, _, _ ->
                val uri = Uri.parse(downloadUrl)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        mViewBinding.webView.webChromeClient = object : BridgeWebView.BridgeChromeClient(mViewBinding.webView) {
            override fun onReceivedTitle(view: WebView?, newTitle: String?) {
                super.onReceivedTitle(view, newTitle)
                // Fills the title only when nothing is set yet. A "title" argument or an earlier
                // received title blocks it.
                if (newTitle.hasContent()) {
                    if (!title.hasContent()) {
                        title = newTitle
                        mViewBinding.tvToolbarTitle.text = newTitle
                        MetaLog.ignore("webview 标题 onReceivedTitle  [newTitle] = $newTitle mJsTitle=$jsTitle")
                    } else {
                        MetaLog.ignore("webview 标题 onReceivedTitle  mTitle = $title ")
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                mViewBinding.wvProgress?.let { progressBar ->
                    if (progressBar.visibility != View.VISIBLE) {
                        progressBar.visibility = View.VISIBLE
                    }
                    // Values 1 to 99 are shown as they come. A value of 0 or 100 resets the bar to
                    // 0 but leaves it visible, and only a value above 100 hides it here.
                    // onPageFinished hides it in any case.
                    if (newProgress in 1..99) {
                        progressBar.progress = newProgress
                    } else {
                        progressBar.progress = 0
                        if (newProgress > 100) {
                            progressBar.visibility = View.GONE
                        }
                    }
                }
            }

            // Replaces any earlier stored callback and opens a chooser for images only, ignoring
            // fileChooserParams. Returning true tells the WebView that the callback will be called
            // later from onActivityResult.
            override fun onShowFileChooser(webView: WebView?, valueCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                fileChooserCallback = valueCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), fileChooserRequestCode)
                return true
            }

            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                MetaLog.debug("consoleMessage", "message:$message")
                super.onConsoleMessage(message, lineNumber, sourceID)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                MetaLog.debug("consoleMessage", "message:${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // 8.0 及以上再次设置当前的 WebChromeClient
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mViewBinding.webView.webChromeClient = mViewBinding.webView.webChromeClient
        }
        mViewBinding.webView.webViewClient = object : WebViewClient() {
            // Runs the same routing as navigation at load start. This also covers the first URL
            // given to loadUrl, which does not pass through shouldOverrideUrlLoading. If handleUrl
            // launched something, loading stops.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (shouldOverrideUrlLoading(view, url)) {
                    view?.stopLoading()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The result is JSON text. For example, "\"Home\"" decodes to Home, while "null"
                // yields JSONObject.NULL, so the as? cast gives null and the title is left alone.
                view?.evaluateJavascript("document.title") { result ->
                    // The script result is JSON: the title quoted, or null.
                    val newTitle = JSONTokener(result ?: "null").nextValue() as? String
                    if (jsTitle.hasContent()) {
                        title = jsTitle
                        mViewBinding.tvToolbarTitle.text = jsTitle
                        MetaLog.ignore("webview 标题 onPageFinished  [mJsTitle] = $jsTitle ")
                    } else if (newTitle.hasContent()) {
                        title = newTitle
                        mViewBinding.tvToolbarTitle.text = newTitle
                        MetaLog.ignore("webview 标题 onPageFinished  [newTitle] = $newTitle ")
                    }
                }
                // The divider and progress bar are hidden after every finished page, whatever the
                // title outcome.
                mViewBinding.vSpanLine.visibility = View.GONE
                mViewBinding.wvProgress.visibility = View.GONE
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, url)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                request?.getRequestHeaders()?.put(headerKey, headerValue)
                return super.shouldInterceptRequest(view, request)
            }

            // Both overloads route through handleUrl. Returning true keeps the WebView from
            // loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (handleUrl(url)) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (handleUrl(request?.url?.toString())) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

    }

    private fun setOverScrollMode(mode: Int) {
        mViewBinding.webView ?: return

        try {
            mViewBinding.webView.overScrollMode = mode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears the component and selector. An intent parsed from a web
     * link then resolves only by implicit matching against browsable activities, not against a
     * component named in the URI.
     */
    private fun restrictToBrowsable(intent: Intent): Intent {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    //处理完需要返回true
    private fun handleUrl(url: String?): Boolean {
        MetaLog.ignore(" 执行 shouldOverrideUrlLoading mUrl=${url}")
        url ?: return false

        try {
            var intent: Intent?
            if (url.startsWith("android-app://")) {
                // Below API 22, android-app URIs are not parsed and are left to the WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    intent = restrictToBrowsable(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME))
                } else {
                    return false
                }
            } else if (url.startsWith("intent://")) {
                intent = restrictToBrowsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME))
            } else if (url == "launchMarketAppDetail") {
                AppStoreUtils.openGooglePlayStore()
                finishPage()
                return false

            } else if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            } else if ((url.startsWith("http") || url.startsWith("https")) && Uri.parse(url).host != this.url?.let { Uri.parse(it).host }) {
                // A page of another host than the one this view was opened with goes to the
                // browser, away from this view's JS bridge.
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            } else if (url.startsWith("http") || url.startsWith("https")) {
                // Same host: the right toolbar button is shown and enabled whenever the target
                // differs from the starting URL, and is hidden again when navigating back to it.
                // The update is posted through the view's handler.
                this.url?.let {
                    mViewBinding.ivToolbarRight.post {
                        if (it != url) {
                            mViewBinding.ivToolbarRight.visibility = View.VISIBLE
                            mViewBinding.ivToolbarRight.isEnabled = true
                        } else {
                            mViewBinding.ivToolbarRight.visibility = View.INVISIBLE
                            mViewBinding.ivToolbarRight.isEnabled = false
                        }
                    }
                }
                return false

            } else {
                // Any other scheme, such as mailto: or tel:, goes to whatever app handles
                // ACTION_VIEW.
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }

            // A launched intent closes this page. If parsing fails or no activity matches, the
            // exception is logged and false is returned, so the WebView tries the URL itself.
            intent?.let {
                activity?.startActivity(it)
                finishPage()
                return true
            }
        } catch (e: Exception) {
            MetaLog.errorMessage(" WebActivity  url 异常 , url= $url")
        }
        return false
    }

    override fun initView() {
        // Missing arguments fall back to "", "" and false.
        title = arguments?.getString("title") ?: ""
        url = arguments?.getString("url") ?: ""
        enableTitle = arguments?.getBoolean("enableTitle") ?: false
        mViewBinding.webviewToolbar.applyToolbarStyle(TitleBarView.style(transparent = true))
        mViewBinding.webviewToolbar.setVisibleOrGone(enableTitle)
        mViewBinding.tvToolbarTitle.text = title ?: ""
        mViewBinding.ivToolbarLeft.setOnDelayedClickListener {
            onBackPressedSupport()
        }
        mViewBinding.ivToolbarRight.setOnDelayedClickListener {
            finishPage()
        }
        extraHeaders[headerKey] = headerValue
        extraHeaders[languageHeaderKey] = getStringById(R.string.meta_lan)
        // initWebView must run before loadUrl, so the user agent, clients and JS interface apply
        // to the first request.
        initWebView()
        url?.let { mViewBinding.webView.loadUrl(it, extraHeaders) }

        mViewBinding.ivToolbarLeft.mirrorViewIfRtl()
        mViewBinding.ivToolbarRight.mirrorViewIfRtl()
    }

    override fun initListener() {
        // appInterface is created in initWebView. If this runs before that, the ?. call skips the
        // assignment and setTitle calls from the page are never handled.
        appInterface?.callBack = object : WeelifeAppInterface.CallBack {
            override fun callBack(method: String, vararg args: Any) {
                MetaLog.ignore("webview  WeelifeAppInterface.CallBack args=$args")

                when (method) {
                    "setTitle" -> {
                        // Expects a String as the first argument. Empty args or another type
                        // throws here.
                        jsTitle = args[0] as String
                        title = jsTitle
                        mViewBinding.tvToolbarTitle.text = jsTitle
                        MetaLog.ignore("webview 标题 WeelifeAppInterface.CallBack  SET_TITLE mJsTitle = $jsTitle ")
                    }
                }
            }
        }
    }

    override fun initObserver() {

    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {
            // With no pending callback, for example after it was already answered, the result is
            // ignored.
            val callback = fileChooserCallback ?: return
            // A single pick arrives in data. A result carrying only clipData contributes its first
            // item. Cancel, or no URI, passes null, and the callback must still be called, or
            // WebView will not open a chooser again.
            val result = if (resultCode == Activity.RESULT_OK && data != null) {
                var dataUri = data?.data
                val clipData: ClipData? = data?.clipData
                if (dataUri == null && clipData != null) {
                    if (clipData.itemCount > 0) {
                        dataUri = clipData.getItemAt(0)?.uri
                    }
                }
                dataUri?.let { arrayOf(it) }
            } else {
                null
            }
            callback.onReceiveValue(result)
            fileChooserCallback = null
        }
    }

    /**
     * Steps back through WebView history first. It closes the page only when there is nothing to
     * go back to.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
            return true
        } else {
            finishPage()
            return false
        }
    }

    private fun finishPage() = pop()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The callback is detached first, so the interface cannot reach this fragment's views
        // while they are being torn down.
        appInterface?.callBack = null
        appInterface?.recycle()
        mViewBinding.webView?.apply {
            val parent = parent
            // Switches to a software layer, then removes the WebView from its parent before
            // destroy. Loading stops, JavaScript is off and history is cleared first, so no page
            // code runs during destruction.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            if (parent != null) {
                (parent as? ViewGroup)?.removeView(mViewBinding.webView)
            }
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the fragment's pause and resume to the WebView, which pauses and resumes its
        // own processing to match.
        mViewBinding.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.webView?.onResume()
    }
}
