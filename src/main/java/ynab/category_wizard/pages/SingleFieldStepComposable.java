/*
 * Captures every argument of one SingleFieldStep call so Compose can run it again later as a
 * Function2. invoke casts its first argument to the Composer, ignores the second, replays the
 * stored values in order and returns Unit.
 */
package ynab.category_wizard.pages;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import copy.Copy;

import ynab.category_wizard.domain.CategoryWizardImageDescriptor;
import ynab.category_wizard.presentation.ButtonViewState;

public final class SingleFieldStepComposable
implements Function2 {
    /**
     * prefetch goes in the slot before the Composer; changed1 to changed3 are the masks after it.
     */
    public final int prefetch;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final CategoryWizardImageDescriptor imageDescriptor;
    public final Copy viewState;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final ButtonViewState stepState;
    public final Function1 onChange;
    public final Function0 onAction;
    public final Modifier modifier;
    public final Function1 onNext;

    public SingleFieldStepComposable(CategoryWizardImageDescriptor imageDescriptor, Copy viewState, String title, String subtitle, String hint, ButtonViewState stepState, Function1 onChange, Function0 onAction, Modifier modifier, Function1 onNext, int prefetch, int changed1, int changed2, int changed3) {
        this.imageDescriptor = imageDescriptor;
        this.viewState = viewState;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.stepState = stepState;
        this.onChange = onChange;
        this.onAction = onAction;
        this.modifier = modifier;
        this.onNext = onNext;
        this.prefetch = prefetch;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only changed1 changes, by OR-ing in 1: a stored 4 goes out as 5, an odd value stays the
        // same, and changed2 and changed3 pass as stored. A p1 that is not a Composer throws
        // ClassCastException.
        SingleFieldStepKt.SingleFieldStep(this.imageDescriptor, this.viewState, this.title, this.subtitle, this.hint, this.stepState, this.onChange, this.onAction, this.modifier, this.onNext, this.prefetch, (Composer)p1, this.changed1 | 1, this.changed2, this.changed3);
        return kotlin.Unit.INSTANCE;
    }
}
