package div.binding;

import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

import div.view.DivView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import transition.ViewTransition;

import kotlin.jvm.internal.Intrinsics;

public class TransitionRunner {
    /** The div view whose next pre-draw clears the transitions. */
    private final DivView divView;

    /**
     * The transitions added since the last pre-draw.
     */
    private final List<ViewTransition> transitions;

    /**
     * Reset when the list is cleared, so the first addTransition after each pre-draw registers
     * the next one.
     */
    private boolean preDrawRegistered;

    /**
     * Constructs a new instance of {@link TransitionRunner}.
     *
     * @param div2View A div rendering container.
     */
    @Inject
    public TransitionRunner(DivView div2View) {
        Intrinsics.checkNotNullParameter(div2View, "div2View");
        divView = div2View;
        transitions = new ArrayList<>();
    }

    /**
     * Registers a one-shot pre-draw action that calls {@link #clearTransitions}.
     * When called multiple times, registers only one.
     */
    private void registerPreDrawAction() {
        if (!preDrawRegistered) {
            // The listener removes itself after firing once; the string is only the null-check
            // message.
            Intrinsics.checkNotNullExpressionValue(
                    OneShotPreDrawListener.add(divView, new PreDrawClearAction(divView, this)),
                    "View.doOnPreDraw(\n    cr…dd(this) { action(this) }"
            );
            preDrawRegistered = true;
        }
    }

    /**
     * Add a transition to the working list and enable cleaning.
     *
     * @param transition A transition to be run as a result of rendering.
     */
    public void addTransition(ViewTransition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
        // Adds before registering, so the pending pre-draw clears this transition too.
        transitions.add(transition);
        registerPreDrawAction();
    }

    /** Clears the working list from all the found transitions. */
    public void clearTransitions() {
        transitions.clear();
        preDrawRegistered = false;
    }

    /**
     * Pre-draw action that clears the runner's transitions.
     *
     * See {@link #registerPreDrawAction}.
     */
    public static final class PreDrawClearAction implements Runnable {
        /**
         * Kept but unused by run, which only touches the runner.
         */
        final View view;
        final TransitionRunner runner;

        /**
         * Constructs a new instance of {@link PreDrawClearAction}.
         *
         * @param view The top most view of an entire rendering tree.
         * @param runner The runner that owns the list of transitions to maintain.
         */
        public PreDrawClearAction(View view, TransitionRunner runner) {
            this.view = view;
            this.runner = runner;
        }

        /** Clears the runner's transitions. */
        @Override
        public final void run() {
            // Runs during pre-draw, before the frame is drawn.
            runner.clearTransitions();
        }
    }
}
