package com.meta.common.ui.fragmengt.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.common.R;
import com.meta.common.entity.invite.ShareDataEntity;
import com.meta.components.share.ShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J18: picking LINE in the share sheet sends the command link to LINE and reports the result to the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareSelectFragmentTest {
    @Test
    public void pickingLineSharesCommandLinkAndReportsCompletion() {
        Application app = RuntimeEnvironment.getApplication();
        com.meta.core.utils.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        line.applicationInfo = new ApplicationInfo();
        line.applicationInfo.packageName = line.packageName;
        shadowOf(app.getPackageManager()).installPackage(line);
        ShareManager.getInstance().initListener(app);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareDataEntity data = new ShareDataEntity();
        data.setShareType(2);
        data.setCommandLink("join me: ABC123");
        ShareSelectFragment sheet = new ShareSelectFragment(data);
        StringBuilder got = new StringBuilder();
        sheet.setListener(new ShareSelectFragment.OnShareTypeSelectListener() {
            @Override
            public void onShareTypeSelect(int type) {
                got.append("select ").append(type).append(';');
            }

            @Override
            public void onShareComplete(String msg) {
                got.append("done ").append(msg).append(';');
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView list = sheet.getMViewBinding().ssvView.mViewBinding.rvShareSelectList;
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("jp.naver.line.android", sent.getPackage());
        assertEquals("join me: ABC123", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("select 9;done null;", got.toString());
    }
}
