package cn.jiguang.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import java.io.Serializable;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shared values across the binder: what a proxy submits arrives at the stub, and what the stub
 * loads comes back, each time through a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareStubTest {

    /** A store on the far side of the binder. */
    static final class Store extends ShareStub {
        ShareValues kept;
        int mode;

        @Override
        public ShareValues loadValues(String name, ShareValues values, int mode) {
            return kept;
        }

        @Override
        public boolean submitValues(String name, ShareValues values, boolean commit, int mode) {
            kept = values;
            this.mode = mode;
            return commit;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public IBinder lookupBinder(String name, String service) {
            return this;
        }
    }

    @Test
    public void valuesRoundTripThroughStubAndProxy() throws Exception {
        Store store = new Store();
        ShareProxy proxy = new ShareProxy(store);
        assertTrue(proxy.isReady());
        assertTrue(proxy.submitValues("config", new ShareValues().put("uid", 42L).putString("alias", "car"), true, 3));
        assertEquals(3, store.mode);
        Map<String, Serializable> back = proxy.loadValues("config", null, 3).values();
        assertEquals(42L, back.get("uid"));
        assertEquals("car", back.get("alias"));
        assertTrue(store.kept != null && store.kept.values().equals(back));
    }
}
