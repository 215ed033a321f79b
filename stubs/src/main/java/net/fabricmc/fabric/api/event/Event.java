// Stand-in for Fabric API's Event (not the real Fabric API).
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Listeners in registration order; the invoker calls every one of them. */
public class Event<T> {

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** {@code invokerFactory} builds the invoker over the live listener list. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public final T invoker() {
        return invoker;
    }
}
