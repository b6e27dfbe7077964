/*
 * One class serves many unrelated callback roles. The kind value, fixed at construction, chooses
 * the branch that then() and provide() run, while first and second hold that role's two
 * collaborators. The roles cover finishing a network upload and deleting the sent rows, applying
 * session status bundles to a session manager, and wrapping drawable encoding and image loading.
 * Others look up string resources or do Reed–Solomon style encoding over a Galois field with a
 * growing cache of generator polynomials. Methods cast first and second to the types their role
 * expects, so calling a method that does not match how the handler was built can fail with a
 * ClassCastException.
 */
package model2;

import app.billing.ui.AppHelper;
import app.AppUtils;

import imaging.ImageCache;
import imaging.ImageLoader;

import services.ContextHolder;
import services.ServiceConfig;
import services.ServiceFactory;
import app.device.security.SecurityUtils;

import com.sus.scm_cosd.R;

import packs.ChunkFlag;
import packs.Lifecycle;
import packs.SessionManager;
import packs.SessionState;
import packs.SliceInfo;
import packs.StatusUtils;
import packs.UpdateInfo;

import sessions.SessionRunnable;

import inject.KeyUtils;
import inject.Provider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import upload.Callback;
import upload.DataStore;
import upload.PrefEntry;
import upload.UploadService;

import util.ArrayMap;

import encoding.Options;
import encoding.ResourceEncoder;
import encoding.ResourceResult;

import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.Task;

import drawables.DrawableResource;

import tj.Supplier;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;

import reedsolomon.GaloisField;
import reedsolomon.GaloisPoly;

import bitmaps.BitmapResource;
import pools.BitmapPool;

import receivers.Receiver;
import broadcast.Broadcaster;
import broadcast.Store;
import platform.BuildUtils;

public class TaskHandler implements
        ResourceEncoder,
        Supplier,
        Callback,
        Provider,
        Lifecycle,
        Continuation,
        OnCompleteListener {

    // Selects which behaviour the shared methods carry out
    public final int kind;
    /**
     * Its meaning depends on kind: for example a Store, Context, BitmapPool, Receiver,
     * GaloisField, package name or map.
     */
    public Object first;
    /**
     * For the GaloisField constructor this is the list of cached generator polynomials, indexed by
     * degree.
     */
    public Object second;

    @Override
    public Object then(Task task) {
        // Kind 11 drops a pending pair from the store once the task completes; every other kind
        // treats first and second as a Context and an Intent for a possible re-dispatch.
        switch (this.kind) {
            case 11: {
                Store store = (Store) this.first;
                Pair pair = (Pair) this.second;
                // The removal is done holding the store's monitor, so it is serialized with other
                // code synchronized on the same Store; the task itself is returned unchanged.
                synchronized (store) {
                    store.pending.remove(pair);
                    return task;
                }
            }
            default: {
                Context context = (Context) this.first;
                Intent intent2 = (Intent) this.second;
                Object obj = Broadcaster.lock;
                // The intent is re-dispatched only when BuildUtils.isSupported() is true and the
                // task's Integer result is 402; any other result passes the original task through,
                // and a non-Integer result fails the cast.
                return (!BuildUtils.isSupported() || ((Integer) task.getResult()).intValue() != 402) ? task : Broadcaster.dispatch(context, intent2).continueWithTask(Runnable::run, SecurityUtils.callbackInstance);
            }
        }
    }

    @Override
    public boolean writeResource(Object obj, File file, Options options) {
        DrawableResource drawableResource = (DrawableResource) obj;
        // Unwraps the drawable's bitmap and wraps it with the pool held in first as a
        // BitmapResource. The actual write is delegated to the encoder in second, and its result
        // is returned.
        return ((ResourceEncoder) this.second).writeResource(new BitmapResource(((BitmapDrawable) drawableResource.get()).getBitmap(), (BitmapPool) this.first), file, options);
    }

    @Override
    public void onUploadFinished(String str, int i, Throwable th, byte[] bArr, Map map) {
        // Runs when an upload attempt ends: i is the HTTP status, th any transport error and bArr
        // the response body. The finally block clears the uploading flag and calls processQueue
        // whichever path is taken.
        UploadService uploadService = (UploadService) this.second;
        uploadService.checkOpen();
        uploadService.checkMainThread();
        try {
            if (bArr == null) {
                // A missing body is treated as empty so its length can be logged as 0.
                bArr = new byte[0];
            }
            List<Long> list2 = uploadService.pendingIds;
            // The ids sent in this attempt are taken and cleared before handling, so the next
            // attempt starts without them.
            uploadService.pendingIds = null;
            boolean z = true;
            // Success means status 200 or 204 with no throwable; anything else, for example 500,
            // or 200 together with an exception, takes the retry branch.
            if (!((i != 200 && i != 204) || th != null)) {
                try {
                    PrefEntry lastUpload = uploadService.app.prefs().lastUploadTime;
                    Objects.requireNonNull((AppHelper) uploadService.app.clock);
                    lastUpload.set(System.currentTimeMillis());
                    // Records the success time and resets the failure time to 0 before the
                    // schedule is recomputed.
                    uploadService.app.prefs().lastFailureTime.set(0);
                    uploadService.updateSchedule();
                    uploadService.app.logger().verbose.log("Successful upload. Got network response. code, size", Integer.valueOf(i), Integer.valueOf(bArr.length));
                    // All deletions run in one store transaction; an exception escaping the loop
                    // skips setTransactionSuccessful, while endTransaction still runs in finally.
                    uploadService.getStore().beginTransaction();
                    try {
                        for (Long l : list2) {
                            try {
                                DataStore store = uploadService.getStore();
                                long longValue = l.longValue();
                                store.checkThread();
                                store.checkInitialized();
                                try {
                                    // Each id is one rowid in the queue table; deleting anything
                                    // other than exactly one row is turned into an
                                    // SQLiteException.
                                    if (store.getDatabase().delete("queue", "rowid=?", new String[]{String.valueOf(longValue)}) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    store.logger().error.log("Failed to delete a bundle in a queue table", e);
                                    throw e;
                                }
                            } catch (SQLiteException e2) {
                                List<Long> list3 = uploadService.skippableIds;
                                // A failed deletion is tolerated only for ids listed in
                                // skippableIds; for any other id the exception leaves the loop and
                                // reaches the outer catch.
                                if (list3 == null || !list3.contains(l)) {
                                    throw e2;
                                }
                            }
                        }
                        uploadService.getStore().setTransactionSuccessful();
                    } finally {
                        uploadService.getStore().endTransaction();
                    }
                    // skippableIds covers only this batch and is cleared once its deletions
                    // commit.
                    uploadService.skippableIds = null;
                    // With a connection and more queued data the next upload starts at once;
                    // otherwise the next upload time is set to -1 and the schedule recomputed.
                    if (uploadService.getNetwork().isConnected() && uploadService.hasPendingData()) {
                        uploadService.uploadData();
                    } else {
                        uploadService.nextUploadTime = -1;
                        uploadService.updateSchedule();
                    }
                    // Clearing uploadDisabledTime after a successful batch lifts any earlier
                    // disable.
                    uploadService.uploadDisabledTime = 0;
                } catch (SQLiteException e3) {
                    uploadService.app.logger().error.log("Database error while trying to delete uploaded bundles", e3);
                    Objects.requireNonNull((AppHelper) uploadService.app.clock);
                    // A database failure while deleting stores the current elapsed realtime, which
                    // the log line reports as the time upload was disabled.
                    uploadService.uploadDisabledTime = SystemClock.elapsedRealtime();
                    uploadService.app.logger().verbose.log("Disable upload, time", Long.valueOf(uploadService.uploadDisabledTime));
                }
            } else {
                uploadService.app.logger().verbose.log("Network upload failed. Will retry later. code, error", Integer.valueOf(i), th);
                PrefEntry lastFailure = uploadService.app.prefs().lastFailureTime;
                Objects.requireNonNull((AppHelper) uploadService.app.clock);
                lastFailure.set(System.currentTimeMillis());
                // Only 503 and 429 keep z true, so only those statuses also record a backoff time;
                // for example 500 records just the failure time.
                if (i != 503) {
                    if (i != 429) {
                        z = false;
                    }
                }
                if (z) {
                    PrefEntry lastBackoff = uploadService.app.prefs().lastBackoffTime;
                    Objects.requireNonNull((AppHelper) uploadService.app.clock);
                    lastBackoff.set(System.currentTimeMillis());
                }
                // On failure the sent ids are not deleted; they are passed to markFailed in the
                // store instead.
                uploadService.getStore().markFailed(list2);
                uploadService.updateSchedule();
            }
        } finally {
            uploadService.uploading = false;
            uploadService.processQueue();
        }
    }

    /**
     * Hands the Intent held in second to the Receiver held in first once the task completes,
     * without inspecting the task.
     */
    @Override
    public void onComplete(Task task) {
        ((Receiver) this.first).handle((Intent) this.second);
    }

    /**
     * General constructor for the roles that need only a kind and two collaborators.
     */
    public TaskHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object provide() {
        // Kind 8 builds a ServiceFactory, kind 9 applies a session update bundle and returns a
        // Boolean, and every other kind returns the newest session per listed pack name.
        switch (this.kind) {
            case 8: {
                // The first provider is cast to ContextHolder, whose provide() returns a Context
                // directly.
                Context context = ((ContextHolder) (Provider) this.first).provide();
                Object obj = ((Provider) this.second).provide();
                return new ServiceFactory(context, (ServiceConfig) obj);
            }
            case 9: {
                SessionManager sessionManager = (SessionManager) this.first;
                Bundle bundle = (Bundle) this.second;
                Objects.requireNonNull(sessionManager);
                // Bundle.getInt yields 0 for a missing key, so a bundle without session_id returns
                // false and changes nothing.
                int i = bundle.getInt("session_id");
                boolean bool;
                if (i == 0) {
                    bool = false;
                } else {
                    if (sessionManager.sessions.containsKey(Integer.valueOf(i))) {
                        UpdateInfo updateInfo = sessionManager.getSession(i);
                        // Status keys are scoped by pack name through KeyUtils.packKey, so the
                        // pack name stored for the session selects which status is read.
                        int i2 = bundle.getInt(KeyUtils.packKey("status", updateInfo.state.packName));
                        // A status that StatusUtils.isStale rejects against the stored one is
                        // ignored, and the stored status decides the cleanup in the else branch.
                        if (!StatusUtils.isStale(updateInfo.state.status, i2)) {
                            updateInfo.state.status = i2;
                            // A final status posts a SessionRunnable and notifies the listener
                            // with the pack name; a non-final status only refreshes chunk
                            // availability.
                            if (StatusUtils.isFinal(i2)) {
                                sessionManager.post(new SessionRunnable(sessionManager, i));
                                sessionManager.listener.onDone(updateInfo.state.packName);
                            } else {
                                Iterator<SliceInfo> it = updateInfo.state.slices.iterator();
                                while (it.hasNext()) {
                                    SliceInfo next = it.next();
                                    List parcelableArrayList = bundle.getParcelableArrayList(KeyUtils.sliceKey("chunk_intents", updateInfo.state.packName, next.sliceId));
                                    if (parcelableArrayList != null) {
                                        for (int i3 = 0; i3 < parcelableArrayList.size(); i3++) {
                                            // A chunk becomes available when the intent at the
                                            // same index is non-null and has a data URI. The list
                                            // index must line up with the chunk index in
                                            // next.chunks, and flags already set are never cleared
                                            // here.
                                            if (!(parcelableArrayList.get(i3) == null || ((Intent) parcelableArrayList.get(i3)).getData() == null)) {
                                                next.chunks.get(i3).available = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            SessionManager.logger.log(3, "Found stale update for session %s with status %d.", new Object[]{Integer.valueOf(i), Integer.valueOf(updateInfo.state.status)});
                            SessionState sessionState = updateInfo.state;
                            String str3 = sessionState.packName;
                            int i4 = sessionState.status;
                            // Cleanup depends on the stored status: 4 cancels the session, 5
                            // deletes it, 6 removes sessions for the pack name, and any other
                            // value only logs.
                            if (i4 == 4) {
                                sessionManager.client.getCore().cancelSession(i, str3);
                            } else if (i4 == 5) {
                                sessionManager.client.getCore().deleteSession(i);
                            } else if (i4 == 6) {
                                sessionManager.client.getCore().removeSessions(Arrays.asList(str3));
                            }
                        }
                    } else {
                        // An unknown session id is built entirely from the bundle and stored under
                        // that id.
                        String packName = SessionManager.getPackName(bundle);
                        long j = bundle.getLong(KeyUtils.packKey("pack_version", packName));
                        int i5 = bundle.getInt(KeyUtils.packKey("status", packName));
                        long j2 = bundle.getLong(KeyUtils.packKey("total_bytes_to_download", packName));
                        List<String> stringArrayList = bundle.getStringArrayList(KeyUtils.packKey("slice_ids", packName));
                        ArrayList arrayList = new ArrayList();
                        // A missing slice_ids list gives a session with no slices.
                        List<String> emptyList = stringArrayList == null ? Collections.emptyList() : stringArrayList;
                        for (String str4 : emptyList) {
                            List parcelableArrayList2 = bundle.getParcelableArrayList(KeyUtils.sliceKey("chunk_intents", packName, str4));
                            if (parcelableArrayList2 == null) {
                                parcelableArrayList2 = Collections.emptyList();
                            }
                            ArrayList arrayList2 = new ArrayList();
                            Iterator it2 = parcelableArrayList2.iterator();
                            boolean z = false;
                            while (it2.hasNext()) {
                                // One ChunkFlag is added per intent entry, true when the entry is
                                // non-null; for example intents [a, null, b] give flags true,
                                // false, true.
                                Intent intent = (Intent) it2.next();
                                if (intent != null) {
                                    z = true;
                                }
                                arrayList2.add(new ChunkFlag(z));
                                z = false;
                            }
                            String string = bundle.getString(KeyUtils.sliceKey("uncompressed_hash_sha256", packName, str4));
                            long j3 = bundle.getLong(KeyUtils.sliceKey("uncompressed_size", packName, str4));
                            int i6 = bundle.getInt(KeyUtils.sliceKey("patch_format", packName, str4), 0);
                            // A non-zero patch_format forces compression format 0; otherwise
                            // compression_format is read with default 0 and the patch format stays
                            // 0.
                            arrayList.add(i6 != 0 ? new SliceInfo(str4, string, j3, arrayList2, 0, i6) : new SliceInfo(str4, string, j3, arrayList2, bundle.getInt(KeyUtils.sliceKey("compression_format", packName, str4), 0), 0));
                        }
                        SessionState sessionState2 = new SessionState(packName, j, i5, j2, arrayList);
                        sessionManager.sessions.put(Integer.valueOf(i), new UpdateInfo(i, bundle.getInt("app_version_code"), sessionState2));
                    }
                    // Any non-zero session id returns true, whether the update was applied,
                    // ignored as stale or used to create a new session.
                    bool = true;
                }
                return bool;
            }
            default: {
                SessionManager sessionManager = (SessionManager) this.first;
                List list = (List) this.second;
                Objects.requireNonNull(sessionManager);
                HashMap hashMap = new HashMap();
                // Keeps the session with the highest id for each pack name in the list. A missing
                // entry counts as -1, so sessions 3 and 7 for pack a leave a mapped to 7 in any
                // iteration order.
                for (UpdateInfo updateInfo : sessionManager.sessions.values()) {
                    String str2 = updateInfo.state.packName;
                    if (list.contains(str2)) {
                        UpdateInfo updateInfo2 = (UpdateInfo) hashMap.get(str2);
                        if ((updateInfo2 == null ? -1 : updateInfo2.sessionId) < updateInfo.sessionId) {
                            hashMap.put(str2, updateInfo);
                        }
                    }
                }
                return hashMap;
            }
        }
    }

    /**
     * Kind 1 gets two HashMaps, and kind 3 gets an AtomicReference plus an ArrayMap; any other
     * kind leaves first and second null.
     */
    public TaskHandler(int i, AppUtils appUtils) {
        this.kind = i;
        if (i != 1) {
            int i2 = i & -1;
            if (i2 == 3) {
                this.first = new AtomicReference();
                this.second = new ArrayMap();
            }
        } else {
            this.first = new HashMap();
            this.second = new HashMap();
        }
    }

    /**
     * Returns the generator polynomial of degree i from the cache in second, extending the cache
     * first when needed. Entry k+1 is entry k times (x + α^(k+base)), with powers read from the
     * field's expTable; coefficients are stored highest degree first and added by XOR. Example:
     * from [1], entry 1 is [1, α^base] and entry 2 is [1, α^base ^ α^(base+1), α^base·α^(base+1)].
     */
    public GaloisPoly generatorPolynomial(int i) {
        if (i >= ((List) this.second).size()) {
            int size = ((List) this.second).size() - 1;
            GaloisPoly last = ((GaloisPoly) ((List) this.second).get(size));
            // Appends one factor per pass until index i exists; size tracks the index of the last
            // cached entry, so each new factor uses the next exponent.
            while (((List) this.second).size() <= i) {
                Object obj = this.first;
                GaloisField field = ((GaloisField) obj);
                int[] iArr = new int[2];
                iArr[0] = 1;
                iArr[1] = ((GaloisField) obj).expTable[size + ((GaloisField) obj).generatorBase];
                GaloisPoly factor = new GaloisPoly(field, iArr);
                // Both polynomials must report equal fields, otherwise the product is refused with
                // an IllegalArgumentException.
                if (last.field.equals(field)) {
                    // A zero operand makes the product the field's zero polynomial, which is still
                    // cached at the next index.
                    if (last.isZero()) {
                        last = last.field.zero;
                    } else if (factor.isZero()) {
                        last = last.field.zero;
                    } else {
                        int[] iArr2 = last.coefficients;
                        int length = iArr2.length;
                        int[] iArr3 = factor.coefficients;
                        int length2 = iArr3.length;
                        // Schoolbook product: lengths m and n give m+n-1 coefficients, and each
                        // partial product is XORed into the slot at the sum of its two indexes.
                        int[] iArr4 = new int[((length + length2) - 1)];
                        for (int i2 = 0; i2 < length; i2++) {
                            int i3 = iArr2[i2];
                            for (int i4 = 0; i4 < length2; i4++) {
                                int i5 = i2 + i4;
                                iArr4[i5] = last.field.multiply(i3, iArr3[i4]) ^ iArr4[i5];
                            }
                        }
                        last = new GaloisPoly(last.field, iArr4);
                    }
                    ((List) this.second).add(last);
                    size++;
                } else {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
            }
        }
        return (GaloisPoly) ((List) this.second).get(i);
    }

    /**
     * Encodes in place: the first iArr.length - i entries are data, and the last i entries are
     * overwritten with the remainder of data·x^i divided by the degree-i generator polynomial. i
     * must be non-zero and leave at least one data entry, otherwise an IllegalArgumentException is
     * thrown.
     */
    public void encode(int[] iArr, int i) {
        if (i != 0) {
            int length = iArr.length - i;
            if (length > 0) {
                GaloisPoly generatorPolynomial = generatorPolynomial(i);
                int[] iArr2 = new int[length];
                System.arraycopy(iArr, 0, iArr2, 0, length);
                // Shifting the data up by i degrees frees the i low-order terms for the check
                // symbols.
                GaloisPoly multiplyByMonomial = new GaloisPoly((GaloisField) this.first, iArr2).multiplyByMonomial(i, 1);
                if (multiplyByMonomial.field.equals(generatorPolynomial.field)) {
                    GaloisField galoisField = multiplyByMonomial.field;
                    if (!generatorPolynomial.isZero()) {
                        // Slot 0 accumulates the quotient and slot 1 the running remainder; only
                        // the remainder is written back.
                        GaloisPoly[] galoisPolyArr = {galoisField.zero, multiplyByMonomial};
                        int coefficient = generatorPolynomial.getCoefficient(generatorPolynomial.getDegree());
                        if (coefficient == 0) {
                            throw new ArithmeticException();
                        }
                        // multiplicative inverse of the leading coefficient
                        int inverse = galoisField.expTable[galoisField.size - galoisField.logTable[coefficient] - 1];
                        // Long division: each pass cancels the remainder's leading term by adding
                        // the generator scaled by that term times the inverse and shifted by the
                        // degree gap. It stops once the remainder's degree is below the
                        // generator's or the remainder is zero.
                        while (true) {
                            GaloisPoly galoisPoly = galoisPolyArr[1];
                            if (galoisPoly.getDegree() < generatorPolynomial.getDegree() || galoisPoly.isZero()) {
                                int[] iArr3 = galoisPolyArr[1].coefficients;
                                // A remainder shorter than i is right-aligned after leading zeros:
                                // with length 10 and i 4, data fills 0 to 5, a 2-term remainder
                                // leaves 6 and 7 zero and fills 8 and 9.
                                int length2 = i - iArr3.length;
                                for (int i2 = 0; i2 < length2; i2++) {
                                    iArr[length + i2] = 0;
                                }
                                System.arraycopy(iArr3, 0, iArr, length + length2, iArr3.length);
                                return;
                            }
                            int degree = galoisPolyArr[1].getDegree() - generatorPolynomial.getDegree();
                            int multiply = multiplyByMonomial.field.multiply(galoisPolyArr[1].getCoefficient(galoisPolyArr[1].getDegree()), inverse);
                            GaloisPoly multiplyByMonomial2 = generatorPolynomial.multiplyByMonomial(degree, multiply);
                            if (degree < 0) {
                                throw new IllegalArgumentException();
                            }
                            GaloisPoly monomial;
                            if (multiply == 0) {
                                monomial = galoisField.zero;
                            } else {
                                int[] iArr4 = new int[degree + 1];
                                iArr4[0] = multiply;
                                monomial = new GaloisPoly(galoisField, iArr4);
                            }
                            galoisPolyArr[0] = galoisPolyArr[0].add(monomial);
                            galoisPolyArr[1] = galoisPolyArr[1].add(multiplyByMonomial2);
                        }
                    } else {
                        throw new IllegalArgumentException("Divide by 0");
                    }
                } else {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
            } else {
                throw new IllegalArgumentException("No data bytes provided");
            }
        } else {
            throw new IllegalArgumentException("No error correction bytes");
        }
    }

    /**
     * Returns second for true and first for false; both are maps only for the kind 1 handler built
     * with two HashMaps.
     */
    public Map getMap(boolean z) {
        return (Map) (z ? this.second : this.first);
    }

    /**
     * Looks the name up as a string resource in the package held in first; getIdentifier returns 0
     * when no such resource exists, which becomes null.
     */
    public String getStringResource(String str) {
        int identifier = ((Resources) this.second).getIdentifier(str, "string", (String) this.first);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.second).getString(identifier);
    }

    /**
     * Delegates loading to the encoder held in second, the same one writeResource writes through.
     */
    @Override
    public ResourceResult load(Options options) {
        return ((ResourceEncoder) this.second).load(options);
    }

    /**
     * Seeds the cache with the constant polynomial 1 at degree 0, the base entry that
     * generatorPolynomial multiplies up from.
     */
    public TaskHandler(GaloisField field) {
        this.kind = 14;
        this.first = field;
        ArrayList arrayList = new ArrayList();
        this.second = arrayList;
        arrayList.add(new GaloisPoly(field, new int[]{1}));
    }

    /**
     * Stores the context's Resources and the package name owning a known string resource, so
     * getStringResource resolves names within that package.
     */
    public TaskHandler(Context context) {
        this.kind = 5;
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        this.second = resources;
        this.first = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * onUploadFinished reads the UploadService from second; the string is kept in first.
     */
    public TaskHandler(UploadService uploadService, String str) {
        this.kind = 7;
        this.second = uploadService;
        this.first = str;
    }

    /**
     * Builds a new ImageLoader on each call from the Context and ImageCache the two suppliers
     * return.
     */
    @Override
    public Object get() {
        return new ImageLoader((Context) ((Supplier) this.first).get(), (ImageCache) ((Supplier) this.second).get());
    }
}
