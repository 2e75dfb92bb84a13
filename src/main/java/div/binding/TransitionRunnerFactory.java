/*
 * Dagger factory for TransitionRunner. Every get() asks the provider for a DivView and wraps it in
 * a new runner, so each runner keeps its own transition list. The static create and newInstance
 * methods are shortcuts for generated code.
 */
package div.binding;

import div.view.DivView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransitionRunnerFactory implements Factory<TransitionRunner> {
    private final Provider<DivView> divViewProvider;

    public TransitionRunnerFactory(Provider<DivView> divView) {
        divViewProvider = divView;
    }

    @Override
    public TransitionRunner get() {
        return newInstance(divViewProvider.get());
    }

    public static TransitionRunnerFactory create(Provider<DivView> divView) {
        return new TransitionRunnerFactory(divView);
    }

    public static TransitionRunner newInstance(DivView divView) {
        return new TransitionRunner(divView);
    }
}
