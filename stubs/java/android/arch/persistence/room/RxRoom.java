// Stand-in for Room's RxJava 2 support (android.arch.persistence.room:rxjava2 1.0.0, not served
// here): the Flowable that Room's generated DAO code returns, re-running the query whenever one of
// the tables changes and skipping empty results.
package android.arch.persistence.room;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    private static final Object NOTHING = new Object();

    private static final Scheduler IO = Schedulers.from(command -> ArchTaskExecutor.getInstance().executeOnDiskIO(command));

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final String[] tableNames,
            final Callable<T> callable) {
        Flowable<Object> changes = Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            // Adds the observer and emits the first value with no isCancelled check, whereas
            // Room's RxRoom checks it before adding the observer and before that first emission.
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(
                    () -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(NOTHING);
        }, BackpressureStrategy.LATEST);
        return changes.observeOn(IO)
                .concatMapMaybe(change -> Maybe.fromCallable(callable));
    }
}
