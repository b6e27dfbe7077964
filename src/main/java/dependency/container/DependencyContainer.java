/*
 * Wraps a parent ComponentContainer and only lets a component reach the dependencies it declared.
 * The constructor sorts the component's requirements into sets by kind and by whether they are
 * direct injections. Each lookup checks the matching set, throws DependencyException for anything
 * undeclared, and otherwise delegates to the parent. A component with published events also gets
 * CollectionListener, handed back wrapped in DelegatingComponentContext.
 */
package dependency.container;

import com.google.firebase.components.DependencyException;
import dependency.api.CollectionListener;
import provider.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DependencyContainer implements ComponentContainer {
  public final Set<BillingQueriesFragment<?>> allowed;
  public final Set<BillingQueriesFragment<?>> providers;
  public final Set<BillingQueriesFragment<?>> setDependencies;

  public final Set<BillingQueriesFragment<?>> providerSets;

  public final Set<Class<?>> publishedClasses;

  public final ComponentContainer parent;

  /**
   * Requirements of kind 0 go to setDependencies when they are direct injections and to allowed
   * otherwise. Kind 2 goes to deferreds. Every other kind goes to providerSets when direct and to
   * providers otherwise. For example, a kind-1 requirement that is not a direct injection becomes
   * a legal getProvider target.
   */
  public DependencyContainer(BaseFragment<?> component, ComponentContainer parent) {
    Set<BillingQueriesFragment<?>> allowed = new HashSet<>();
    Set<BillingQueriesFragment<?>> providers = new HashSet<>();
    Set<BillingQueriesFragment<?>> deferreds = new HashSet<>();
    Set<BillingQueriesFragment<?>> setDependencies = new HashSet<>();
    Set<BillingQueriesFragment<?>> providerSets = new HashSet<>();

    // Sort each requirement into the sets checked by the lookups below.
    for (Requirement req : component.requirements) {
      int kind = req.kind;
      if (kind == 0) {
        if (req.isDirectInjection()) {
          setDependencies.add(req.contract);
        } else {
          allowed.add(req.contract);
        }
      } else if (kind == 2) {
        deferreds.add(req.contract);
      } else {
        if (req.isDirectInjection()) {
          providerSets.add(req.contract);
        } else {
          providers.add(req.contract);
        }
      }
    }

    // Lets publishing components ask for CollectionListener without declaring it.
    if (!component.publishedEvents.isEmpty()) {
      // The component is a publisher. Add CollectionListener as an allowed dependency.
      allowed.add(BillingQueriesFragment.unqualified(CollectionListener.class));
    }
    // The sets are made read-only, so the lookups below see exactly what the constructor sorted.
    this.allowed = Collections.unmodifiableSet(allowed);
    this.providers = Collections.unmodifiableSet(providers);
    Collections.unmodifiableSet(deferreds);
    this.setDependencies = Collections.unmodifiableSet(setDependencies);
    this.providerSets = Collections.unmodifiableSet(providerSets);

    this.publishedClasses = component.publishedEvents;

    this.parent = parent;
  }

  /**
   * Checks the unqualified key against allowed before asking the parent. For CollectionListener,
   * the parent's instance comes back wrapped rather than returned directly.
   */
  @Override
  public <T> T getInstance(Class<T> anInterface) {
    if (!allowed.contains(BillingQueriesFragment.unqualified(anInterface))) {
      throw new DependencyException(
              String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    T result = parent.getInstance(anInterface);
    if (anInterface.equals(CollectionListener.class)) {
      return (T) new DelegatingComponentContext(publishedClasses, (CollectionListener) result);
    }
    return result;
  }

  @Override
  public <T> T getInstance(BillingQueriesFragment<T> type) {
    if (!allowed.contains(type)) {
      throw new DependencyException(
              String.format("Attempting to request an undeclared dependency %s.", type));
    }
    return parent.getInstance(type);
  }

  /**
   * Turns the class into an unqualified key, so it gets the same check as getSet.
   */
  @Override
  public Set getSetOf(Class set) {
    BillingQueriesFragment key = BillingQueriesFragment.unqualified(set);
    return getSet(key);
  }

  @Override
  public <T> Set<T> getSet(BillingQueriesFragment<T> type) {
    if (!setDependencies.contains(type)) {
      throw new DependencyException(
              String.format("Attempting to request an undeclared dependency Set<%s>.", type));
    }
    return parent.getSet(type);
  }

  /**
   * Only types sorted into providers pass this check; a provider requested by Class goes through
   * the unqualified key below.
   */
  @Override
  public <T> Provider<T> getProvider(BillingQueriesFragment<T> type) {
    if (!providers.contains(type)) {
      throw new DependencyException(
              String.format("Attempting to request an undeclared dependency Provider<%s>.", type));
    }
    return parent.getProvider(type);
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> implType) {
    return getProvider(BillingQueriesFragment.unqualified(implType));
  }

  /**
   * Wrapper returned for CollectionListener lookups; it keeps the parent's listener as delegate.
   */
  public static class DelegatingComponentContext implements CollectionListener {
    public final CollectionListener delegate;

    public DelegatingComponentContext(Set<Class<?>> publishedClasses, CollectionListener delegate) {
      this.delegate = delegate;
    }

  }

}
