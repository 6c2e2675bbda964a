/*
 * Zero-argument task that does one of three jobs, chosen by which constructor built it. Branch 0
 * passes a store, program version, string, flag and state holder to saveAndActivate. Branch 1
 * removes a pending callback from a Handler and, when the flag is set, unregisters a settings
 * observer from the context's content resolver, handing any failure to x5.a. Branch 2 runs an
 * OkHttp Call synchronously and turns 401/403 and other failed statuses into HttpException unless
 * a cached GET body can stand in. For a 2xx it returns the parsed JSON element and caches the raw
 * text of GET bodies.
 */
package fun.harshit.keelgym.ui.spec.setup;

import G3.X6;
import G3.x5;

import J4.u_2;

import M4.D_2;

import N2.g_2;

import W.j0_2;

import android.content.Context;
import android.os.Handler;

import fun.harshit.keelgym.model.GymModelStore;
import fun.harshit.keelgym.model.ProgramVersion;

import app.ui.DebouncedSettingsObserver;

import api.ApiClient;
import api.ErrorBodyParser;
import api.HttpException;

import java.io.File;
import java.io.IOException;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNull;

import n4.E_2;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import B4.a_2;

// Several lambda bodies share this class; `branch` selects the one to run.
public final class ServerRequestTask implements a_2 {
    /**
     * Set to 0, 1 or 2 according to the constructor; the untyped fields hold different things in
     * each branch, so read the constructor before the casts in invoke.
     */
    public final int branch;
    
    public final Object artwork;

    public final Object state;

    public final boolean system;

    public final Object completion;

    public final Object context;

    public ServerRequestTask(GymModelStore store, ProgramVersion version, String s, 
            boolean zero, j0_2 controller) {
        this.branch = 0;
        this.artwork = store;
        this.state = version;
        this.completion = s;
        this.system = zero;
        this.context = controller;
    }

    public ServerRequestTask(Handler handler, g_2 runnable, boolean zero, Context context, DebouncedSettingsObserver observer) {
        this.branch = 1;
        this.artwork = handler;
        this.state = runnable;
        this.system = zero;
        this.completion = context;
        this.context = observer;
    }

    /**
     * method goes to completion and is compared with "GET", inst goes to state for cache reads and
     * writes, and p goes to context as the cache key.
     */
    public ServerRequestTask (Call call, boolean cacheFallback, String method, ApiClient inst, 
            String p, D_2 completion) {
        this.branch = 2;
        this.artwork = call;
        this.system = cacheFallback;
        this.completion = method;
        this.state = inst;
        this.context = p;
    }

    @Override
    public final Object invoke() { 
        switch (branch) {
            case 0:
            return ProgramScreensKt.saveAndActivate((GymModelStore) this.artwork, 
            (ProgramVersion) this.state, (String) this.completion, this.system, 
            (j0_2) this.context);
    
            case 1:
            Context context = (Context) this.completion;

            DebouncedSettingsObserver observer = (DebouncedSettingsObserver) this.context;

            ((Handler) this.artwork).removeCallbacks((g_2) this.state);

            // The Handler callback is removed unconditionally; unregistering happens only when the
            // flag passed at construction is true.
            if (this.system) {
                try {
                    context.getContentResolver().unregisterContentObserver(observer);
                } catch (Throwable argument) {
                    x5.a(argument);
                }
            }

            return E_2.a;

            default:
            Object jsonElement;
            Call s = (Call) this.artwork;

            Response response;
            try {
                // execute blocks the calling thread; an IOException escapes unwrapped through
                // rethrow before any response exists to close.
                response = s.execute();
            } catch (IOException e) {
                throw rethrow(e);
            }

            try {
                ResponseBody responseBody = response.body();

                String raw = responseBody != null ? responseBody.string() : null;

                if (raw == null) {
                    raw = "";
                }

                String errorMessage = ErrorBodyParser.parseMessage(raw);

                // Auth failures are checked before the cache fallback, so cached data never hides
                // a rejected token; e.g. a 403 with no parsed message gives "Token rejected
                // (403).".
                if (response.code() == 401 || response.code() == 403) {
                    throw new HttpException(errorMessage != null ? errorMessage : 
                            "Token rejected (" + response.code() + ")." , response.code());
                }

                if (!response.isSuccessful()) {
                    // Offline fallback: only successful GETs are ever cached, so a cache entry is
                    // a past good body. It is served only when enabled, for a GET, and when the
                    // failure looks like connectivity (5xx, 408 Request Timeout, 429 Too Many
                    // Requests). Any other 4xx, non-GETs and a cache miss throw the
                    // HttpException below.
                    if (!(this.system && ((String) this.completion).equals("GET") && (response.code() >= 500 || 
                    response.code() == 408 || response.code() == 429) && 
                    (jsonElement = ApiClient.readCache((ApiClient) this.state, (String) this.context)) != null)) {
                        // Example: a 503 whose body parses to the message "down" gives "Server
                        // error 503: down", and one without a message gives just "Server error
                        // 503"; the status code is kept on the exception.
                        StringBuilder sb = new StringBuilder(32);

                        jsonElement = errorMessage;

                        throw new HttpException(jsonElement != null ? new StringBuilder()
                            .append("Server error ")
                            .append(response.code())
                            .append(": ")
                            .append(jsonElement).toString() : 
                            sb.append("Server error ")
                            .append(response.code()).toString(), 
                        response.code());
                    }
                } else {
                    // Parse the body: blank → JsonNull, otherwise JSON. A 2xx with a non-blank,
                    // non-JSON body is turned into a clear IOException instead of a parser error.
                    if (u_2.B(raw)) {
                        jsonElement = JsonNull.INSTANCE;
                    } else {
                        try {
                            jsonElement = Json.Default.parseToJsonElement(raw);
                        } catch (Exception ignored) {
                            throw new java.io.IOException(
                                "Unexpected response (not JSON)"
                            );
                        }
                    }
                
                    // Populate the offline cache only after a successful GET.
                    if (((String) this.completion).equals("GET")) {
                        try {
                            // A null file skips caching, and any failure while making directories
                            // or writing is handed to x5.a, so the already parsed result is still
                            // returned.
                            File file = ((ApiClient) this.state).cacheFileFor((String) this.context);

                            if (file != null) {
                                File parentDir = file.getParentFile();

                                if (parentDir != null) {
                                    parentDir.mkdirs();
                                }

                                z4.j.f(file, raw);
                            }
                        } catch (Throwable x) {
                            x5.a(x);
                        }
                    }
                }
            } catch (Throwable exception) {
                // Every throw in the block, the HttpExceptions above included, first passes the
                // response and the exception to X6.a and then propagates unchanged.
                X6.a(response, exception);
                throw rethrow(exception);
            }

            // The success path calls X6.a with a null exception before returning the parsed or
            // cached element.
            X6.a(response, null);

            return jsonElement;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the original Throwable, checked or not, be thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
