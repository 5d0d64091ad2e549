/*
 * Converts between the stored comment format and the editor's display text. In the stored format,
 * mentions are at tags wrapping JSON with nickname and uid, and topics are topic tags; in the
 * display text both appear as colored or clickable spans. The insert methods replace each tag with
 * its show text, color it and append a FormatRangBean in editor positions to the AitEditText's
 * rangeList. The upload methods sort that list and splice each range's upload text between the
 * plain text around it, while onTextDeleted removes or shifts ranges as the text changes.
 * buildAtSpannable turns at JSON into clickable mention spans for read-only display.
 */
package com.meta.common.comment.at;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.meta.common.R;
import com.meta.common.comment.LinkMovementClickMethod;
import com.meta.common.entity.comment.at.AtBean;
import com.meta.common.entity.comment.at.AtTarget;
import com.meta.common.entity.comment.at.FormatRangBean;
import com.meta.common.entity.comment.at.InsertData;
import com.meta.common.entity.comment.at.RangBean;
import com.meta.common.entity.comment.at.TopicBean;
import com.meta.common.entity.comment.at.UserBean;
import com.meta.common.manager.start.StartManager;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.StrUtil;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AtStrUtil {

    private static final String TAG = "AitpeopleUtil";
    /**
     * Matches a whole topic tag or a whole at tag, with the inner text in group 1 or 2; used with
     * replaceFirst so each call replaces only the earliest remaining tag of either kind.
     */
    private static final String TOPIC_OR_AT_PATTERN = "<topic[^>]*>(.*?)</topic>|<at[^>]*>(.*?)</at>";
    private static final String TOPIC_MARK_PATTERN = "(?=\\#)(.*?)\\#\\s+|(?<=\\@)(.+?)\\S+";
    /**
     * The lookarounds keep the {[ and ]} delimiters out of the match, so group() is only the
     * lazily matched text between them.
     */
    private static Pattern bracketPattern = Pattern.compile("(?<=\\{\\[)(.+?)(?=\\]\\})");
    /**
     * Captures the JSON body inside an at tag without the braces, so callers add the braces back
     * before parsing; e.g. <at>{"uid":1}</at> yields "uid":1, and the lazy match stops at the
     * first }</at>.
     */
    private static Pattern atJsonPattern = Pattern.compile("(?<=\\<at\\>\\{)(.+?)(?=\\}\\<\\/at\\>)");
    /**
     * Same capture as atJsonPattern, for the JSON body inside a topic tag.
     */
    private static Pattern topicJsonPattern = Pattern.compile("(?<=\\<topic\\>\\{)(.+?)(?=\\}\\<\\/topic\\>)");
    private static Pattern topicTagPattern = Pattern.compile("<topic[^>]*>(.*?)</topic>");
    private static Pattern atTagPattern = Pattern.compile("<at[^>]*>(.*?)</at>");
    private static Pattern atNamePattern = Pattern.compile("(?<=\\@)(.+?)\\S+");
    private static Pattern atSearchPattern = Pattern.compile("(?=\\@)(.+?)\\S+");
    private static Pattern atSearchStrictPattern = Pattern.compile("(?=\\@)(.+?)\\S*");
    /**
     * Matches from a # through the next # that is followed by whitespace, e.g. "#fun# " in "#fun#
     * now".
     */
    private static Pattern topicSearchPattern = Pattern.compile("(?=\\#)(.*?)\\#\\s+");
    private static Pattern topicOrAtTagPattern = Pattern.compile(TOPIC_OR_AT_PATTERN);
    /**
     * insertData refuses an item whose end position would exceed this value and shows a limit
     * toast instead.
     */
    private static int MAX_INPUT_LENGTH = 500;


    /**
     * 删除范围列表中的第一个范围及其对应的文本。
     * 如果列表中没有范围，则此方法不执行任何操作。
     */
    private void removeFirstRange(AitEditText editText) {
        // Takes the first entry in list order, which follows text position only after a sort such
        // as the one in the upload methods. The entry is removed from rangeList before its
        // from..to text is deleted.
        Iterator<FormatRangBean> iterator = editText.rangeList.iterator();
        if (iterator.hasNext()) {
            RangBean range = iterator.next();
            iterator.remove();
            editText.getText().delete(range.getFrom(), range.getTo());
        }
    }


    /**
     * 给{@link AtBean}设置位置信息
     *
     * @param txt        当前的原文本
     * @param atBean     {@link AtBean}
     * @param atJsonStr  需要匹配的入参
     * @param startIndex 开始匹配的位置
     * @return 返回匹配到的末尾index与下一次查找都起始位置
     */
    public static int setAtPosition(String txt, AtBean atBean, String atJsonStr, int startIndex) {
        //可能获取不到
        int index = txt.indexOf(atJsonStr, startIndex);
        // The end comes from the display name's length, not from atJsonStr, because the caller
        // replaces the tag with that name right afterwards; e.g. a tag found at 5 with a
        // 6-character name gives start 5 and end 11.
        int endPos = index + atBean.getName().length();
        atBean.setStartPos(index);
        atBean.setEndPos(endPos);
        return endPos;
    }

    /**
     * 给AtBean设置位置信息
     *
     * @param txt    原始文本
     * @param mAtBeans AtBean 列表
     */
    public static void setAtPositions(String txt, List<AtBean> mAtBeans) {
        // Each search starts at the end of the previous hit, so repeated names map to successive
        // occurrences in list order.
        int startIndex = 0;
        for (AtBean atBean : mAtBeans) {
            // A name that is not found is skipped, leaving its bean's positions and the search
            // start unchanged.
            int index = txt.indexOf(atBean.getName(), startIndex);
            if (index == -1){
                continue;
            }
            int endPos = index + atBean.getName().length();
            atBean.setStartPos(index);
            atBean.setEndPos(endPos);
            startIndex = endPos;
        }
    }

    /**
     * Attaches one Clickable span per AtBean over its stored startPos..endPos, and each click
     * passes that bean to onAtClick. The first exception, such as an out-of-range position, is
     * logged and ends the loop, so the string keeps only the spans set before it.
     */
    public static SpannableString getClickSpannableString2(String content, List<AtBean> mAtBeans, Activity activity, @ColorRes int colorId) {
        SpannableString spannableString = new SpannableString(content);
        try {
            for (AtBean item : mAtBeans) {
                Log.e("AATT", "getClickSpannableString() " + item.toString());
                spannableString.setSpan(new Clickable(view -> onAtClick(item, view), ResUtils.getColor(colorId)), item.getStartPos(), item.getEndPos(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MetaLog.INSTANCE.ignore("输入组件 报错 getClickSpannableString " + e.getMessage());
        }
        return spannableString;
    }

    /**
     * Returns the first {...} run including its braces, ending at the first closing brace, or an
     * empty string when there is none; e.g. "a{b}c{d}" gives "{b}".
     */
    private String extractBraceText(String input) {
        // 创建一个正则表达式模式来匹配 {}
        Pattern pattern = Pattern.compile("\\{.*?\\}");
        Matcher matcher = pattern.matcher(input);

        // 查找匹配项
        if (matcher.find()) {
            // 获取并修剪匹配到的内容
            String matchedText = matcher.group().trim();
            return matchedText;
        }

        // 如果没有找到匹配项，返回空字符串
        return "";
    }

    /**
     * Returns the @ word that contains the editor's selection and is not inside a recorded range,
     * with its start and end in source, or null when there is none or an exception occurs.
     */
    public static AtTarget getSearchTarget(String source, AitEditText atEditText) {
        Matcher matcher = atSearchStrictPattern.matcher(source);
        try {
            AtTarget atTarget = null;
            int selectionStart = atEditText.getSelectionStart();
            int selectionEnd = atEditText.getSelectionEnd();
            int searchIdx = 0;
            while (matcher.find()) {
                String group = matcher.group();
                // Positions come from indexOf starting just past the previous hit, so two equal @
                // words resolve to successive occurrences.
                int index = source.indexOf(group, searchIdx);
                searchIdx = index + group.length();
                int endIndex = searchIdx;
                boolean inRang = false;
                for (RangBean rangBean : atEditText.rangeList) {
                    if (rangBean.isWrapped(index, endIndex)) {
                        inRang = true;
                        break;
                    }
                }
                // A match that an existing range wraps belongs to an already inserted item, so it
                // is never offered as a search target.
                if (inRang) {
                    continue;
                }
                // Both bounds are inclusive, so a caret just after the last character still
                // counts; e.g. in "hi @bo" with the caret at 6, the target is "@bo" from 3 to 6.
                if (selectionStart >= index && selectionEnd <= endIndex) {
                    atTarget = new AtTarget(group, index, endIndex);
                    break;
                }
            }
            return atTarget;
        } catch (Exception e) {
            e.printStackTrace();
            MetaLog.INSTANCE.ignore("输入组件 报错 getSearchStr ${e.message}" + e.getMessage());
        }
        return null;
    }


    /**
     * Finds a previously found target again in the current text, skipping matches wrapped by
     * ranges. It returns null when no unwrapped @ word has the same text.
     */
    public static AtTarget getSearchTargetStart(String source, AitEditText atEditText, @NonNull AtTarget atTarget) {
        Matcher matcher = atSearchStrictPattern.matcher(source);
        try {
            AtTarget atTarget1 = null;
            int searchIdx = 0;
            while (matcher.find()) {
                String group = matcher.group();
                int index = source.indexOf(group, searchIdx);
                searchIdx = index + group.length();
                int endIndex = searchIdx;
                boolean inRang = false;
                for (RangBean rangBean : atEditText.rangeList) {
                    if (rangBean.isWrapped(index, endIndex)) {
                        inRang = true;
                        break;
                    }
                }
                if (inRang) {
                    continue;
                }
                // The first unwrapped match with equal text wins. The same object is returned if
                // both positions also match; otherwise a new AtTarget carries the match's current
                // positions.
                if (atTarget.start == index && atTarget.end == endIndex && atTarget.text.equals(group)) {
                    atTarget1 = atTarget;
                    break;
                } else {//不相同比字符
                    if (atTarget.text.equals(group)) {
                        atTarget1 = new AtTarget(group, index, endIndex);
                        break;
                    }
                }
            }
            return atTarget1;
        } catch (Exception e) {
            e.printStackTrace();
            MetaLog.INSTANCE.ignore("输入组件 getSearchStrStart 报错 ${e.message}" + e.getMessage());
        }
        return null;
    }

    public static SpannableString buildAtSpannable(String originalStr, Activity activity, int colorId) {
        String showStr = originalStr;
        List<AtBean> atBeanList = new ArrayList<>();
        Matcher atJsonMatcher = getAtJsonMatcher(originalStr);
        //根据当前字符串中包含的@JSON数据模型进行替换，匹配过程中替换掉显示内容
        int searchIdx = 0;
        // An empty replaceTxt means no tag has been replaced yet. searchIdx holds the end of the
        // last placed name, so the next tag is searched after it in the text where earlier tags
        // are already names.
        String replaceTxt = "";
        // The matcher scans originalStr, so tags are found in their original order even though the
        // replacements go into replaceTxt.
        while (atJsonMatcher.find()) {
            String atJsonStr = "<at>{" + atJsonMatcher.group() + "}</at>";
            JSONObject jsonObject = null;
            long id = 0;
            String name = "";
            try {
                jsonObject = new JSONObject("{" + atJsonMatcher.group() + "}");
                name = jsonObject.getString("nickname");
                name = " @" + name + " ";
                name = LanguageUtil.wrapStringWithBidi(activity, name);
                // A missing nickname leaves name empty, so that tag is skipped and stays in the
                // text. A missing uid, read after the name, still adds the mention with id 0.
                id = jsonObject.getLong("uid");
            } catch (JSONException e) {
                e.printStackTrace();
                MetaLog.INSTANCE.ignore("输入组件 报错 getSpStr ${e.message}" + e.getMessage());
            }
            if (!TextUtils.isEmpty(name)) {
                AtBean atBean = new AtBean(id, name, 0, 0);
                atBeanList.add(atBean);
                // The first replacement reads originalStr and each later one reads the previous
                // result; e.g. "x<at>{...}</at>" places the name at 1, so its span runs from 1 to
                // 1 plus the wrapped name's length.
                if (TextUtils.isEmpty(replaceTxt)) {
                    searchIdx = AtStrUtil.setAtPosition(originalStr, atBean, atJsonStr, searchIdx);
                    //处理显示内容:去掉JSON数据，显示@内容
                    replaceTxt = StrUtil.Companion.replaceText(originalStr, atJsonStr, name);
                } else {
                    searchIdx = AtStrUtil.setAtPosition(replaceTxt, atBean, atJsonStr, searchIdx);
                    //处理显示内容:去掉JSON数据，显示@内容
                    replaceTxt = StrUtil.Companion.replaceText(replaceTxt, atJsonStr, name);
                }
            }
        }
        // When no tag produced a name, the original string is shown unchanged, still passing
        // through getClickSpannableString2 with an empty bean list.
        if (!replaceTxt.equals("")) {
            showStr = replaceTxt;
        }
        return getClickSpannableString2(showStr, atBeanList, activity, colorId);
    }

    /**
     * 获取上传的格式
     */
    public static String getUploadFormatText(AitEditText atEditText) {
        // Builds the upload string from left to right: for each range, the plain text from the
        // previous range's end up to its from, then its upload text in place of the shown text.
        // For example, "hi @Ann ok" with a range 3..7 gives "hi " + upload text + " ok".
        String showStr = atEditText.getText().toString();
        //先排序再对比
        Collections.sort(atEditText.rangeList);
        // The sort is in place, so the editor's rangeList keeps this order afterwards.
        StringBuilder sb = new StringBuilder("");
        int start = 0;
        for (FormatRangBean rangBean : atEditText.rangeList) {
            try {
                int end = rangBean.getFrom();
                // A from past the text end is clamped so the copy stops at the text end. If the
                // copy still throws, for example when start is beyond end, no plain text is added
                // for that range, but its upload text is appended regardless.
                if (rangBean.getFrom() > showStr.length()) {
                    end = showStr.length();
                }
                sb.append(showStr.substring(start, end));
            } catch (Exception e) {
            }
            sb.append(rangBean.getUploadFormatText());
            start = rangBean.getTo();
        }
        // A last range ending past the text leaves no tail, as in the ut variant below.
        if (showStr.length() > start) {
            sb.append(showStr.substring(start));
        }
        return sb.toString();
    }

    /**
     * 获取上传ut的格式
     */
    public static String getUploadUtFormatText(AitEditText atEditText) {
        // Same splice as getUploadFormatText, but each range contributes its ut upload text.
        String showStr = atEditText.getText().toString();
        //先排序再对比
        Collections.sort(atEditText.rangeList);
        StringBuilder sb = new StringBuilder("");
        int start = 0;
        for (FormatRangBean rangBean : atEditText.rangeList) {
            try {
                int end = rangBean.getFrom();
                if (rangBean.getFrom() > showStr.length()) {
                    end = showStr.length();
                }
                sb.append(showStr.substring(start, end));
            } catch (Exception e) {
            }
            sb.append(rangBean.getUploadUtFormatText());
            start = rangBean.getTo();
        }
        // With no ranges the whole text is returned as it is; otherwise only the text after the
        // last range's end is added.
        if (atEditText.rangeList.isEmpty()) {
            sb.append(showStr);
        } else {
            if (StringUtils.isNotEmpty(showStr) && showStr.length() > start) {
                sb.append(showStr.substring(start));
            }
        }
        return sb.toString();
    }


    /**
     * @param insertDataList 需要插入的数据
     */
    public static boolean insertInsertDataList(ArrayList<InsertData> insertDataList, String originDataStr, AitEditText atEditText, int position) {

        // Converts tagged source text into display text and inserts it into the editor at
        // position. Each InsertData, in list order, is paired with the next topic or at tag left
        // in the text.
        if (insertDataList == null || atEditText == null) {
            return false;
        }

        // 目标字符串
        String sourceString = originDataStr;

        List<Pair<Integer, Integer>> indexList = new ArrayList<>();
        // The size before this call lets the catch drop exactly the ranges this call added.
        int rangeCount = atEditText.rangeList.size();
        try {
            for (int i = 0; i < insertDataList.size(); i++) {
                // The start is the position of sourceContent in the partly replaced string, found
                // before this item's tag is replaced, so earlier items already count with their
                // show-text lengths. If sourceContent is the tag itself,
                // "a<at>..</at>b<topic>..</topic>" with show texts "@x" and "#t" gives the pairs
                // (1,3) and (4,6).
                InsertData insertData = insertDataList.get(i);
                // 查找 sourceString 中的位置
                int startIndex = sourceString.indexOf(insertData.sourceContent());
                //  一次替换一个
                sourceString = sourceString.replaceFirst(TOPIC_OR_AT_PATTERN, Matcher.quoteReplacement(insertData.showText()));
                // replaceFirst replaces the earliest tag of either kind, whatever the item's type,
                // and quoteReplacement keeps any $ or \ in the show text literal.
                MetaLog.INSTANCE.debug("contentMatcher", "content:" + sourceString + ",index:" + startIndex, false);
                indexList.add(new Pair<>(startIndex, (startIndex + insertData.showText().length())));
            }
            // 创建 SpannableString 并设置所有的 Span
            SpannableString spannableString = new SpannableString(sourceString);
            for (int i = 0; i < indexList.size(); i++) {
                Pair<Integer, Integer> indexPair = indexList.get(i);
                String response = insertDataList.get(i).uploadFormatText();
                String utResponse = insertDataList.get(i).uploadUtFormatText();
                // 设置字体颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(insertDataList.get(i).color());
                spannableString.setSpan(foregroundColorSpan, indexPair.first, indexPair.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Ranges are kept in editor positions, so they are moved by the insert position.
                FormatRangBean formatRangBean = new FormatRangBean(position + indexPair.first, position + indexPair.second);
                formatRangBean.setUploadFormatText(response);
                formatRangBean.setUploadUtFormatText(utResponse);
                // Only topics get type 2, the topic fields and delete-all here; other items keep
                // the FormatRangBean defaults apart from positions and upload texts.
                if (insertDataList.get(i) instanceof TopicBean) {
                    formatRangBean.setType(2);
                    formatRangBean.setTopicTitle(((TopicBean) insertDataList.get(i)).getTopicTitle());
                    formatRangBean.setTopicId(((TopicBean) insertDataList.get(i)).getTopicId());
                    formatRangBean.setLoadShowText(insertDataList.get(i).showText());
                    formatRangBean.setDeleteAll(true);
                }
                atEditText.rangeList.add(formatRangBean);
            }
            atEditText.getText().insert(position, spannableString);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure drops the ranges added so far and reports that nothing was inserted.
            atEditText.rangeList.subList(rangeCount, atEditText.rangeList.size()).clear();
        }
        return false;
    }

    /**
     * @param insertDataList 需要插入的数据
     */
    public static boolean insertInsertDataListPosted(ArrayList<InsertData> insertDataList, String originDataStr, AitEditText atEditText, int position) {

        if (insertDataList == null || atEditText == null) {
            return false;
        }

        // 目标字符串
        String sourceString = originDataStr;

        List<Pair<Integer, Integer>> indexList = new ArrayList<>();
        // Same conversion as insertInsertDataList, but the insert is posted to the view's queue
        // and every item's type() and subclass fields are copied.
        int rangeCount = atEditText.rangeList.size();
        try {
            for (int i = 0; i < insertDataList.size(); i++) {
                InsertData insertData = insertDataList.get(i);
                // 查找 sourceString 中的位置
                int startIndex = sourceString.indexOf(insertData.sourceContent());
                //  一次替换一个
                sourceString = sourceString.replaceFirst(TOPIC_OR_AT_PATTERN, Matcher.quoteReplacement(insertData.showText()));
                MetaLog.INSTANCE.debug("contentMatcher", "content:" + sourceString + ",index:" + startIndex, false);
                indexList.add(new Pair<>(startIndex, (startIndex + insertData.showText().length())));
            }
            // 创建 SpannableString 并设置所有的 Span
            SpannableString spannableString = new SpannableString(sourceString);
            for (int i = 0; i < indexList.size(); i++) {
                InsertData insertData = insertDataList.get(i);
                Pair<Integer, Integer> indexPair = indexList.get(i);
                String response = insertData.uploadFormatText();
                String utResponse = insertData.uploadUtFormatText();
                // 设置字体颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(insertData.color());
                spannableString.setSpan(foregroundColorSpan, indexPair.first, indexPair.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                FormatRangBean formatRangBean = new FormatRangBean(position + indexPair.first, position + indexPair.second);
                formatRangBean.setUploadFormatText(response);
                formatRangBean.setUploadUtFormatText(utResponse);
                formatRangBean.setLoadShowText(insertData.showText());
                // Every item takes its own type(). Topics also get title, id and delete-all, and
                // users get nickname, uid and delete-all false.
                formatRangBean.setType(insertData.type());
                if (insertData instanceof TopicBean) {
                    formatRangBean.setTopicTitle(((TopicBean) insertData).getTopicTitle());
                    formatRangBean.setTopicId(((TopicBean) insertData).getTopicId());
                    formatRangBean.setDeleteAll(true);
                } else if (insertData instanceof UserBean) {
                    formatRangBean.setNickName(((UserBean) insertData).getUserName());
                    formatRangBean.setUid(((UserBean) insertData).getUserId());
                    formatRangBean.setDeleteAll(false);
                }
                atEditText.rangeList.add(formatRangBean);
            }
            // The method returns true before the text actually changes, while rangeList already
            // holds ranges based on position.
            atEditText.post(new Runnable() {
                @Override
                public void run() {
                    // A position past the editor's text, cleared meanwhile, inserts at the start.
                    if (position <= atEditText.getText().length()) {
                        // Otherwise a position beyond the current text inserts at the start, as
                        // the existing comment says.
                        atEditText.getText().insert(position, spannableString);
                    } else {
                        atEditText.getText().insert(0, spannableString);
                    }
                    MetaLog.INSTANCE.debug("spannableString", "spannableString:" + String.valueOf(spannableString), true);
                    // Moves the caret to the end of the whole text, not just to the end of the
                    // inserted part.
                    atEditText.setSelection(atEditText.getText().length());
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            atEditText.rangeList.subList(rangeCount, atEditText.rangeList.size()).clear();
        }
        return false;
    }


    /**
     * 构造展示字符串，并添加到展示的富文本当中,构造过滤范围，过滤范围决定高亮字符串在编辑时是否能正常删除
     */
    public static boolean insertData(InsertData insertData, AitEditText atEditText, int position) {
        // Inserts one item's show text at position, colors it and records a range for it. It
        // returns false for null input or when the item would end past MAX_INPUT_LENGTH.
        if (insertData == null || atEditText == null) {
            return false;
        }
        String showText = insertData.showText();
        String uploadFormatText = insertData.uploadFormatText();
        String uploadUtFormatText = insertData.uploadUtFormatText();
        int color = insertData.color();

        MetaLog.INSTANCE.debug("matchJson", "jsonData:uploadFormatText     " + uploadFormatText, false);
        MetaLog.INSTANCE.debug("matchJson", "jsonData: uploadUtFormatText    " + uploadUtFormatText, false);
        MetaLog.INSTANCE.debug("matchJson", "jsonData: showText:" + showText + "| length:" + showText.length(), false);
        Editable editable = atEditText.getText();
        // end is computed before the insert; e.g. position 10 with a 6-character show text gives
        // 16, which is then checked against the 500 limit.
        int end = position + showText.length();
        MetaLog.INSTANCE.debug("matchJson", "end:" + end, false);
        if (end > MAX_INPUT_LENGTH) {
            MetaLog.INSTANCE.ignore("输入组件 超过输入限制 不给添加 ");
            MetaToast.INSTANCE.showFailToastOnApp(ResUtils.getString(R.string.module_common_add_common_str_limit));
            return false;
        }
        MetaLog.INSTANCE.debug("matchJson", "showText:" + showText + ",start:" + position + " end:" + end, false);
        /*------需要高亮的区域------*/
        editable.insert(position, showText);
        // The color span is set only if end still lies inside the text after the insert.
        if (end <= editable.length()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            editable.setSpan(foregroundColorSpan, position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MetaLog.INSTANCE.debug("matchJson", "showText:" + editable.length() + ",start:" + position + " end:" + end, false);
        }
        /*------需要高亮的区域-------*/
        FormatRangBean rangBean = new FormatRangBean(position, end);
        // The range is added whether or not the span was set. Users get type 1 and delete-all
        // false, topics get type 2 and delete-all true, and other InsertData types keep the
        // defaults.
        rangBean.setUploadFormatText(uploadFormatText);
        rangBean.setUploadUtFormatText(uploadUtFormatText);
        if (insertData instanceof UserBean) {
            rangBean.setType(1);
            UserBean userBean = (UserBean) insertData;
            rangBean.setNickName(userBean.getUserName());
            rangBean.setUid(userBean.getUserId());
            rangBean.setDeleteAll(false);
        } else if (insertData instanceof TopicBean) {
            rangBean.setType(2);
            TopicBean topicBean = (TopicBean) insertData;
            rangBean.setTopicTitle(topicBean.getTopicTitle());
            rangBean.setTopicId(topicBean.getTopicId());
            rangBean.setLoadShowText(showText);
            rangBean.setDeleteAll(true);
        }
        atEditText.rangeList.add(rangBean);
        return true;
    }


    /**
     * Passes the bean's id as a string, with code 1001 and an empty extra, to StartManager; the
     * view is not read.
     */
    private static void onAtClick(AtBean atBean, View view) {
        StartManager.Companion.getInstance().startOfPushFromCurrent(1001, String.valueOf(atBean.getId()), "");
    }

    /**
     * A span that forwards clicks to the given listener and draws in a fixed color without an
     * underline.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener mListener;
        int color;

        public Clickable(View.OnClickListener listener, int colorId) {
            this.mListener = listener;
            // The argument is used directly as a color int, and 0 falls back to Color.BLUE.
            if (colorId == 0) {
                colorId = Color.BLUE;
            }
            color = colorId;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link color and underline, and the two calls below override
            // both.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each getter returns a new Matcher over a shared compiled pattern, so callers iterate
     * independently.
     */
    public static Matcher getTopicOrAtMatcher(String originalStr) {
        return topicOrAtTagPattern.matcher(originalStr);
    }

    public static Matcher getAtJsonMatcher(String originalStr) {
        return atJsonPattern.matcher(originalStr);
    }

    public static Matcher getAtTagMatcher(String originalStr) {
        return atTagPattern.matcher(originalStr);
    }

    public static Matcher getTopicJsonMatcher(String originalStr) {
        return topicJsonPattern.matcher(originalStr);
    }


    public static Matcher getTopicTagMatcher(String originalStr) {
        return topicTagPattern.matcher(originalStr);
    }


    public static SpannableString getAtSpannable(String originalStr) {
        // Uses the top activity for bidi wrapping and color_6667AB for the mention spans.
        return buildAtSpannable(originalStr, ActivityUtils.getTopActivity(), R.color.color_6667AB);
    }

    public static void setAtText(TextView comment, String originalStr) {
        // A movement method is needed for ClickableSpan taps to reach the spans, and the
        // transparent highlight removes the background drawn behind a pressed span.
        comment.setMovementMethod(LinkMovementClickMethod.getInstance());
        comment.setText(buildAtSpannable(originalStr, ActivityUtils.getTopActivity(), R.color.color_6667AB));
        comment.setHighlightColor(ResUtils.getColor(android.R.color.transparent));
    }


    /**
     * Registers a watcher that adjusts ranges before each change and, 250 ms after each change,
     * logs the @ search target under the caret.
     */
    private void addMentionWatcher(AitEditText aitEditText) {
        aitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the change, so ranges are checked against old positions. The span
                // start..start+count is what gets replaced, and after-count is the net length
                // change; e.g. replacing 2 characters with 5 passes 3. A change that starts at the
                // text end is skipped.
                if (start < aitEditText.getText().length()) {
                    AtStrUtil.onTextDeleted(start, start + count, after - count, aitEditText);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change schedules its own delayed lookup.
                aitEditText.postDelayed(() -> logSearchTarget(aitEditText), 250);
            }

            private static void logSearchTarget(AitEditText aitEditText) {
                try {
                    String text = aitEditText.getText().toString();
                    AtTarget searchTarget = AtStrUtil.getSearchTarget(text, aitEditText);
                    Log.e("AATT", "搜索目标  : " + searchTarget);
                } catch (Exception e) {
                    e.printStackTrace();
                    MetaLog.INSTANCE.ignore("输入组件 onTextChanged 报错 ${e.message}" + e.getMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @param startIndex     插入或删除文本的起始位置
     * @param endIndex       插入或删除文本的结束位置
     * @param offset         用于调整范围列表中范围的偏移量（删除后方的数据）
     * @param mAtEditTextNew 持有范围列表的输入框
     */
    public static void onTextDeleted(int startIndex, int endIndex, int offset, AitEditText mAtEditTextNew) {
        // Each range is checked once. Ranges that isWrapped reports as covering
        // startIndex..endIndex are removed, and ranges starting at or after endIndex get offset
        // through setOffset. Ranges before the change are left as they are; e.g. deleting 1..3
        // passes -2 to a range at 5..9.
        Iterator<FormatRangBean> iterator = mAtEditTextNew.rangeList.iterator();
        MetaLog.INSTANCE.debug("whenDelete", "删除文本", false);
        while (iterator.hasNext()) {
            RangBean rangBean = iterator.next();
            // 如果修改位置在富文本内则需要删除富文本
            if (rangBean.isWrapped(startIndex, endIndex)) {
                iterator.remove();
                MetaLog.INSTANCE.debug("whenDelete", "删除文本 isWrapped", false);
                // 如果富文本在修改位置之后则需要增加偏移量
            } else if (rangBean.getFrom() >= endIndex) {
                rangBean.setOffset(offset);
                MetaLog.INSTANCE.debug("whenDelete", "删除文本 rangBean.getFrom() >= end", false);
            }
        }
    }

}
