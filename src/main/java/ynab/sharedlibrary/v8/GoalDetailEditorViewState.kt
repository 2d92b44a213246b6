/*
 * Holds the title and button flags a goal detail editor is shown with, built from a V8 JavaScript
 * object by the companion's fromV8Object, which reads each value by property name and parses
 * "type" through ViewStateModelType.fromV8Object. equals, hashCode and toString give value
 * semantics: the base ViewState part goes through super, and the five fields declared here are
 * compared and hashed one by one.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class GoalDetailEditorViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    val title: String,
    val hasGoal: Boolean,
    val shouldShowSaveButton: Boolean,
    val shouldEnableSaveButton: Boolean,
    val shouldShowDeleteButton: Boolean
) : ViewState(identifier, type) {

    companion object : DataClassFactory<GoalDetailEditorViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): GoalDetailEditorViewState =
            GoalDetailEditorViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object,"type"),
                v8Object.getString("title"),
                v8Object.getBoolean("hasGoal"),
                v8Object.getBoolean("shouldShowSaveButton"),
                v8Object.getBoolean("shouldEnableSaveButton"),
                v8Object.getBoolean("shouldShowDeleteButton")
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using "is" means an instance of a subclass never equals
        // one of this open class, so equals stays symmetric.
        if (javaClass != other?.javaClass) return false

        other as GoalDetailEditorViewState

        // The base fields are checked through super.equals first, and a mismatch there ends the
        // comparison before any field declared here is read.
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (hasGoal != other.hasGoal) return false
        if (shouldShowSaveButton != other.shouldShowSaveButton) return false
        if (shouldEnableSaveButton != other.shouldEnableSaveButton) return false
        if (shouldShowDeleteButton != other.shouldShowDeleteButton) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in the same five fields that equals compares, each
        // multiplied by 31, so equal objects hash equally.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + hasGoal.hashCode()
        result = 31 * result + shouldShowSaveButton.hashCode()
        result = 31 * result + shouldEnableSaveButton.hashCode()
        result = 31 * result + shouldShowDeleteButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoalDetailEditorViewState(identifier=$identifier, type=$type, title=$title, hasGoal=$hasGoal, shouldShowSaveButton=$shouldShowSaveButton, shouldEnableSaveButton=$shouldEnableSaveButton, shouldShowDeleteButton=$shouldShowDeleteButton)"
    }
}
