package com.velsavex.jni;

import com.velsavex.start.GameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInPlatform;

/**
 * Starts the game as a process would: GameApplication, then the launcher GameActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void startGame() throws Exception {
        // The reset comes before the activity is built so that startup sees these values and not
        // those a previous test left behind.
        resetSdkState();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /** SdkManager's state is static and outlives a test: each test begins as a new process. */
    private static void resetSdkState() throws Exception {
        // Each row holds a field name and then its value. Field.set unboxes each value and allows
        // only widening, so a Long put into an int field would throw. That is why lastClickTime
        // gets 0L.
        Object[][] values = {{"isFirstLoad", true}, {"useLocalConfig", false}, {"isRealNameShowing", false},
                {"showCount", 0}, {"interstitialCounter", 0}, {"clickCount", 0}, {"closeCount", 0},
                {"clickLimit", 0}, {"closeLimit", 0}, {"insertInterval", 0}, {"lastClickTime", 0L},
                {"realNameDialog", null}, {"realNameFormDialog", null}, {"praiseContainer", null}};
        for (Object[] value : values) {
            // If a field is renamed or removed, getDeclaredField throws NoSuchFieldException, and
            // every test fails in startGame.
            setStatic(SdkManager.class, (String) value[0], value[1]);
        }
        setStatic(ConfigStore.class, "cachedConfig", null);
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null target works only for static fields.
        field.set(null, value);
    }

    /** What reached the stand-in platforms, one call a line. */
    protected static List<String> platformCalls() {
        // Keeps only the message text of entries logged under StandInPlatform.TAG, in the order
        // they were logged.
        return ShadowLog.getLogsForTag(StandInPlatform.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
