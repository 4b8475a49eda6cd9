package com.dorririx.android.activities;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base of the old screens: typed access to the Application and one shared loading dialog.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

	public ProgressDialog mProgressDialog;

	@SuppressWarnings("unchecked")
	public T getApp() {
		return (T) getApplication();
	}

	public void showLoadingDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(true);
		}
		if (!isFinishing() && !mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void hideLoadingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
}
