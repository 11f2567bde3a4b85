package com.drarotra;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric keeps the static fields of app classes from one test to the next: each test starts
 * the launcher activity afresh through here, as Unity would.
 */
final class TestSupport {
    private TestSupport() {
    }

    static GCUnityPlayerActivity start_launcher() {
        set_static(QAToolkitBridge.class, "s_activity", null);
        return Robolectric.buildActivity(GCUnityPlayerActivity.class).setup().get();
    }

    /** Puts every static field of the classes that is not final back to its type's default. */
    static void reset_statics(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    Class<?> type = field.getType();
                    set_static(clazz, field.getName(), type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null);
                }
            }
        }
    }

    static void set_static(Class<?> clazz, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException exception) {
            throw new AssertionError(exception);
        }
    }

    /** What the Unity stand-in was sent, one "game_object.method(message)" a line. */
    static List<String> unity_messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg.substring("UnitySendMessage: ".length()));
        }
        return messages;
    }
}
