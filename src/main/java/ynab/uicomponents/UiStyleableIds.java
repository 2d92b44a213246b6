package ynab.uicomponents;

public final class UiStyleableIds {
    // Index of the single attribute inside attrs
    public static int attrs_index;
    /**
     * attrs has exactly one element, so attrs_index, left at its default of 0, is its only valid
     * index. Adding elements needs a matching index field.
     */
    public static int[] attrs = {2130969106};
}
