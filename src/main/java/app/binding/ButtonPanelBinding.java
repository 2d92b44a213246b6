/*
 * Holds typed references to the views of the button panel layout: a title, a button row and nine
 * material buttons under a LinearLayout root. inflate builds the view tree from
 * LayoutIds.buttonPanel and hands it to bind. bind looks up each child by ID in a fixed order and
 * either returns a fully populated binding or throws. Every field is final and set once in the
 * private constructor, so a binding that was returned never holds a null child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.LayoutIds;
import ynab.app.ViewIds;

/**
 * ViewBinding class for the {@link LayoutIds#buttonPanel} layout
 *
 * @see LayoutIds#buttonPanel
 * @see ViewIds
 */
public final class ButtonPanelBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final LinearLayout root;

    /**
     * The root view itself
     */
    public final LinearLayout container;

    /**
     * ID: {@link ViewIds#buttonRow}
     */
    public final LinearLayout buttonRow;

    /**
     * ID: {@link ViewIds#firstButton}
     */
    public final MaterialButton firstButton;

    /**
     * ID: {@link ViewIds#secondButton}
     */
    public final MaterialButton secondButton;

    /**
     * ID: {@link ViewIds#buttonPanelTitle}
     */
    public final TextView titleText;

    /**
     * ID: {@link ViewIds#thirdButton}
     */
    public final MaterialButton thirdButton;

    /**
     * ID: {@link ViewIds#fourthButton}
     */
    public final MaterialButton fourthButton;

    /**
     * ID: {@link ViewIds#fifthButton}
     */
    public final MaterialButton fifthButton;

    /**
     * ID: {@link ViewIds#sixthButton}
     */
    public final MaterialButton sixthButton;

    /**
     * ID: {@link ViewIds#seventhButton}
     */
    public final MaterialButton seventhButton;

    /**
     * ID: {@link ViewIds#eighthButton}
     */
    public final MaterialButton eighthButton;

    /**
     * ID: {@link ViewIds#ninthButton}
     */
    public final MaterialButton ninthButton;

    /**
     * Only bind calls this. root and container receive the same LinearLayout, so getRoot() and the
     * container field point at one object.
     */
    private ButtonPanelBinding(LinearLayout root, LinearLayout container, LinearLayout buttonRow, MaterialButton firstButton,
                               MaterialButton secondButton, TextView titleText, MaterialButton thirdButton,
                               MaterialButton fourthButton, MaterialButton fifthButton, MaterialButton sixthButton,
                               MaterialButton seventhButton, MaterialButton eighthButton, MaterialButton ninthButton) {
        this.root = root;
        this.container = container;
        this.buttonRow = buttonRow;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
    }

    /**
     * Returns the root typed as LinearLayout, which meets ViewBinding's getRoot contract through a
     * covariant return type.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates and initializes the ButtonPanelBinding
     *
     * @param inflater      The LayoutInflater used to inflate the view.
     * @param parent        Parent ViewGroup for the inflated view; may be null when not attaching.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return The inflated ButtonPanelBinding.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build the root's layout
        // params from parent without adding it. The addView below then does the attaching, so
        // parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(LayoutIds.buttonPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // All child lookups happen in bind, so inflate and bind give the same result for the same
        // view tree.
        return bind(view);
    }

    /**
     * Each lookup stores its ID in id before searching, so when the chain stops, the throw at the
     * end names the first required view that was not found. For example, if the title is absent,
     * buttonRow and the first two buttons pass and id is left at ViewIds.buttonPanelTitle.
     */
    public static ButtonPanelBinding bind(View rootView) {
        int id;
        // The root cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than the missing-view message.
        LinearLayout view = (LinearLayout) rootView;
        id = ViewIds.buttonRow;
        // findChildViewById returns null when no child carries the ID. Each cast throws
        // ClassCastException if a child with that ID has a different type.
        LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (buttonRow != null) {
            id = ViewIds.firstButton;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ViewIds.secondButton;
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = ViewIds.buttonPanelTitle;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = ViewIds.thirdButton;
                        MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                            id = ViewIds.fourthButton;
                            MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (fourthButton != null) {
                                id = ViewIds.fifthButton;
                                MaterialButton fifthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (fifthButton != null) {
                                    id = ViewIds.sixthButton;
                                    MaterialButton sixthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                    if (sixthButton != null) {
                                        id = ViewIds.seventhButton;
                                        MaterialButton seventhButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                        if (seventhButton != null) {
                                            id = ViewIds.eighthButton;
                                            MaterialButton eightButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                            if (eightButton != null) {
                                                id = ViewIds.ninthButton;
                                                MaterialButton ninthButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                if (ninthButton != null) {
                                                    // Reached only when all eleven children were found.
                                                    // The root is passed twice, once as root and once as
                                                    // container.
                                                    return new ButtonPanelBinding(view, view, buttonRow, firstButton, secondButton, title, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, eightButton, ninthButton);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the int left in id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
