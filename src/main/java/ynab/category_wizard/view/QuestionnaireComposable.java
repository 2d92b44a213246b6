/*
 * Captures the arguments of one QuestionnaireScreen call so Compose can run it again as a
 * Function2. invoke casts the first argument to the Composer, ignores the second and returns Unit.
 */
package ynab.category_wizard.view;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ynab.category_wizard.presentation.QuestionnaireViewState;

public final class QuestionnaireComposable
implements Function2 {
    public final int changed;
    public final QuestionnaireViewState state;
    public final Function1 onAnswer;
    public final Function0 questionText;
    public final Function0 options;
    public final Function1 onNext;
    public final Function0 header;
    public final Function0 footer;

    public QuestionnaireComposable(QuestionnaireViewState state, Function1 onAnswer, Function0 questionText, Function0 options, Function1 onNext, Function0 header, Function0 footer, int changed) {
        this.state = state;
        this.onAnswer = onAnswer;
        this.questionText = questionText;
        this.options = options;
        this.onNext = onNext;
        this.header = header;
        this.footer = footer;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The single mask goes out with 1 OR-ed in: a stored 0 becomes 1, and an odd value stays
        // the same.
        QuestionnaireScreenKt.QuestionnaireScreen(this.state, this.onAnswer, this.questionText, this.options, this.onNext, this.header, this.footer, (Composer)p1, this.changed | 1);
        return kotlin.Unit.INSTANCE;
    }
}
