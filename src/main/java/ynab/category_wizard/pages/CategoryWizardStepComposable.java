/*
 * Captures every argument of one OptionSelectionPage call so Compose can run that call again later
 * as a Function2. invoke takes the Composer from its first argument, ignores the second, replays
 * the stored values in their original order and returns Unit.
 */
package ynab.category_wizard.pages;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import copy.Copy;

import ynab.category_wizard.components.option.SelectionListType;
import ynab.category_wizard.domain.CategoryWizardImageDescriptor;
import ynab.category_wizard.presentation.ButtonViewState;

public final class CategoryWizardStepComposable
implements Function2 {
    /**
     * prefetch is passed through unchanged in the slot just before the Composer; changed1 to
     * changed3 are the three int masks passed after it.
     */
    public final int prefetch;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final CategoryWizardImageDescriptor imageDescriptor;
    public final Copy stepState;
    public final List items;
    public final Function1 onSelected;
    public final ButtonViewState stepTitle;
    public final Function0 onAction;
    public final ButtonViewState description;
    public final Function0 onNext;
    public final SelectionListType selectionListType;
    public final Modifier modifier;
    public final Function1 onChange;

    public CategoryWizardStepComposable(CategoryWizardImageDescriptor imageDescriptor, Copy stepState, List items, Function1 onSelected, ButtonViewState stepTitle, Function0 onAction, ButtonViewState description, Function0 onNext, SelectionListType selectionListType, Modifier modifier, Function1 onChange, int prefetch, int changed1, int changed2, int changed3) {
        this.imageDescriptor = imageDescriptor;
        this.stepState = stepState;
        this.items = items;
        this.onSelected = onSelected;
        this.stepTitle = stepTitle;
        this.onAction = onAction;
        this.description = description;
        this.onNext = onNext;
        this.selectionListType = selectionListType;
        this.modifier = modifier;
        this.onChange = onChange;
        this.prefetch = prefetch;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only changed1 is altered, by OR-ing in 1: a stored 6 goes out as 7 and a stored 7 stays
        // 7, while changed2 and changed3 go out as stored. A p1 that is not a Composer throws
        // ClassCastException.
        OptionSelectionPageKtKt.OptionSelectionPage(this.imageDescriptor, this.stepState, this.items, this.onSelected, this.stepTitle, this.onAction, this.description, this.onNext, this.selectionListType, this.modifier, this.onChange, this.prefetch, (Composer)p1, this.changed1 | 1, this.changed2, this.changed3);
        return kotlin.Unit.INSTANCE;
    }
}
