/*
 * Hooks Robolectric's per-test lifecycle to start StandIn before each test method; the other two
 * hooks do nothing.
 */
package ye.mtit.yfw.app;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import server.StandIn;

/**
 * Robolectric's test form of App (found by its name): before each test the device's network points
 * at the stand-in server's resolver, so no test's lookup reaches the public DNS servers the client
 * falls back to.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            StandIn.start(this);
        } catch (Exception e) {
            // beforeTest cannot throw checked exceptions, so a failed start is rethrown unchecked
            // and the test errors instead of running without the resolver.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
