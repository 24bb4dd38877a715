// Stand-in for Fabric API's Event: listeners registered in order; the invoker (built by the event's own
// factory from a snapshot of the listeners, like Fabric's array-backed events) calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final Function<List<T>, T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private volatile T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(List.of());
    }

    public synchronized void register(T listener) {
        listeners.add(listener);
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }

    public T invoker() {
        return invoker;
    }

    public synchronized List<T> listeners() {
        return Collections.unmodifiableList(new ArrayList<>(listeners));
    }
}
