package app.collect;

import android.content.Context;

import event.LogEvent;

import java.util.ArrayList;

/**
 * Sink that forwards each event to all of its delegate {@link EventSink}s.
 */
public final class EventDispatcher implements EventSink {
  /**
   * The constructor adds only one TransportSink, so every event goes to that sink alone.
   */
  public final ArrayList<EventSink> delegates = new ArrayList<>();

  public EventDispatcher(Context context, LogConfig config) {
    // Fails with NullPointerException on a null config before any sink is created.
    config.getClass();
    delegates.add(new TransportSink(context, config));
  }

  @Override
  public void accept(LogEvent event) {
    // Delegates run in insertion order; if one throws, the later ones do not get the event.
    for (EventSink delegate : delegates) {
      delegate.accept(event);
    }
  }
}
