/*
 * Builds a BuildInfo on demand from nine injected providers. The constructor keeps each provider
 * in an Object field. provide() casts them back to Provider, calls seven of them for ready
 * instances and hands the other two, unresolved, to ConfigHolder.lazy. It then passes all nine
 * positionally to the BuildInfo constructor, so each call creates a new BuildInfo and asks the
 * seven providers again.
 */
package model2;

import common.CommonComponent;

import inject.ConfigHolder;
import inject.Provider;

import packs.BuildInfo;
import packs.Installer;
import packs.InstallerOwner;
import packs.SessionManager;
import packs.SplitTypes;
import packs.Store;

import support.SupportComponent;

public class ComponentFactory implements Provider {

    /**
     * Each field holds a Provider typed as Object; provide() casts it back to Provider, so
     * anything else stored here fails with a ClassCastException.
     */
    public Object installerOwnerProvider;
    public Object firstLazyProvider;
    public Object installerProvider;
    public Object supportProvider;
    public Object sessionManagerProvider;
    public Object storeProvider;
    public Object splitTypesProvider;
    public Object secondLazyProvider;
    public Object commonProvider;

    public ComponentFactory(Provider installerOwnerProvider, Provider firstLazyProvider, Provider installerProvider,
            Provider supportProvider, Provider sessionManagerProvider, Provider storeProvider,
            Provider splitTypesProvider, Provider secondLazyProvider, Provider commonProvider) {
        this.installerOwnerProvider = installerOwnerProvider;
        this.firstLazyProvider = firstLazyProvider;
        this.installerProvider = installerProvider;
        this.supportProvider = supportProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.storeProvider = storeProvider;
        this.splitTypesProvider = splitTypesProvider;
        this.secondLazyProvider = secondLazyProvider;
        this.commonProvider = commonProvider;
    }

    @Override
    public Object provide() {
        // Argument order must match the BuildInfo constructor; the second and eighth slots receive
        // ConfigHolder.lazy wrappers around their providers rather than provided values.
        return new BuildInfo((InstallerOwner) ((Provider) this.installerOwnerProvider).provide(), ConfigHolder.lazy((Provider) this.firstLazyProvider), (Installer) ((Provider) this.installerProvider).provide(), (SupportComponent) ((Provider) this.supportProvider).provide(), (SessionManager) ((Provider) this.sessionManagerProvider).provide(), (Store) ((Provider) this.storeProvider).provide(), (SplitTypes) ((Provider) this.splitTypesProvider).provide(), ConfigHolder.lazy((Provider) this.secondLazyProvider), (CommonComponent) ((Provider) this.commonProvider).provide());
    }
}
