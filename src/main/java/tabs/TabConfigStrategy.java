/*
 * Supplies a shared no-op tab configurator for TabLayoutMediator, so tabs stay as created and take
 * their look from the TabLayout's styling.
 */
package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tab set-up for pagers whose tabs are plain page dots: a tab gets no text or icon.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * It holds no state, so this one instance can serve every pager.
     */
    public static final TabConfigStrategy defaultStrategy = new TabConfigStrategy();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    }
}
