/*
 * Wraps the collected field errors as one SaveBudgetSettingsError.
 */
package ynab.slik.domain.savebudgetsettings

import ynab.validation.ValidationErrorList

class ValidationFailure(
    override val errors: List<ValidationError2>,
): SaveBudgetSettingsError(), ValidationErrorList<ValidationFailure>
