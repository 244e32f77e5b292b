/*
 * A Runnable that walks an event iterator for at most limit items and removes each event that
 * FieldFilter.isFiltered reports. Kind 0 also sends each remaining event through SdkClient while
 * its session is active, and removes the event once sending returns. Other kinds only prune. In
 * both modes the iterator must support remove.
 */
package app.events;

import java.util.Iterator;

public final class EventPruneTask implements Runnable {

    public final Iterator iterator;
    public final int limit;
    public final filter.FieldFilter owner;
    public final int kind;

    public EventPruneTask(filter.FieldFilter owner, Iterator iterator, int limit, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.iterator = iterator;
        this.limit = limit;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                try {
                    // count starts at 1, so limit 3 takes at most three elements (count 1, 2, 3),
                    // and a limit of 0 or less processes none.
                    int count = 1;
                    while (iterator.hasNext() && count <= limit) {
                        count++;
                        final Event event = (Event) iterator.next();
                        if (filter.FieldFilter.isFiltered(event)) {
                            iterator.remove();
                        } else {
                            final SdkClient client = SdkClient.INSTANCE;
                            core.SessionState state;
                            // sessionState is read under the client's lock, while sendEvent itself
                            // is called outside it.
                            synchronized (client) {
                                state = client.sessionState;
                            }
                            // Events stay queued until the session is active.
                            if (!state.active)
                                continue;
                            // An event is removed only after sendEvent returns. If sendEvent
                            // throws an Exception, the catch below ends the whole pass and that
                            // event stays in the collection.
                            client.sendEvent(event);
                            iterator.remove();
                        }
                    }
                    System.currentTimeMillis();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            default:
                // Here each element is cast to Event with no surrounding catch, so a
                // ClassCastException or an iterator failure propagates out of run.
                int count = 1;
                while (iterator.hasNext() && count <= limit) {
                    count++;
                    final Object next = iterator.next();
                    if (filter.FieldFilter.isFiltered((Event) next))
                        iterator.remove();
                }
                System.currentTimeMillis();
                break;
        }
    }
}
