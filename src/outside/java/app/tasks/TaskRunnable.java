/*
 * Runs short deferred jobs, each picked by an integer kind, and casts the single target to
 * whatever type that job needs. A kind paired with the wrong target type fails with
 * ClassCastException when run, not when built. Some jobs keep themselves going: the weak-reference
 * cleaner reposts through its handler once its queue is empty, and the index backfill and garbage
 * collection jobs schedule a fresh TaskRunnable of the same kind after each pass. Others hand work
 * to executors, message channels or listeners. The emoji font job reports success or failure to
 * its listener and then cleans up either way.
 */
package app.tasks;

import A5.PrefsWriter;
import A5.Registry;
import A5.RemoveCallback;
import A5.WeakRefKey;
import A5.WeakRefCleaner;

import B.FontCompatHolder;

import C5.JobState;
import C5.SyncContextHolder;

import D3.CallbackHandler;
import D3.DeferredCallback;
import D3.IntentHandler;
import D3.ReplyWrapper;
import D3.Applier;

import E5.Dispatcher;
import E5.Flusher;
import E5.Owner;
import E5.Throttler;

import G.TraceIds;

import H.FontResult;

import V.FontRequestLoader;

import X1.FontProvider;

import Y1.DrmHelper;
import Y1.BufferLoader;
import Y1.EmojiListener;
import Y1.MetadataParser;
import Y1.Logs;
import Y1.TraceNames;

import Y4.Action;
import Y4.CacheResult;
import Y4.MessageCodecs;
import Y4.Refresher;
import Y4.Worker;

import T4.EventProperties;
import T4.Emitter;

import U4.BinaryMessenger;
import U4.Codec;

import F3.ChannelHolder;

import P5.Longs;

import A0.JobHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Trace;
import android.util.Log;

import androidx.fragment.app.A_2;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.s_2;
import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.WindowRecorder;
import io.sentry.logger.LoggerBatchProcessor;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;

import m3.IdCache;
import m3.ChainLink;

import o3.GarbageResult;
import o3.SyncContext;
import o3.IndexBackfiller;
import o3.GcState;
import o3.CollectTask;

import t3.TaskType;
import t3.TaskScheduler;

import n2.Pending;

import s3.Settings;

import c4.ReplyBox;

import P4.EngineHolder;
import P4.EngineRef;

import F4.NetworkState;

import C1.ActivityIntentTask;

/** Runs one of several deferred tasks, selected by {@code kind}, against {@code target}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; kind 29 and any value not listed all reach the default branch.
     */
    public final int kind;
    /**
     * Holds the object a branch acts on; it is cast to the type that branch expects.
     */
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Emitter) this.target).getClass();
                return;
            case 1:
                WeakRefCleaner cleaner = (WeakRefCleaner) this.target;
                // Once the cleaner is stopped, a pending post returns without draining or
                // reposting, which ends the repeat cycle.
                if (cleaner.stopped) {
                    return;
                }
                while (true) {
                    // Drains every reference the garbage collector has enqueued so far; poll never
                    // blocks and returns null when nothing is left.
                    WeakReference weakReference = (WeakReference) cleaner.queue.poll();
                    if (weakReference == null) {
                        // With the queue empty, the release task is posted again after
                        // releaseDelay, so draining repeats for as long as the cleaner is not
                        // stopped.
                        cleaner.handler.postDelayed(cleaner.releaseTask, cleaner.releaseDelay);
                        return;
                    }
                    // A reference without a stored identifier is skipped, so an entry that was
                    // already removed is not reported twice.
                    Long l = (Long) cleaner.identifiers.remove(weakReference);
                    if (l != null) {
                        long jLongValue = l.longValue();
                        cleaner.strongInstances.remove(l);
                        cleaner.weakInstances.remove(l);
                        WeakRefKey weakRefKey = new WeakRefKey(jLongValue);
                        ChannelHolder channelHolder = cleaner.api;
                        Registry registry = (Registry) channelHolder.registry;
                        // After the id is dropped from the local maps, it is sent as a one-element
                        // list on the removeStrongReference channel, and the reply is handled by a
                        // RemoveCallback tied to that id.
                        new CallbackHandler(registry.messenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", (Codec) Registry.codec.getValue(), null).send(Longs.listOf(l), new RemoveCallback(0, weakRefKey));
                    }
                }
            case 2:
                PrefsWriter writer = (PrefsWriter) this.target;
                ArrayDeque<String> entries = (ArrayDeque<String>) writer.queue;
                // The deque is locked while it is read, so entries cannot change during the join.
                synchronized (entries) {
                    SharedPreferences.Editor editor = ((SharedPreferences) writer.prefs).edit();
                    String str = (String) writer.key;
                    StringBuilder sb = new StringBuilder();
                    // Every entry is followed by the separator, so the stored string ends with
                    // one. For example, "a" and "b" with "," give "a,b,", and an empty deque gives
                    // "".
                    for (String str2 : entries) {
                        sb.append(str2);
                        sb.append((String) writer.separator);
                    }
                    // commit writes synchronously on the running thread, unlike apply.
                    editor.putString(str, sb.toString()).commit();
                }
                return;
            case 3:
                IntentHandler intentHandler = (IntentHandler) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentHandler.intent.getAction() + " finishing.");
                // The completion is finished with null even though the intent was not fully
                // handled, so anything waiting on it is released.
                intentHandler.completion.complete(null);
                return;
            case 4:
                Throttler throttler = (Throttler) this.target;
                JobHolder jobHolder = throttler.job;
                if (jobHolder != null) {
                    JobState jobState = (JobState) jobHolder.state;
                    // Only a job that is still active is cancelled; a finished or already
                    // cancelled one is left alone.
                    if (!jobState.cancelled && !jobState.completed) {
                        jobHolder.cancel();
                    }
                }
                // The pending reference is cleared whether or not a job existed.
                throttler.pending = null;
                return;
            case 5:
                ((Flusher) this.target).flush();
                return;
            case 6:
                Dispatcher dispatcher = ((Owner) this.target).dispatcher;
                // The work is not done here; a kind-11 ActivityIntentTask is queued on the
                // dispatcher's executor.
                dispatcher.executor.execute(new ActivityIntentTask(11, dispatcher));
                return;
            case 7:
                NetworkState networkState = (NetworkState) this.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) networkState.connectivity.manager;
                // Reads the capabilities of the currently active network and emits them converted
                // to types through the listener.
                networkState.listener.emit(ChannelHolder.toTypes(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            case 8:
                ((FlutterJNI) ((EngineRef) ((EngineHolder) this.target).engine).jni).prefetchDefaultFontManager();
                return;
            case 9:
                FontRequestLoader fontRequestLoader = (FontRequestLoader) this.target;
                // The lock is held only for the check. A loader whose listener is already gone
                // skips the fetch entirely.
                synchronized (fontRequestLoader.lock) {
                    if (fontRequestLoader.listener == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = fontRequestLoader.fetchFont();
                    int i = fontResult.status;
                    if (i == 2) {
                        synchronized (fontRequestLoader.lock) {
                        }
                    }
                    // Any status other than 0, including 2, throws here; the outer catch turns
                    // that into onFailed.
                    if (i != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
                    }
                    CallbackHandler metadataRepo;
                    try {
                        int i2 = TraceIds.value;
                        // This outer trace section is ended in the finally below, so begin and end
                        // stay paired even when building the typeface or metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontProvider fontProvider = fontRequestLoader.provider;
                        Context context = fontRequestLoader.context;
                        fontProvider.getClass();
                        FontResult[] fontResultArr = {fontResult};
                        DrmHelper drmHelper = FontCompatHolder.impl;
                        Trace.beginSection(TraceNames.tag("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            // Only the single fetched result is passed, as a one-element array,
                            // with 0 as the last argument.
                            typeface = FontCompatHolder.impl.createFromFontInfo(context, fontResultArr, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer mappedByteBuffer = BufferLoader.map(fontResult.uri, fontRequestLoader.context);
                        // Both the memory-mapped font file and the typeface are needed; if either
                        // is missing, the load fails through the catch below.
                        if (mappedByteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new CallbackHandler(typeface, MetadataParser.parse(mappedByteBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        int i4 = TraceIds.value;
                        Trace.endSection();
                    }
                    // The listener is read again under the lock, since it may have been cleared
                    // while the font loaded outside it.
                    synchronized (fontRequestLoader.lock) {
                        EmojiListener emojiListener = fontRequestLoader.listener;
                        if (emojiListener != null) {
                            emojiListener.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp runs after the listener is notified, on both the success path and
                    // the failure path.
                    fontRequestLoader.cleanUp();
                    return;
                } catch (Throwable th) {
                    synchronized (fontRequestLoader.lock) {
                        EmojiListener emojiListener2 = fontRequestLoader.listener;
                        if (emojiListener2 != null) {
                            emojiListener2.onFailed(th);
                        }
                    }
                    fontRequestLoader.cleanUp();
                    return;
                }
            case 10:
                ((Worker) this.target).thread.start();
                return;
            case 11:
                ((Refresher) this.target).refresh();
                // Kinds 11 to 15 all do the same refresh on a Refresher target.
                return;
            case 12:
                ((Refresher) this.target).refresh();
                return;
            case 13:
                ((Refresher) this.target).refresh();
                return;
            case 14:
                ((Refresher) this.target).refresh();
                return;
            case 15:
                ((Refresher) this.target).refresh();
                return;
            case 16:
                ReplyBox replyBox = new ReplyBox(8);
                EventProperties eventProperties = (EventProperties) ((CacheResult) this.target).target;
                // The channel name is the base closed-event name with the target's suffix
                // appended, so each instance reports on its own channel.
                StringBuilder sb2 = new StringBuilder("dev.flutter.pigeon.camera_android.CameraEventApi.closed");
                sb2.append((String) eventProperties.suffix);
                String string = sb2.toString();
                CallbackHandler callbackHandler = new CallbackHandler((BinaryMessenger) eventProperties.messenger, string, MessageCodecs.INSTANCE, null);
                // Sends a null message; the reply goes to the ReplyWrapper built with the same
                // channel name.
                callbackHandler.send(null, new ReplyWrapper(replyBox, string, 5));
                return;
            case 17:
                ((A_2) this.target).invalidateMenu();
                return;
            case 18:
                androidx.activity.l_2 activityTask = (androidx.activity.l_2) this.target;
                Runnable runnable = activityTask.b;
                if (runnable != null) {
                    runnable.run();
                    // The runnable is cleared after it runs, so another run of this task does
                    // nothing.
                    activityTask.b = null;
                    return;
                }
                return;
            case 19:
                androidx.activity.n_2.a((androidx.activity.n_2) this.target);
                return;
            case 20:
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                int i5 = processLifecycleOwner.b;
                androidx.lifecycle.v_2 registry2 = processLifecycleOwner.u;
                // ON_PAUSE is dispatched only when field b is zero, and the flag in field c is set
                // at the same time.
                if (i5 == 0) {
                    processLifecycleOwner.c = true;
                    registry2.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                // ON_STOP follows only when field a is zero and the flag from the pause branch is
                // set; the stop is then recorded in field d.
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    registry2.e(androidx.lifecycle.m_2.ON_STOP);
                    processLifecycleOwner.d = true;
                }
                return;
            case 21:
                ((s_2) this.target).i(false);
                return;
            case 22:
                AssetsModulesLoader.a((AssetsModulesLoader) this.target);
                return;
            case 23:
                ReplayIntegration.b((ReplayIntegration) this.target);
                return;
            case 24:
                ((RootViewsSpy.Companion) null).a((RootViewsSpy) this.target);
                return;
            case 25:
                WindowRecorder.a((WindowRecorder) this.target);
                return;
            case 26:
                LoggerBatchProcessor.a((LoggerBatchProcessor) this.target);
                return;
            case 27:
                ChainLink chainLink = (ChainLink) this.target;
                Settings settings = (Settings) chainLink.settings;
                settings.getClass();
                // A new IdCache starts from the settings' initial id before the chained function
                // is applied to it.
                IdCache idCache = new IdCache(settings.initialId);
                ((Pending) ((Applier) chainLink.function).apply(idCache)).onComplete(((TaskScheduler) chainLink.scheduler).executor, new DeferredCallback(chainLink, 18, idCache));
                return;
            case 28:
                Object[] objArr = new Object[1];
                CacheResult cacheResult = (CacheResult) this.target;
                IndexBackfiller indexBackfiller = (IndexBackfiller) cacheResult.target;
                // The backfill runs inside one persistence transaction, and the number of
                // documents it returns is logged.
                Object count = indexBackfiller.persistence.runTransaction("Backfill Indexes", new Action(17, indexBackfiller));
                objArr[0] = (Integer) count;
                Logs.log(1, "IndexBackfiller", "Documents written: %s", objArr);
                // Schedules a new kind-28 TaskRunnable after backfillDelay and stores the handle
                // in task, so backfill repeats for as long as this chain goes on.
                cacheResult.task = ((TaskScheduler) cacheResult.scheduler).schedule(TaskType.INDEX_BACKFILL, IndexBackfiller.backfillDelay, new TaskRunnable(28, cacheResult));
                return;
            default:
                // Any kind not matched above, including 29, runs garbage collection on the
                // holder's sync context.
                SyncContextHolder syncContextHolder = (SyncContextHolder) this.target;
                SyncContext syncContext = (SyncContext) syncContextHolder.context;
                GcState gcState = (GcState) syncContextHolder.gcState;
                GarbageResult garbageResult = (GarbageResult) syncContext.persistence.runTransaction("Collect garbage", new CollectTask(syncContext, 1, gcState));
                // started is set only after the collection transaction returns.
                syncContextHolder.started = true;
                // The next collection is scheduled as kind 29 after gcDelay, so it comes back to
                // this default branch.
                syncContextHolder.task = ((TaskScheduler) syncContextHolder.scheduler).schedule(TaskType.GARBAGE_COLLECTION, GcState.gcDelay, new TaskRunnable(29, syncContextHolder));
                return;
        }
    }

}
