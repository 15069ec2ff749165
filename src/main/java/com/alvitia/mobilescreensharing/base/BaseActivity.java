/*
 * Gives activities shared helpers on top of AppCompatActivity: one loading dialog, created on the
 * first showLoading call and reused after that, which dismissLoading closes. It also sets the
 * action bar title when there is an action bar, shows short toasts and starts a service from its
 * class.
 */
package com.alvitia.mobilescreensharing.base;

import android.app.Service;
import android.content.Intent;
import android.widget.Toast;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /** loading dialog for loading*/
    private LoadingDialog loadingDialog;

    /**
     * Dismiss progress dialog;
     */
    protected void dismissLoading() {
        // Does nothing until showLoading has run once, since the dialog is only created there.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    protected void setActionBarTitle(String title) {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void showLoading(String message) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        this.loadingDialog.show(message, true, false);
    }


    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public <T extends Service> void startServiceOfClass(Class<T> tClass) {
        startService(new Intent(this, tClass));
    }
}
