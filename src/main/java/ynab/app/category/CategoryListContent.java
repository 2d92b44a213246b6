/*
 * Captures every argument of one CategorySections call so the call can be replayed later as a
 * two-argument function. The constructor stores each value unchanged. invoke takes only the
 * Composer from its first argument, ignores the second, and returns Unit.
 */
package ynab.app.category;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryListContent implements Function2 {
    public final List categories;
    public final Function1 onCategoryClick;
    public final Function1 onCategoryLongClick;
    public final CategorySectionsSelectionStyle selectionStyle;
    public final Modifier modifier;
    public final NewCategoryConfiguration state;
    public final LazyListState listState;
    public final List sections;
    public final String searchText;
    public final int sectionIndex;
    public final int flags;

    public CategoryListContent(List categories, Function1 onCategoryClick, Function1 onCategoryLongClick, CategorySectionsSelectionStyle selectionStyle, Modifier modifier, NewCategoryConfiguration state, LazyListState listState, List sections, String searchText, int sectionIndex, int flags) {
        this.categories = categories;
        this.onCategoryClick = onCategoryClick;
        this.onCategoryLongClick = onCategoryLongClick;
        this.selectionStyle = selectionStyle;
        this.modifier = modifier;
        this.state = state;
        this.listState = listState;
        this.sections = sections;
        this.searchText = searchText;
        this.sectionIndex = sectionIndex;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        // sectionIndex is passed with its lowest bit set, so 4 becomes 5 and 5 stays 5. flags is
        // passed through as is.
        CategoryComposablesKt.CategorySections(this.categories, this.onCategoryClick, this.onCategoryLongClick, this.selectionStyle, this.modifier, this.state, this.listState, this.sections, this.searchText, (Composer) first, this.sectionIndex | 1, this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
