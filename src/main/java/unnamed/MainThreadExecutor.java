/*
 * Executor that queues each command on a Handler bound to the main looper, so commands run later
 * on the UI thread in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {
    private final Handler mainHandler=new Handler(Looper.getMainLooper());
    @Override
    public void execute(@NonNull Runnable command){
        this.mainHandler.post(command);
    }
}
