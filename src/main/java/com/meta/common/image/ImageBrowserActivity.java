/*
 * Full-screen screen that shows a list of image URLs by hosting an ImageBrowseFragment. Callers
 * start it through startBrowser, which puts the list under the "urls" extra. onCreate reads that
 * list back, logs each entry and, on first creation only, adds the fragment into fl_root.
 */
package com.meta.common.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.meta.common.R;
import com.meta.common.ui.fragmengt.ImageBrowseFragment;
import com.meta.core.base.BaseActivity;
import com.meta.core.log.MetaLog;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity {

    public static void startBrowser(Context mContext,ArrayList<String> urls) {
        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
        // The key "urls" must match the one read in onCreate.
        intent.putStringArrayListExtra("urls",urls);
        mContext.startActivity( intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background so only the layout draws, and requests fullscreen before the
        // content view is set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_image_browse);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("urls");
        for (String path : paths) {
            MetaLog.Companion.debug("paths", "path:" + path, false);
        }
        // After a recreation the fragment manager restores the fragment that was already added.
        // Adding another here would stack a second copy in fl_root.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ImageBrowseFragment fragment = ImageBrowseFragment.Companion.newInstance(paths);
        fragmentTransaction.add(R.id.fl_root, fragment);
        // commitNow applies the add synchronously, so the fragment is attached before onCreate
        // returns.
        fragmentTransaction.commitNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
