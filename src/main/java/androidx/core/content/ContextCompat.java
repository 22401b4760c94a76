package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ContextCompat {
    // Create a dedicated thread pool for simulating the "main thread"
    private static final Executor MAIN_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MainExecutor");
        thread.setDaemon(true); // Daemon threads don't block application shutdown
        return thread;
    });

    // Return our custom Executor
    public static Executor getMainExecutor(Context context) {
        return MAIN_EXECUTOR;
    }
}
