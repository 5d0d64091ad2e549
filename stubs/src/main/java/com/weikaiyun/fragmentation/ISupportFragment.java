// Stand-in for the weikaiyun Fragmentation library (com.weikaiyun.fragmentation), which no registry
// serves: the fragment contract the stack helpers work with.
package com.weikaiyun.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void setFragmentResult(int resultCode, Bundle bundle);
}
