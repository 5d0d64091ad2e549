/*
 * Wraps the material-dialogs MaterialDialog.Builder in a fluent builder whose setters forward the
 * title, message, progress and cancelable options and return the wrapper for chaining. build and
 * buildAndShow each create a new ProgressDialog from the same inner builder, and buildAndShow also
 * shows it.
 */
package com.meta.common.ui.dialog.process;

import android.content.Context;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProgressDialog extends MaterialDialog {

	public ProgressDialog(MaterialDialog.Builder builder) {
		super(builder);
	}

	public static class Builder {

		/**
		 * Holds every option set so far; each build call reuses it without resetting it.
		 */
		private MaterialDialog.Builder dialogBuilder;

		public Builder(Context context) {
			dialogBuilder = new MaterialDialog.Builder(context);
		}

		public ProgressDialog build() {
			return new ProgressDialog(this.dialogBuilder);
		}

		public ProgressDialog.Builder setTitleResId(@StringRes int titleResId) {
			dialogBuilder.title(titleResId);
			return this;
		}

		public ProgressDialog.Builder setTitle(String title) {
			dialogBuilder.title(title);
			return this;
		}

		/**
		 * Both arguments go straight to MaterialDialog.Builder.progress, which decides how max is
		 * used.
		 */
		public ProgressDialog.Builder setIndeterminateProgress(boolean indeterminate, int max) {
			dialogBuilder.progress(indeterminate, max);
			return this;
		}

		public ProgressDialog.Builder setCancelable(boolean cancelable) {
			dialogBuilder.cancelable(cancelable);
			return this;
		}

		public ProgressDialog buildAndShow() {
			ProgressDialog dialog = new ProgressDialog(this.dialogBuilder);
			dialog.show();
			return dialog;
		}

		public ProgressDialog.Builder setMessageResId(@StringRes int messageResId) {
			dialogBuilder.content(messageResId);
			return this;
		}

		public ProgressDialog.Builder setMessage(String message) {
			dialogBuilder.content(message);
			return this;
		}
	}
}
