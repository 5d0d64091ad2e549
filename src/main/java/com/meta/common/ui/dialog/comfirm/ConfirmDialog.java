/*
 * Builds a two-button confirmation dialog from box_common_confirm_dialog: the chained setters only
 * store options in fields, and nothing reaches the screen until the view hooks read them.
 * initView2 binds the views and applies gravity, text size and the optional back button. initData
 * then fills the title, second title, content and button text, and initListeners attaches the
 * click handlers, so both later steps need initView2 to have run or the view fields are still
 * null. Each button reports to clickListener and then dismisses unless its dismiss flag is
 * cleared.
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

import androidx.core.content.ContextCompat;

import com.meta.common.R;
import com.meta.core.base.BaseAppCompatDialog;
import com.meta.core.ui.dialog.OnDialogClickListener;
import com.meta.core.ui.dialog.OnMultiClickListener;
import com.meta.core.utils.SizeUtils;
import com.meta.core.utils.StringUtils;

public class ConfirmDialog extends BaseAppCompatDialog {

	/**
	 * Height of the layout container in dp; 0 keeps the height from the XML layout.
	 */
	private int layoutHeight = 0;

	private String leftText;

	private String rightText;

	private String title;

	private String secondTitle;

	private String content;

	/**
	 * Shown only when content is null or empty, since plain content always takes precedence in
	 * initData.
	 */
	private CharSequence spannableContent;

	private int titleGravity = Gravity.CENTER;

	private int contentGravity = Gravity.CENTER;

	private float textSize = 14F;

	private int contentMaxLines = 0;

	private boolean dismissOnLeftClick = true;

	private boolean dismissOnRightClick = true;

	private boolean leftButtonVisible = true;

	private boolean rightButtonVisible = true;

	/**
	 * When true, initData gives the two buttons the alternative text color and background pair
	 * instead of the layout's own styling.
	 */
	private boolean highlighted = false;

	private DialogInitViewListener initViewListener;

	private OnDialogClickListener clickListener;

	private boolean showBackButton;

	/**
	 * Context used for resource lookups through getDialogContext, including the highlighted button
	 * colors; setContext can replace the one passed to the constructor.
	 */
	private Context context;

	private TextView titleView;

	private LinearLayout layout;

	private TextView contentView2;

	private TextView leftButton;

	private TextView rightButton;

	private TextView secondTitleView;

	private boolean touchOutsideCancelable = true;

	/**
	 * Hook handed the bound views at the end of initData so callers can restyle them;
	 * ConfirmDialog passes the title, content, left and right views in that order.
	 */
	public interface DialogInitViewListener {

		void initView(View... views);
	}

	public ConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ConfirmDialog setTextSize(float textSize) {
		this.textSize = textSize;
		return this;
	}

	public ConfirmDialog setDismissOnRightClick(boolean dismissOnRightClick) {
		this.dismissOnRightClick = dismissOnRightClick;
		return this;
	}

	public ConfirmDialog setTouchOutsideCancelable(boolean touchOutsideCancelable) {
		this.touchOutsideCancelable = touchOutsideCancelable;
		return this;
	}

	public ConfirmDialog setClickListener(OnDialogClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	public ConfirmDialog setShowBackButton(boolean showBackButton) {
		this.showBackButton = showBackButton;
		return this;
	}

	public ConfirmDialog setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		return this;
	}

	public ConfirmDialog setLeftButtonVisible(boolean leftButtonVisible) {
		this.leftButtonVisible = leftButtonVisible;
		return this;
	}

	public ConfirmDialog setRightButtonVisible(boolean rightButtonVisible) {
		this.rightButtonVisible = rightButtonVisible;
		return this;
	}

	public ConfirmDialog setInitViewListener(DialogInitViewListener initViewListener) {
		this.initViewListener = initViewListener;
		return this;
	}

	public ConfirmDialog setLayoutHeight(int layoutHeight) {
		this.layoutHeight = layoutHeight;
		return this;
	}

	public ConfirmDialog setLeftText(String leftText) {
		this.leftText = leftText;
		return this;
	}

	public ConfirmDialog setContext(Context context) {
		this.context = context;
		return this;
	}

	public ConfirmDialog setRightText(String rightText) {
		this.rightText = rightText;
		return this;
	}

	public ConfirmDialog setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
		return this;
	}

	public ConfirmDialog setContentMaxLines(int contentMaxLines) {
		this.contentMaxLines = contentMaxLines;
		return this;
	}

	public ConfirmDialog setDialogTitle(String title) {
		this.title = title;
		return this;
	}

	public ConfirmDialog setTitleGravity(int gravity) {
		this.titleGravity = gravity;
		return this;
	}

	@Override
	protected Context getDialogContext() {
		return context;
	}

	/**
	 * Reports touchOutsideCancelable, which is true unless setTouchOutsideCancelable(false) was
	 * called.
	 */
	@Override
	public boolean isCancelableOnTouch() {
		return touchOutsideCancelable;
	}

	@Override
	public int getLayoutId() {
		return R.layout.box_common_confirm_dialog;
	}

	public ConfirmDialog setDismissOnLeftClick(boolean dismissOnLeftClick) {
		this.dismissOnLeftClick = dismissOnLeftClick;
		return this;
	}

	public ConfirmDialog setSpannableContentText(CharSequence spannableString) {
		this.spannableContent = spannableString;
		return this;
	}
	public ConfirmDialog setContentText(String content) {
		this.content = content;
		return this;
	}

	public ConfirmDialog setContentGravity(int gravity) {
		this.contentGravity = gravity;
		return this;
	}

	@Override
	public void initData() {
		titleView.setText(title);
		// dp2px converts the dp value to pixels for the current screen density, so
		// setLayoutHeight(200) gives a 200 dp container; 0 skips the override.
		if (layoutHeight != 0) {
			layout.getLayoutParams().height = SizeUtils.dp2px(layoutHeight);
		}
		// Null or empty content leaves the view's existing text alone, so the spannable branch
		// below can fill it.
		if (StringUtils.isNotEmpty(content)) {
			contentView2.setText(content);
		}
		if (contentMaxLines != 0) {
			contentView2.setMaxLines(3);
		}
		// A null or empty second title hides its view with GONE, so it takes no space.
		if (secondTitle != null && !secondTitle.equals("")) {
			secondTitleView.setText(secondTitle);
			secondTitleView.setVisibility(View.VISIBLE);
		} else {
			secondTitleView.setVisibility(View.GONE);
		}
		// Clickable spannable content is used only when no plain content is set
		if (StringUtils.isEmpty(content) && spannableContent != null) {
			// LinkMovementMethod replaces the scrolling method set in initView2 so ClickableSpans
			// in the text react to taps; the transparent highlight stops a tapped span from being
			// tinted.
			contentView2.setMovementMethod(LinkMovementMethod.getInstance());
			contentView2.setHighlightColor(Color.TRANSPARENT);
			contentView2.setText(spannableContent);
		}
		if (highlighted) {
			leftButton.setTextColor(ContextCompat.getColor(getDialogContext(), R.color.white));
			leftButton.setBackgroundResource(R.drawable.shape_ffc400_border_ffa100);
			rightButton.setTextColor(ContextCompat.getColor(getDialogContext(), R.color.color_FFA100));
			rightButton.setBackgroundResource(R.drawable.shape_white_border_ffa100);
		}
		// Hidden buttons use GONE rather than INVISIBLE, so they take no space; their text is
		// still set.
		leftButton.setVisibility(leftButtonVisible ? View.VISIBLE : View.GONE);
		leftButton.setText(leftText);
		rightButton.setVisibility(rightButtonVisible ? View.VISIBLE : View.GONE);
		rightButton.setText(rightText);
		// Called last, so any change the hook makes to these views overrides what initData set
		// above.
		if (this.initViewListener != null) {
			initViewListener.initView(new View[] { this.titleView, this.contentView2, this.leftButton, this.rightButton });
		}
	}

	@Override
	public void setupWindow() {
		super.setupWindow();
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.CENTER);
			// -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT: full window
			// width, with the height fitted to the content.
			getWindow().setLayout(-1, -2);
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		leftButton.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onValidClick(final View v) {
				// clickListener is notified before any dismiss, and a null listener still lets the
				// button close the dialog.
				if (ConfirmDialog.this.clickListener != null) {
					ConfirmDialog.this.clickListener.onLeftClick();
				}
				// With dismissOnLeftClick false the dialog stays open and the caller must dismiss
				// it.
				if (dismissOnLeftClick) {
					ConfirmDialog.this.dismiss();
				}
			}
		});
		rightButton.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onValidClick(final View v) {
				if (ConfirmDialog.this.clickListener != null) {
					ConfirmDialog.this.clickListener.onRightClick();
				}
				if (dismissOnRightClick) {
					ConfirmDialog.this.dismiss();
				}
			}
		});
	}

	@Override
	public void initView2() {
		this.titleView = (TextView)findViewById(R.id.tv_title);
		this.layout = (LinearLayout)findViewById(R.id.layout);
		this.contentView2 = (TextView)findViewById(R.id.tv_source_comment);
		this.leftButton = (TextView)findViewById(R.id.tv_left);
		this.rightButton = (TextView)findViewById(R.id.tv_right);
		this.secondTitleView = (TextView)findViewById(R.id.tv_second_title);
		// Gravity, text size and the scrolling movement method are applied here, before initData,
		// so long content scrolls unless initData switches the view to link handling.
		contentView2.setGravity(contentGravity);
		titleView.setGravity(titleGravity);
		contentView2.setTextSize(textSize);
		contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The back view is touched only when showBackButton is set and the layout holds an iv_back
		// view; its click always dismisses, with no flag to keep the dialog open.
		if (showBackButton) {
			View backView = this.findViewById(R.id.iv_back);
			if (backView != null) {
				backView.setVisibility(View.VISIBLE);
				backView.setOnClickListener(new OnMultiClickListener() {
					@Override
					public void onValidClick(final View v) {
						if (ConfirmDialog.this.clickListener != null) {
							ConfirmDialog.this.clickListener.onBackClick();
						}
						ConfirmDialog.this.dismiss();
					}
				});
			}
		}
	}

}
