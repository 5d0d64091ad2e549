/*
 * Checks LanguageUtil's saved language and its fallback. The first default saved is kept, and
 * wrapContext applies it to the context's locale. An unsupported code maps to the fallback, which
 * setFallbackLanguage can change.
 */
package com.meta.core.utils.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilTest {

    @Test
    public void savedLanguageIsAppliedToWrappedContextAndUnsupportedOneFallsBack() {
        Context app = RuntimeEnvironment.getApplication();
        LanguageUtil util = LanguageUtil.getInstance();

        util.setDefaultLanguageIfUnset(app, "ko");
        util.setDefaultLanguageIfUnset(app, "ja"); // a saved choice is kept
        assertEquals("ko", util.getSavedLanguage(app));
        assertEquals("ko", util.wrapContext(app).getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Before any fallback is set, the unsupported code xx maps to zh_TW.
        assertEquals("zh_TW", util.getSupportedLanguage("xx"));
        util.setFallbackLanguage("en");
        assertEquals("en", util.getSupportedLanguage("xx"));
    }
}
