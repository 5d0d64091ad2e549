/*
 * Hosts a text input bar that can show either the soft keyboard or an emoji grid. showKeyBoard
 * opens a session and hideKeyBoard, confirmInput or handleOutsideTouch close it. While a session
 * is open (type is not -1), textWatcher sends the formatted text and the remaining allowance
 * through UnityKeyBoardDelegate. Confirmed text goes to UnityKeyBoardDelegate or, for types above
 * 2001, to NativeKeyBoardProxy. Keyboard heights arrive through onHeightChanged, are filtered and
 * cached per orientation in SettingFlags by dealKeyBoardHeight and calcKeyBoardHeight, and size
 * the bottom frame so the emoji pager can take the keyboard's space. An optional extData adds a
 * row of barrage options, and the chosen one is sent along with the confirmed text.
 */
package com.meta.common.widget.keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.meta.common.R
import com.meta.common.comment.at.AitEditText
import com.meta.common.comment.at.AtStrUtil
import com.meta.common.constants.SettingFlags
import com.meta.common.databinding.LayoutRadioBtnRoundBinding
import com.meta.common.entity.BarrageModel
import com.meta.common.entity.comment.at.FormatRangBean
import com.meta.common.entity.comment.at.InsertData
import com.meta.common.entity.comment.at.TopicBean
import com.meta.common.entity.comment.at.UserBean
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.InputMethodUtils
import com.meta.common.utils.LPUtils
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.isNotBlankChars
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.utils.mirrorViewIfRtl
import com.meta.common.utils.hasContent
import com.meta.common.widget.edittext.filter.CharByTwoLengthInputFilter
import com.meta.common.widget.edittext.filter.CharSingleLengthInputFilter
import com.meta.common.widget.edittext.filter.CustomInputFilter
import com.meta.common.widget.edittext.filter.EmojiInputFilter
import com.meta.common.widget.edittext.filter.NumberInputFilter
import com.meta.common.widget.edittext.filter.RTLLanguageFilter
import com.meta.common.widget.toast.MetaToast
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.NavigationBarCenter
import com.meta.core.log.MetaLog
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.ResUtils
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.StringUtils
import com.lannelix.unity.bridge.keyboard.KeyBoardModuleDelegate
import com.lannelix.unity.bridge.keyboard.NativeKeyBoardProxy
import com.lannelix.unity.bridge.keyboard.UnityKeyBoardDelegate
import com.lannelix.unity.bridge.keyboard.bean.KeyBoardModel
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.min

class KeyBoardLayout : FrameLayout {
    /**
     * Page name passed with every barrage trace event; showKeyBoard resets it from its statPage
     * argument, and null becomes an empty string.
     */
    private var statPage: String = "";
    /**
     * Barrage option chosen in the row, or -1 for none. showKeyBoard, hideKeyBoard, setupExtData
     * and the barrage button reset it to -1, and confirmInput passes it to sendInputContent.
     */
    private var selectedBarrageType: Int = -1;
    /**
     * Limit in width units, where a wide character counts 2 and any other counts 1. A value of 0
     * turns width counting off, so charLimit falls back to mLimit or the limit argument.
     */
    var mLimitEm: Int = 0
    var extData: JSONObject? = null;
    /**
     * Width of the current text. textWatcher recomputes it only while mLimitEm is non-zero and not
     * intercepting. onEmojiItemClick reads it to refuse an emoji when fewer than 2 units remain.
     */
    var mCharCount: Int = 0;
    /**
     * Plain length limit. When mLimitEm is 0, it drives the remaining count sent on each change
     * and the truncation in setupEditText.
     */
    var mLimit = 0

    /**
     * 是否拦截输入框text改变请求，true：拦截
     */
    private var intercepting: Boolean = false

    /**
     * Intercepting only matters while mLimitEm is non-zero: textWatcher then leaves mCharCount
     * unchanged and returns before sending anything.
     */
    fun setIntercepting(intercepting: Boolean) {
        this.intercepting = intercepting
    }

    /**
     * Set once the layout has been reported shown: directly in toggleInputModeSelf, or 10 ms after
     * the post in dealKeyBoardHeight. setKeyBoardShowState treats a small height as closing only
     * while this is true, and hideKeyBoard clears it.
     */
    var mIsHolderFocus = false
    var keyBoardModel: KeyBoardModel? = null

    /**
     * Optional listener. When it is set, confirmInput stops early on blank content instead of
     * clearing the field.
     */
    var mCallback: KeyBoardCallBack? = null

    /**
     * Session identifier from showKeyBoard. -1 means no session and suppresses the sends that
     * check it. Values above 2001 route confirmed text to NativeKeyBoardProxy instead of
     * UnityKeyBoardDelegate.
     */
    var type = -1
    /**
     * Theme selector read by setThemeStyle and the icon choices. 2 is the dark style and 1 the
     * light one; any other value keeps the input row hidden. 0 also stops handleOutsideTouch from
     * dismissing.
     */
    var style = 2

    /**
     * Extra trace fields copied from statData in showKeyBoard. The barrage trace helpers add or
     * overwrite barrage_type in the same map.
     */
    private var traceParams: HashMap<String, Any> = HashMap()

    /**
     * Orientation recorded at hide time and on an orientation change in dealKeyBoardHeight. A
     * mismatch with the current orientation makes both height paths reload the per-orientation
     * cache instead of reusing mKeyBoardHeight.
     */
    private var lastOrientation = -1
    /**
     * Last height acted on, or -1 when unknown. setKeyBoardShowState returns early on a repeat,
     * and dealKeyBoardHeight only notifies UnityKeyBoardDelegate when the height differs from this
     * value.
     */
    private var lastHeight = -1

    /**
     * Selection most recently applied by setSelectionRange, kept so the selection listener can
     * drop the single echo it causes; -1 means none is pending.
     */
    private var lastSelStart = -1
    private var lastSelEnd = -1

    /**
     * In-memory copies of the per-orientation heights kept in SettingFlags. 0 means not loaded, so
     * dealKeyBoardHeight reads SettingFlags before handing them to calcKeyBoardHeight.
     */
    private var verticalKbHeight = 0
    private var landscapeKbHeight = 0
    /**
     * Height currently applied to the bottom frame. 0 means no usable measurement yet, which makes
     * both height paths fall back to cached or default values.
     */
    var mKeyBoardHeight = 0


    fun onInit() {

    }


    /**
     * 为 true 时输入内容变化会同步给 unity
     */
    var needChange = true

    /**
     * Number of options in the current barrage row. While it is 1, onBarrageItemClick lets even a
     * type-0 option show its label.
     */
    private var barrageCount = 0;

    /**
     * Opaque tag from showKeyBoard, passed along with content sends and cleared to empty whenever
     * the session ends.
     */
    var customType: String = "";

    /////////////////
    private var textWatcher: TextWatcher = object : TextWatcher {
        // Runs before each edit with the range about to be replaced. AtStrUtil.onTextDeleted
        // receives that range's start and end plus the net length change, after minus count;
        // replacing 1 char with 3 gives 2. An edit that starts at the end of the text, such as
        // start 5 in a 5-char text, is not passed on.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (mEditText?.text != null && start < mEditText?.text!!.length) {
                AtStrUtil.onTextDeleted(start,start + count,after-count,mEditText);
            }
        }

        // Swaps the send icon according to whether non-blank text exists, computes the remaining
        // allowance, and sends the formatted text when needChange is set. With mLimitEm 20 and the
        // text 你好ab, mCharCount is 2+2+1+1 = 6 and 14 is sent. With only mLimit 10 and the text
        // hello, 5 is sent. With neither limit, 0 is sent.
        @SuppressLint("SuspiciousIndentation")
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.isNotBlankChars()) {
                mBtnConfirm?.setImageResource(R.drawable.ic_input_comfirm_send);
            } else if (style == 2) {
                mBtnConfirm?.setImageResource(R.drawable.ic_dark_input_comfirm);
            } else {
                mBtnConfirm?.setImageResource(R.drawable.ic_input_comfirm);
            }
            // The intercept flag is consulted only here, under width counting, and it skips both
            // the recount and the send below.
            if (mLimitEm != 0) {
                if (intercepting) {
                    //拦截修改不处理
                    return
                }
                mCharCount = 0
                for (ch in s.toString().toCharArray()) {
                    mCharCount += if (isWideChar(ch)) 2 else 1
                }
            }

            // 0 also stands for no limit. With mLimit set, text that is blank reports the full
            // limit even if it holds spaces.
            var limitLength = 0;
            if (mLimitEm > 0) {
                limitLength = mLimitEm - mCharCount
            } else if (mLimit > 0) {
                limitLength = if (!s.isNotBlankChars()) {
                    mLimit
                } else {
                    mLimit - s!!.length
                }
            }

            // The text is read through AtStrUtil.getUploadUtFormatText rather than from s, so
            // tagged spans are sent in the form that function builds.
            var content =  AtStrUtil.getUploadUtFormatText(mEditText)?:"";
            MetaLog.debug("contentInput", "内容输入：" + AtStrUtil.getUploadUtFormatText(mEditText) + ",text:" + mEditText?.text);
            if (needChange) {
                MetaLog.debug("contentInput", "发生给unity:" + content);
                // U+202A, the left-to-right embedding mark, is stripped before sending;
                // confirmInput and handleOutsideTouch strip it the same way.
                if (content.contains("\u202A")) {
                    MetaLog.debug("replaceContent", content + " 替换内容====>\u202A");
                    content = content.replace("\u202A", "", true);
                }
                MetaLog.debug("KeyBoardLayout", "KeyBoardLayout doInputContentChange");
                // When no session is open, for example after confirmInput or hideKeyBoard set type
                // to -1, the change is not sent.
                if (type != -1) {
                    UnityKeyBoardDelegate.getInstance()
                        .sendInputContentChange(type, content, limitLength, customType,"");
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Receives confirmed text with the session type; confirmInput calls it only for non-blank
     * content.
     */
    interface KeyBoardCallBack {
        fun onConfirm(text: String, type: Int)
    }

    /**
     * When false, dealKeyBoardHeight leaves the bottom frame's size alone while the emoji panel is
     * open. Only the toggle button writes it in this class, and it sets it to false.
     */
    var mIsChangeHeight = true

    /**
     * Frame under the input row that hosts the emoji pager. Its height is set to the keyboard
     * height or a default, so the panel occupies that space.
     */
    var mFlInputBottom: FrameLayout? = null
    var mExpressionView: View? = null
    /**
     * True while the emoji panel is shown instead of the soft keyboard. showKeyBoard sets it from
     * inputType 4, and the toggle button flips it.
     */
    var mIsExpression = false

    /**
     * True while the barrage option row is open.
     */
    var mIsBarrageExpression = false;
    /**
     * Balance taken from the barrage model. An option can be selected only when this is at least
     * its diamondAmount.
     */
    private var userDiamonds: Int = 0;



    /**
     * Compares the current input method package with the one stored in SettingFlags, treating null
     * or empty as an empty name. On a change, both cached heights and mKeyBoardHeight are cleared
     * so the next report is judged fresh, and the new package is stored.
     */
    private fun checkInputChange() {
        val inputPackage: String = InputMethodUtils.getInputMethodPackageName(context).run {
            if (isNullOrEmpty()) {
                return@run ""
            } else {
                return@run this
            }
        }

        val lastInputName =
            SettingFlags.getStringOrDefault("key_board_package_name", "")
        MetaLog.debug("dealKeyBoard", "lastInputName:" + lastInputName + "  , inputPackage:" + inputPackage)
        if (inputPackage != lastInputName) {

            MetaLog.debug("dealKeyBoard", "checkChangeInputFunction  !inputPackage.equals(lastInputName) :clean kb height");
            SettingFlags.remove2("key_board_landscape_height")
            SettingFlags.remove2("key_board_vertical_height")
            verticalKbHeight = 0
            landscapeKbHeight = 0
            mKeyBoardHeight = 0
            SettingFlags.putString2(
                "key_board_package_name",
                InputMethodUtils.getInputMethodPackageName(context))
        } else {
            MetaLog.debug("dealKeyBoard", "checkChangeInputFunction  inputPackage.equals(lastInputName) :re calc kb height");
        }
    }

    /**
     * 在软键盘与表情布局之间切换
     */
    private fun toggleInputModeSelf() {
        // Shows the emoji panel or the soft keyboard according to mIsExpression, which callers set
        // beforehand. In emoji mode it first sizes the panel, picks how many emojis fit per page,
        // rebuilds the pager and reports the visible height. In either mode it then shows or hides
        // the soft keyboard and the bottom frame and swaps the toggle icon.
        MetaLog.debug("keyBoard", "文本输入 / 表情输入 切换");

        if (mIsExpression) {
            var preSetViewHeight = 0
            // Before any keyboard height is measured, the cached value for the current orientation
            // is used. Without a cache, the default is 40% of ScreenUtils.getScreenHeight() in portrait, or 64%
            // of the smaller of i() and g() in landscape.
            if (mKeyBoardHeight == 0) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏 有缓存用缓存 没缓存用默认值
                    preSetViewHeight = SettingFlags.getInt("key_board_vertical_height")
                    if (preSetViewHeight == 0) {
                        preSetViewHeight = (ScreenUtils.getScreenHeight() * (0.4f)).toInt()
                    }
                } else {
                    preSetViewHeight = SettingFlags.getInt("key_board_landscape_height")
                    if (preSetViewHeight == 0) {
                        //横屏 有缓存用缓存 没缓存用默认值
                        val baseHeight = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        preSetViewHeight = (baseHeight * 0.64f).toInt()
                    }
                }
            } else {
                // A height measured in one orientation is not reused after rotating; the cache or
                // default for the new orientation is used instead.
                if (lastOrientation != resources.configuration.orientation) {

                    //屏幕切换 带上历史值
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        //竖屏 有缓存用缓存 没缓存用默认值
                        preSetViewHeight = SettingFlags.getInt("key_board_vertical_height")
                        if (preSetViewHeight == 0) {
                            preSetViewHeight = (ScreenUtils.getScreenHeight() * (0.4f)).toInt()
                        }
                    } else {
                        //横屏 有缓存用缓存 没缓存用默认值
                        val baseHeight = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        preSetViewHeight = SettingFlags.getInt("key_board_landscape_height")
                        if (preSetViewHeight == 0) {
                            preSetViewHeight = (baseHeight * 0.64f).toInt()
                        }
                    }
                } else {
                    preSetViewHeight = mKeyBoardHeight
                }
            }

            // Each page holds emojiPageSize emojis plus a delete cell. So 34 and 27 fill 5 and 4
            // rows of the 7-column portrait grid, and 55 and 41 fill 4 and 3 rows of the 14-column
            // landscape grid. The thresholds are sized for the larger row count, so the fuller
            // page is used only when the panel is taller than that.
            emojiPageSize = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (preSetViewHeight > portraitExpressionThreshold) {
                    34
                } else {
                    27
                }
            } else {
                if (preSetViewHeight > landscapeExpressionThreshold) {
                    55
                } else {
                    41
                }
            }

            if (null != mExpressionView){
                // 每页表情数可能变化，重建表情分页
                val emojiSize: Int = AndroidEmoji.getEmojiSize()
                // Ceiling division: for example, 100 emojis at 34 per page give 2 full pages plus
                // one page of 32, so 3 pages.
                val pageCount = emojiSize / emojiPageSize + if (emojiSize % emojiPageSize != 0) 1 else 0
                val viewPager2 = mExpressionView!!.findViewById<ViewPager2>(R.id.vp_emoji_pand)
                // A new adapter replaces the old pages because page boundaries move when
                // emojiPageSize changes.
                viewPager2.adapter = EmojiPagerAdapter(pageCount)
                try {
                    // The first child of ViewPager2 is its internal RecyclerView; the cast is
                    // wrapped so that any other child type is simply ignored.
                    val childAt2 = viewPager2.getChildAt(0)
                            as RecyclerView
                    childAt2.isNestedScrollingEnabled = true
                } catch (ignore: Exception) {
                }
                mIndicator = mExpressionView!!.findViewById(R.id.emoji_indicator)
                // The page callback moves the highlighted dot from the previous page and records
                // currentEmojiPage, which onEmojiItemClick uses to map a cell to an emoji.
                viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        updateIndicator(currentEmojiPage, position)
                        currentEmojiPage = position
                    }
                })
                viewPager2.offscreenPageLimit = 1
                setupIndicator(pageCount, mIndicator)
                viewPager2.setCurrentItem(currentPage, false)
                // Recorded here and highlighted with no previous dot, because setupIndicator just
                // rebuilt every dot as unselected.
                currentEmojiPage = currentPage
                updateIndicator(-1, currentPage)
            }


            // The bottom frame takes the chosen height so the panel fills the keyboard's space.
            LPUtils.setSize(mFlInputBottom, null, preSetViewHeight)

            // Reports only on the first measurement or a height change. The post lets the root
            // finish layout so its measured height is sent; a measured 0 sends nothing.
            if (0 == mKeyBoardHeight || lastHeight != mKeyBoardHeight) {
                lastHeight = mKeyBoardHeight
                mRootView?.post(Runnable {
                    val visibleHeight = mRootView?.height ?: preSetViewHeight
                    if (visibleHeight != 0) {
                        if (null != mRootView && View.VISIBLE == mRootView!!.visibility && type != -1) {
                            // The second argument is 0 here, whereas dealKeyBoardHeight passes the
                            // smaller of the two screen widths.
                            UnityKeyBoardDelegate.getInstance().sendShowKeyboard(type, 0, visibleHeight)
                            mIsHolderFocus = true
                        }
                    }
                })
                MetaLog.ignore(" 键盘协议 软键盘高度 = $height  $type ")
            }
        }

        //如果当前展示表情布局，则切换成软键盘
        toggleSoftInput(!mIsExpression)
        // INVISIBLE rather than GONE keeps the frame's space reserved in layout while the soft
        // keyboard is up.
        mFlInputBottom?.setVisibility(if (mIsExpression) VISIBLE else INVISIBLE)
        if (style == 2) { //聊天黑色样式
            mBtnToggle?.setImageResource(if (mIsExpression) R.drawable.ic_input_dark_keyboard else R.drawable.ic_input_dark_expression)
        } else {
            mBtnToggle?.setImageResource(if (mIsExpression) R.drawable.ic_input_keyboard else R.drawable.ic_input_expression)
        }
    }

    /**
     * Notified by setKeyBoardShowState after a closing keyboard has ended the session;
     * hideKeyBoard alone does not call it.
     */
    var onKeyBoardHideListener: OnKeyBoardHideListener? = null

    /**
     * 隐藏软键盘，表情布局和底部视图及当前类定为键盘隐藏
     */
    fun hideKeyBoard() {
        // Ends the session. The watcher is detached first so that clearing the text below is not
        // sent as a change. Limits, the barrage choice and the hint are reset, and the soft
        // keyboard, panel and root are hidden.
        mEditText?.removeTextChangedListener(textWatcher)
        NavigationBarCenter.instance.restoreNavigationBar();
        MetaLog.debug("KeyBoardLayout", "hied 去除监听===>removeTextChangedListener")
        // Recorded so the next height report can tell whether the orientation changed while the
        // keyboard was hidden.
        lastOrientation = resources.configuration.orientation
        this.mLimitEm = 0;
        this.mLimit = 0;
        selectedBarrageType = -1;
        mEditText?.hint = "";
        mBtnBarrage?.setImageResource(R.drawable.ic_barrage_off);
        // With mIsExpression still true, this re-lays the emoji panel and hides the soft keyboard
        // before the flags are cleared below.
        if (mIsExpression) {
            toggleInputModeSelf()
        }
        if (null != mRootView) {
            mIsExpression = false
            mIsBarrageExpression = false
            toggleSoftInput(false)
            mEditText?.clearFocus()
            customType = "";
            mFlInputBottom?.visibility = GONE
            // UnityKeyBoardDelegate hears of the hide only if the root was visible. lastHeight
            // goes back to -1 so the next show is not mistaken for a repeated height.
            if (null != mRootView && View.VISIBLE == mRootView!!.visibility) {
                lastHeight = -1
                UnityKeyBoardDelegate.getInstance().sendHideKeyboard(type, "")
            }
            type = -1
            extData = null;
            mRootView!!.visibility = GONE
            mIsHolderFocus = false
            type = -1
            // Tag ranges and text are cleared after the watcher is gone, so neither change is
            // reported.
            mEditText?.rangeList?.clear()
            mEditText?.text?.clear();
        }
        // The barrage row is emptied so the next session rebuilds it from its own extData.
        try {
            mHsView?.visibility = View.GONE
            mHsView?.removeAllViews();
        } catch (ignore: Exception) {

        }
    }

    /**
     * 软键盘收起回调
     *
     * @param height 当前软键盘高度
     */
    private fun setKeyBoardShowState(height: Int) {
        // Reached through postKeyBoardHeight when a height at or below the closing threshold
        // arrives. Repeated heights are ignored. Only a session that holds focus with the soft
        // keyboard, not the emoji panel, is ended here, because opening the panel hides the soft
        // keyboard too.
        if (lastHeight == height) {
            return
        }

        lastHeight = height

        if (mIsHolderFocus && !mIsExpression) {
            //发生给unity
            if (mEditText != null) {
                val content: String = mEditText!!.text.toString()
                // When needChange is false, the watcher sent nothing while typing, so the whole
                // text is sent once here, with -1 as the barrage type.
                if (!needChange) {
                    //单行回调
                    UnityKeyBoardDelegate.getInstance()
                        .sendInputContent(content, type, true, customType, -1)

                }
                //清掉 type
                mEditText?.removeTextChangedListener(textWatcher)
                customType = "";
                mEditText!!.text?.clear()
            }


            //处理收起键盘，失焦
            hideKeyBoard()
            onKeyBoardHideListener?.onKeyBoardHide()
        }
        MetaLog.ignore(" 键盘协议软键盘高度 = $height  $type ")
    }

    /**
     * Compares the event's x and y with the root's bounds from getLocationInWindow; a point
     * exactly on an edge counts as outside. Without a root, no touch counts as outside.
     */
    private fun isTouchOutside(v: View?, event: MotionEvent): Boolean {
        if (mRootView != null) {
            val location = intArrayOf(0, 0)
            mRootView!!.getLocationInWindow(location)
            val l = location[0]
            val t = location[1]
            val b = t + mRootView!!.height
            val r = l + mRootView!!.width

            // 判断触点是否落在根布局之外
            return !(event.x > l && event.x < r && event.y > t && event.y < b)
        }
        return false
    }

    /**
     * On a press outside the root, this sends the current text as final, hides the keyboard and
     * returns true. Other actions, presses inside, a null event and style 0 all return false and
     * leave the session open.
     */
    fun handleOutsideTouch(event: MotionEvent?, currentFocus: View?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (isTouchOutside(currentFocus, event)) {

                    if (style != 0) {

                        // Text is sent only while the root is visible and a field exists;
                        // hideKeyBoard runs in every style other than 0.
                        if (null != mRootView && View.VISIBLE == mRootView!!.visibility && null != mEditText) {
                            var content: String =
                                AtStrUtil.getUploadUtFormatText(mEditText)
                            content = content.replace("\u202A", "", true)

                            //回传给unity
                            if (type != -1) {
                                // Types above 2001 go to NativeKeyBoardProxy and the rest to
                                // UnityKeyBoardDelegate. confirmInput splits them the same way,
                                // but passes false instead of true as the third argument.
                                if (type > 2001) {
                                    NativeKeyBoardProxy.getInstance()
                                        .dispatchInputContent(content, type, true)
                                } else {
                                    UnityKeyBoardDelegate.getInstance()
                                        .sendInputContent(content, type, true, customType, -1)
                                }

                            }
                            customType = "";
                        }


                        //隐藏键盘
                        hideKeyBoard()
                        return true
                    }
                }
            }
        }
        return false
    }



    /**
     * To show the keyboard, the field is first made focusable and focused, since the input method
     * manager only shows the keyboard for the focused view. Hiding uses the field's window token.
     * Without a field, nothing happens.
     */
    private fun toggleSoftInput(isShow: Boolean) {
        if (null != mEditText) {
            val inputMethodManager = mEditText!!.context.applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (isShow) {
                mEditText!!.isFocusable = true
                mEditText!!.isFocusableInTouchMode = true
                mEditText!!.requestFocus()
                inputMethodManager.showSoftInput(mEditText, 0)
            } else {
                inputMethodManager.hideSoftInputFromWindow(mEditText!!.windowToken, 0)
            }
        }
    }

    /**
     * Set in initViews and used later by setupIndicator and the emoji adapters, so initViews must
     * run before them.
     */
    lateinit var mLayoutInflater: LayoutInflater

    /**
     * Container of the whole input UI. Its visibility decides whether show and hide reports are
     * sent and whether outside touches send text.
     */
    var mRootView: ConstraintLayout? = null

    var mInputRootView: ConstraintLayout? = null

    var mInputOptView: ConstraintLayout? = null

    var mEditText: AitEditText? = null;

    var mBtnToggle: ImageView? = null;

    var mBtnConfirm: ImageView? = null;

    /**
     * Row of page dots, assigned in setupEmojiPager and again whenever toggleInputModeSelf
     * rebuilds the pages; updateIndicator needs it to be set.
     */
    lateinit var mIndicator: LinearLayout

    var mFlStartRange:FrameLayout? = null;

    var mBtnMic:ImageView? = null;

    /**
     * Scrollable holder of the barrage RadioGroup; onBarrageItemClick expects that group to be its
     * first child.
     */
    var mHsView: HorizontalScrollView? = null;

    var mBtnBarrage: ImageView? = null;


    /**
     * Panel heights above which a page gets one more row of emojis; both are computed in
     * initViews.
     */
    private var portraitExpressionThreshold = 0
    private var landscapeExpressionThreshold = 0

    private fun initViews(context: Context) {
        mLayoutInflater = LayoutInflater.from(context)
        // Inflated without a parent, so addView gives the layout this frame's default layout
        // parameters.
        addView(mLayoutInflater.inflate(R.layout.layout_input, null)) //设置键盘布局

        mRootView = findViewById(R.id.cl_root)
        mInputRootView = findViewById(R.id.cl_input_root)
        mInputOptView = findViewById(R.id.cl_input_option_root)
        mEditText = findViewById(R.id.et_input)
        mFlInputBottom = findViewById(R.id.fl_input_bottom)
        mBtnToggle = findViewById(R.id.btn_toggle_input)
        mBtnConfirm = findViewById(R.id.btn_confirm)

        mFlStartRange =findViewById(R.id.fl_start_btn_range)
        mBtnMic =findViewById(R.id.btn_mic)
        mHsView = findViewById(R.id.hs_view);
        mBtnBarrage = findViewById(R.id.btn_barrage);


        val emojiView = mLayoutInflater.inflate(R.layout.layout_kb_emoji_pager, null, false)
        mExpressionView = emojiView
        mFlInputBottom?.addView(emojiView)//添加表情布局

        mExpressionView!!.setBackgroundResource(R.color.white)

        // The portrait sum is 32 × 5 + 20 × 4 + 57 + 4 = 301 before each term is scaled by
        // dpToPxInt, and the landscape sum is 32 × 4 + 20 × 3 + 57 + 4 = 249. The row counts and
        // the 20 match the grids and their verticalSpacing of 20.dpToPxInt().
        portraitExpressionThreshold = 32.dpToPxInt() * 5 + 20.dpToPxInt() * 4 + 57.dpToPxInt() + 4.dpToPxInt()
        landscapeExpressionThreshold = 32.dpToPxInt() * 4 + 20.dpToPxInt() * 3 + 57.dpToPxInt() + 4.dpToPxInt()
    }


    /**
     * Toggles one barrage option; the clicked view's tag must be its binding. An unselected option
     * is selected only with send permission and enough diamonds; otherwise a toast may explain
     * why. Clicking a selected option clears it. The choice is traced and its hint set, and every
     * other option whose name text differs is unselected. The only caller passes this layout as
     * metaKeyBoard.
     */
    private fun onBarrageItemClick(metaKeyBoard: KeyBoardLayout, view: View) {
        var statHintText = "";
        val tag: Any? = view.tag;
        if (tag is LayoutRadioBtnRoundBinding) {
            metaKeyBoard.selectedBarrageType = -1;
            val binding = tag;
            var visibility = View.GONE
            if (binding.ivSelect.visibility != View.VISIBLE && binding.infoBean != null) {
                if (binding.infoBean!!.isHaveSendPermission) {
                    if (metaKeyBoard.userDiamonds >= binding.infoBean!!.diamondAmount) {
                        //选中
                        visibility = View.VISIBLE;
                        metaKeyBoard.selectedBarrageType = binding.infoBean!!.type
                        if (StringUtils.isNotEmpty(binding.infoBean!!.hintText)) {
                            statHintText = binding.infoBean!!.hintText;
                        }
                    } else {
                        MetaToast.showToastOnApp(getStringById(R.string.barrage_diamond_insufficient));
                    }
                } else {
                    if (StringUtils.isNotEmpty(binding.infoBean!!.permissionTips)) {
                        MetaToast.showToastOnApp(binding.infoBean!!.permissionTips);
                    }
                }
            }
            metaKeyBoard.traceBarrageChoice(metaKeyBoard.selectedBarrageType);
            metaKeyBoard.mEditText?.hint = statHintText;
            binding.ivSelect.visibility = visibility;
            // With several options, a type-0 option never shows its label; with a single option,
            // the label follows the selection.
            if (metaKeyBoard.barrageCount != 1) {
                if (binding.infoBean != null && binding.infoBean!!.type != 0) {
                    binding.flLabelContainer.visibility = visibility
                } else {
                    binding.flLabelContainer.visibility = View.GONE
                }
            } else {
                binding.flLabelContainer.visibility = visibility
            }

            // The other options are found by walking the RadioGroup that setupBarrageUi placed
            // first in mHsView, and they are compared by their shown name.
            val firstViewItem:View ?= metaKeyBoard.mHsView?.getChildAt(0);
            if (firstViewItem is RadioGroup) {
                val group = firstViewItem
                val childCount = group.childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val childView = group.getChildAt(i)
                        val childTag = childView.tag
                        if (childTag is LayoutRadioBtnRoundBinding) {
                            val roundBtnBinding = childTag
                            if (roundBtnBinding.tvBarrageInfo.text != binding.tvBarrageInfo.text) {
                                roundBtnBinding.ivSelect.visibility = View.GONE
                                roundBtnBinding.flLabelContainer.visibility = View.GONE
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Used for extType 2: shows the start area and the mic button and hides the barrage button.
     */
    private fun showBarrageEntry() {
        mFlStartRange?.setVisibleOrGone(true);
        mBtnBarrage?.setVisibleOrGone(false);
        mBtnMic?.setVisibleOrGone(true);
    }

    /**
     * Wires the editor actions, text watcher, buttons and selection listener; init calls it once,
     * after initViews has found the views.
     */
    private fun initActionListener() {
        if (null != mEditText) {
            mEditText!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // GO and NEXT are consumed. SEARCH and DONE also confirm but return false, so
                    // the editor's own handling of those actions still runs.
                    when (actionId) {
                        EditorInfo.IME_ACTION_GO -> {
                            confirmInput()
                            return true
                        }

                        EditorInfo.IME_ACTION_SEARCH -> {
                            confirmInput()
                        }

                        EditorInfo.IME_ACTION_NEXT -> {
                            confirmInput()
                            return true
                        }

                        EditorInfo.IME_ACTION_DONE -> {
                            confirmInput()
                        }
                    }
                    return false
                }
            })
        }

        mEditText?.addTextChangedListener(textWatcher)
        MetaLog.debug("KeyBoardLayout", "initActionListener 添加监听===>addTextChangedListener")

        val vBlock = findViewById<View>(R.id.v_block)
        // 拦截点击，不向下层透传
        vBlock.setOnDelayedClickListener { }
        if (context is Activity) {
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            val appScreenWidth = ScreenUtils.getAppScreenWidth()
            val appScreenHeight = ScreenUtils.getAppScreenHeight()
        }

        // Flips between keyboard and emoji panel. Clearing mIsChangeHeight stops later height
        // reports from resizing the open panel.
        mBtnToggle?.setOnDelayedClickListener {
            mIsChangeHeight = false
            mIsExpression = !mIsExpression
            toggleInputModeSelf()
        }


        // Opening or closing the row clears any chosen option and its hint; only opening is
        // traced.
        mBtnBarrage?.setOnDelayedClickListener{
            mIsBarrageExpression = !mIsBarrageExpression
            selectedBarrageType = -1;
            mEditText?.hint = "";
            mHsView?.run {
                var visibility = GONE;
                if (mIsBarrageExpression) {
                    visibility = VISIBLE;
                    mBtnBarrage?.setImageResource(R.drawable.ic_barrage_on);
                    traceBarrageOpen();
                } else {
                    mBtnBarrage?.setImageResource(R.drawable.ic_barrage_off);
                }
                this.visibility = (visibility);
            }

        }


        // Hands the session type to KeyBoardModuleDelegate for voice input, then closes this
        // keyboard without sending the typed text.
        mBtnMic?.setOnDelayedClickListener{
            KeyBoardModuleDelegate.getInstance().requestVoiceInput(type);
            hideKeyBoard();
        }

        mBtnConfirm?.setOnDelayedClickListener{
            confirmInput()
        }
        mBtnConfirm?.mirrorViewIfRtl()

        // Selections are sent to UnityKeyBoardDelegate, except one that matches a selection just
        // applied by setSelectionRange. That single echo is dropped and the stored pair reset to
        // -1. For example, setSelectionRange(2, 5) stores 2 and 5; the resulting change to 2..5 is
        // dropped, and a later change to 2..5 is sent.
        mEditText?.setOnSelectionChangeListener(object : AitEditText.OnSelectionChangeListener {
            override fun onSelectionChange(selStart: Int, selEnd: Int) {
                MetaLog.debug(
                    "selectChange",
                    "onSelectionChange: selStart:$selStart,selEnd:$selEnd" + "mLastSelStart：" + lastSelStart + ",mLastSelEnd:" + lastSelEnd
                )

                if (lastSelStart == selStart && lastSelEnd == selEnd) {
                    lastSelStart = -1
                    lastSelEnd = -1
                    return
                }

                UnityKeyBoardDelegate.getInstance().sendSelectionPos(selStart, selEnd)
            }
        })
    }

    /**
     * Page most recently selected in the pager.
     */
    private var currentEmojiPage = 0

    /**
     * Emojis per page, not counting the delete cell. It starts at 34 for setupEmojiPager in init
     * and is recomputed by toggleInputModeSelf whenever the panel opens.
     */
    private var emojiPageSize = 34

    /**
     * Builds the pager once at init with the current page size; toggleInputModeSelf repeats the
     * same steps each time the panel opens.
     */
    private fun setupEmojiPager(expressionView: View) {

        val emojiSize: Int = AndroidEmoji.getEmojiSize()
        val count: Int = emojiSize / emojiPageSize
        val preCount = count + if (emojiSize % emojiPageSize != 0) 1 else 0


        val viewPager2 = expressionView.findViewById<ViewPager2>(R.id.vp_emoji_pand)
        try {
            val childAt2 = viewPager2.getChildAt(0)
                    as RecyclerView
            childAt2.isNestedScrollingEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mIndicator = expressionView.findViewById(R.id.emoji_indicator)
        viewPager2.adapter = EmojiPagerAdapter(preCount)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicator(currentEmojiPage, position)
                currentEmojiPage = position
            }
        })
        viewPager2.offscreenPageLimit = 1
        setupIndicator(preCount, mIndicator)
        viewPager2.currentItem = currentPage
        updateIndicator(-1, currentPage)
    }

    /**
     * Replaces the dots with one unselected dot per page; zero or negative pages leave the row
     * empty.
     */
    private fun setupIndicator(pages: Int, indicator: LinearLayout) {
        indicator.removeAllViews()
        if (pages > 0) {
            var i = 0
            do {
                val view: View =
                    mLayoutInflater.inflate(R.layout.rc_ext_indicator, null)
                (view as ImageView).setImageResource(R.drawable.rc_emoji_pand_indicator_normal)
                indicator.addView(view)
                i++
            } while (i < pages)
        }
    }

    /**
     * Page shown after each rebuild; it keeps its initial 0 because this class never assigns it.
     */
    private var currentPage = 0

    /**
     * Clears the dot at pre and highlights the dot at cur; a pre of -1 means there is no previous
     * dot. If either index reaches the dot count, nothing changes: with 3 dots, (1, 3) leaves both
     * dots as they are.
     */
    private fun updateIndicator(pre: Int, cur: Int) {
        val count = mIndicator.childCount
        if (count <= 0 || pre >= count || cur >= count) {
            return
        }
        if (pre >= 0) {
            val indicatorPre = mIndicator.getChildAt(pre)
            (indicatorPre as ImageView).setImageResource(R.drawable.rc_emoji_pand_indicator_normal)
        }
        if (cur >= 0) {
            val indicatorCur = mIndicator.getChildAt(cur)
            (indicatorCur as ImageView).setImageResource(R.drawable.rc_emoji_pand_indicator_selected)
        }
    }

    /**
     * Every constructor runs init, so the views and listeners exist before the caller receives the
     * layout.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Order matters here. initViews finds the views and sets the inflater, initActionListener
     * attaches to those views, and setupEmojiPager needs both mExpressionView and mLayoutInflater.
     * type starts at -1 so nothing is sent before showKeyBoard.
     */
    fun init() {
        type = -1
        initViews(context)
        initActionListener()
        setupEmojiPager(mExpressionView!!)
    }

    /**
     * barrage_type stays in traceParams after this, so later open events carry it too until
     * showKeyBoard clears the map.
     */
    private fun traceBarrageChoice(barrageType: Int) {
        traceParams["barrage_type"] = barrageType;
        TraceEventManager.getInstance().trackEventWithParams(context, "barrage_click_choice", statPage, traceParams);
    }

    private fun traceBarrageOpen() {
        TraceEventManager.getInstance().trackEventWithParams(context, "barrage_click_open", statPage, traceParams);
    }

    private fun traceBarrageSent(barrageType: Int) {
        traceParams["barrage_type"] = barrageType;
        TraceEventManager.getInstance().trackEventWithParams(context, "barrage_click_sent", statPage, traceParams);
    }

    /**
     * True when any of the field's tag ranges has type 2; false when there is no field or no
     * ranges.
     */
    fun hasSpecialRange(): Boolean {
        val rangBeanList = mEditText?.rangeList ?: return false;
        if (rangBeanList.isNotEmpty()) {
            for (rangeBean in rangBeanList) {
                if (rangeBean.type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads mEditText.rangeList on each access; null when there is no field.
     */
    val rangeData: List<FormatRangBean>?
        get() = mEditText?.rangeList

    /**
     * Styles 1 and 2 give a visible input row with light or dark colours. Any other style shrinks
     * the row to 1 pixel and makes it invisible while keeping the field focused and editable.
     */
    private fun setThemeStyle(style: Int) {
        when (style) {
            1 -> {
                mBtnConfirm?.setImageResource(R.drawable.ic_input_comfirm)
                mBtnToggle?.setImageResource(R.drawable.ic_input_expression)
                mEditText?.setBackgroundResource(R.drawable.bg_input_layout_edittext_white)
                mInputRootView?.setBackgroundResource(R.color.color_input_light_bg)
                mInputRootView?.layoutParams?.height = LayoutParams.WRAP_CONTENT
                mInputRootView?.visibility = View.VISIBLE
                mEditText?.setTextColor(getColorRes(R.color.color_222625))
                mEditText?.setHintTextColor(getColorRes(R.color.color_input_hint))
                mInputRootView?.setVisibleOrGone(true)
                // setTextCursorDrawable with a resource id exists only from API 29, hence this
                // check; the dark style sets no cursor.
                if (Build.VERSION.SDK_INT >= 29) {
                    mEditText?.setTextCursorDrawable(R.drawable.shape_cursor)
                }

            }
            2 -> {
                mBtnConfirm?.setImageResource(R.drawable.ic_dark_input_comfirm)
                mBtnToggle?.setImageResource(R.drawable.ic_switch_emoji)
                mEditText?.setBackgroundResource(R.drawable.bg_input_layout_edittext_dark)
                mInputRootView?.setBackgroundResource(R.drawable.input_drak_bg)
                mInputRootView?.layoutParams?.height = LayoutParams.WRAP_CONTENT
                mInputRootView?.visibility = View.VISIBLE
                mEditText?.setTextColor(getColorRes(R.color.white))
                mEditText?.setHintTextColor(getColorRes(R.color.color_FFFFFF_40))
                mInputRootView?.setVisibleOrGone(true)
            }
            else -> {
                mBtnConfirm?.setImageResource(R.drawable.ic_input_comfirm)
                mBtnToggle?.setImageResource(R.drawable.ic_input_expression)
                mEditText?.setBackgroundResource(R.drawable.bg_input_layout_edittext_white)
                mInputRootView?.setBackgroundResource(R.color.transparent)
                mEditText?.setTextColor(getColorRes(R.color.color_222625))
                mEditText?.setHintTextColor(getColorRes(R.color.color_input_hint))
                mEditText?.requestFocus()
                mEditText?.isFocusableInTouchMode = true
                mInputRootView?.layoutParams?.height = 1
                mInputRootView?.visibility = View.INVISIBLE
                if (Build.VERSION.SDK_INT >= 29) {
                    mEditText?.setTextCursorDrawable(R.drawable.shape_cursor_white)
                }
            }

        }
    }


    /**
     * Prepares the field for a session: theme, length limit, input type, filters, line mode, then
     * initial text. The limit used is mLimitEm if set, else mLimit, else limit, with 0 meaning
     * unlimited; for example, all three at 0 give Int.MAX_VALUE. Text containing topic or @ tags
     * is inserted as spans at the cursor; otherwise it is cut to the limit and inserted as plain
     * text.
     */
    private fun setupEditText(
        type: Int,
        limit: Int,
        singleLine: Boolean,
        inputType: Int,
        textString: String,
        isSelectAll: Boolean,
        hint: String
    ) {
        var content = textString;
        setThemeStyle(style)

        if (mEditText == null) {
            return;
        }
        var charLimit: Int;
        if (mLimitEm == 0) {
            if (this.mLimit != 0) {
                charLimit = this.mLimit;
            } else if (limit == 0){
                charLimit = Int.MAX_VALUE;
            } else {
                charLimit = limit;
            }
        } else {
            charLimit = mLimitEm;
        }
        var hasAit = false;
        MetaLog.debugMessage("filter:" + mLimitEm)
        // Width counting uses the two-unit filter, which also receives this layout; otherwise a
        // plain length filter is used.
        val isChar = mLimitEm != 0;
        MetaLog.debugMessage("isChar:" + isChar)
        val charFilter: InputFilter =
            if (isChar) CharByTwoLengthInputFilter(context, charLimit, this) else CharSingleLengthInputFilter(
                charLimit
            );
        mEditText?.imeOptions = (EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // inputType 1 filters emoji, 2 is a phone pad with number filtering and GO, and 3 is
        // search with emoji filtered and the root hidden. Any other value is plain text with the
        // emoji toggle shown. In every branch the length filter comes first and RTLLanguageFilter
        // comes last.
        when(inputType) {
            1 -> {
                mEditText?.inputType = (InputType.TYPE_CLASS_TEXT);
                mBtnToggle?.visibility = (View.GONE)
                mEditText?.imeOptions = (EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                //过滤emoji
                mEditText?.filters =(arrayOf(charFilter, CustomInputFilter(), EmojiInputFilter(), RTLLanguageFilter(context)));
            }
            2 -> {
                mEditText?.inputType =(InputType.TYPE_CLASS_PHONE);
                mBtnToggle?.visibility = (View.GONE)
                mEditText?.imeOptions = (EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_GO);
                mEditText?.filters =(arrayOf(charFilter, CustomInputFilter(), NumberInputFilter(), RTLLanguageFilter(context)));
            }
            3 -> {
                mEditText?.inputType = (InputType.TYPE_CLASS_TEXT);
                mBtnToggle?.visibility =(View.GONE)
                mEditText?.imeOptions = (EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH);
                //过滤emoji
                this.mRootView?.visibility = (View.GONE)
                mEditText?.filters =(arrayOf(charFilter, CustomInputFilter(), EmojiInputFilter(), RTLLanguageFilter(context)));
            }
            else -> {
                //普通文本输入
                mEditText?.inputType =(InputType.TYPE_CLASS_TEXT);
                mBtnToggle?.visibility =(View.VISIBLE)
                mEditText?.imeOptions = (EditorInfo.IME_FLAG_NO_EXTRACT_UI);
               // Type 17 leaves CustomInputFilter out.
               if (type != 17) {
                   mEditText?.filters =(arrayOf(charFilter, CustomInputFilter(), RTLLanguageFilter(context)));
               } else {
                   mEditText?.filters =(arrayOf(charFilter, RTLLanguageFilter(context)));
               }

            }
        }
        // A multi-line field grows from 1 up to 5 lines.
        mEditText?.isSingleLine = singleLine;
        if(!singleLine) {
            mEditText?.minLines = 1;
            mEditText?.maxLines = if (singleLine) 1 else 5;
        }
        val matcherTopic = AtStrUtil.getTopicOrAtMatcher(textString);
        val topicList: ArrayList<InsertData> = ArrayList()
        var index = 0;
        // Every topic and @ tag is collected in text order with its position in textString and
        // its raw source text.
        while (matcherTopic.find()) {
            // The JSON object inside each match is parsed as a UserBean or a TopicBean, coloured,
            // and given its raw match text; only topics also get the match's start and end.
            val sourceStr = matcherTopic.group();
            val targetStr = extractJsonObject(sourceStr);
            // Group 2 holds an @ tag's inner text.
            if (matcherTopic.group(2) != null) {
                val user = JSON.parseObject(targetStr, UserBean::class.java);
                user.color=getColorRes(R.color.color_at_span);
                user.sourceContent = sourceStr;
                topicList.add(user);
                index++;
                continue
            }
            val model = JSON.parseObject(targetStr,
                TopicBean::class.java);
            model.color= getColorRes(R.color.color_topic_span);
            model.start = matcherTopic.start();
            model.end = (matcherTopic.end());
            model.sourceContent = sourceStr;
            topicList.add(model);
            index++;
        }
        // The text is inserted with its tags shown as spans; when that fails, or there are no
        // tags, the plain-text insert below runs.
        if (index != 0) {
            // insertInsertDataList places the converted text at the cursor, and its result decides
            // whether the plain insert below is skipped.
            hasAit = AtStrUtil.insertInsertDataList(topicList,textString,mEditText,mEditText!!.selectionStart);
        }
        mEditText?.hint = (hint);
        if (!hasAit) {
            // Width truncation: with mLimitEm 6, 你好世界 measures 8 and becomes 你好世. Length
            // truncation: with a limit of 5, abcdefg becomes abcde.
            if (mLimitEm != 0) {
                content = truncateToLimit(textString, mLimitEm)
            } else if(hasContent(textString)) {
                if (textString.length > charLimit) {
                    //超出限制部分截掉
                    content = textString.substring(0, charLimit);
                }
            }
            mEditText?.text?.insert(mEditText!!.selectionStart,content);
        }

        if (isSelectAll) {
            mEditText?.selectAll()
        }

    }


    /**
     * A char counts as wide when its Unicode block is one of the CJK ideograph, CJK symbol, half-
     * and full-width form or general punctuation blocks; 中 and 、 count 2, while a and 1 count 1.
     * The test works per UTF-16 char, so each half of a surrogate pair falls in a surrogate block
     * and counts 1.
     */
    private fun isWideChar(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
    }

    /**
     * 计算宽字符，宽字符计 2，其余计 1
     */
    private fun measureWidth(text: String): Int {
        // ab中 gives 1 + 1 + 2 = 4.
        var length = 0
        for (i in text.indices) {
            val c = text[i]
            length += if (isWideChar(c)) {
                2
            } else {
                1
            }
        }
        return length
    }

    /**
     * 截取限制宽度的中文字符串
     */
    private fun truncateByWidth(text: String, maxWidth: Int): String {
        // Keeps the longest prefix that fits. With maxWidth 5, ab中文 keeps ab中 (width 4), because
        // adding 文 would reach 6. It stops at the first char that does not fit, so a narrower char
        // after it is not added either.
        val sb = StringBuilder()
        var realLen = 0
        for (i in text.indices) {
            val c = text[i]
            val width = if (isWideChar(c)) 2 else 1
            if (realLen + width <= maxWidth) {
                sb.append(c)
                realLen += width
            } else {
                break
            }
        }
        return sb.toString()
    }

    /**
     * Returns the text unchanged when it already fits within the limit.
     */
    private fun truncateToLimit(inputText: String, limit: Int): String {
        var outputText = inputText
        if ((measureWidth(inputText) > limit)) {
            outputText = truncateByWidth(inputText, limit)
        }
        return outputText
    }
    /**
     * Returns the first span from a { to the nearest following }, with leading and trailing chars
     * at or below the space character removed; for example, x{a:1}y gives {a:1}. Input without
     * such a span gives an empty string.
     */
    private fun extractJsonObject(inputString: String): String {
        val pattern = "\\{.*?\\}"
        val regex = Pattern.compile(pattern)
        val matcher = regex.matcher(inputString)
        if (matcher.find()) {
            val jsonString: CharSequence = matcher.group()
            var startIndex = 0
            var endIndex = jsonString.length - 1
            var started = false

            // 去掉首尾的空白及控制字符
            while (startIndex <= endIndex) {
                val charToCheck = if (started) jsonString[endIndex] else jsonString[startIndex]
                val isBlank = charToCheck <= ' '
                if (!started) {
                    if (!isBlank) {
                        started = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!isBlank) {
                        break
                    } else {
                        endIndex--
                    }
                }
            }

            return jsonString.subSequence(startIndex, endIndex + 1).toString()
        } else {
            return ""
        }
    }

    /**
     * Posts to the root so the closing is handled after pending layout; without a root, nothing
     * happens.
     */
    fun postKeyBoardHeight(height:Int) {
        mRootView?.post {
            setKeyBoardShowState(height)
        }
    }
    /**
     * Entry point for keyboard height reports, together with the screen sizes. Small heights end
     * the session through postKeyBoardHeight; larger ones re-register the watcher and pass the
     * height to dealKeyBoardHeight on the root's queue. With a screen height of 2400 the cut-off
     * is 360, so 300 counts as closing and 800 as a keyboard.
     */
    fun onHeightChanged(
        screenWidth: Int,
        screenHeight: Int,
        appScreenWidth: Int,
        appScreenHeight: Int,
        height: Int
    ) {
        MetaLog.debug("dealKeyBoard", "post height:$height");
        // Heights at or below 15% of ScreenUtils.getScreenHeight(), including 0, are treated as the keyboard
        // closing rather than as a new keyboard size.
        if (height == 0 || height <= ScreenUtils.getScreenHeight() * 0.15) {
            //认为收
            postKeyBoardHeight(height)
            return
        }

        if (mEditText != null) {
            //防止中间输入点击软键盘，要重新加载刷新
            //防止原有的平台通信没卸载
            mEditText?.removeTextChangedListener(textWatcher)
            mEditText?.addTextChangedListener(textWatcher)
            MetaLog.debug("KeyBoardLayout", "show 添加监听===>addTextChangedListener")
        }
        mRootView?.post {
            dealKeyBoardHeight(height,this,screenWidth,appScreenWidth);
        }
    }
    fun hasInterceptor():Boolean {
        return intercepting;
    }

    /**
     * Stores the requested range before applying it, so the selection listener can drop the change
     * it causes. An out-of-range position makes setSelection throw; the stored pair is then set to
     * 0 and false is returned.
     */
    fun setSelectionRange(selStart:Int,selEnd:Int):Boolean {
        try {
            lastSelStart = selStart
            lastSelEnd = selEnd;
            mEditText?.setSelection(selStart, selEnd)
            return  true;
        } catch (ex:Exception) {
           ex.printStackTrace()
           lastSelStart = 0
           lastSelEnd = 0
        }

        return  false;
    }
    /**
     * 显示键盘弹框
     * @param type unity传递过来的type，用于做区分
     * @param limit 字符串长度限制
     * @param singleLine 是否单行，true：单行显示，false：非单行显示
     * @param inputType 输入文本的类型，有键盘，数字，emoji，表情
     * @param textString 传递过来的输入文本信息，用于展示
     * @param isSelectAll 是否全选
     * @param hint 传递过来的输入框的提示文字
     * @param limitEm 输入字符的字节数，因为有的是英文、有的是中文，需要根据传递过来的字节数进行判断
     */

    fun showKeyBoard(
        type: Int = 2001,
        limit: Int = 0,
        singleLine: Boolean = true,
        inputType: Int = 0,
        textString: String = "",
        customType: String = "",
        isSelectAll: Boolean = false,
        hint: String = "",
        limitEm: Int = 0,//动态字节数
        extData: JSONObject? = null,//扩展信息，追加功能
        statPage:String? = null,
        statData: JSONObject? = null,
        style: Int = 2,
    ) {
        MetaLog.debug("keyBoard","showKeyBoard")
        // Session state is replaced first, because setupEditText and the watcher read type, the
        // limits and customType.
        this.type = type;
        this.customType = customType;
        this.mLimitEm = limitEm;
        this.mLimit = limit;
        this.extData = extData;
        this.selectedBarrageType = -1;
        mEditText?.hint = ("");
        this.style = style;
        this.statPage = statPage?:""
        traceParams.clear();
        // The watcher is attached before setupEditText inserts the initial text, so that insert is
        // also reported as a change.
        mEditText?.addTextChangedListener(textWatcher)
        MetaLog.debug("KeyBoardLayout", "show 添加监听===>addTextChangedListener")
        MetaLog.debug("dealKeyBoard", "=======================checkChangeInputFunction=========================")
        //当前版本，如果发生改变就清空上次输入法缓存
        checkInputChange()

        // statData is turned into a Map through a JSON round trip; a parse failure leaves
        // traceParams empty, since it was cleared above.
        if (null != statData) {
            try {
                traceParams.putAll(
                    JSON.parseObject(statData.toJSONString(),
                        object : TypeReference<Map<String, Any>>() {})) //先转Json在转Map，最后赋值
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Builds or hides the barrage UI before the text is set up.
        setupExtData(extData);

        MetaLog.debug("keyBoard","${resources.configuration.orientation}")
        //方向仅在需要的情况下做修改
        when(resources.configuration.orientation) {
            // Portrait hides the navigation bar, clears the input row's padding and pads only the
            // barrage row, using 15.dpToPxInt(). Landscape pads the panel, option area and barrage
            // row on both sides.
            Configuration.ORIENTATION_PORTRAIT -> {
                NavigationBarCenter.instance.hideNavigationBar();
                mInputRootView?.setPadding(0, 0, 0, 0);
                mHsView?.setPadding(15.dpToPxInt(), 0, 15.dpToPxInt(), 0);
            }
            else -> {
                // In landscape, the side padding is BarUtils.getNavBarHeight(), with 44dp as the fallback when
                // it is 0.
                var padding = BarUtils.getNavBarHeight()
                if (padding == 0) {
                    padding = 44.dpToPxInt();
                }
                mExpressionView?.setPadding(padding, 0, padding, 0)
                mInputOptView?.setPadding(padding, 0, padding, 0);
                mHsView?.setPadding(padding, 0, padding, 0);
            }
        }
        // Without a root nothing is shown, though the field still requests focus below.
        if (mRootView != null) {
            setupEditText(type, limit, singleLine, inputType, textString, isSelectAll, hint)

            mRootView!!.visibility = VISIBLE
            mFlInputBottom?.visibility = (VISIBLE)
            // 根据inputType展开相对应的表情布局
            mIsExpression = inputType == 4
            mIsBarrageExpression = false;
            // inputType 4 opens the emoji panel directly; any other type opens the soft keyboard.
            toggleInputModeSelf()

        }
        mEditText?.requestFocus();

    }

    /**
     * Turns a reported keyboard height into the height applied to the bottom frame and reported to
     * UnityKeyBoardDelegate. It first drops a portrait height that looks stale. It then takes the
     * height from calcKeyBoardHeight when nothing is measured or the orientation changed;
     * otherwise it accepts a new report in the same orientation only within limits. metaKeyBoard
     * is this layout at the only call.
     */
    private fun dealKeyBoardHeight(providerHeight: Int, metaKeyBoard: KeyBoardLayout, screenWidth: Int, appScreenWidth: Int) {
        MetaLog.debug("dealKeyBoard","===============================Enter dealKeyBoardProviderExpand======================")
        MetaLog.debug("dealKeyBoard", "dealKeyBoard:$providerHeight")

        var scale = 0.0
        var minHeight = 0.0f
        var maxHeight = 0.0f
        var screenHeight = 0
        var orientationName = ""
        var lowThreshold = 0.0f
        var hightThreshold = 0.0f
        if (providerHeight > 0) {
            if (metaKeyBoard.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
            ) {
                screenHeight = ScreenUtils.getScreenHeight()
                orientationName = "竖屏"
                lowThreshold = 0.27f
                hightThreshold = 0.53f
                minHeight = screenHeight * lowThreshold
                maxHeight = screenHeight * hightThreshold
                scale = providerHeight.toDouble() / screenHeight

                // In portrait, the remembered height is discarded when it is above the new report
                // and within 20 of the 53% ceiling, or when it is below the 27% floor; the &&
                // binds before the ||. With a screen height of 2400 the bounds are 648 and 1272,
                // so a remembered 1260 against a report of 900 is cleared, and so is a remembered
                // 600.
                if (metaKeyBoard.mKeyBoardHeight > providerHeight && maxHeight - metaKeyBoard.mKeyBoardHeight <= 20
                    || metaKeyBoard.mKeyBoardHeight < minHeight
                ) {
                    //缓存的比当前的大，说明 键盘有了过度
                    metaKeyBoard.mKeyBoardHeight = 0
                    metaKeyBoard.verticalKbHeight = 0
                    SettingFlags.remove2("key_board_vertical_height")
                }
            } else {
                //横屏
                screenHeight = min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth())
                orientationName = "横屏"
                lowThreshold = 0.4f
                hightThreshold = 0.8f
                minHeight = screenHeight * lowThreshold
                maxHeight = screenHeight * hightThreshold
                scale = providerHeight.toDouble() / screenHeight
            }
            MetaLog.debug("dealKeyBoard","$orientationName,最低阈值高度:$minHeight,$lowThreshold,最高阈值高度：$maxHeight,$hightThreshold" + "当前高度：" + providerHeight + ",总高度:" + screenHeight + ",占比：" + scale)
        }

        var preSetViewHeight = 0
        // With nothing measured, the cache for the current orientation is loaded from SettingFlags
        // if its in-memory copy is 0, then weighed against the report by calcKeyBoardHeight.
        if (metaKeyBoard.mKeyBoardHeight == 0) {
            MetaLog.debug("dealKeyBoard", "mKeyBoardHeight == 0")
            if (metaKeyBoard.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
            ) {
                //竖屏 有缓存用缓存 没缓存用默认值

                if (metaKeyBoard.verticalKbHeight == 0) {
                    metaKeyBoard.verticalKbHeight =
                        SettingFlags.getInt("key_board_vertical_height")
                }
                preSetViewHeight = calcKeyBoardHeight(
                    metaKeyBoard.verticalKbHeight,
                    providerHeight,
                    metaKeyBoard.resources.configuration.orientation
                )
            } else {

                //横屏 有缓存用缓存 没缓存用默认值
                if (metaKeyBoard.landscapeKbHeight == 0) {
                    metaKeyBoard.landscapeKbHeight =
                        SettingFlags.getInt("key_board_landscape_height")
                }
                preSetViewHeight = calcKeyBoardHeight(
                    metaKeyBoard.landscapeKbHeight,
                    providerHeight,
                    metaKeyBoard.resources.configuration.orientation
                )
            }
        } else {
            MetaLog.debug("dealKeyBoard", "mKeyBoardHeight has")
            // After an orientation change, the height is recomputed from the new orientation's
            // cache and the new orientation is recorded.
            if (metaKeyBoard.lastOrientation != metaKeyBoard.resources.configuration.orientation) {
                MetaLog.debug("dealKeyBoard", "mLastExpandKbOrientation != resources.configuration.orientation")
                //屏幕切换 带上历史值
                metaKeyBoard.lastOrientation = metaKeyBoard.resources.configuration.orientation
                if (metaKeyBoard.resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                ) {
                    MetaLog.debug("dealKeyBoard", "ORIENTATION_PORTRAIT")
                    //竖屏 有缓存用缓存 没缓存用默认值
                    if (metaKeyBoard.verticalKbHeight == 0) {
                        metaKeyBoard.verticalKbHeight =
                            SettingFlags.getInt("key_board_vertical_height")
                    }
                    MetaLog.debug("dealKeyBoard", "calcHeight")
                    preSetViewHeight = calcKeyBoardHeight(
                        metaKeyBoard.verticalKbHeight,
                        providerHeight,
                        metaKeyBoard.resources.configuration.orientation
                    )
                    MetaLog.debug("dealKeyBoard", "preSetViewHeight:$preSetViewHeight")
                } else {
                    MetaLog.debug("dealKeyBoard", "LANDSCAPE")
                    //横屏 有缓存用缓存 没缓存用默认值
                    if (metaKeyBoard.landscapeKbHeight == 0) {
                        metaKeyBoard.landscapeKbHeight =
                            SettingFlags.getInt("key_board_landscape_height")
                    }
                    MetaLog.debug("dealKeyBoard", "calcHeight")
                    preSetViewHeight = calcKeyBoardHeight(
                        metaKeyBoard.landscapeKbHeight,
                        providerHeight,
                        metaKeyBoard.resources.configuration.orientation
                    )
                    MetaLog.debug("dealKeyBoard", "preSetViewHeight:$preSetViewHeight")
                }
            } else {
                MetaLog.debug("dealKeyBoard", "same  orientation, providerHeight:$providerHeight,mKeyBoardHeight:" + metaKeyBoard.mKeyBoardHeight)
                if (metaKeyBoard.resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                ) {
                    // Same orientation in portrait: a report replaces the current height only when
                    // it differs by 50 to 130, and the new value is also cached. For example, 900
                    // followed by 980 is taken, while 900 followed by 1200 is not. A report of 0
                    // leaves the height unchanged.
                    if (providerHeight != 0) {
                        val changer: Int = abs(providerHeight - metaKeyBoard.mKeyBoardHeight)
                        if (changer in 50..130) {
                            MetaLog.debug("dealKeyBoard", "in range re caclaHeiht")
                            metaKeyBoard.mKeyBoardHeight = providerHeight
                            if (metaKeyBoard.resources.configuration.orientation ==
                                Configuration.ORIENTATION_PORTRAIT
                            ) {
                                SettingFlags.putInt2("key_board_vertical_height", providerHeight)
                                metaKeyBoard.verticalKbHeight = providerHeight
                            } else {
                                SettingFlags.putInt2("key_board_landscape_height", providerHeight)
                                metaKeyBoard.landscapeKbHeight = providerHeight
                            }
                        }
                    }
                } else {
                    // Same orientation in landscape: a report is taken and cached only when it
                    // lies strictly between 40% and 80% of the shorter screen side, for example
                    // between 432 and 864 for a side of 1080.
                    val baseHeight = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    //横屏 高度在合理区间内才更新缓存
                    if (providerHeight > baseHeight * 0.4f && providerHeight < baseHeight * 0.8) {

                        SettingFlags.putInt2("key_board_landscape_height", providerHeight)
                        metaKeyBoard.mKeyBoardHeight = providerHeight
                        metaKeyBoard.landscapeKbHeight = providerHeight
                    }
                }
                MetaLog.debug("dealKeyBoard", "mKeyBoardHeight:" + metaKeyBoard.mKeyBoardHeight)
                preSetViewHeight = metaKeyBoard.mKeyBoardHeight
            }
        }
        // During a session the computed height replaces mKeyBoardHeight, including a 0 from
        // calcKeyBoardHeight when the report was rejected.
        if (metaKeyBoard.type != -1) {
            //替换物理键盘
            metaKeyBoard.mKeyBoardHeight = preSetViewHeight
        }
        MetaLog.debug("dealKeyBoard", "setKbHeight:" + metaKeyBoard.mKeyBoardHeight)
        // The frame is resized unless the emoji panel is open and the toggle button has turned
        // height changes off.
        if (!metaKeyBoard.mIsExpression || (metaKeyBoard.mIsExpression && metaKeyBoard.mIsChangeHeight)) {
            LPUtils.setSize(metaKeyBoard.mFlInputBottom, null, metaKeyBoard.mKeyBoardHeight)
        }

        // Only a changed height is reported. The post sends the root's measured height with the
        // smaller of the two widths, and mIsHolderFocus is set 10 ms after that.
        if (metaKeyBoard.lastHeight != preSetViewHeight) {
            metaKeyBoard.lastHeight = preSetViewHeight

            //有可能收起键盘出现残影
            val constraintLayout = metaKeyBoard.mRootView
            if (constraintLayout != null && View.VISIBLE == constraintLayout.visibility) {
                metaKeyBoard.mRootView?.post {
                    // Type and visibility are checked again because the session may have ended
                    // before the posted block runs.
                    if (metaKeyBoard.type != -1) {
                        val currentRoot: View? = metaKeyBoard.mRootView
                        if (currentRoot != null && View.VISIBLE == currentRoot.visibility) {
                            val visibleHeight = metaKeyBoard.mRootView?.height ?: preSetViewHeight
                            UnityKeyBoardDelegate.getInstance().sendShowKeyboard(
                                metaKeyBoard.type,
                                min(screenWidth, appScreenWidth),
                                visibleHeight
                            )
                            metaKeyBoard.postDelayed({ metaKeyBoard.mIsHolderFocus = true }, 10)
                        }
                    }
                }
            }
        }
    }
    /**
     * Chooses a height from the cached value and the new report, returning 0 when neither is
     * usable. The cache counts only when it is non-zero and the stored input method package equals
     * the current one.
     */
    private fun calcKeyBoardHeight(cacheKbHeight: Int, providerHeight: Int, orientation: Int): Int {
        // 取缓存的高度，若没有，取当前传入
        var isInRange = false
        var keyBoardHeight = providerHeight
        val inputPackage: String? = InputMethodUtils.getInputMethodPackageName(context)
        val lastInputName =
            SettingFlags.getStringOrDefault("key_board_package_name", "")
        MetaLog.debug("dealKeyBoard","calcHeight")

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (cacheKbHeight != 0 && lastInputName == inputPackage) {

                MetaLog.debug("dealKeyBoard", "cacheKbHeight!=0&&(lastInputName.equals(inputPackage))")
                // Portrait with a usable cache: a report of 0, or one that differs by anything
                // other than 50 to 130, keeps the cache. For example, cache 900 with report 980
                // returns and caches 980, while with report 1200 it returns 900.
                if (providerHeight == 0) {
                    return cacheKbHeight
                }

                val range = abs(providerHeight - cacheKbHeight)
                isInRange = range in 50..130
                if (!isInRange) {
                    //不属于合理区间，沿用缓存
                    return cacheKbHeight
                }
                if (resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                ) {
                    MetaLog.debug("dealKeyBoard", "in range 当前高度：$providerHeight")
                    keyBoardHeight = providerHeight
                    SettingFlags.putInt2("key_board_vertical_height", providerHeight)
                }
            } else {
                // Without a usable cache, the portrait bounds depend on PhoneUtils.isPhone(). They are
                // 27% to 53% of ScreenUtils.getScreenHeight() when it is true and 30% to 45% when it is false.
                // For example, with a g() of 2000 the bounds are 540 to 1060 or 600 to 900.
                if (PhoneUtils.isPhone()) {
                    if (providerHeight > (ScreenUtils.getScreenHeight() * 0.27f).toInt() && providerHeight < ScreenUtils.getScreenHeight() * 0.53f) {
                        MetaLog.debug("dealKeyBoard", "高度合理 in range 当前高度：$providerHeight")
                        keyBoardHeight = providerHeight
                        SettingFlags.putInt2("key_board_vertical_height", providerHeight)
                    } else {
                        //非正常高度不显示表情页
                        MetaLog.debug("dealKeyBoard", "高度异常 当前高度：$providerHeight")
                        // A rejected report returns 0 and leaves SettingFlags unchanged.
                        keyBoardHeight = 0
                    }
                } else {
                    if (providerHeight > (ScreenUtils.getScreenHeight() * 0.3f).toInt() && providerHeight < ScreenUtils.getScreenHeight() * 0.45f) {
                        MetaLog.debug("dealKeyBoard", "高度合理 in range 当前高度：$providerHeight")
                        keyBoardHeight = providerHeight
                        SettingFlags.putInt2("key_board_vertical_height", providerHeight)
                    } else {
                        //非正常高度不显示表情页
                        MetaLog.debug("dealKeyBoard", "高度异常 当前高度：$providerHeight")
                        keyBoardHeight = 0
                    }
                }

            }
        } else {
            MetaLog.debug("dealKeyBoard", "横屏----------->")

            // 百度输入法横屏时补偿 15dp
            if (inputPackage?.contains("com.baidu.input") == true) {
                // The extra 15.dpToPxInt() is added before the cache check, so it only matters
                // when no usable cache exists and the report itself is judged.
                keyBoardHeight = providerHeight + 15.dpToPxInt()
            }

            // Landscape with a usable cache returns the cache whatever the report says.
            if (cacheKbHeight != 0 && lastInputName == inputPackage) {
                MetaLog.debug("dealKeyBoard", "cacheKbHeight!=0&&lastInputName.equals(inputPackage) :$cacheKbHeight")
                keyBoardHeight = cacheKbHeight
            } else {
                MetaLog.debug("dealKeyBoard", "another branch")
                val baseHeight = min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                // Otherwise the report must lie strictly between 40% and 80% of the shorter screen
                // side to be cached and returned. With a side of 1080 that range is 432 to 864, so
                // 500 is kept and 900 gives 0.
                if (keyBoardHeight > baseHeight * 0.4f && keyBoardHeight < baseHeight * 0.8f) {
                    MetaLog.debug("dealKeyBoard", "高度合理 in range 当前高度：$keyBoardHeight")
                    SettingFlags.putInt2("key_board_landscape_height", keyBoardHeight)
                } else {
                    //非正常高度不显示表情页
                    MetaLog.debug("dealKeyBoard", "高度异常 当前高度：$keyBoardHeight")
                    keyBoardHeight = 0
                }
            }
        }

        return keyBoardHeight
    }

    /**
     * Without extData, the barrage button, start area and row are hidden and the row is emptied.
     * Otherwise extType 1 builds the barrage row from the data object, if it could be read, and
     * extType 2 shows the entry buttons; other values change nothing.
     */
    private fun setupExtData(extData: JSONObject?) {
        if (null == extData) {
            selectedBarrageType = -1;
            mEditText?.hint = "";
            mBtnBarrage?.visibility = GONE;
            mFlStartRange?.visibility = (GONE);
            mBtnBarrage?.setImageResource(R.drawable.ic_barrage_off);
            try {
                mHsView?.visibility = GONE;
                mHsView?.removeAllViews();
            } catch (ignore: java.lang.Exception) {

            }
            return;
        }

        //解析extData以确定具体操作
        var childData :JSONObject ?= null;
        if (extData.containsKey("data")) {
            try {
                // If reading data fails, childData stays null and extType 1 builds nothing.
                childData = extData.getJSONObject("data");
            } catch (ignore: java.lang.Exception) {

            }

        }
        if (extData.containsKey("extType")) {
            val extType = extData.getIntValue("extType");

            //1 弹幕
            when(extType) {
                1 -> {
                    if (childData != null) {
                        setupBarrageUi(childData);
                    }
                }
                2 -> {
                    showBarrageEntry();

                }
            }
        }

    }

    /**
     * 设置外部按钮显示内容
     */
    private fun setupBarrageUi(srcDataJson: JSONObject?) {
        // Rebuilds the barrage row from the data object parsed as a BarrageModel: one styled
        // option per list entry inside a horizontal RadioGroup, which then goes into mHsView. The
        // barrage button and start area appear and the mic hides only when the list is non-empty.
        // Any exception is printed and ends the build.
        try {
            mHsView?.apply {
                try {
                    this.removeAllViews();
                } catch (ignore: java.lang.Exception) {

                }
            } ?: kotlin.run {
                // Without mHsView the method returns before parsing anything.
                return;
            }

            val model = JSON.parseObject(srcDataJson?.toString(),
                BarrageModel::class.java);
            if (null == model) {
                return;
            }
            if (CollectionUtils.isNotEmpty(model.barrageList)) {

                userDiamonds = model.userDiamonds;

                val group = RadioGroup(mHsView!!.context);
                group.orientation = LinearLayout.HORIZONTAL;
                barrageCount = 0;
                if (CollectionUtils.isNotEmpty(model.barrageList)) {
                    barrageCount = model.barrageList.size;
                }
                var index = 0;
                for (bean in model.barrageList) {
                    val roundBtnBinding: LayoutRadioBtnRoundBinding =
                        LayoutRadioBtnRoundBinding.inflate(LayoutInflater.from(getContext()));
                    val params = RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Types 0, 1 and 2 get their own background and colours; any other type keeps
                    // the layout's defaults.
                    roundBtnBinding.setInfoBean(bean);
                    val type = bean.type;

                    when(type) {
                        0   -> {
                            roundBtnBinding.btnContainer.setBackgroundResource(R.mipmap.ic_radio_bg0);
                            roundBtnBinding.tvBarrageInfo.setTextColor(getColorRes(R.color.white));
                        }
                        1   -> {
                            roundBtnBinding.btnContainer.setBackgroundResource(R.mipmap.ic_radio_bg1);
                            roundBtnBinding.tvBarrageInfo.setTextColor(getColorRes(R.color.white));
                            roundBtnBinding.tvNum.setTextColor(getColorRes(R.color.white));
                            roundBtnBinding.flLabelContainer.setBackgroundResource(R.drawable.bg_a90_261e58_label)
                        }
                        2 -> {
                            roundBtnBinding.btnContainer.setBackgroundResource(R.mipmap.ic_radio_bg2);
                            roundBtnBinding.tvBarrageInfo.setTextColor(Color.parseColor("#FFF372")) ;
                            roundBtnBinding.tvNum.setTextColor(Color.parseColor("#4F2900"));
                            roundBtnBinding.flLabelContainer.setBackgroundResource(R.drawable.bg_a90_ffed52_label);
                        }
                    }

                    roundBtnBinding.tvBarrageInfo.text = (bean.name);
                    roundBtnBinding.tvNum.text = (bean.diamondAmount.toString());
                    // Every option after the first gets a start margin of SizeUtils.dp2px(13f).
                    if (index > 0) {
                        params.marginStart = SizeUtils.dp2px(13f);
                    }
                    roundBtnBinding.root.layoutParams = params;
                    // The binding is stored as the root's tag because onBarrageItemClick reads it
                    // back from the clicked view.
                    roundBtnBinding.root.tag = roundBtnBinding;
                    roundBtnBinding.flLabelContainer.tag = bean.type;

                    roundBtnBinding.root.setOnClickListener{
                        onBarrageItemClick(this, it);
                    }
                    group.addView(roundBtnBinding.root);
                    index++;

                }
                // This does not change mHsView's visibility; the barrage button shows or hides the
                // row.
                mHsView?.addView(group);
                mBtnBarrage?.visibility = VISIBLE;
                mFlStartRange?.visibility = VISIBLE;
                mBtnMic?.setVisibleOrGone(false);
            }


        } catch (ignore: java.lang.Exception) {
           ignore.printStackTrace();
        }
    }

    /**
     * Sends the final text for the session, then ends the session and clears the field. Types
     * above 2001 go to NativeKeyBoardProxy; others go to UnityKeyBoardDelegate with the chosen
     * barrage type, which is traced when set. This method does not hide the keyboard or the
     * layout.
     */
    fun confirmInput() {
        val editText = mEditText ?: return
        var content = AtStrUtil.getUploadUtFormatText(editText) ?: ""
        MetaLog.debug("content", "content:$content")
        if (content.contains("\u202A")) {
            MetaLog.debug("replaceContent", content + " 替换内容====>\u202A")
            content = content.replace("\u202A", "")
        }
        if (type > 2001) {
            NativeKeyBoardProxy.getInstance().dispatchInputContent(content, type, false)
        } else {
            if (selectedBarrageType != -1) {
                traceBarrageSent(selectedBarrageType)
            }
            UnityKeyBoardDelegate.getInstance()
                .sendInputContent(content, type, false, customType, selectedBarrageType)
        }
        // The content has already been sent before this check, so a blank confirm still reaches
        // the receivers above; without a callback, the field is cleared even when the content is
        // blank.
        val callback = mCallback
        if (callback != null) {
            // 内容为空时既不回调也不清空输入
            if (content.trim().isEmpty()) {
                return
            }
            callback.onConfirm(content, type)
        }
        customType = ""
        type = -1
        // The watcher is detached before clearing so the empty text is not sent as a change;
        // showKeyBoard or onHeightChanged attaches it again.
        mEditText?.removeTextChangedListener(textWatcher)
        MetaLog.debug("KeyBoardLayout", "confirmClick===>removeTextChangedListener")
        editText.text?.clear()
        mEditText?.rangeList?.clear()
    }

    /**
     * Supplies epCount pages, each a GridView whose adapter starts at position × emojiPageSize;
     * page 2 with 34 per page starts at emoji 68.
     */
    private inner class EmojiPagerAdapter(var epCount: Int) : RecyclerView.Adapter<EmojiViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val gridView = mLayoutInflater.inflate(R.layout.rc_ext_emoji_grid_view, parent, false) as GridView
            return EmojiViewHolder(gridView)
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val gridView = holder.gridView
            // 7 columns in portrait and 14 in landscape match the page sizes chosen in
            // toggleInputModeSelf.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                gridView.numColumns = 7
            } else {
                gridView.numColumns = 14
            }
            gridView.verticalSpacing = 20.dpToPxInt()
            gridView.adapter = EmojiAdapter(position * emojiPageSize, AndroidEmoji.getEmojiSize())
            gridView.setOnItemClickListener { _, _, itemPosition, _ ->
                onEmojiItemClick(itemPosition)
            }
        }

        override fun getItemCount(): Int {
            return epCount
        }

        /**
         * A cell at position emojiPageSize, or past the last emoji, sends a delete key; any other
         * cell inserts its emoji at the cursor. With width counting on, fewer than 2 units left
         * shows a toast instead, for example with mLimitEm 20 and mCharCount 19.
         */
        private fun onEmojiItemClick(position: Int) {
            // The index is taken from currentEmojiPage, the page last reported by onPageSelected
            // or reset when the pages are rebuilt,
            // not from the page this grid was bound for.
            val emojiIndex = currentEmojiPage * emojiPageSize + position
            // 每页最后一格为删除键
            if (position == emojiPageSize) {
                mEditText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            } else if (emojiIndex >= AndroidEmoji.getEmojiSize()) {
                mEditText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            } else {
                if (mLimitEm != 0 && mLimitEm - mCharCount < 2) {
                    MetaToast.showToastOnApp(ResUtils.getString(R.string.module_common_add_common_str_limit_d, mLimitEm))
                    return
                }
                // Character.toChars turns the emoji's code point into one char or a surrogate
                // pair, and all of them are appended.
                val chars = Character.toChars(AndroidEmoji.getEmojiCode(emojiIndex))
                val sb = StringBuilder(Character.toString(chars[0]))
                for (i in 1 until chars.size) {
                    sb.append(chars[i])
                }
                mEditText?.let {
                    it.text?.insert(it.selectionStart, sb)
                }
            }
        }
    }

    /**
     * The item view must be a GridView; onCreateViewHolder inflates one.
     */
    private class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gridView: GridView = itemView as GridView
    }

    /**
     * Stored as the item view's tag so a recycled cell skips findViewById.
     */
    private class ViewHolder {
        var imageView: ImageView? = null
    }

    /**
     * Serves one page: eCount is clamped to the emojis left from eIndex, and getCount adds a
     * delete cell. If there were 100 emojis at 34 per page, the third page would have eIndex 68,
     * eCount 32 and 33 cells, and the last cell would show the delete icon because 68 + 32 = 100.
     */
    private inner class EmojiAdapter(var eIndex: Int, var eCount: Int) : BaseAdapter() {

        init {
            this.eCount = min(emojiPageSize, this.eCount - this.eIndex)
            this.eIndex = eIndex
        }

        override fun getCount(): Int {
            return eCount + 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // convertView is reused when supplied; a new cell is inflated only otherwise, with its
            // holder set as the tag.
            val itemView: View = convertView ?: mLayoutInflater.inflate(R.layout.rc_ext_emoji_item, null).also {
                val holder = ViewHolder()
                holder.imageView = it.findViewById(R.id.rc_ext_emoji_item)
                it.tag = holder
            }
            val holder = itemView.tag as ViewHolder
            // The delete icon goes in the cell at emojiPageSize on a full page, or in the cell
            // just past the last emoji on the final page; onEmojiItemClick maps those same cells
            // to a delete key.
            if (position != emojiPageSize && eIndex + position != AndroidEmoji.getEmojiSize()) {
                holder.imageView!!.setImageDrawable(AndroidEmoji.getEmojiDrawable(parent.context, eIndex + position))
            } else {
                holder.imageView!!.setImageResource(R.drawable.rc_icon_emoji_delete)
            }
            return itemView
        }

        /**
         * Items are not looked up through the adapter; clicks are resolved by position in
         * onEmojiItemClick.
         */
        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }
    }
}
