/*
 * Dagger factory for DivStatePathBinder. Each get() takes a DivView and a DivBinder from the two
 * providers and returns a new binder, so no instance is shared between calls. The static create
 * and newInstance build the factory or the binder without going through get().
 */
package div.binding;

import div.view.DivBinder;
import div.view.DivView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DivStatePathBinderFactory implements Factory<DivStatePathBinder> {
    private final Provider<DivView> viewProvider;
    private final Provider<DivBinder> binderProvider;

    public DivStatePathBinderFactory(Provider<DivView> divView, Provider<DivBinder> divBinder) {
        viewProvider = divView;
        binderProvider = divBinder;
    }

    @Override
    public DivStatePathBinder get() {
        return newInstance(viewProvider.get(), binderProvider.get());
    }

    public static DivStatePathBinderFactory create(Provider<DivView> divView,
                                                   Provider<DivBinder> divBinder) {
        return new DivStatePathBinderFactory(divView, divBinder);
    }

    public static DivStatePathBinder newInstance(DivView divView, DivBinder divBinder) {
        return new DivStatePathBinder(divView, divBinder);
    }
}
