/*
 * Shows a centered dialog for one user card: the avatar, nickname, ID, age with a gender icon, a
 * constellation image and an expandable introduction. initView2 binds the views from the
 * dialog_invite_friend layout. initData then wires the clicks and fills the views from userCard,
 * so it needs those views bound and userCard non-null. Avatar, close and become-friend clicks each
 * send a tracking event through reportClick first, then pass the action to whichever listener was
 * supplied. The copy and expand clicks send no tracking event.
 */
package com.meta.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meta.common.R;
import com.meta.common.entity.invite.UserCardEntity;
import com.meta.common.trace.TraceEventManager;
import com.meta.common.utils.ConstellationUtil;
import com.meta.common.utils.SystemUtils;
import com.meta.common.utils.TimeBlankjUtils;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.base.BaseAppCompatDialog;
import com.meta.core.imageload.ImageLoaderNew;
import com.meta.core.imageload.config.HttpLoadConfig;
import com.meta.core.log.MetaLog;
import com.meta.core.ui.dialog.OnMultiClickListener;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.SizeUtils;
import com.meta.core.utils.StringUtils;

import io.rong.imkit.picture.tools.ScreenUtils;

import java.util.HashMap;

public class InviteFriendInfoDialog extends BaseAppCompatDialog {

    /**
     * OnBecomeFriendClick gets the card and this dialog while the dialog is still open, so the
     * receiver decides whether to dismiss it. onClose is called only after the dialog has already
     * been dismissed.
     */
    public interface OnBecomeFriendClickListener {
        void OnBecomeFriendClick(@NonNull UserCardEntity userCard, @NonNull InviteFriendInfoDialog infoDialog);
        void onClose(@NonNull InviteFriendInfoDialog infoDialog);
    }

    /**
     * Receives the card's uid when the avatar or the copy icon is tapped.
     */
    public interface OnInviteOptionsClickListener {
        void onAvatarClick(long uid);
        void onCopyClick(long uid);
    }

    private ImageView ivHeader;
    private ImageView btnClose;
    private TextView tvInviterName;
    private TextView tvInviterId;
    private ImageView ivCopy;
    private ScrollView scrollDesc;
    private DrawableTextView tvMineUserGenderAge;
    private ImageView vMineUserConstellation;
    private DrawableTextView tvMineUserCountryRegion;
    private ImageView vExpandView;
    private DrawableTextView tvBecomeFriend;
    private TextView tvDesc;

    private UserCardEntity userCard;
    private OnBecomeFriendClickListener becomeFriendListener;
    private OnInviteOptionsClickListener inviteOptionsListener;

    public InviteFriendInfoDialog(Context context) {
        super(context);
    }

    /**
     * Either listener may be null because every call to them is null-checked. userCard must be
     * non-null, since initData reads it without a check.
     */
    public InviteFriendInfoDialog(Context context, UserCardEntity userCard, OnBecomeFriendClickListener listener, OnInviteOptionsClickListener inviteOptionsListener) {
        super(context);
        this.userCard = userCard;
        this.becomeFriendListener = listener;
        this.inviteOptionsListener = inviteOptionsListener;
    }

    /**
     * Builds one tracking payload from the uid as text, the nickname, the invite code and the
     * click kind. It logs the payload, then sends it as event click_friendwindow on page
     * friendwindow. Callers pass gotomine, close or befriends as clickType.
     */
    private void reportClick(long uid, String name, String code, String clickType){
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("invitefriend_Uid", String.valueOf(uid));
        obj.put("invitefriend_name", name);
        obj.put("invitefriend_code", code);
        obj.put("click_type", clickType);

        MetaLog.INSTANCE.log("打点   TraceEventId = ${TraceEventId.CLICK_FRIEND_WINDOW} ,  " + obj.toString(), true);
        TraceEventManager.getInstance().trackEventWithParams(getContext(), "click_friendwindow", "friendwindow", obj);
    }

    @Override
    public void initData() {
        ivHeader.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View view) {
                reportClick(userCard.getUid(), userCard.getNickname(), userCard.getInviteCode(), "gotomine");
                if (inviteOptionsListener != null) {
                    inviteOptionsListener.onAvatarClick(userCard.getUid());
                }
            }
        });
        ivCopy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View view) {
                // The empty-string concatenation turns the uid into text for SystemUtils.reserved.
                // The toast and the listener call then run without looking at any result from that
                // call.
                SystemUtils.reserved(getContext(), "", "" + userCard.getUid());
                MetaToast.INSTANCE.showToastOnApp(ResUtils.getString(R.string.module_common_user_id_copied));
                if (inviteOptionsListener != null) {
                    inviteOptionsListener.onCopyClick(userCard.getUid());
                }
            }
        });
        vExpandView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View view) {
                // Toggles the introduction. Hiding the scroll view sets the expand icon, and
                // showing it sets the fewer icon, so the icon offers the other state.
                if (scrollDesc.getVisibility() == View.VISIBLE) {
                    scrollDesc.setVisibility(View.GONE);
                    vExpandView.setImageResource(R.drawable.ic_common_icon_expand);
                } else {
                    scrollDesc.setVisibility(View.VISIBLE);
                    vExpandView.setImageResource(R.drawable.ic_common_icon_fewer);
                }
            }
        });
        btnClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View view) {
                // The dialog is dismissed before reporting and calling onClose, so the listener
                // sees a dialog that is already gone. reportClick still works here because it only
                // needs the context.
                dismiss();
                reportClick(userCard.getUid(), userCard.getNickname(), userCard.getInviteCode(), "close");
                if (becomeFriendListener != null) {
                    becomeFriendListener.onClose(InviteFriendInfoDialog.this);
                }
            }
        });
        tvBecomeFriend.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onValidClick(View view) {
                // Unlike close, this click does not dismiss the dialog; the listener gets the
                // dialog and must close it itself if needed.
                reportClick(userCard.getUid(), userCard.getNickname(), userCard.getInviteCode(), "befriends");
                if (becomeFriendListener != null) {
                    becomeFriendListener.OnBecomeFriendClick(userCard, InviteFriendInfoDialog.this);
                }
            }
        });

        // The avatar is loaded only for a non-empty portrait URL. Otherwise ivHeader keeps
        // whatever image the layout gives it.
        if (!TextUtils.isEmpty(userCard.getPortrait())) {
            ImageLoaderNew.with(getContext()).loadHttp(
                    HttpLoadConfig.create(userCard.getPortrait())
                            .setRandomPlaceholder().addAvatarBorder()
                    , ivHeader);
        }
        tvInviterName.setText(userCard.getNickname());
        tvInviterId.setText("ID:"+userCard.getUid());
        // Only the age number goes into the text, and gender is shown by the drawable set below.
        // The empty-string prefix turns getAge's result into text.
        tvMineUserGenderAge.setText("" + TimeBlankjUtils.getAge(userCard.getBirthDay()));
        int sexDrawableId;
        // A sex value of 1 picks the male icon. Every other value, including 0 or unknown codes,
        // picks the female icon.
        if(userCard.getSex() == 1){
            sexDrawableId = R.drawable.ic_icon_male;
        }else{
            sexDrawableId = R.drawable.ic_icon_female;
        }
        if (sexDrawableId != 0) {
            Drawable drawableSex = ContextCompat.getDrawable(getContext(), sexDrawableId);
            tvMineUserGenderAge.setDrawable(drawableSex, null, null, null);
        }
        vMineUserConstellation.setImageResource(ConstellationUtil.Companion.getConstellationDrawable(userCard.getBirthDay()));
        // A null or empty country becomes an empty string. The view is hidden on the next line
        // either way.
        tvMineUserCountryRegion.setText(!StringUtils.isEmpty(userCard.getCountry()) ? userCard.getCountry() : "");
        tvMineUserCountryRegion.setVisibility(View.GONE);
        tvDesc.setText(userCard.getIntroduction());
    }

    @Override
    public boolean isCancelableOnTouch() {
        return true;
    }

    @Override
    public boolean isSwipeDismissEnabled() {
        return true;
    }

    /**
     * Centers the dialog and sizes it to the screen width minus a 20dp margin on each side, with
     * the height wrapping the content. On a 1080px-wide screen at density 3, dp2px(20f) gives 60,
     * so the dialog is 1080 - 120 = 960px wide. Back presses and outside taps do not cancel it.
     */
    @Override
    public void setupWindow() {
        super.setupWindow();
        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        int dialogWidth = ScreenUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(20f) * 2;
        w.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds every view the other methods use. initData dereferences all of them without null
     * checks, so this must run first and the layout must contain these ids.
     */
    @Override
    public void initView2() {
        ivHeader = findViewById(R.id.iv_header);
        btnClose = findViewById(R.id.btn_close);
        tvInviterName = findViewById(R.id.tv_inviter_name);
        tvInviterId = findViewById(R.id.tv_inviter_id);
        ivCopy = findViewById(R.id.iv_copy);
        scrollDesc = findViewById(R.id.scroll_desc);
        tvMineUserGenderAge = findViewById(R.id.tv_mine_user_gender_age);
        vMineUserConstellation = findViewById(R.id.v_mine_user_constellation);
        tvMineUserCountryRegion = findViewById(R.id.tv_mine_user_country_region);
        vExpandView = findViewById(R.id.v_expand_view);
        tvBecomeFriend = findViewById(R.id.tv_become_friend);
        tvDesc = findViewById(R.id.tv_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invite_friend;
    }
}
