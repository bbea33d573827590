/*
 * Robolectric tests, each checking one small library piece in isolation: binder proxies against
 * local Binder services, ad impression routing, Gservices reading through a test content provider,
 * measurement callbacks, and asset failure recovery and logging. Others cover provider-based
 * factories, forwarding runnables, ListenableFutureTask, lite messages and a builder, a primitive
 * adapter and Kotlin runtime helpers. The application is a plain Application, so none of the app's
 * own startup code runs. GservicesLoader and FlagRegistry hold process-wide state, which tests
 * change freely and tearDown() resets after each one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The library fragments of unnamed, each doing its one job for a caller. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class LibraryFragmentsTest {
    /**
     * Granted only in the Gservices test, which first shows the loader reads nothing without it.
     */
    private static final String GSERVICES_PERMISSION = "com.google.android.providers.gsf.permission.READ_GSERVICES";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Drops the Gservices singleton, which also removes its content observer, and empties the
        // flag map so a flag set in one test does not leak into the next.
        GservicesLoader.reset();
        FlagRegistry.getInstance().values.clear();
    }

    /** Handles one transaction of a local service after its interface token was checked. */
    private interface Transaction {
        void handle(int code, Parcel data, Parcel reply);
    }

    /**
     * Each transaction first checks the interface token the proxy wrote, so a proxy using the
     * wrong descriptor fails there; returning true marks the call as handled.
     */
    private static Binder service(String descriptor, Transaction transaction) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                transaction.handle(code, data, reply);
                return true;
            }
        };
    }

    @Test
    public void binderProxiesMarshalTheirArgumentsAndTransact() {
        List<Object> received = new ArrayList<>();
        Binder overlay = new Binder();
        Binder token = new Binder();
        AdOverlayCreatorProxy overlayProxy = new AdOverlayCreatorProxy(service(
                "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator", (code, data, reply) -> {
                    IBinder wrapper = data.readStrongBinder();
                    // An empty wrapper arrives as a null binder, and the exception written into
                    // the reply is rethrown by the proxy on the caller's side.
                    if (wrapper == null) {
                        reply.writeException(new IllegalArgumentException("no wrapper"));
                        return;
                    }
                    // Records the transaction code and the binder received, then replies with the
                    // overlay binder, which the proxy must return as is.
                    received.add(code);
                    received.add(wrapper);
                    reply.writeNoException();
                    reply.writeStrongBinder(overlay);
                }));
        // The lambda is the object wrapper whose binder the proxy writes; code 1 and that token
        // must reach the service.
        assertSame(overlay, overlayProxy.createAdOverlay(() -> token));
        assertEquals(Arrays.asList(1, token), received);
        IllegalArgumentException remote = assertThrows(IllegalArgumentException.class, () -> overlayProxy.createAdOverlay(() -> null));
        assertEquals("no wrapper", remote.getMessage());

        received.clear();
        AdRequestServiceProxy requests = new AdRequestServiceProxy(service(
                "com.google.android.gms.ads.internal.request.IAdRequestService", (code, data, reply) -> {
                    // The service reads a leading 1 as a present request parcel, followed by its
                    // ad unit string.
                    received.add(code + ":" + (data.readInt() == 1 ? data.readString() : null));
                    received.add(data.readStrongBinder());
                    reply.writeNoException();
                }));
        // The only part of this callback the service sees is its binder, the token.
        IFileResultCallback callback = new IFileResultCallback() {
            @Override
            public void deliverFile(ParcelFileDescriptor descriptor) {
            }

            @Override
            public void deliverResult(AdErrorParcel result) {
            }

            @Override
            public IBinder asBinder() {
                return token;
            }
        };
        requests.requestAd(new AdRequestParcel("unit-1"), callback);
        requests.requestAdRefresh(new AdRequestParcel("unit-2"), callback);
        // requestAd uses code 4 and requestAdRefresh code 5, each sending its parcel and then the
        // callback's binder.
        assertEquals(Arrays.asList("4:unit-1", token, "5:unit-2", token), received);

        // The listener proxy hands back the binder it wraps.
        assertSame(token, new AdResponseListenerProxy(token).asBinder());
    }

    @Test
    public void impressionGoesToTheSessionsWebViewOnlyWhenActiveWithAContainer() {
        AdWebView primary = new AdWebView(app);
        AdWebView secondary = new AdWebView(app);
        // With an active session the impression goes to the primary web view, or to the secondary
        // one when no primary is set; each receives onSdkImpression once.
        new ImpressionListener(new AdSession(app, primary, secondary), new SessionChecker(true)).onAdImpression();
        new ImpressionListener(new AdSession(app, null, secondary), new SessionChecker(true)).onAdImpression();
        assertEquals(Collections.singletonList("onSdkImpression"), primary.dispatchedEvents);
        assertEquals(Collections.singletonList("onSdkImpression"), secondary.dispatchedEvents);

        AdWebView silent = new AdWebView(app);
        // An inactive checker, or a session whose first argument is null, sends nothing, even with
        // silent as the primary view.
        new ImpressionListener(new AdSession(app, silent, null), new SessionChecker(false)).onAdImpression();
        new ImpressionListener(new AdSession(null, silent, null), new SessionChecker(true)).onAdImpression();
        assertTrue(silent.dispatchedEvents.isEmpty());
    }

    /** Answers Gservices queries for one key, as the Gservices provider does. */
    public static class GservicesProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns key and value; a row is added only for gms:ads:flag, so any other key yields
            // an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            if ("gms:ads:flag".equals(selectionArgs[0])) {
                cursor.addRow(new Object[] {"gms:ads:flag", "true"});
            }
            return cursor;
        }

        /**
         * Reports the provider as loaded; the other operations do nothing, as only query() is
         * used.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void gservicesAreReadOnlyWithThePermissionAndResetUnregisters() {
        // Without READ_GSERVICES the loader keeps no context and answers every key with null.
        GservicesLoader withoutPermission = GservicesLoader.getInstance(app);
        assertNull(withoutPermission.context);
        assertNull(withoutPermission.getValue("gms:ads:flag"));
        // reset() between stages forces getInstance() to build a fresh loader for the next
        // permission state.
        GservicesLoader.reset();

        shadowOf(app).grantPermissions(GSERVICES_PERMISSION);
        // With the permission but no registered provider, the lookup still yields null rather than
        // failing.
        assertNull(GservicesLoader.getInstance(app).getValue("gms:ads:flag"));
        GservicesLoader.reset();

        // Registers the test provider under the Gservices authority, so the loader's query reaches
        // GservicesProvider.query().
        Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");
        GservicesLoader loader = GservicesLoader.getInstance(app);
        // getInstance() returns the cached loader until reset().
        assertSame(loader, GservicesLoader.getInstance(app));
        assertEquals("true", loader.getValue("gms:ads:flag"));
        assertNull(loader.getValue("gms:ads:other"));
        // Loading registers exactly one content observer on the Gservices URI, and reset() must
        // remove it.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(GservicesContract.CONTENT_URI).size());
        GservicesLoader.reset();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(GservicesContract.CONTENT_URI).isEmpty());
    }

    @Test
    public void measurementActionsAskTheServiceOrDeliverNull() {
        Bundle screenClass = new Bundle();
        Bundle screen = new Bundle();
        List<Bundle> delivered = new ArrayList<>();
        // A fake service that answers each request at once with a fixed bundle.
        MeasurementClient client = new MeasurementClient(new MeasurementClient.Service() {
            @Override
            public void getCurrentScreenName(ResultCallback callback) {
                callback.deliver(screen);
            }

            @Override
            public void getCurrentScreenClass(ResultCallback callback) {
                callback.deliver(screenClass);
            }
        });
        // ScreenTrackingAction asks for the screen class and ScreenNameTask for the screen name,
        // each passing the bundle to the consumer.
        new ScreenTrackingAction(client, delivered::add).run();
        new ScreenNameTask(client, delivered::add).run();
        // With no service, both still call the consumer, with null, instead of skipping it.
        MeasurementClient gone = new MeasurementClient(null);
        new ScreenTrackingAction(gone, delivered::add).run();
        new ScreenNameTask(gone, delivered::add).run();
        assertEquals(Arrays.asList(screenClass, screen, null, null), delivered);
    }

    @Test
    public void assetFailureRecoversWithTheValueAndLogsOnlyWhenVerbose() throws Exception {
        Exception failure = new Exception("asset missing");
        // On a failed future the handler supplies its fallback value; the direct executor lets
        // get() return at once.
        assertEquals("placeholder", Futures.catchingAsync(Futures.immediateFailedFuture(failure), Exception.class,
                new AssetLoadFailureHandler("placeholder"), MoreExecutors.directExecutor()).get());
        // With neither condition for verbose logging met, recovery logs nothing.
        assertFalse(AdsLogger.isVerboseEnabled());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        ShadowLog.setLoggable("Ads", Log.VERBOSE);
        // Making the Ads tag loggable at VERBOSE alone still leaves verbose off; it takes the
        // VERBOSE_ADS_LOGGING flag as well.
        assertFalse(AdsLogger.isVerboseEnabled());
        FlagRegistry.getInstance().values.put(Flags.VERBOSE_ADS_LOGGING, true);
        assertEquals("placeholder", Futures.catchingAsync(Futures.immediateFailedFuture(failure), Exception.class,
                new AssetLoadFailureHandler("placeholder"), MoreExecutors.directExecutor()).get());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        // With both set, one VERBOSE entry under Ads carries the fixed message and the original
        // exception.
        assertEquals(1, logs.size());
        assertEquals(Log.VERBOSE, logs.get(0).type);
        assertEquals("Error during loading assets.", logs.get(0).msg);
        assertSame(failure, logs.get(0).throwable);

        ExecutionException error = assertThrows(ExecutionException.class, () -> Futures.catchingAsync(
                Futures.immediateFailedFuture(new AssertionError()), Throwable.class,
                new AssetLoadFailureHandler("placeholder"), MoreExecutors.directExecutor()).get());
        // A failure that is not an Exception, an AssertionError caught as Throwable, ends the
        // future with a ClassCastException instead of the fallback.
        assertTrue(error.getCause() instanceof ClassCastException);
    }

    @Test
    public void factoriesBuildANewProductFromTheirProviders() {
        RetryConfig retry = new RetryConfig();
        AdSession session = new AdSession(app, null, null);
        // Each get() builds an AdRequest from the three providers.
        AdRequestFactory requests = AdRequestFactory.create(() -> "https://ads.example/req", () -> retry, () -> session);
        AdRequest request = (AdRequest) requests.get();
        assertEquals("https://ads.example/req", request.getUrl());
        assertSame(retry, request.getRetryConfig());
        assertSame(session, request.getSession());
        // Two get() calls must give two distinct requests.
        assertNotSame(request, requests.get());

        ClockSource clock = new ClockSource();
        EventStoreConfig store = new EventStoreConfig();
        // ServiceFactory passes the four provided values unchanged into a ContextProviderResult.
        ContextProviderResult result = (ContextProviderResult) ServiceFactory.create(() -> app, () -> clock, () -> store, () -> retry).get();
        assertSame(app, result.context);
        assertSame(clock, result.clock);
        assertSame(store, result.eventStore);
        assertSame(retry, result.retryConfig);

        ServiceContext serviceContext = new ServiceContext();
        ServiceDescriptorFactory descriptor = new ServiceDescriptorFactory();
        // create() wraps the given context in a ServiceImpl, and getType() reports Service.class,
        // which that instance implements.
        Object service = descriptor.create(serviceContext);
        assertSame(Service.class, descriptor.getType());
        assertTrue(descriptor.getType().isInstance(service));
        assertSame(serviceContext, ((ServiceImpl) service).context);
    }

    @Test
    public void runnablesForwardToTheirTarget() {
        CacheTask task = new CacheTask();
        task.cache = new CacheWorker();
        CacheTaskRunnable cacheRun = new CacheTaskRunnable(task, "status.jpg");
        CacheWorker later = new CacheWorker();
        // CacheTaskRunnable reads task.cache when run, not when built: swapping the cache
        // afterwards sends the file name to the new worker.
        task.cache = later;
        cacheRun.run();
        assertEquals(Collections.singletonList("status.jpg"), later.processed);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Object> calls = new ArrayList<>();
        // A dynamic proxy records each callback method name with its first argument, showing which
        // lifecycle call was made and for which activity.
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    calls.add(args[0]);
                    return null;
                });
        // onPause(callbacks) reports onActivityPaused with the activity given to the notifier.
        new ActivityPauseNotifier(new ActivityTracker(), activity).onPause(callbacks);
        assertEquals(Arrays.asList("onActivityPaused", activity), calls);

        AdOverlayInfoParcel overlayInfo = new AdOverlayInfoParcel(null, null, null, null, null, null, false, 1, "https://ads.example/overlay", null);
        // Running the task starts AdActivity with the overlay URL as the url extra and
        // FLAG_ACTIVITY_NEW_TASK set; the shadow application records the intent.
        new OverlayLaunchTask(new AdWebView(app), overlayInfo).run();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.gms.ads.AdActivity", started.getComponent().getClassName());
        assertEquals("https://ads.example/overlay", started.getStringExtra("url"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void listenableFutureTaskRunsItsCallableOnceAndCompletes() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The callable multiplies a call counter by 42, so a result of 42 and a count of 1 prove a
        // single call.
        ListenableFutureTask<Integer> answer = ListenableFutureTask.create(() -> calls.incrementAndGet() * 42);
        AtomicBoolean listened = new AtomicBoolean();
        answer.addListener(() -> listened.set(true), MoreExecutors.directExecutor());
        // Before running, toString() describes the pending task in a task=[...] part.
        assertTrue(answer.toString().contains("task=["));
        answer.run();
        // A second run() does nothing once the future is done.
        answer.run();
        assertEquals(42, (int) answer.get());
        assertEquals(1, calls.get());
        assertTrue(listened.get());
        // The task reference is cleared once the future completes.
        assertNull(answer.task);

        // The runnable form completes with the result given at creation.
        ListenableFutureTask<String> fromRunnable = ListenableFutureTask.create(() -> { }, "ok");
        fromRunnable.run();
        assertEquals("ok", fromRunnable.get());
        ListenableFutureTask<Object> failing = ListenableFutureTask.create(() -> {
            throw new IllegalStateException("callable failed");
        });
        failing.run();
        // An exception from the callable completes the future exceptionally; get() wraps it in
        // ExecutionException.
        assertTrue(assertThrows(ExecutionException.class, failing::get).getCause() instanceof IllegalStateException);

        // BundleLoader takes a lambda, here one returning a ready future.
        BundleLoader loader = context -> Futures.immediateFuture(new Bundle());
        assertTrue(loader.loadBundle(app).get().isEmpty());
    }

    @Test
    public void listenableFutureTaskCancellationSkipsOrInterruptsTheRunner() throws Exception {
        ListenableFutureTask<Integer> cancelled = ListenableFutureTask.create(() -> {
            throw new AssertionError("must not run");
        });
        cancelled.cancel(true);
        // Cancelled before it runs, the task stays cancelled when run() is called.
        cancelled.run();
        assertTrue(cancelled.isCancelled());

        // The latch lets the test cancel only once the callable is sleeping on the runner thread.
        CountDownLatch running = new CountDownLatch(1);
        AtomicBoolean interrupted = new AtomicBoolean();
        ListenableFutureTask<Void> blocking = ListenableFutureTask.create(() -> {
            running.countDown();
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                interrupted.set(true);
            }
            return null;
        });
        Thread runner = new Thread(blocking);
        runner.start();
        running.await();
        // cancel(true) interrupts the runner, so the sleep ends with InterruptedException. join is
        // bounded at 5 seconds, so without an interrupt the assertion fails instead of waiting out
        // the 10-second sleep.
        blocking.cancel(true);
        runner.join(5_000);
        assertTrue(interrupted.get());
    }

    @Test
    public void liteMessagesKeepDefaultsAndCopyOnWrite() {
        WrapperMessage wrapper = WrapperMessage.getDefaultInstance();
        // The default wrapper's payload is the payload type's default instance, not null.
        assertSame(PayloadMessage.getDefaultInstanceForType(), wrapper.getPayload());
        // dynamicMethod dispatches on an int: 4 gives a new object each call, 7 one cached parser
        // bound to DEFAULT_INSTANCE, 1 the byte 1, and 5 a Builder.
        assertNotSame(wrapper, wrapper.dynamicMethod(4, null, null));
        Object parser = wrapper.dynamicMethod(7, null, null);
        assertSame(parser, wrapper.dynamicMethod(7, null, null));
        assertSame(WrapperMessage.DEFAULT_INSTANCE, ((GeneratedMessage.DefaultInstanceParser<?>) parser).defaultInstance);
        assertEquals((byte) 1, wrapper.dynamicMethod(1, null, null));
        assertTrue(wrapper.dynamicMethod(5, null, null) instanceof WrapperMessage.Builder);

        MediaInfo.MediaInfoBuilder builder = new MediaInfo.MediaInfoBuilder().setName("status.jpg");
        assertEquals("status.jpg", builder.getName());
        MediaInfo first = builder.build();
        // build() takes a snapshot, so renaming the builder afterwards leaves the built MediaInfo
        // unchanged.
        builder.setName("status.mp4");
        assertEquals("status.jpg", first.getName());
        assertEquals("status.mp4", builder.getName());
        // The default instance has an empty name, and setName rejects null with a
        // NullPointerException.
        assertEquals("", MediaInfo.getDefaultInstance().getName());
        assertThrows(NullPointerException.class, () -> builder.setName(null));
    }

    @Test
    public void verifierAndPrimitiveAdapterAcceptOnlyWhatTheyKnow() {
        // 1 is in range and 9 is not.
        assertTrue(ValidityChecker.INSTANCE.isInRange(1));
        assertFalse(ValidityChecker.INSTANCE.isInRange(9));

        // A wrapper returning the primary primitive; only how the adapter exposes it is checked.
        PrimitiveWrapper<CharSequence> wrapper = new PrimitiveWrapper<CharSequence>() {
            @Override
            public CharSequence wrap(PrimitiveSet<CharSequence> primitives) {
                return primitives.getPrimary().getPrimitive();
            }

            @Override
            public Class<CharSequence> getPrimitiveClass() {
                return CharSequence.class;
            }
        };
        PrimitiveSetAdapter adapter = new PrimitiveSetAdapter(wrapper);
        // The adapter supports just the wrapper's primitive class and returns the wrapper itself
        // for it. As its primitive class it reports the wrapper's own class.
        assertEquals(Collections.singleton(CharSequence.class), adapter.getSupportedClasses());
        assertSame(wrapper, adapter.getPrimitive(CharSequence.class));
        assertSame(wrapper.getClass(), adapter.getPrimitiveClass());
        // Any other class raises an InternalError whose message names supportedPrimitives.
        InternalError error = assertThrows(InternalError.class, () -> adapter.getPrimitive(Integer.class));
        assertTrue(error.getMessage().contains("supportedPrimitives"));
    }

    @Test
    public void kotlinRuntimeCounterpartsBehaveLikeTheStdlib() {
        // Without a target array, the elements are copied into a new Object[].
        assertArrayEquals(new Object[] {1, 2, 3}, CollectionToArrayKt.toArray(Arrays.asList(1, 2, 3)));
        Object[] target = {"x", "x", "x", "x", "x"};
        // A target longer than the list is filled in place and returned, with null right after the
        // last element and the rest untouched, as Collection.toArray does.
        assertSame(target, CollectionToArrayKt.toArray(Collections.singletonList("a"), target));
        assertArrayEquals(new Object[] {"a", null, "x", "x", "x"}, target);

        // The primitive int maps to its wrapper Integer; a reference type such as String maps to
        // itself.
        assertSame(Integer.class, JavaObjectTypeKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(int.class)));
        assertSame(String.class, JavaObjectTypeKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(String.class)));
    }
}
