package ai.syrezo.duling.host;

import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.util.KeySpManager;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * What the app's host gives it here: the API server stand-in on this machine, which the App finds through the
 * duling.api.url setting, and a clean router for each App that Robolectric creates.
 */
public abstract class AppHost {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server sits in a static and is started once for all test classes in this JVM; each
        // class only points the settings at it again.
        if (server == null) {
            server = new ApiServer(new File("stubs/api-data.json"));
            server.start();
        }
        System.setProperty("duling.api.url", server.getBaseUrl());
        System.setProperty("duling.api.login.url", server.getBaseUrl());
        // A Robolectric test class before this one may have left the router initialised with its own App.
        resetRouter();
    }

    /**
     * ARouter and the token cache keep their state in statics that outlive the App of one test: the next App
     * starts signed out and initialises the router anew.
     */
    @After
    public void resetStatics() throws Exception {
        KeySpManager.getInstance().clearAuthorToken();
        resetRouter();
    }

    private static void resetRouter() throws Exception {
        setStatic(ARouter.class, "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        // Routes wait for the interceptors of the next App to load instead of passing without them.
        setStatic(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"), "interceptorHasInit", false);
        // Clearing the warehouse drops the route, group and interceptor tables of the previous
        // App, so the next initialisation loads them anew.
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    /** Runs the main looper until the condition holds, while the server answers on its own threads. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked after every idle and before any sleep, so a condition already
        // true costs one idle; at least one pass always runs, even with a zero timeout.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met within " + timeoutMs + " ms");
    }

    /**
     * Works on private statics; a renamed field fails here with NoSuchFieldException rather than
     * going unnoticed.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
