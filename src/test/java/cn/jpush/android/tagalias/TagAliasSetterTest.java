package cn.jpush.android.tagalias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.PushConfig;
import cn.jpush.protocol.ActionRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tag and alias requests as the push service handles them: the app's call starts the service with
 * the request, and TagAliasSetter's rules decide whether it goes to the RequestSender or comes
 * back as a result broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class TagAliasSetterTest {
    private Application app;
    private final List<ActionRequest> sent = new ArrayList<ActionRequest>();
    private final RequestSender sender = new RequestSender(null) {
        @Override
        public void send(ActionRequest request, int timeout) {
            sent.add(request);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The rate limit's window is kept for the process.
        ReflectionHelpers.setStaticField(TagAliasSetter.class, "recentTimestamps", new ConcurrentLinkedQueue<Long>());
        // The app's start has started the push service.
        shadowOf(app).clearStartedServices();
    }

    /** What the push service is started with for the app's call, handed to TagAliasSetter. */
    private void handle(String alias, Set<String> tags) {
        TagAliasSetter.setTagsAndAlias(app, alias, tags, null);
        Intent action = shadowOf(app).getNextStartedService();
        assertEquals(PushConfig.sdkType, action.getAction());
        TagAliasSetter.handleTagAliasRequest(app, action.getExtras(), sender);
    }

    private int resultBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            count += intent.hasCategory(PushConfig.broadcastCategory) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aValidAliasReachesTheSender() {
        handle("driver_1", null);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).content.contains("\"driver_1\""));
        assertEquals(0, resultBroadcasts());
    }

    @Test
    public void theEleventhCallWithinTenSecondsIsTooFrequent() {
        for (int i = 0; i < 11; i++) {
            handle("driver" + i, null);
        }
        assertEquals(10, sent.size());
        assertEquals(1, resultBroadcasts());
    }

    @Test
    public void tagsOverSevenThousandBytesAreTooLong() {
        handle(null, new HashSet<String>(Collections.singleton(new String(new char[7000]).replace('\0', 'a'))));
        assertEquals(1, sent.size());
        handle(null, new HashSet<String>(Collections.singleton(new String(new char[7001]).replace('\0', 'a'))));
        assertEquals(1, sent.size());
        assertEquals(1, resultBroadcasts());
    }
}
