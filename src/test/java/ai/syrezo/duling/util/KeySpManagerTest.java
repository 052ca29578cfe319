/*
 * Registers the test itself with the default EventBus, then sets and clears a token through
 * KeySpManager. It checks the stored state and that exactly a SignInEvent and then a SignOutEvent
 * reached the subscribers.
 */
package ai.syrezo.duling.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.syrezo.duling.eventbus.SignInEvent;
import ai.syrezo.duling.eventbus.SignOutEvent;
import ai.syrezo.duling.host.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Signing in and out through the stored token, and the events the screens react to. */
@RunWith(RobolectricTestRunner.class)
public class KeySpManagerTest extends AppHost {

    /**
     * Filled by the two subscriber methods. In EventBus's default posting mode they run on the
     * posting thread, so the list is complete as soon as the token calls return.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onSignIn(SignInEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSignOut(SignOutEvent event) {
        events.add(event);
    }

    @Test
    public void settingAndClearingTheTokenSignsInAndOut() {
        EventBus.getDefault().register(this);
        try {
            KeySpManager.getInstance().setAuthorToken("t-3");
            assertTrue(KeySpManager.getInstance().isLogin());
            assertEquals("t-3", KeySpManager.getInstance().getAuthorToken());
            KeySpManager.getInstance().clearAuthorToken();
            assertFalse(KeySpManager.getInstance().isLogin());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof SignInEvent);
        assertTrue(events.get(1) instanceof SignOutEvent);
    }
}
