/*
 * Dagger factory that builds a new DivViewModel on every get() from its providers' current DivView
 * and DivBinder, caching nothing. The static create and newInstance methods skip the instance
 * method.
 */
package div.binding;

import div.view.DivBinder;
import div.view.DivView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DivViewModelFactory implements Factory<DivViewModel> {
    private final Provider<DivView> provider;
    private final Provider<DivBinder> binderProvider;

    public DivViewModelFactory(Provider<DivView> divView, Provider<DivBinder> divBinder) {
        provider = divView;
        binderProvider = divBinder;
    }

    @Override
    public DivViewModel get() {
        return newInstance(provider.get(), binderProvider.get());
    }

    public static DivViewModelFactory create(Provider<DivView> divView, Provider<DivBinder> divBinder) {
        return new DivViewModelFactory(divView, divBinder);
    }

    public static DivViewModel newInstance(DivView divView, DivBinder divBinder) {
        return new DivViewModel(divView, divBinder);
    }
}
