/*
 * Shows a native text field over a Unity-driven screen, placed, sized and styled from a
 * KeyBoardModel, and reports every edit back through UnityKeyBoardDelegate. attachTo adds the view
 * hidden to a container. show reads inputFieldInfo and passes colours, bounds and limits to
 * applyConfig. applyConfig sets the fields, filters and transformation, then posts a block that
 * inserts the initial text (as topic/@ spans through checkMentions, or trimmed plain text) and
 * makes the view visible. While the field is shown, textWatcher sends the upload-format content,
 * the remaining budget and the visible slice on each change. hide2, called directly or from an IME
 * action, notifies Unity, detaches the watcher and resets the limit and type fields that the
 * watcher and filters share.
 */
package com.meta.common.widget.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import com.alibaba.fastjson.JSON
import com.meta.common.R
import com.meta.common.comment.at.AitEditText
import com.meta.common.comment.at.AtStrUtil
import com.meta.common.entity.comment.at.FormatRangBean
import com.meta.common.entity.comment.at.InsertData
import com.meta.common.entity.comment.at.TopicBean
import com.meta.common.entity.comment.at.UserBean
import com.meta.common.utils.JsonUtils
import com.meta.common.utils.getColorRes
import com.meta.common.utils.hasContent
import com.meta.common.utils.isNotBlankChars
import com.meta.common.widget.edittext.filter.CharSingleLengthInputFilter
import com.meta.common.widget.edittext.filter.CharUseTwoLengthInputFilter
import com.meta.common.widget.edittext.filter.CustomInputFilter
import com.meta.common.widget.edittext.filter.EmojiInputFilter
import com.meta.common.widget.edittext.filter.NumberInputFilter
import com.meta.common.widget.edittext.filter.RTLLanguageFilter
import com.meta.core.log.MetaLog
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.StringUtils
import com.meta.core.utils.language.LanguageUtil
import com.lannelix.unity.bridge.keyboard.UnityKeyBoardDelegate
import com.lannelix.unity.bridge.keyboard.bean.KeyBoardModel
import java.util.regex.Pattern

/**
 * applyConfig writes to getLayoutParams() without a null check, so the view must already sit in a
 * parent, normally through attachTo, before show is called.
 */
@SuppressLint("AppCompatCustomView")
class PosEditText : AitEditText {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors chain into this one, so the editor-action listener is installed
     * exactly once whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initListeners(context, attrs)
    }

    /**
     * Width budget in which each CJK-block char counts 2 and every other char counts 1; 0 turns it
     * off. When non-zero it takes precedence over maxLength for the remaining count, the length
     * filter and the trimming of the initial text.
     */
    private var limitEm = 0
    /**
     * Plain UTF-16 length cap copied from KeyBoardModel.limit; 0 means no cap unless limitEm is
     * set.
     */
    private var maxLength = 0
    /**
     * Em width of the current text, recomputed in onTextChanged only while limitEm is non-zero.
     */
    private var charCount = 0
    var parentContainer: ViewGroup? = null
    private var inputType = 0
    /**
     * Read only by hide2 to tell the multi-line (inputType 6) case apart; nothing in this class
     * assigns it.
     */
    var keyBoardModel: KeyBoardModel? = null

    private var savedScrollY = 0
    /**
     * resetWatcher re-adds the watcher only while this is false; clean2 and hide2 set it back to
     * false after detaching.
     */
    private var watcherAttached = false

    /**
     * -1 while idle; applyConfig sets it from KeyBoardModel.type, and it is sent with every
     * content change and hide notification.
     */
    private var keyboardType = -1
    /**
     * Passed to Unity unchanged with each content change; hide2 resets it to empty.
     */
    var customType: String = ""
    @Volatile
    var currentEvent = -1
    /**
     * Copied into isSingleLine by attachTo and replaced by each applyConfig call.
     */
    private var singleLine = true

    fun setKeyBoardEvent(event: Int) {
        currentEvent = event
    }

    /**
     * The base class's reset hook does no work for this view.
     */
    override fun onReset() {
    }

    /**
     * The indexOfChild check makes a repeat call with the same parent a no-op. The view must not
     * already belong to a different parent, because addView throws for a child that has one.
     */
    fun attachTo(parent: ViewGroup) {
        if (parent.indexOfChild(this) != -1) return
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parentContainer = parent
        parent.addView(this, layoutParams)
        // Parks the view at the container origin, hidden, until show moves it to the input
        // rectangle.
        setX(0f)
        setY(0f)
        isSingleLine = singleLine
        setVisibility(GONE)
        animation = null
    }

    /**
     * The watcher is detached before setText(""), so clearing the field sends no content change to
     * Unity.
     */
    fun clean2() {

        removeTextChangedListener(textWatcher)
        watcherAttached = false
        setText("")
        setVisibility(GONE)
        MetaLog.debug(TAG, "clean()===>removeTextChangedListener")
    }

    private fun initListeners(context: Context, attrs: AttributeSet?) {
        // Search, done, next and go actions all confirm and hide the field, but only while it is
        // visible. Returning false leaves the action unconsumed, so TextView's default handling
        // still runs.
        setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO
            ) {
                if (visibility == VISIBLE) {
                    hideOnConfirm()
                }
            }
            false
        }
    }


    /**
     * Registered through resetWatcher and removed by clean2 and hide2, so Unity hears about edits
     * only between show and hide.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // An append at the end has start equal to the length, so only edits inside the
            // existing text reach the span bookkeeping. For example, typing after "ab" gives start
            // 2 and is skipped.
            if (text != null && start < text!!.length)
                // Passes the replaced range start..start+count and the net length change.
                // Replacing 3 chars with 1 passes -2.
                AtStrUtil.onTextDeleted(start, start + count, after - count, this@PosEditText)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Empty text gets the normal typeface so the hint is never bold or italic; once text
            // exists, the fontStyle stored by applyConfig is reapplied.
            if (text == null || text!!.isEmpty()) {
                setFontStyle(0)
            } else {
                setFontStyle(fontStyle)
            }
            MetaLog.debug("onTextChanged", "onTextChanged:s: $s start:$start before:$before, count:$count")
            // A single typed '@' or '#' is only logged here; no span is created at this point.
            if (count == 1 && !TextUtils.isEmpty(s)) {
                val mentionChar = s.toString()[start]
                MetaLog.debug("onTextChanged", "mentionChar:" + mentionChar + "," + mentionChar.code)
                if (mentionChar == '@') {
                    MetaLog.debug("onTextChanged", "触发艾特@")
                } else if (mentionChar == '#') {
                    MetaLog.debug("onTextChanged", "触发话题#")
                }
            }

            // Em width sums 2 per CJK-block char and 1 otherwise, so "ab中" measures 1+1+2 = 4.
            if (limitEm != 0) {
                charCount = 0
                val content = s.toString()
                var count = 0
                for (char in content) {
                    count += if (isCjkChar(char)) 2 else 1
                }
                charCount = count
            }

            // limitEm wins: with limitEm 10 and "ab中", remaining is 6. Otherwise, maxLength 20
            // with "hello" gives 15, and text for which isNotBlankChars is false reports the full
            // maxLength. With neither limit set, 0 is sent.
            val remaining = when {
                limitEm > 0 -> limitEm - charCount
                maxLength > 0 -> if (s.isNotBlankChars()) maxLength - s!!.length else maxLength
                else -> 0
            }

            var content: String = AtStrUtil.getUploadUtFormatText(this@PosEditText).orEmpty()
            MetaLog.debug("contentMatcher", "content:$content")
            if (content.contains("\u202a")) {
                MetaLog.debug("replaceContent", content + " 替换内容====>\u202a")
                content = content.replace("\u202a", "", true)
            }
            MetaLog.debug("PosEditText", "PosEditText doInputContentChange")
            // Reading utVisibleContent here also updates savedScrollY as a side effect.
            UnityKeyBoardDelegate.getInstance()
                .sendInputContentChange(keyboardType, content, remaining, customType, utVisibleContent)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Moves the last two hex digits to the front, so "A1B2C3FF" becomes "FFA1B2C3". A null or
     * too-short input throws inside the try and yields "", which is why callers check for length 8
     * first.
     */
    private fun convertRgbaToArgb(rgbaString: String?): String {
        return try { //RGBA共8位,后两位是alpha值
            //把alpha值移到最前面得到ARGB
            val alpha = rgbaString!!.substring(6, 8)
            val color = rgbaString.substring(0, 6)
            alpha + color
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Covers General Punctuation and Halfwidth/Fullwidth Forms as well, so an em dash or a
     * fullwidth comma also counts 2. Each UTF-16 char is tested alone, so an Extension B ideograph
     * is seen as two surrogate halves counting 1 each, still 2 in total.
     */
    private fun isCjkChar(char: Char): Boolean {
        val block = Character.UnicodeBlock.of(char)
        return block === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block === Character.UnicodeBlock.GENERAL_PUNCTUATION
    }


    /**
     * Posted, so the masking transformation is installed on the UI thread after applyConfig
     * returns and after the resetWatcher runnable that show posted earlier. Each source is wrapped
     * in SimplePasswordCharSequence.
     */
    private fun applyCiphertextStyle() {
        post {
            transformationMethod = object : PasswordTransformationMethod() {
                override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
                    return SimplePasswordCharSequence(source)
                }
            }
        }
    }

    /**
     * Replaces any password transformation left over from an earlier ciphertext field, so plain
     * fields show their text.
     */
    private fun applyPlaintextStyle() {
        post {
            transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }


    /**
     * Posted runnables run in order, so the watcher is attached before applyConfig's posted insert
     * runs, and the initial text is therefore reported to Unity. Without inputFieldInfo nothing
     * else changes.
     */
    fun show(keyboardData: KeyBoardModel) {
        MetaLog.debug(TAG, "call Show PosEditText")
        post(Runnable { resetWatcher() })
        val inputFieldInfo = keyboardData.extData.getJSONObject("inputFieldInfo")
        if (inputFieldInfo != null) {
            // Each value re-serializes inputFieldInfo to a JSON string for JsonUtils. Width and
            // height later come from the R point minus the L point.
            val posX = JsonUtils.getDouble(inputFieldInfo.toJSONString(), "inputPointLX")
            val posY = JsonUtils.getDouble(inputFieldInfo.toJSONString(), "inputPointLY")
            val posRx = JsonUtils.getDouble(inputFieldInfo.toJSONString(), "inputPointRX")
            val posRy = JsonUtils.getDouble(inputFieldInfo.toJSONString(), "inputPointRY")
            val textPoints = JsonUtils.getInt(inputFieldInfo.toJSONString(), "fontSize")
            val fontStyle = JsonUtils.getInt(inputFieldInfo.toJSONString(), "fontStyle")
            val bgColorStr = JsonUtils.getStringWithDefault(inputFieldInfo.toJSONString(), "backgroundColor", "")
            JsonUtils.getStringWithDefault(inputFieldInfo.toJSONString(), "nativeInputCaretColor", "")
            val textColorStr = JsonUtils.getStringWithDefault(inputFieldInfo.toJSONString(), "textColor", "")
            val hintColorStr = JsonUtils.getStringWithDefault(inputFieldInfo.toJSONString(), "hintColor", "")
            val w: Int
            val h: Int
            // Only 8-character strings are converted; "000000FF" becomes "#FF000000", opaque
            // black. Any other value, including "", falls back to white for all three colours.
            val bgColor = if (bgColorStr.isNotEmpty() && bgColorStr.length == 8) {
                Color.parseColor("#" + convertRgbaToArgb(bgColorStr))
            } else {
                Color.WHITE
            }
            val textColor = if (textColorStr.isNotEmpty() && textColorStr.length == 8) {
                Color.parseColor("#" + convertRgbaToArgb(textColorStr))
            } else {
                Color.WHITE
            }
            val hintColor = if (hintColorStr.isNotEmpty() && hintColorStr.length == 8) {
                Color.parseColor("#" + convertRgbaToArgb(hintColorStr))
            } else {
                Color.WHITE
            }
            // The difference is truncated toward zero: 100.7 - 20.2 = 80.5 gives 80 px.
            w = (posRx - posX).toInt()
            h = (posRy - posY).toInt()
            isEnabled = true
            val fontSize = textPoints

            MetaLog.debug(TAG, "fontSize:$fontSize")
            val type = keyboardData.type
            val limit = keyboardData.limit
            val singleLine = keyboardData.isSingleLine
            val inputType = keyboardData.inputType
            val text = keyboardData.text
            val customType = keyboardData.customType
            val hint = keyboardData.hint
            applyConfig(
                posX.toFloat(),
                posY.toFloat(),
                w,
                h,
                fontSize.toFloat(),
                fontStyle,
                textColor,
                hintColor,
                bgColor,
                type,
                limit,
                singleLine,
                inputType,
                text,
                customType,
                hint,
                keyboardData.limitEm,
                keyboardData.isUnExpandSoftKb
            )
        }
    }

    private var fontStyle = 0
    private var textString = ""
    /**
     * Fields are stored before configureInputType, whose length filter reads limitEm and
     * maxLength, and before the posted block that reads this.limitEm. Setting them afterwards
     * would apply the previous field's limits.
     */
    private fun applyConfig(
        posX: Float,
        posY: Float,
        width: Int,
        height: Int,
        textSizePoint: Float,
        fontStyle: Int,
        textColor: Int,
        hintColor: Int,
        bgColor: Int,
        type: Int,
        limit: Int,
        isSingleLine: Boolean,
        inputType: Int,
        text: String,
        customType: String,
        hint: String,
        limitEm: Int,
        isNotExpandKB: Boolean
    ) {
        singleLine = isSingleLine
        this.fontStyle = fontStyle
        this.inputType = inputType
        // Throws if the view has no layout params yet, i.e. if attachTo was never called.
        val params = getLayoutParams()
        params.width = width
        params.height = height
        setLayoutParams(params)
        keyboardType = type
        this.customType = customType
        this.limitEm = limitEm
        maxLength = limit
        textString = text

        // 除多行文本外先隐藏，内容设置完后再显示
        if (inputType != 6) {
            setVisibility(GONE)
        }
        setX(posX)
        setY(posY)
        val isSingle = singleLine
        // Single-line fields centre the text vertically; multi-line fields align it to the top.
        if (isSingle) {
            maxLines = 1
            setLines(1)
            setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        } else {
            minLines = 3
            maxLines = 10
            setLines(10)
            setGravity(Gravity.START)
        }
        setBackgroundColor(bgColor)
        setTextColor(textColor)
        setHintTextColor(hintColor)
        // Multi-line (6) sizes go through the chat conversion, all others through pointToSp; both
        // results are applied as sp.
        val px =
            if (inputType == 6) SizeUtils.pointToChatSp(textSizePoint) else SizeUtils.pointToSp(textSizePoint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, px)
        configureInputType(type, limit, singleLine, inputType, text, hint)

        // inputType 5 gets the masking transformation; every other type explicitly clears it.
        if (inputType == 5) applyCiphertextStyle() else applyPlaintextStyle()
        if (LanguageUtil.isRtl(context)) {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setTextDirection(TEXT_DIRECTION_RTL)
        } else {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            setTextDirection(TEXT_DIRECTION_LTR)
        }
        textAlignment = TEXT_ALIGNMENT_VIEW_START
        // len is the plain-char cap for the initial text: maxLength when only it is set, the limit
        // (or Int.MAX_VALUE for 0) when both are 0. When limitEm is set, the posted block trims
        // with limitTextLength instead.
        val noLimitEm = limitEm == 0
        val noMax = maxLength == 0
        var len = 0
        if (noLimitEm && noMax) {
            len = if (limit != 0) limit else Int.MAX_VALUE
        } else {
            len = if (noLimitEm) maxLength else limitEm
        }
        if (text.isEmpty()) {
            setFontStyle(0)
        } else {
            setFontStyle(fontStyle)
        }
        setHint(hint)
        val finalLen = len
        // Runs before the post. It returns false when topic/@ tokens were found and handed to
        // AtStrUtil, so the posted block skips its plain insert.
        val noContainsAt = checkMentions(text)
        post {
            var insertText = text
            if (noContainsAt) {
                MetaLog.debug("insertText", "noContainsTopicOrAt")
                if (this@PosEditText.limitEm != 0) {
                    // With limitEm 5 and "ab中文", widths 1+1+2 = 4 are kept and the next 2 would
                    // make 6, so "ab中" is inserted.
                    insertText = limitTextLength(insertText, this@PosEditText.limitEm)
                } else if (insertText.hasContent() && insertText.length > finalLen) {
                    // With finalLen 3, "hello" becomes "hel".
                    insertText = insertText.substring(0, finalLen)
                }
                MetaLog.debug("insertText", "insertText:$insertText")
                if (insertText.isNotEmpty()) {
                    // Inserts at the current cursor. setSelection(insertText.length) puts the
                    // cursor at the end only when the field was empty beforehand, which hide2 and
                    // clean2 ensure by clearing it.
                    this@PosEditText.text?.insert(selectionStart, insertText)
                    setSelection(insertText.length)
                    MetaLog.debug("PosEditText", "insertText text")
                }
            }
            MetaLog.debug("PosEditText", "showKb and visible")
            setVisibility(VISIBLE)
            // Focus is always requested; only the non-isNotExpandKB path also asks the input
            // method to show the soft keyboard.
            if (isNotExpandKB) {
                setFocusable(true)
                setFocusableInTouchMode(true)
                requestFocus()
            } else {
                setSoftInputVisible(true)
            }
        }
    }

    /**
     * Loads the font resource on every call. Values outside 0..3 leave the current typeface
     * unchanged.
     */
    private fun setFontStyle(fontStyle: Int) {
        val fontType = ResourcesCompat.getFont(context, R.font.honorsanscn_regular)
        //0为普通风格，即把原有的倾斜和加粗去掉
        when (fontStyle) {
            0 -> setTypeface(fontType, Typeface.NORMAL)

            //字体风格：BOLD
            1 -> setTypeface(fontType, Typeface.BOLD)

            //字体风格：ITALIC
            2 -> setTypeface(fontType, Typeface.ITALIC)

            //字体风格：BOLD_ITALIC
            3 -> setTypeface(fontType, Typeface.BOLD_ITALIC)
        }
    }

    /**
     * Removing before adding keeps the watcher registered once; adding it twice would make every
     * edit notify Unity twice.
     */
    fun resetWatcher() {
        if (!watcherAttached && textWatcher != null) {
            removeTextChangedListener(textWatcher)
            addTextChangedListener(textWatcher)
            MetaLog.debug(TAG, "resetWatcher")
        }
    }

    /**
     * limitValue follows the same precedence as applyConfig: limitEm, then maxLength, then the
     * limit, with 0 meaning Int.MAX_VALUE. lengthFilter picks the two-width filter only when
     * limitEm is set. Filters run in array order, so length limiting happens first.
     */
    private fun configureInputType(
        type: Int, limit: Int, isSingleLine: Boolean,
        inputType: Int, text: String, hint: String
    ) {
        val limitValue = if (limitEm == 0) {
            if (maxLength == 0) {
                if (limit == 0) Int.MAX_VALUE else limit
            } else maxLength
        } else limitEm

        fun lengthFilter(): InputFilter {
            return if (limitEm != 0) {
                CharUseTwoLengthInputFilter(context, limitValue, this@PosEditText)
            } else CharSingleLengthInputFilter(limitValue)
        }
        // Baseline options set before the switch; an inputType outside 1, 2, 3, 5 and 6 keeps only
        // this and retains the previous input type and filters.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        when (inputType) {
            1 -> { // TEXT
                // No suggestions; the Next action is caught by the editor-action listener and
                // confirms the field.
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT)
                filters = arrayOf(
                    lengthFilter(),
                    CustomInputFilter(),
                    EmojiInputFilter(),
                    RTLLanguageFilter(context)
                )
            }

            2 -> { // NUMBER
                // Uses the phone keypad class, with NumberInputFilter restricting what is accepted
                // further.
                setInputType(InputType.TYPE_CLASS_PHONE)
                setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_GO)
                filters = arrayOf(
                    lengthFilter(),
                    CustomInputFilter(),
                    NumberInputFilter(),
                    RTLLanguageFilter(context)
                )
            }

            3 -> {
                setInputType(InputType.TYPE_CLASS_TEXT)
                // The Search action also ends up in hideOnConfirm through the editor-action
                // listener.
                setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH)
                filters = arrayOf(
                    lengthFilter(),
                    CustomInputFilter(),
                    EmojiInputFilter(),
                    RTLLanguageFilter(context),
                    RTLLanguageFilter(context)
                )
            }

            5 -> { // CIPHERTEXT
                // The password variation sets the keyboard behaviour; the on-screen masking comes
                // from applyCiphertextStyle.
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_GO)
                filters = arrayOf(
                    lengthFilter(),
                    CustomInputFilter(),
                    EmojiInputFilter(),
                    RTLLanguageFilter(context)
                )
            }

            6 -> { // MULTI_TEXT
                setInputType(
                    InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE
                )
                // Extract UI is disabled here as well, as for the other input types.
                setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
                filters =
                    arrayOf(lengthFilter(), RTLLanguageFilter(context), CustomInputFilter())
            }
        }
    }

    /**
     * 获取可见区域对应的可上传值
     *
     * @return 可上传值
     */
    val utVisibleContent: String
        get() {
            // Returns "" before the first layout pass. Otherwise it takes the line at the current
            // scroll offset as the first visible one, pulls its start back to the start of any
            // straddling span, and splits the text there.
            return if (layout != null) {
                savedScrollY = scrollY
                MetaLog.debug("PosEditText", "getUtVisibleContent scrollY：$scrollY")
                val startLine = layout.getLineForVertical(scrollY)
                val layoutStart = layout.getLineStart(startLine)
                val realStart = adjustStartOffset(layoutStart)
                MetaLog.debug(
                    "dynamic",
                    "realStart:$realStart:,startLine：$startLine,layoutStart:$layoutStart"
                )
                val visibleText = text!!.subSequence(realStart, text!!.length).toString()
                val unVisibleText = text!!.subSequence(0, realStart).toString()
                resolveVisibleContent(startLine, realStart, visibleText, unVisibleText)
            } else {
                ""
            }
        }

    /**
     * A span with from 10 and to 18 and a line start of 14 gives 10. Both ends are inclusive, so a
     * line start equal to to also moves back. If several spans match, the last one in rangeList
     * wins.
     */
    private fun adjustStartOffset(layoutStart: Int): Int {
        if (rangeList.isEmpty()) {
            return layoutStart
        }
        var realStart = layoutStart
        for (bean in rangeList) {
            MetaLog.debug("dynamic", "start:$layoutStart from:${bean.from},end:${bean.to}")
            if (layoutStart in bean.from..bean.to) {
                realStart = bean.from
                MetaLog.debug("dynamic", "开头在话题或@中间 要处理下")
            }
        }
        return realStart
    }

    /**
     * The first visible line returns the whole upload text, and no spans returns the plain visible
     * text. Otherwise the upload form of the hidden prefix is built and removed from the full
     * upload text.
     */
    private fun resolveVisibleContent(
        startLine: Int,
        exactStartPos: Int,
        visibleText: String,
        unVisibleText: String
    ): String {
        return if (startLine == 0) {
            MetaLog.debug("dynamic", "首行 ${AtStrUtil.getUploadUtFormatText(this)},,,${rangeList.size}")
            AtStrUtil.getUploadUtFormatText(this)
        } else if (rangeList.isEmpty()) {
            visibleText
        } else {
            val tempUtInterCeptModels = ArrayList<FormatRangBean>()
            for (bean in rangeList) {
                MetaLog.debug("dynamic", "首行或者没有包含话题或艾特")
                // Only spans ending before the cut lie wholly in the hidden prefix; a straddling
                // span was already handled by adjustStartOffset.
                if (bean.to < exactStartPos) {
                    tempUtInterCeptModels.add(bean)
                }
            }

            if (tempUtInterCeptModels.isEmpty()) {
                MetaLog.debug("dynamic", "没有替换的内容")
                AtStrUtil.getUploadUtFormatText(this).replace(unVisibleText, "")
            } else {
                val waitReplaceContent = replaceRanges(unVisibleText, tempUtInterCeptModels)
                MetaLog.debug("dynamic", "waitReplaceContent:$waitReplaceContent")
                AtStrUtil.getUploadUtFormatText(this).replace(waitReplaceContent, "")
            }
        }
    }

    private fun replaceRanges(
        unVisibleText: String,
        convertRangeList: ArrayList<FormatRangBean>
    ): String {
        val builder = StringBuilder("")
        var start = 0
        for (topicBean in convertRangeList) {
            try {
                val end = if (topicBean.from > unVisibleText.length) {
                    unVisibleText.length
                } else {
                    topicBean.from
                }
                // A substring failure, such as a span starting before the previous one ended,
                // drops that plain chunk, but the span's upload text is still appended.
                builder.append(unVisibleText.substring(start, end))
            } catch (_: Exception) {

            }
            builder.append(topicBean.uploadUtFormatText)
            start = topicBean.to
        }
        // Appends whatever follows the last span in the hidden prefix.
        if (StringUtils.isNotEmpty(unVisibleText) && unVisibleText.length > start)
            builder.append(unVisibleText.substring(start))
        return builder.toString()
    }

    /**
     * Stops at the first char that would overflow and never skips ahead to a narrower one, so the
     * result is always a prefix of text.
     */
    private fun truncateByEm(text: String, limit: Int): String {
        val result = StringBuilder()
        var width = 0
        for (char in text) {
            val charWidth = if (isCjkChar(char)) 2 else 1
            if (width + charWidth <= limit) {
                result.append(char)
                width += charWidth
            } else {
                break
            }
        }
        return result.toString()
    }

    private fun measureEm(text: String): Int {
        return text.sumOf { if (isCjkChar(it)) 2 else 1 }
    }

    private fun limitTextLength(
        insertText: String,
        limitEm: Int,
    ): String {
        return if (insertText.isNotEmpty()) {
            val width = measureEm(insertText)
            if (width > limitEm) {
                truncateByEm(insertText, limitEm)
            } else {
                insertText
            }
        } else insertText
    }

    /**
     * Lazily matches the first "{...}" in the token and trims it; without braces it returns "".
     */
    private fun extractJsonSpan(input: String): String {
        val pattern = Pattern.compile("\\{.*?\\}")
        val matcher = pattern.matcher(input)
        if (matcher.find()) {
            val matched = matcher.group()
            return matched.trim { it <= ' ' }
        } else {
            return ""
        }
    }

    /**
     * Parses each topic or @ token's JSON into span beans at its matched offsets. It returns true
     * when there were no such tokens, or their insert failed, meaning the caller must insert the
     * plain text itself.
     */
    private fun checkMentions(sourceTextString: String): Boolean {
        MetaLog.debug(TAG, "checkMatcher;sourceTextString:$sourceTextString")
        var topicCount = 0
        val tempArray = ArrayList<InsertData>()
        val contentMatcher = AtStrUtil.getTopicOrAtMatcher(sourceTextString)
        // start() and end() are offsets into sourceTextString. Tokens tagged neither "<topic>" nor
        // "<at>" still count toward topicCount but add no bean.
        while (contentMatcher.find()) {
            topicCount++
            val temp = contentMatcher.group()
            val json = extractJsonSpan(temp)
            MetaLog.debug(TAG, "checkMatcher;group:$temp,json:$json")
            if (temp.contains("<topic>")) {
                val topicBean = JSON.parseObject(json, TopicBean::class.java)
                topicBean.color = R.color.color_topic_span.getColorRes()
                topicBean.start = contentMatcher.start()
                topicBean.end = contentMatcher.end()
                topicBean.sourceContent = temp
                tempArray.add(topicBean)
            } else if (temp.contains("<at>")) {
                val userBean = JSON.parseObject(json, UserBean::class.java)
                userBean.color = R.color.color_at_span.getColorRes()
                userBean.start = contentMatcher.start()
                userBean.end = contentMatcher.end()
                userBean.sourceContent = temp
                tempArray.add(userBean)
            }
        }
        if (topicCount != 0) {
            return !AtStrUtil.insertInsertDataListPosted(tempArray, sourceTextString, this, selectionStart)
        }
        return topicCount == 0
    }

    /**
     * As the request does not come from Unity, a multi-line field (inputType 6) stays visible
     * after confirming; other fields are hidden and reset.
     */
    private fun hideOnConfirm() {
        hide2(
            isCallByUtInter = false,
            caller = "confirmClick",
            isHideEdit = true,
            isNeedNotify = true,
            isCloseKb = true
        )
    }

    /**
     *
     *
     * @param isNeedNotify 是否需要通知Unity
     */
    fun hide2(
        isCallByUtInter: Boolean,
        caller: String,
        isNeedNotify: Boolean,
        isCloseKb: Boolean,
        isHideEdit: Boolean,
    ) {
        // Does nothing unless the view is visible. With notification, Unity receives the visible
        // content before anything is cleared, and isCloseKb decides whether the keyboard closes;
        // without notification the keyboard always closes.
        MetaLog.debug("hideEdit", "caller:$caller,isHideEdit:$isHideEdit")
        if (visibility == VISIBLE) {
            if (isNeedNotify) {
                UnityKeyBoardDelegate.getInstance().sendHideKeyboard(keyboardType, utVisibleContent)
                if (isCloseKb) setSoftInputVisible(false)
            } else {
                setSoftInputVisible(false)
            }
            // Detaching before text.clear() keeps the clearing from being reported to Unity as a
            // content change.
            removeTextChangedListener(textWatcher)
            watcherAttached = false
            MetaLog.debug(TAG, "hide()===>removeTextChangedListener  clean watcher")
            // The multi-line field is fully reset only when Unity asked for the hide
            // (isCallByUtInter) and isHideEdit is true; otherwise it keeps its text and spans, and
            // only currentEvent is reset.
            if (keyBoardModel?.inputType == 6) { // 多行文本（聊天时只有Unity要求隐藏才隐藏）
                if (isCallByUtInter && isHideEdit) {
                    visibility = GONE
                    maxLength = 0
                    limitEm = 0
                    keyboardType = -1
                    customType = ""
                    charCount = 0
                    x = 0f
                    y = 0f
                    clearFocus()
                    text?.clear()
                    rangeList.clear()
                    MetaLog.debug(
                        TAG,
                        "PosEditText:隐藏掉输入框 isNeedNotify：$isNeedNotify"
                    )
                }
                currentEvent = -1
            } else { // 不是聊天，隐藏掉Edittext
                // All other fields are always hidden, moved back to the origin, cleared of text
                // and spans, and have their limits zeroed, so the next show starts from defaults.
                visibility = GONE
                maxLength = 0
                limitEm = 0
                keyboardType = -1
                customType = ""
                charCount = 0
                x = 0f
                y = 0f
                currentEvent = -1
                clearFocus()
                text?.clear()
                MetaLog.debug(
                    TAG,
                    "PosEditText:隐藏掉输入框 isNeedNotify：$isNeedNotify"
                )
                rangeList.clear()
            }
        }
    }

    /**
     * Showing requests focus first, because the input method attaches only to a focused view;
     * hiding uses the window token, so it has no effect while the view is detached from a window.
     */
    private fun setSoftInputVisible(isShow: Boolean) {
        val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isShow) {
            setFocusable(true)
            setFocusableInTouchMode(true)
            requestFocus()
            imm.showSoftInput(this, 0)
        } else {
            imm.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    companion object {
        const val TAG = "PosEditText"
    }
}
