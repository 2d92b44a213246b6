/*
 * Captures the arguments of one CategoryWizardScreenKt.CategoryWizardScreen call so Compose can
 * run it again as a Function2. invoke casts the first argument to the Composer, ignores the second
 * and returns Unit.
 */
package ynab.category_wizard.view;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ynab.category_wizard.presentation.WizardViewState;

public final class CategoryWizardScreenComposable
implements Function2 {
    public final int changed;
    public final WizardViewState state;
    public final Function0 title;
    public final Function1 onAnswer;
    public final Function0 header;
    public final Function0 footer;
    public final Function1 onNext;
    public final Function0 subtitle;
    public final Function0 hint;

    public CategoryWizardScreenComposable(WizardViewState state, Function0 title, Function1 onAnswer, Function0 header, Function0 footer, Function1 onNext, Function0 subtitle, Function0 hint, int changed) {
        this.state = state;
        this.title = title;
        this.onAnswer = onAnswer;
        this.header = header;
        this.footer = footer;
        this.onNext = onNext;
        this.subtitle = subtitle;
        this.hint = hint;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The single mask goes out with 1 OR-ed in: a stored 8 becomes 9, and an odd value stays
        // the same.
        CategoryWizardScreenKt.CategoryWizardScreen(this.state, this.title, this.onAnswer, this.header, this.footer, this.onNext, this.subtitle, this.hint, (Composer)p1, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
