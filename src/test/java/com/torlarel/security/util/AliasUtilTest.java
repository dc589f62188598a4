/*
 * Resets the push config singleton, then sets an alias twice: once with push marked stopped, and
 * once with push running but the SDK context cleared. Each time it checks that the result code
 * reaches the log under AliasUtil's tag, with the alias named.
 */
package com.torlarel.security.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jpush.android.api.JPushInterface;

import com.torlarel.traffic.safety.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Setting the alias, as the security part would: the result reaches AliasCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class AliasUtilTest {

    @Test
    public void theCallbackHearsPushStoppedAndNotInitialized() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ConfigStore.class, "instance", null);
        ConfigStore.setPushStopped(app, true);
        AliasUtil.setAlias(app, "driver1");
        assertTrue(TestDevice.logged(AliasUtil.TAG, "alias driver1: " + JPushInterface.ErrorCode.PUSH_STOPPED));

        ConfigStore.setPushStopped(app, false);
        // Clearing the SDK's context is what leads to the not-initialized code checked below.
        JpushConfig.context = null;
        AliasUtil.setAlias(app, "driver2");
        assertTrue(TestDevice.logged(AliasUtil.TAG, "alias driver2: " + JPushInterface.ErrorCode.NOT_INITIALIZED));
    }
}
