// Stand-in for material-dialogs core 0.9.x (com.afollestad.material-dialogs): the served 0.9.6.0
// needs com.android.support 27.0.1, which is not served. Only the progress dialog the app builds:
// a title, a message and a determinate or indeterminate progress bar.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

public class MaterialDialog extends AppCompatDialog {
    protected final Builder builder;
    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(builder.context);
        contentView = new TextView(builder.context);
        progressBar = builder.indeterminate ? new ProgressBar(builder.context)
                : new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(builder.indeterminate);
        if (!builder.indeterminate) progressBar.setMax(builder.max);
        root.addView(titleView);
        root.addView(progressBar);
        root.addView(contentView);
        setTitleText(builder.title);
        setContent(builder.content);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(builder.cancelable);
    }

    private void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? TextView.GONE : TextView.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(content == null ? TextView.GONE : TextView.VISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        /**
         * Unlike the library's builder, which adds a progress bar only once progress() is called,
         * every dialog here has one, and it stays indeterminate unless progress(false, max) is
         * called.
         */
        boolean indeterminate = true;
        int max;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(@StringRes int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
