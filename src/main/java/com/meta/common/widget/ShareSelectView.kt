/*
 * Shows a panel of share targets built from a ShareDataEntity, styles itself by share type and
 * screen orientation, and sends each tap to clipboard copying, event tracking or a ShareManager
 * call for an external app. Every constructor inflates the binding, applies the stored style and
 * installs a process-wide ShareManager callback, tracked through the companion's registeredView;
 * attaching and detaching install or clear it again. Callers set listener, then call setShareData,
 * which picks a style, builds the item list and passes it to setViewInfo. There the adapter is
 * created only after the list has been laid out. Share results come back through the installed
 * callback to listener.
 */
package com.meta.common.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.AppUtils
import com.meta.common.R
import com.meta.common.databinding.LayoutShareViewBinding
import com.meta.common.entity.ShareItemEntity
import com.meta.common.entity.invite.ShareDataEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.CommandCodeManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.adapter.ShareSelectAdapter
import com.meta.common.utils.LPUtils
import com.meta.common.utils.SystemUtils
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getDrawableRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.widget.toast.MetaToast
import com.meta.components.share.ShareManager
import com.meta.core.log.MetaLog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.ResUtils

import io.rong.imkit.picture.tools.ToastUtils

/** 分享选择面板 */
class ShareSelectView : FrameLayout {

  /**
   * Assigned by initBinding, which each constructor calls before updateViewState, because
   * updateViewState reads the binding.
   */
  lateinit var mViewBinding: LayoutShareViewBinding

  /**
   * Assigned only inside the block posted by setViewInfo, so reading it before that block runs
   * throws UninitializedPropertyAccessException.
   */
  lateinit var mAdapter: ShareSelectAdapter

  /**
   * Receives taps, loading state and share results; it is moved into detachedListener while the
   * view is off the window.
   */
  var listener: ShareCallBack? = null
  private var itemCount = 0

  /**
   * Stays -1 until setShareData runs; it picks the style, the extra items, the tracking keys and
   * the Facebook, Snapchat and Kakao variants.
   */
  private var shareType = -1

  private var shareData: ShareDataEntity = ShareDataEntity()

  /**
   * The XML constructor can replace this with null when the attribute is absent; updateViewState
   * then falls back to the same drawable.
   */
  private var shareBackground: Drawable? = R.drawable.bg_share_view_list.getDrawableRes()

  private var titleColor = Color.WHITE

  private var itemNameColor = Color.WHITE

  /**
   * Passed to the adapter as a raw visibility int; applyShareTypeStyle sets 0, which equals
   * View.VISIBLE.
   */
  private var itemNameVisibility = VISIBLE

  private var spaceVisibility = VISIBLE

  private var isHorizontal = true // true 横向排列

  /**
   * When true, setViewInfo lays items out in a vertical 4-column grid instead of one horizontal
   * row, and the adapter is told as well.
   */
  private var isGridLayout = false // gridlayout 布局

  /**
   * A null or empty title hides both the title text and the cancel button.
   */
  private var title: String? = null

  /**
   * Holds the listener across a detach so that reattaching restores it without the caller setting
   * it again.
   */
  private var detachedListener: ShareCallBack? = null

  companion object {
    /**
     * Static, so it names the one panel whose callback ShareManager holds. Example: panel A
     * attaches, then panel B is built, so this becomes B; when A detaches, the identity check
     * fails and B keeps its callback.
     */
    private var registeredView: ShareSelectView? = null
  }

  constructor(context: Context) : super(context) {
    initBinding()
    updateViewState()
    registerShareCallback()
  }

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    // Colors default to white and visibilities to VISIBLE when an attribute is missing; the
    // drawable and title default to null.
    context.obtainStyledAttributes(attributeSet, R.styleable.ShareSelectView).run {
      shareBackground = getDrawable(R.styleable.ShareSelectView_share_background)
      title = getString(R.styleable.ShareSelectView_share_title)
      titleColor = getColor(R.styleable.ShareSelectView_share_title_color, Color.WHITE)
      itemNameColor = getColor(R.styleable.ShareSelectView_share_item_name_color, Color.WHITE)
      itemNameVisibility = getInt(R.styleable.ShareSelectView_share_item_name_visibility, VISIBLE)
      spaceVisibility = getInt(R.styleable.ShareSelectView_share_space_visibility, VISIBLE)
      isHorizontal = getBoolean(R.styleable.ShareSelectView_share_is_horizontal, true)
      isGridLayout = getBoolean(R.styleable.ShareSelectView_share_is_gridlayout, false)
      // Returns the TypedArray to its pool, so it must come after every read.
      recycle()
    }
    initBinding()
    updateViewState()
    registerShareCallback()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
      context,
      attrs,
      defStyle
  ) {
    // Reads no styled attributes, so every field keeps its declared default.
    initBinding()
    updateViewState()
    registerShareCallback()
  }

  /** 复制邀请码*/
  private fun copyInviteCode() {
    // Does nothing when inviteCode is null. Otherwise it copies the code, saves it through
    // CommandCodeManager, shows a toast, and asks the host to close through onCancelClick.
    shareData.inviteCode?.let { inviteCode ->
      mViewBinding.root.context.let { context ->
        val tip = context.getString(R.string.module_room_copy_code_success)
        SystemUtils.copyToClipboard(context, inviteCode)
        CommandCodeManager.saveShareCode(inviteCode)
        MetaToast.showToast(context, tip, 0)
        listener?.onCancelClick()
      }
    }
  }

  /** 复制口令*/
  private fun copyCommandLink() {
    // Does nothing when commandLink is null. The link is what gets copied, but the invite code is
    // what gets saved, and only when it is present.
    shareData.commandLink?.let { commandLink ->
      mViewBinding.root.context.let { context ->
        val tip =
            context.getString(R.string.module_room_copy_command_success)
        SystemUtils.copyToClipboard(context, commandLink)
        shareData.inviteCode?.let { inviteCode ->
          CommandCodeManager.saveShareCode(inviteCode)
        }
        MetaToast.showToast(context, tip, 0)
        listener?.onCancelClick()
      }
    }
  }

  private fun initBinding() {
    mViewBinding = LayoutShareViewBinding.inflate(LayoutInflater.from(context), this, false)
    addView(mViewBinding.root)
  }

  /**
   * Chooses the tracking key from shareType; 1 and 5 share a key, and 4, -1 or any other value
   * gives "unknown". Example: shareType 3 gives "roominvite_type".
   */
  private fun getInviteTypeKey(): String {
    return when (shareType) {
      2 -> "friendinvite_type"
      3 -> "roominvite_type"
      1, 5 -> "addfriend_type"
      6 -> "share_type"
      else -> "unknown"
    }
  }

  /**
   * Only shareType 3 gives "copycode"; trackShareClick uses this for items of type 1.
   */
  private fun getInviteTypeValue(): String {
    return when (shareType) {
      1 -> "unknown"
      3 -> "copycode"
      else -> "unknown"
    }
  }


  /**
   * ShareManager holds one callback for the whole app, so the most recently constructed or attached
   * panel receives all share results until it is detached.
   */
  private fun registerShareCallback() {
    // Set before installing the callback so that onDetachedFromWindow's identity check finds this
    // panel.
    registeredView = this
    ShareManager.getInstance().setCallback(object : ShareManager.ShareCallback {
      override fun onCancel() {
        listener?.onCancel()
        listener?.showLoad(false)
      }

      override fun onComplete() {
        listener?.onComplete()
        listener?.showLoad(false)
      }

      override fun onError(platformName: String?, errorCode: Int, throwable: Throwable?) {
        // Starts with the formatted "check client" text for the platform; when errorCode is not
        // 901 and the throwable has a message, that message replaces it.
        var showError: String? = ResUtils.getFormattedString(R.string.module_common_share_check_client, platformName)
        if (errorCode == 901) {
          showError = ResUtils.getFormattedString(R.string.module_common_share_check_client, platformName)
        } else {
          throwable?.let {
            it.message?.let { throwableMsg -> showError = throwableMsg }
          }
        }
        // ThreadUtils.runOnUiThread runs the block at once on the main thread and posts it from
        // any other thread.
        ThreadUtils.runOnUiThread {
          ToastUtils.s(context, showError)
        }
        listener?.onError(showError)
        listener?.showLoad(false)
      }
    })
  }

  private fun updateViewState() {
    // Landscape adds 70dp top and bottom margins and 35dp of title padding; portrait clears the
    // margins and uses 20dp. Any other orientation value leaves both unchanged.
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      LPUtils.setMargins(mViewBinding.root, 0, 70.dpToPxInt(), 0, 70.dpToPxInt())
      mViewBinding.tvShareTitle.setPadding(0, 0, 0, 35.dpToPxInt())
    } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      LPUtils.setMargins(mViewBinding.root, 0, 0, 0, 0)
      mViewBinding.tvShareTitle.setPadding(0, 0, 0, 20.dpToPxInt())
    }
    mViewBinding.run {
      tvShareTitle.run {
        text = title ?: ""
        setTextColor(titleColor)
        visibility = if (!title.hasContent()) View.GONE else View.VISIBLE
      }
      clShareRoot.background = shareBackground ?: R.drawable.bg_share_view_list.getDrawableRes()

      btnCancel.visibility = if (!title.hasContent()) View.GONE else View.VISIBLE
      // Each updateViewState call replaces this click listener, so reapplying styles never stacks
      // handlers.
      btnCancel.setOnDelayedClickListener {
        listener?.onCancelClick()
      }
      spShareBottom.visibility = spaceVisibility
    }
  }

  private fun applyShareOptions(
    shareBg: Drawable? = null,
    title: String? = null,
    titleColor: Int? = null,
    itemNameColor: Int? = null,
    itemNameVis: Int? = null,
    spaceVis: Int? = null
  ) {
    // A null argument keeps the current value, so nothing can be reset to null through here. Item
    // color and visibility only take effect when setViewInfo next builds an adapter.
    shareBackground = shareBg ?: shareBackground
    this.title = title ?: this.title
    this.titleColor = titleColor ?: this.titleColor
    this.itemNameColor = itemNameColor ?: this.itemNameColor
    this.itemNameVisibility = itemNameVis ?: this.itemNameVisibility
    this.spaceVisibility = spaceVis ?: this.spaceVisibility
    updateViewState()
  }

  private fun applyShareTypeStyle(type: Int) {
    // Type 3 gets the black background and white text; 2, 5 and 6 get the white background with
    // dark title and gray names; 1, 4 and -1 keep the current style.
    when (type) {
      3 -> applyShareOptions(
          shareBg = R.drawable.bg_share_view_black.getDrawableRes(),
          title = getStringById(R.string.module_mine_share_to),
          titleColor = getColorRes(R.color.white),
          itemNameColor = getColorRes(R.color.white),
          itemNameVis = 0,
          spaceVis = 0
      )
      2, 5, 6 -> applyShareOptions(
          shareBg = R.drawable.bg_share_view_white.getDrawableRes(),
          title = getStringById(R.string.module_mine_share_to),
          titleColor = getColorRes(R.color.color_333355),
          itemNameColor = getColorRes(R.color.color_ababab),
          itemNameVis = 0,
          spaceVis = 0
      )
    }
  }

  private fun setViewInfo(shareList: List<ShareItemEntity>) {
    // Posting waits for layout so that rvShareSelectList.width is measured before the adapter gets
    // it. Each call builds a fresh adapter with an empty list and fills it through updateData.
    mViewBinding.rvShareSelectList.post {
      mAdapter = ShareSelectAdapter(
          ArrayList(),
          mViewBinding.rvShareSelectList.width,
          itemNameColor,
          itemNameVisibility,
          isGridLayout
      )
      if (isGridLayout) {
        mViewBinding.rvShareSelectList.layoutManager =
            GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false)
      } else {
        mViewBinding.rvShareSelectList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      }
      mViewBinding.rvShareSelectList.adapter = mAdapter
      mAdapter.shareClick = object : ShareSelectAdapter.ShareClick {
        override fun onClick(data: ShareItemEntity, position: Int) {
          trackShareClick(data)
          listener?.onClick(data, position)
          // Types 3 and 5 have no branch here, so only the tracking call and listener.onClick act
          // on them.
          when (data.type) {
            1 -> onCopyInviteClick()
            2 -> onCopyCommandClick()
            8 -> shareToKakao()
            9 -> shareToLine()
            10 -> shareToFacebook()
            11 -> shareToSnapchat()
          }
        }
      }
      mAdapter.updateData(shareList)
    }
  }


  fun setShareData(shareData: ShareDataEntity) {
    // Type and data are stored first because styling, tracking and the share calls all read them
    // later.
    this.shareType = shareData.shareType
    this.shareData = shareData
    applyShareTypeStyle(this.shareType)
    val shareItems: MutableList<ShareItemEntity> = ArrayList()
    shareItems.add(
        ShareItemEntity(
            2,
            getStringById(
                R.string.module_common_copy_link
            ),
            R.drawable.ic_icon_copylink
        )
    )
    // Example: shareType 3 gives copy link, message, Facebook, Talk, Line; shareType 5 puts save
    // first, then copy link, Facebook, Talk, Line; shareType 1 or 6 gives only copy link,
    // Facebook, Talk, Line.
    when (this.shareType) {
      3 -> {
        shareItems.add(
            ShareItemEntity(
                3,
                getStringById(R.string.module_common_msg), R.drawable.ic_icon_sharetofriends
            )
        )
      }
      4 -> {
        shareItems.add(
            ShareItemEntity(
                3,
                getStringById(R.string.module_common_msg), R.drawable.ic_icon_sharetofriends
            )
        )
      }
      5 -> {
        // Index 0 places the save item before copy link.
        shareItems.add(
            0, ShareItemEntity(
                5,
                getStringById(R.string.module_creates_control_save), R.drawable.ic_icon_download
            )
        )
      }
    }
    shareItems.add(
        ShareItemEntity(
            10, getStringById(
            R.string.module_common_FaceBook
        ), R.drawable.ic_icon_facebook
        )
    )

    // Compile-time constants; this branch always runs
    if ("1" != "2") {
      shareItems.add(
          ShareItemEntity(
              8, getStringById(
              R.string.module_common_Talk
          ), R.drawable.ic_icon_talk
          )
      )
      shareItems.add(
          ShareItemEntity(
              9, getStringById(
              R.string.module_common_Line
          ), R.drawable.ic_icon_line
          )
      )
    }

    setViewInfo(shareItems)
  }

  /**
   * Fills parameters by shareData.shareType and the share channel by item type. For shareType 1
   * and 6 the event id stays empty, and for 4 only the channel key is sent. Example: shareType 2
   * with a Facebook tap sends the friendinvite fields plus friendinvite_type="Facebook", page
   * "mine", event "click_friendinvite_share".
   */
  fun trackShareClick(data: ShareItemEntity) {
    var pageId = ""
    var traceEventId = ""
    val map = HashMap<String, Any?>()
    when (shareData.shareType) {
      2 -> {
        map["friendinvite_Uid"] = this.shareData.userId.toString()
        map["friendinvite_name"] = this.shareData.nickName
        map["friendinvite_code"] = this.shareData.inviteCode

        pageId = "mine"
        traceEventId = "click_friendinvite_share"
      }
      3 -> {
        // Unlike the other branches, userId is stored here without toString.
        map["roominvite_uid"] = this.shareData.userId
        map["roominvite_code"] = this.shareData.inviteCode
        map["room_map_id"] = this.shareData.sceneId
        map["room_map_name"] = this.shareData.title
        pageId = "roomdetail"
        traceEventId = "click_roominvite_share"
      }
      1 -> {
        map["invitefriend_Uid"] = this.shareData.userId.toString()
        map["invitefriend_name"] = this.shareData.nickName
        map["invitefriend_code"] = this.shareData.inviteCode
        pageId = "addfriend"
      }
      6 -> {
        map["invitefriend_Uid"] = this.shareData.userId.toString()
        map["invitefriend_name"] = this.shareData.nickName
        map["invitefriend_code"] = this.shareData.inviteCode
        pageId = "qrcode"
      }
      5 -> {
        map["invitefriend_Uid"] = this.shareData.userId.toString()
        map["invitefriend_name"] = this.shareData.nickName
        map["invitefriend_code"] = this.shareData.inviteCode
        pageId = "invitefriend"
        traceEventId = "click_invitefriend_pic"
      }
    }
    val shareType = when (data.type) {
      1 -> getInviteTypeValue()
      2 -> "copyurl"
      3 -> "message"
      5 -> "savephoto"
      8 -> "Kakao"
      9 -> "Line"
      10 -> "Facebook"
      else -> "unknown"
    }
    map[getInviteTypeKey()] = shareType
    MetaLog.ignore("打点 page=$pageId TraceEventId=$traceEventId map=$map")
    TraceEventManager.getInstance().trackEventWithParams(
        mViewBinding.root.context,
        traceEventId,
        pageId,
        map
    )
  }

  fun onCopyInviteClick() {
    copyInviteCode()
  }

  /**
   * Clearing the shared callback, when this panel holds it, and the listener keeps ShareManager from
   * reaching this detached view or its host after it leaves the window.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Clears ShareManager only when this panel still holds its callback, so a newer panel's
    // registration survives.
    if (registeredView === this) {
      ShareManager.getInstance().setCallback(null)
      registeredView = null
    }
    // Stashed rather than dropped so that onAttachedToWindow can restore it.
    detachedListener = listener
    listener = null
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Restores only when no listener was set while detached, so a newer listener wins.
    if (listener == null) listener = detachedListener
    detachedListener = null
    // Reattaching takes the shared callback back, even from a panel registered in the meantime.
    registerShareCallback()
  }

  fun onCopyCommandClick() {
    copyCommandLink()
  }

  private fun shareToSnapchat() {
    // When the app is missing, the error goes to listener.onError and a toast, and showLoad is
    // never called.
    if (AppUtils.isAppInstalled("com.snapchat.android")) {
      listener?.showLoad(true)
      // Shares an image only for shareType 6 with a cover or coverPath, preferring cover; in every
      // other case shareLink and commandLink are shared as text.
      if (shareType == 6 && (shareData.cover.hasContent() || shareData.coverPath.hasContent())) {
        val imagePath: String? =
            if (shareData.cover.hasContent()) shareData.cover else shareData.coverPath
        ShareManager.getInstance().shareToSnapchat(
            ActivityManager.getInstance().getCurrentActivity(), imagePath
        )
      } else {
        ShareManager.getInstance().shareToSnapchatWithText(
            ActivityManager.getInstance().getCurrentActivity(),
            shareData?.shareLink,
            shareData?.commandLink
        )
      }
    } else {
      listener?.onError(getStringById(R.string.str_app_no_install_hint))
      MetaToast.showToastOnApp(getStringById(R.string.str_app_no_install_hint))
    }
  }

  fun shareToFacebook() {
    if (AppUtils.isAppInstalled("com.facebook.katana")) {
      listener?.showLoad(true)
      if (shareType == 6 && (shareData.cover.hasContent() || shareData.coverPath.hasContent())) {
        val imagePath: String? =
            if (shareData.cover.hasContent()) shareData.cover else shareData.coverPath
        ShareManager.getInstance().shareToFacebook(
            ActivityManager.getInstance().getCurrentActivity(), imagePath
        )
      } else {
        ShareManager.getInstance().shareToFacebookWithText(
            ActivityManager.getInstance().getCurrentActivity(), shareData?.shareLink, shareData?.commandLink
        )
      }
    } else {
      listener?.onError(getStringById(R.string.str_app_no_install_hint))
      MetaToast.showToastOnApp(getStringById(R.string.str_app_no_install_hint))
    }
  }

  fun shareToLine() {
    if (AppUtils.isAppInstalled("jp.naver.line.android")) {
      listener?.showLoad(true)
      // Sends only commandLink, and passes the view's context rather than the current activity.
      ShareManager.getInstance().shareToLine(context, shareData?.commandLink)
    } else {
      listener?.onError(getStringById(R.string.str_app_no_install_hint))
      MetaToast.showToastOnApp(getStringById(R.string.str_app_no_install_hint))
    }
  }

  fun shareToKakao() {
    if (AppUtils.isAppInstalled("com.kakao.talk")) {
      listener?.showLoad(true)
      // Only shareType 3 with a cover sends a feed with title, images, link, content and button
      // title; every other case sends shareLink as text.
      when (shareType) {
        3 -> {
           if (shareData.cover.hasContent()) {
             ShareManager.getInstance().shareToKakaoFeedWithLinks(
                 shareData.title,
                 shareData.cover,
                 shareData.coverPath,
                 shareData.shareLink,
                 shareData.content,
                 shareData.buttonTitle
             )
           } else {
              ShareManager.getInstance().shareToKakaoText(shareData?.shareLink)
           }
        }
        else -> {
          ShareManager.getInstance().shareToKakaoText(shareData?.shareLink)
        }
      }
    } else {
      listener?.onError(getStringById(R.string.str_app_no_install_hint))
      MetaToast.showToastOnApp(getStringById(R.string.str_app_no_install_hint))
    }
  }

  /**
   * All methods have empty defaults except onClick. Share methods call showLoad(true) before
   * sharing, and the ShareManager callback calls showLoad(false) when a result arrives.
   */
  interface ShareCallBack {
    fun showLoad(isShow: Boolean) {}
    fun onCancel() {}
    fun onComplete() {}
    fun onError(msg: String?) {}
    fun onCancelClick() {}
    fun onClick(data: ShareItemEntity, position: Int)
  }
}
