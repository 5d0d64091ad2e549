/*
 * Builds a single-button confirmation dialog from dialog_second_confirm_layout along the same path
 * as ConfirmDialog. The setters store options, initView2 binds the title, content and confirm
 * views, initData fills them, and initListeners wires the button. initData and initListeners both
 * use the view fields, so initView2 must run first.
 */
package com.meta.common.ui.dialog.comfirm;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meta.common.R;
import com.meta.core.base.BaseAppCompatDialog;
import com.meta.core.ui.dialog.OnDialogClickListener;
import com.meta.core.ui.dialog.OnEditDialogClickListener;
import com.meta.core.ui.dialog.OnMultiClickListener;
import com.meta.core.utils.SizeUtils;
import com.meta.core.utils.StringUtils;

public class SingleConfirmDialog extends BaseAppCompatDialog {

	private boolean autoDismiss;

	/**
	 * Height of the layout container in dp; 0 keeps the XML height.
	 */
	private int layoutHeight = 0;

	private String title;

	private String hintText;

	private String content;

	/**
	 * Used only when content is null or empty.
	 */
	private CharSequence spannableContent;

	private int titleGravity = Gravity.CENTER;

	private int contentGravity = Gravity.CENTER;

	private float textSize = 14F;

	private int contentMaxLines = 0;

	private boolean showConfirmButton = true;

	private boolean cancelableOnBack = true;

	private DialogInitViewListener initViewListener;

	private OnDialogClickListener clickListener;

	private TextView contentView3;

	private TextView confirmButton;

	private OnEditDialogClickListener editClickListener;

	private Context context;

	private TextView titleView;

	private LinearLayout layout;

	/**
	 * Returned by isCancelableOnTouch; true unless setTouchOutsideCancelable(false) is called.
	 */
	private boolean touchOutsideCancelable = true;

	/**
	 * Declared separately from ConfirmDialog's interface with the same signature, so a listener
	 * typed for one does not fit the other; here it receives the title, content and confirm views.
	 */
	public interface DialogInitViewListener {

		void initView(View... views);
	}
	public SingleConfirmDialog setTouchOutsideCancelable(boolean touchOutsideCancelable) {
		this.touchOutsideCancelable = touchOutsideCancelable;
		return this;
	}

	public SingleConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SingleConfirmDialog setClickListener(OnDialogClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	public SingleConfirmDialog setEditClickListener(OnEditDialogClickListener editClickListener) {
		this.editClickListener = editClickListener;
		return this;
	}

	public SingleConfirmDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	public SingleConfirmDialog setInitViewListener(DialogInitViewListener listener) {
		this.initViewListener = listener;
		return this;
	}

	public SingleConfirmDialog setLayoutHeight(int layoutHeight) {
		this.layoutHeight = layoutHeight;
		return this;
	}

	public SingleConfirmDialog setContext(Context context) {
		this.context = context;
		return this;
	}

	/**
	 * setContentText and setContent write the same field, so whichever is called last wins.
	 */
	public SingleConfirmDialog setContentText(String content) {
		this.content = content;
		return this;
	}

	public SingleConfirmDialog setTitleText(String title) {
		this.title = title;
		return this;
	}

	public SingleConfirmDialog setTitleGravity(int gravity) {
		this.titleGravity = gravity;
		return this;
	}

	@Override
	protected Context getDialogContext() {
		return context;
	}

	@Override
	public boolean isCancelableOnTouch() {
		return touchOutsideCancelable;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_second_confirm_layout;
	}

	public SingleConfirmDialog setShowConfirmButton(boolean showConfirmButton) {
		this.showConfirmButton = showConfirmButton;
		return this;
	}


	public SingleConfirmDialog setSpannableContentText(CharSequence spannableString) {
		this.spannableContent = spannableString;
		return this;
	}

	public SingleConfirmDialog setHintText(String hintText) {
		this.hintText = hintText;
		return this;
	}

	public SingleConfirmDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public SingleConfirmDialog setContentGravity(int gravity) {
		this.contentGravity = gravity;
		return this;
	}

	public SingleConfirmDialog setTextSize(float textSize) {
		this.textSize = textSize;
		return this;
	}

	public SingleConfirmDialog setCancelableOnBack(boolean flag) {
		this.cancelableOnBack = flag;
		return this;
	}

	@Override
	public void initData() {
		titleView.setText(title);
		// dp2px turns the dp value into pixels for the screen density; 0 leaves the layout height
		// alone.
		if (layoutHeight != 0) {
			layout.getLayoutParams().height = SizeUtils.dp2px(layoutHeight);
		}
		// Null or empty content leaves the view's text untouched so the spannable branch below can
		// supply it.
		if (StringUtils.isNotEmpty(content)) {
			contentView3.setText(content);
		}
		if (contentMaxLines != 0) {
			contentView3.setMaxLines(3);
		}
		// Unlike ConfirmDialog, the hook runs before the steps below. When spannable content is
		// used it replaces any text the hook set, and the content view is made visible again even
		// if the hook hid it.
		if (this.initViewListener != null) {
			this.initViewListener.initView(new View[] { this.titleView, this.contentView3, this.confirmButton });
		}
		// Clickable spannable content is used only when no plain content is set
		if (StringUtils.isEmpty(content) && spannableContent != null) {
			// Switching to LinkMovementMethod replaces the scrolling method from initView2 so
			// ClickableSpans respond to taps; the transparent highlight keeps a tapped span from
			// being tinted.
			contentView3.setMovementMethod(LinkMovementMethod.getInstance());
			contentView3.setHighlightColor(Color.TRANSPARENT);
			contentView3.setText(spannableContent);
		}
		// The content view is always shown, even when neither content nor spannable text was set.
		contentView3.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Tells clickListener, as ConfirmDialog's right button does, then dismisses.
		confirmButton.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onValidClick(final View v) {
				if (SingleConfirmDialog.this.clickListener != null) {
					SingleConfirmDialog.this.clickListener.onRightClick();
				}
				SingleConfirmDialog.this.dismiss();
			}
		});
	}

	@Override
	public void initView2() {
		this.titleView = (TextView)findViewById(R.id.tv_title);
		this.layout = (LinearLayout)findViewById(R.id.layout);
		this.contentView3 = (TextView)findViewById(R.id.tv_content);
		this.confirmButton = (TextView)findViewById(R.id.btn_confirm);
		// Gravity, text size and scrolling are applied at bind time, before initData fills the
		// text.
		contentView3.setGravity(contentGravity);
		titleView.setGravity(titleGravity);
		contentView3.setTextSize(textSize);
		contentView3.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

}
