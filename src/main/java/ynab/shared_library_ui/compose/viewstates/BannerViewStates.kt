/*
 * Maps a shared-library banner view state onto the app's banner component. The message role picks
 * the theme, the badge type picks no badge, an image badge or a counted badge, and any action
 * other than None adds a chevron. The private banner values below cover each of the five roles,
 * paired with no badge, counted badges and an image badge.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.banner.Banner
import ui.banner.BadgeType
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.BannerBadgeType
import ynab.sharedlibrary.v8.BannerViewState
import ynab.sharedlibrary.v8.MessageRole
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.uicomponents.banner.BannerTheme
import ynab.uicomponents.banner.YnabBannerActionIndicatorType

@Composable
fun Banner(
    viewState: BannerViewState,
    modifier: Modifier = Modifier,
) {
    Banner(
        text = viewState.text,
        theme = viewState.theme.asBannerTheme(),
        badgeType = when (viewState.badgeType) {
            BannerBadgeType.None -> BadgeType.None
            // An Image badge needs a descriptor that resolves to an icon resource, because the
            // lookup result is asserted non-null.
            BannerBadgeType.Image -> {
                BadgeType.Image(
                    drawableRes = viewState.badgeImageDescriptor.imageDescriptorIconRes()!!
                )
            }
            BannerBadgeType.Counted -> {
                // Counted badges show badgeNumber as given. The other badge types do not read it,
                // and the samples set it to 0 for them.
                BadgeType.Counted(viewState.badgeNumber)
            }
        },
        actionType = if (viewState.actionDescriptor != ViewStateModelActionDescriptor.None) {
            YnabBannerActionIndicatorType.Chevron
        } else {
            YnabBannerActionIndicatorType.None
        },
        modifier = modifier
    )
}

/**
 * Maps each message role to a banner theme: Primary to Standard, Secondary to Passive, Positive to
 * Success, Warning to Warning and Negative to Error. The when has no else branch, so it must cover
 * every role.
 */
private fun MessageRole.asBannerTheme() =
    when (this) {
        MessageRole.Primary -> BannerTheme.Standard
        MessageRole.Secondary -> BannerTheme.Passive
        MessageRole.Positive -> BannerTheme.Success
        MessageRole.Warning -> BannerTheme.Warning
        MessageRole.Negative -> BannerTheme.Error
    }

/**
 * Negative role with no badge and no action, so it renders with the Error theme and no chevron.
 */
private val negativeBanner: BannerViewState = BannerViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Banner,
    theme = MessageRole.Negative,
    text = "I'm having a banner day!",
    badgeType = BannerBadgeType.None,
    badgeImageDescriptor = ViewStateModelImageDescriptor.None,
    badgeNumber = 0,
    actionDescriptor = ViewStateModelActionDescriptor.None,
    helpPage = ViewStateModelHelpPage.None
)

private val secondaryBanner: BannerViewState = BannerViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Banner,
    theme = MessageRole.Secondary,
    text = "I'm having a banner day!",
    badgeType = BannerBadgeType.None,
    badgeImageDescriptor = ViewStateModelImageDescriptor.None,
    badgeNumber = 0,
    actionDescriptor = ViewStateModelActionDescriptor.None,
    helpPage = ViewStateModelHelpPage.None
)

/**
 * Counted badge of 100 with an action, so it renders with the Standard theme, a counter and a
 * chevron.
 */
private val primaryBanner: BannerViewState = BannerViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Banner,
    theme = MessageRole.Primary,
    text = "I'm having a banner day!",
    badgeType = BannerBadgeType.Counted,
    badgeImageDescriptor = ViewStateModelImageDescriptor.None,
    badgeNumber = 100,
    actionDescriptor = ViewStateModelActionDescriptor.ShowBudgetMonth,
    helpPage = ViewStateModelHelpPage.None
)

private val positiveBanner: BannerViewState = BannerViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Banner,
    theme = MessageRole.Positive,
    text = "I'm having a banner day!",
    badgeType = BannerBadgeType.Counted,
    badgeImageDescriptor = ViewStateModelImageDescriptor.None,
    badgeNumber = 5,
    actionDescriptor = ViewStateModelActionDescriptor.ShowBudgetMonth,
    helpPage = ViewStateModelHelpPage.None
)

/**
 * Image badge with the warning icon descriptor, which exercises the non-null icon lookup in
 * Banner.
 */
private val warningBanner: BannerViewState = BannerViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Banner,
    theme = MessageRole.Warning,
    text = "I'm having a banner day!",
    badgeType = BannerBadgeType.Image,
    badgeImageDescriptor = ViewStateModelImageDescriptor.BannerWarningIcon,
    badgeNumber = 0,
    actionDescriptor = ViewStateModelActionDescriptor.ShowBudgetMonth,
    helpPage = ViewStateModelHelpPage.None
)
