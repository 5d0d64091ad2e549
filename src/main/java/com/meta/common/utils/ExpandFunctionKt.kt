@file:JvmName("ExpandFunctionKt")

package com.meta.common.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.BidiFormatter
import androidx.core.text.TextDirectionHeuristicsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.JsonUtils
import com.meta.common.R
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.HttpLoadConfig
import com.meta.core.imageload.config.LocalLoadConfig
import com.meta.core.utils.ResUtils
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.StringFormatUtil
import com.meta.core.utils.language.LanguageUtil
import com.youth.banner.Banner
import java.util.Locale

fun Int.getStringById(): String = ResUtils.getString(this)
/**
 * Formats with Locale.ENGLISH regardless of the device language, so numbers in the arguments keep
 * Western digits and separators.
 */
fun Int.formatStringById(vararg args: Any): String = StringFormatUtil.formatLanguage(Locale.ENGLISH, this, *args)

// --- 布局与空值扩展 ---

/**
 * 安全的顶边距获取
 */
fun View.getTopMargin() = if (layoutParams is ViewGroup.MarginLayoutParams) {
    (layoutParams as ViewGroup.MarginLayoutParams).topMargin
} else 0

/**
 * 检查字符串是否有内容（非 null 且非空白）
 */
fun String?.isNotBlank(): Boolean = this != null && !this.isBlank()

/**
 * 检查字符串是否有内容（非 null 且长度大于 0）
 */
fun String?.isNonEmpty(): Boolean = this?.isNotEmpty() == true

/**
 * Delegates to the standard library; null, "" and whitespace-only strings all count as blank.
 */
fun String?.isBlankOrNull(): Boolean = this.isNullOrBlank()

/**
 * Unlike isBlankOrNull, a whitespace-only string such as " " is not empty here.
 */
fun String?.isNullOrEmpty(): Boolean = this == null || this.length == 0

fun CharSequence?.isNotBlankChars() = this != null && this.isNotBlank()

fun String?.hasContent() = this != null && !this.isBlank()

fun List<*>?.isNotEmptyList() = this != null && this.isNotEmpty()

/**
 * 链式加载网络图片
 */
fun ImageView.loadImageUrl(url: String?) {
    if (url.hasContent()) {
        ImageLoaderNew.with(context).loadHttp(HttpLoadConfig.create(url), this)
    }
}

/**
 * 链式加载网络图片并附加额外的加载配置
 */
fun ImageView.loadImageUrlWithTransform(url: String?) {
    if (url.hasContent()) {
        ImageLoaderNew.with(context).loadHttp(
            HttpLoadConfig.create(
                url
            ).setRandomPlaceholder().addCircleCrop(), this
        )
    }
}

/**
 * 链式加载本地/其他图片资源
 */
fun ImageView.loadLocalImage(obj: Any?) {
    obj?.let {
        ImageLoaderNew.with(context).loadLocal(LocalLoadConfig.create(it).setRandomPlaceholder(), this)
    }
}

/**
 * 如果是 RTL 环境，则水平镜像翻转该 View
 */
fun View.mirrorViewIfRtl() {
    // The negative scaleX mirrors drawing only; layout bounds and touch areas keep their
    // left-to-right positions.
    if (LanguageUtil.isRtl(context)) {
        scaleX = -1f
    }
}

/**
 * 设置 ViewPager2 的布局方向跟随当前 Locale
 */
fun ViewPager2.setViewPagerRtl() {
    // LAYOUT_DIRECTION_LOCALE makes page order follow the locale, so in RTL the first page sits at
    // the right and swipes reverse.
    layoutDirection = View.LAYOUT_DIRECTION_LOCALE
}

fun Banner<*, *>.setBannerRtl() {
    // If the banner has no ViewPager2 yet, the safe call does nothing and the direction is never
    // set.
    this.viewPager2?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
}

/**
 * 链式设置文字颜色，并根据条件（choose）切换颜色
 *
 * @param color1 当 choose 为 true 时应用的颜色资源 ID
 * @param color2 当 choose 为 false 时应用的颜色资源 ID
 * @param choose 切换条件，true 为应用第一个颜色，false 为应用第二个颜色
 */
fun TextView.setTextColorChoice(color1: Int, color2: Int = R.color.app_color_black, choose: Boolean = true) {
    // Arguments are resource IDs, not color ints; each is resolved through getColorRes before use.
    val colorId = if (choose) color1.getColorRes() else color2.getColorRes()
    setTextColor(colorId)
}

/**
 * 从资源文件获取字符串，经过 Bidi 包装后设置为文本内容
 *
 * @param rid 字符串资源 ID
 */
fun TextView.setTextFromResource(rid: Int) {
    val org = ResUtils.getString(rid)
    val wrapped = org.wrapBidiString()
    // wrapBidiString never returns null, so the fallback to "" never applies here.
    this.text = wrapped ?: ""
}

/**
 * 设置文本内容并进行 Bidi 包装，传入 null 时显示空串
 *
 * @param str 要显示的文本内容
 */
fun TextView.setTextBidi(str : String?) {
    val wrapped = str?.wrapBidiString()
    this.text = wrapped ?: ""
}

/**
 * 动态设置 View 的 Margin（left/right 按 Start/End 设置以适配 RTL 布局）
 */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        // left and right map to start and end, so in RTL the left value ends up on the right side;
        // null leaves that margin unchanged.
        left?.let { lp.marginStart = it }
        top?.let { lp.topMargin = it }
        bottom?.let { lp.bottomMargin = it }
        right?.let { lp.marginEnd = it }
        // Reassigning layoutParams requests a new layout so the changed margins take effect.
        layoutParams = lp
    }
}

/**
 * 动态设置 View 的 Padding
 */
fun View.setPaddingRtl(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    // 获取当前语言方向
    val isRtl = LanguageUtil.isRtl(context)

    // Unlike setMargins, unspecified sides default to 0 and overwrite existing padding. In RTL,
    // left = 8, right = 0 gives 0 on the left and 8 on the right.
    if (isRtl) {
        // RTL 模式：左右互换
        // 调用者的 right 赋给左边，left 赋给右边
        setPadding(right, top, left, bottom)
    } else {
        // LTR 模式：[左, 上, 右, 下]
        setPadding(left, top, right, bottom)
    }
}

// --- 双向文本包装 ---
/**
 * 使用当前 Locale 的 BidiFormatter 按 LOCALE 规则包装文本，
 * 结果为 null 时返回空串。
 */
fun CharSequence.wrapBidiCharSequence(): CharSequence {
    val bidiFormatter = BidiFormatter.getInstance(Locale.getDefault())

    // Text whose direction differs from the locale is wrapped in directional marks, so surrounding
    // punctuation stays in place. Example: an English name inside Arabic text.
    val wrappedText = bidiFormatter.unicodeWrap(this, TextDirectionHeuristicsCompat.LOCALE)

    return wrappedText ?: ""
}

/**
 * Sets the text without Bidi wrapping, unlike setTextFromResource.
 */
fun TextView.setTextFromResId(resId: Int) {
    this.text = resId.getStringById()
}

fun String.wrapBidiString(): String {
    val wrappedText = BidiFormatter.getInstance(Locale.getDefault())
        .unicodeWrap(this, TextDirectionHeuristicsCompat.LOCALE)
    return wrappedText ?: ""
}

/**
 * 动态设置 View 的宽高
 */
fun View.setLayoutSize(w: Int? = null, h: Int? = null) {
    LPUtils.setSize(this, w, h)
}

fun Float.dpToPx() = SizeUtils.dp2px(this)
fun Int.dpToPxInt() = SizeUtils.dp2px(this)

fun View.setVisibleOrGone(vis : Boolean) {
    if (vis) {
        // Visibility is written only when it changes. A view that is INVISIBLE stays INVISIBLE
        // when vis is false.
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
    } else {
        if (visibility == View.VISIBLE) visibility = View.GONE
    }
}

fun Int.getColorRes(): Int {
    return ResUtils.getColor(this)
}

/**
 * 扩展函数：取消 RecyclerView 的滚动状态
 * 通过反射调用 RecyclerView 内部隐藏的 cancelScroll() 方法
 */
fun RecyclerView.cancelRecyclerScroll() {
    try {
        // 反射获取 RecyclerView 类中声明的 cancelScroll() 方法
        val cancelScrollMethod = RecyclerView::class.java.getDeclaredMethod("cancelScroll")
        cancelScrollMethod.isAccessible = true // 设置可访问权限
        cancelScrollMethod.invoke(this) // 调用方法
    } catch (e: Exception) {
        // Every failure is swallowed here, so the caller cannot tell whether scrolling was
        // cancelled.
        e.printStackTrace() // 捕获异常（如方法不存在、权限不足等）
    }
}

/** 扩展函数：通过ID获取Drawable */
fun Int.getDrawableRes(): Drawable? {
    return ResUtils.getDrawable(this)
}

/**
 * 扩展函数：根据布尔开关，选择两个值之一。
 *
 * @param v1 当自身为 true 时返回的值。
 * @param v2 当自身为 false 时返回的值。
 * @return v1 或 v2，取决于布尔值的真假。
 */
fun <T : Any> Boolean.selectByFlag(v1: T, v2: T): T {
    return if (this) v1 else v2
}

/**
 * 扩展函数：根据布尔条件，在自身资源ID与 resId 中选择一个并获取对应的Drawable。
 *
 * @param factor 条件值，如果为true，使用自身资源ID；否则使用 resId。
 * @param resId 备选资源ID。
 * @return 对应的Drawable对象，如果无法加载则返回null。
 */
fun Int.selectByFlag(factor: Boolean, resId: Int): Drawable? {
    val targetId = if (factor) this else resId

    return ResUtils.getDrawable(targetId)
}

// --- 针对 com.alibaba.fastjson.JSONObject 及 JSON 字符串的扩展函数 ---
/**
 * JSONObject 的字段解析扩展：获取 Double 值
 * 使用 com.blankj.utilcode.util.JsonUtils.getDouble 进行解析。
 */
fun com.alibaba.fastjson.JSONObject.getJsonDouble(key: String, def: Double = 0.0): Double {
    // The object is serialized to a JSON string and parsed again on every call; a missing or
    // mistyped key yields def.
    return JsonUtils.getDouble(this.toString(), key, def)
}

/**
 * 扩展函数 (用于裸 String)：获取 Double 值
 * 使用 com.blankj.utilcode.util.JsonUtils.getDouble 进行解析。
 */
fun String.getJsonDoubleFromString(key: String, def: Double = 0.0): Double {
    // Invalid JSON or a missing key returns def rather than throwing.
    return JsonUtils.getDouble(this, key, def)
}

/**
 * JSONObject 的字段解析扩展：获取 Int 值
 * 使用 com.blankj.utilcode.util.JsonUtils.getInt 进行解析。
 */
fun com.alibaba.fastjson.JSONObject.getJsonInt(key: String, def: Int = 0): Int {
    return JsonUtils.getInt(this.toString(), key, def)
}

/**
 * 扩展函数 (用于裸 String)：获取 Int 值
 */
fun String.getJsonIntFromString(key: String, def: Int = 0): Int {
    return JsonUtils.getInt(this, key, def)
}

/**
 * JSONObject 的字段解析扩展：获取 Long 值
 * 使用 com.blankj.utilcode.util.JsonUtils.getLong 进行解析。
 */
fun com.alibaba.fastjson.JSONObject.getJsonLong(key: String, def: Long = 0L): Long {
    // Same round trip as getJsonDouble; def is returned when the key is absent.
    return JsonUtils.getLong(this.toString(), key, def)
}

/**
 * 扩展函数 (用于裸 String)：获取 Long 值
 */
fun String.getJsonLongFromString(key: String, def: Long = 0L): Long {
    return JsonUtils.getLong(this, key, def)
}

/**
 * JSONObject 的字段解析扩展：获取 String 值
 * 使用 com.blankj.utilcode.util.JsonUtils.getString 进行解析。
 */
fun com.alibaba.fastjson.JSONObject.getJsonString(key: String, def: String = ""): String {
    return JsonUtils.getString(this.toString(), key, def)
}

/**
 * 扩展函数 (用于裸 String)：获取 String 值
 */
fun String.getJsonStringFromString(key: String, def: String = ""): String {
    return JsonUtils.getString(this, key, def)
}

/**
 * JSONObject 的字段解析扩展：获取 Boolean 值
 * 使用 com.blankj.utilcode.util.JsonUtils.getBoolean 进行解析。
 */
fun com.alibaba.fastjson.JSONObject.getJsonBoolean(key: String, def: Boolean = false): Boolean {
    return JsonUtils.getBoolean(this.toString(), key, def)
}

/**
 * 扩展函数 (用于裸 String)：获取 Boolean 值
 */
fun String.getJsonBooleanFromString(key: String, def: Boolean = false): Boolean {
    return JsonUtils.getBoolean(this, key, def)
}
