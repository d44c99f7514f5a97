// Stand-in for AndroidEventBus (org.simple.eventbus): calls each registered @Subscriber method
// whose single parameter accepts the posted event and whose tag equals the post's tag, on the
// thread its mode names. Methods without exactly one parameter receive nothing. A subscriber that
// throws is logged and the others still receive the event. Sticky events are kept (the last per
// class and tag) and handed to later registerSticky callers, on the main loop's next turn.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final List<Object[]> stickyEvents = new CopyOnWriteArrayList<>(); // {event, tag}
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EventBus-async");
        t.setDaemon(true);
        return t;
    });

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) return;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || m.isBridge() || m.getParameterTypes().length != 1) continue;
                if (!seen.add(m.getName() + m.getParameterTypes()[0].getName())) continue; // overridden
                m.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, m, s.tag(), s.mode()));
            }
        }
    }

    /** Registers, then delivers the kept sticky events this subscriber accepts. */
    public void registerSticky(Object subscriber) {
        boolean wasRegistered = isRegistered(subscriber);
        register(subscriber);
        if (wasRegistered) return;
        for (Object[] sticky : stickyEvents) {
            for (Subscription s : subscriptions) {
                if (s.target == subscriber && s.accepts(sticky[0], (String) sticky[1])) s.deliver(sticky[0], true);
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) subscriptions.remove(s);
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) return true;
        }
        return false;
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        for (Subscription s : subscriptions) {
            if (s.accepts(event, tag)) s.deliver(event);
        }
    }

    public void postSticky(Object event) {
        postSticky(event, DEFAULT_TAG);
    }

    public void postSticky(Object event, String tag) {
        if (event == null) return;
        for (Object[] sticky : stickyEvents) {
            if (sticky[0].getClass() == event.getClass() && sticky[1].equals(tag)) stickyEvents.remove(sticky);
        }
        stickyEvents.add(new Object[]{event, tag});
        post(event, tag);
    }

    public void removeStickyEvent(Class<?> type) {
        for (Object[] sticky : stickyEvents) {
            if (type.isInstance(sticky[0])) stickyEvents.remove(sticky);
        }
    }

    private static boolean isPlatform(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("androidx.");
    }

    private final class Subscription {
        final Object target;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            Class<?> t = method.getParameterTypes()[0];
            this.type = t.isPrimitive() ? MethodType.methodType(t).wrap().returnType() : t;
            this.tag = tag;
            this.mode = mode;
        }

        boolean accepts(Object event, String postTag) {
            return type.isInstance(event) && tag.equals(postTag);
        }

        void deliver(Object event) {
            deliver(event, false);
        }

        /** later: a MAIN delivery waits for the next turn of the main loop even when already on it. */
        void deliver(Object event, boolean later) {
            Runnable call = () -> {
                if (subscriptions.contains(this)) invoke(event);
            };
            if (mode == ThreadMode.POST) {
                invoke(event);
            } else if (mode == ThreadMode.ASYNC) {
                async.execute(call);
            } else if (!later && Looper.myLooper() == Looper.getMainLooper()) {
                invoke(event);
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }

        private void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) { // one failing subscriber doesn't stop the others
                Log.e("EventBus", "subscriber " + method + " failed on " + event, e.getCause());
            } catch (IllegalAccessException e) {
                Log.e("EventBus", "can't call " + method, e);
            }
        }
    }
}
