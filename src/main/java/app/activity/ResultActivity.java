/*
 * Sends each activity result to a callback found by request code. It checks the registry
 * instance's own callbacks first, then the class-wide pending callbacks, and the first match gets
 * the result code and intent.
 */
package app.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import registry.ResultRegistryImpl;
import result.ResultRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResultActivity extends AppCompatActivity {
    private   Map resultMap = (Map)(new LinkedHashMap());

    public ResultRegistry resultRegistry = new ResultRegistryImpl();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultRegistry registry = this.resultRegistry;
        if (registry != null) {
            // The cast requires the public registry field to hold a ResultRegistryImpl; any other
            // implementation throws ClassCastException here.
            ResultRegistryImpl impl=(ResultRegistryImpl)registry;
            // Callbacks of this registry first, then the shared pending ones
            ResultRegistryImpl.ResultCallback callback = impl.callbacks.get(requestCode);
            if (callback != null) {
                callback.dispatchResult(resultCode,data);
            } else {
                ResultRegistryImpl.ResultCallback pending;
                // The shared pending map is read under the ResultRegistryImpl class lock.
                synchronized ( ResultRegistryImpl.class) {
                    pending = ResultRegistryImpl.pendingCallbacks.get(requestCode);
                }
                if (pending != null) {
                    pending.dispatchResult(resultCode, data);
                }
            }
        }
    }
}
