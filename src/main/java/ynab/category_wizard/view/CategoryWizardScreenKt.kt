/*
 * Renders the category wizard screen as a scaffold. Its top bar shows the budget name and a menu
 * with a restart entry and an optional log-out entry. Its body scrolls an image, copy text and a
 * bordered list of categories over a bottom button that stays in place. One scroll state drives
 * both the body column and the top bar's elevation. Whether the menu is open is held locally and
 * reset before either menu callback runs.
 */
package ynab.category_wizard.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.buttons.TextButton
import listitems.ItemText
import listitems.SectionHeader
import strings.Strings as WizardStrings
import app.keys.AppColors
import theme.AppDimens
import app.keys.TextStyles
import app.topbar.CategoryWizardTopAppBarMenu
import app.topbar.MenuButton as CategoryWizardTopAppBarMenuItem
import copy.Copy as CategoryWizardText
import copy.CopyContent
import ynab.category_wizard.components.image.Image
import ynab.category_wizard.domain.CustomMasterCategory2 as Category
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.presentation.ButtonViewState
import ynab.uicomponents.util.YnabDivider

/**
 * All categories in one bordered column; every section and item is followed by a divider,
 * except the very last item of the last category.
 */
@Composable
private fun CategoryList(categories: List<Category>, modifier: Modifier = Modifier) {
    // The clip is applied before the border, so the children are cut to the same 8.dp rounded
    // shape that the border outlines.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(
                BorderStroke(1.dp, colorResource(AppColors.categoryListBorder)),
                RoundedCornerShape(8.dp)
            )
    ) {
        categories.forEachIndexed { categoryIndex, category ->
            SectionHeader(title = category.name)
            // Every section header gets a divider, even when its category has no subcategories. So
            // an empty last category still ends with a divider under its header.
            YnabDivider()
            category.subcategories.forEachIndexed { itemIndex, itemName ->
                ItemText(text = itemName)
                // Only the final item of the final category skips its divider, so the border
                // closes the list. With two categories of 3 and 2 items, dividers follow all three
                // items of the first category and only the first item of the second.
                if (categoryIndex != categories.lastIndex || itemIndex != category.subcategories.lastIndex) {
                    YnabDivider()
                }
            }
        }
    }
}

/**
 * Stateless apart from scroll and menu state. All data and callbacks come from the caller, and the
 * next button's label and enabled flag are read from its ButtonViewState.
 */
@Composable
fun CategoryWizardScreen(
    budgetName: String,
    restartButton: ButtonViewState,
    onRestart: () -> Unit,
    image: CategoryWizardImageDescriptor,
    text: CategoryWizardText,
    categories: List<Category>,
    nextButton: ButtonViewState,
    onNext: () -> Unit,
    showLogOut: Boolean,
    onLogOut: () -> Unit,
    modifier: Modifier = Modifier,
    imageVariant: Int = 0,
) {
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    // The same state is read by the top bar and by the scrolling column. Its pixel offset is used
    // directly as a dp value, so a 3 px scroll gives 3.dp of elevation until the cap is reached.
    val scrollState = rememberScrollState()

    // The menu button's callback flips this flag, and each menu entry sets it back to false.
    var isMenuOpen by remember { mutableStateOf(false) }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = budgetName,
                        style = TextStyles.textStyle20Alt2,
                        color = colorResource(AppColors.topAppBarTitle)
                    )
                },
                actions = {
                    CategoryWizardTopAppBarMenu(
                        isMenuOpen,
                        { isMenuOpen = !isMenuOpen },
                        menuItems = {
                        CategoryWizardTopAppBarMenuItem(
                            restartButton.text,
                            {
                                // The menu is closed first, then the caller's restart handler
                                // runs. This way the flag is cleared no matter what the handler
                                // does.
                                isMenuOpen = false
                                onRestart()
                            },
                        )
                        if (showLogOut) {
                            // This entry is composed only while showLogOut is true. Otherwise the
                            // menu holds just the restart entry.
                            CategoryWizardTopAppBarMenuItem(
                                stringResource(WizardStrings.logOut),
                                {
                                    isMenuOpen = false
                                    onLogOut()
                                },
                            )
                        }
                    })
                },
                backgroundColor = colorResource(AppColors.background),
                // the app bar rises with the scroll offset, capped at the dimension resource
                elevation = min(
                    scrollState.value.dp,
                    dimensionResource(AppDimens.appBarElevation)
                )
            )

        },
    ) { padding ->

        Box(
            modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(AppColors.background))
        ) {
            // The column is drawn first inside the Box, and the button is drawn after it. As a
            // result, the button overlaps the bottom of the scrolling content.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                // The imageVariant value is passed through as the animation's start delay, and it
                // defaults to 0.
                Image(
                    image,
                    animationStartDelay = imageVariant,
                )

                Spacer(Modifier.size(16.dp))

                CopyContent(content = text)

                Spacer(Modifier.size(24.dp))

                CategoryList(categories = categories)

                // These two spacers add 112.dp of empty space at the end. This lets the last list
                // rows scroll clear of the overlapping bottom button.
                Spacer(Modifier.size(48.dp))

                Spacer(Modifier.size(64.dp))
            }
            // Aligned to the bottom centre of the Box rather than placed inside the column, so it
            // stays fixed while the content scrolls. It is not clickable while nextButton.enabled
            // is false.
            TextButton(
                title = nextButton.text,
                onClick = onNext,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                enabled = nextButton.enabled,
            )
        }
    }
}
