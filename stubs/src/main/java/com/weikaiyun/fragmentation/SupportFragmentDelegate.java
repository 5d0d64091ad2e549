// Stand-in for the weikaiyun Fragmentation library, which no registry serves: per-fragment state
// (visibility, lazy init, result record, animation switch).
package com.weikaiyun.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragmentDelegate {
    final ISupportFragment support;
    boolean animationEnabled = true;
    boolean visible;
    boolean lazyInitDone;
    Fragment resultFrom;
    int requestCode;
    int resultCode = ISupportFragment.RESULT_CANCELED;
    Bundle resultData;

    SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
    }

    /** When false, transactions that start this fragment play no custom animations. */
    public void setEnableAnimation(boolean enable) {
        animationEnabled = enable;
    }

    public boolean isSupportVisible() {
        return visible;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }
}
