package ynab.app.category;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.g_2;

import java.util.List;

import w6.l_2;
import w6.p_2;

/**
 * Holds the arguments of one CategorySectionsEntry call so it can run later with the two values
 * passed to invoke.
 */
public final class CategoryListContent implements p_2 {
    public final List categories;
    public final l_2 onCategoryClick;
    public final l_2 onCategoryLongClick;
    public final CategorySectionsSelectionStyle selectionStyle;
    public final g_2 modifier;
    public final NewCategoryConfiguration state;
    public final LazyListState listState;
    public final List sections;
    public final String searchText;
    public final int sectionIndex;
    public final int flags;

    /**
     * Stores every argument as given, without copying the lists or checking for null.
     */
    public CategoryListContent(List categories, l_2 onCategoryClick, l_2 onCategoryLongClick, CategorySectionsSelectionStyle selectionStyle, g_2 modifier, NewCategoryConfiguration state, LazyListState listState, List sections, String searchText, int sectionIndex, int flags) {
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
        return CategoryComposablesKt.CategorySectionsEntry(this.categories, this.onCategoryClick, this.onCategoryLongClick, this.selectionStyle, this.modifier, this.state, this.listState, this.sections, this.searchText, this.sectionIndex, this.flags, (androidx.compose.runtime.g_2) first, (Integer) second);
    }
}
