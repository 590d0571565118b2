/*
 * Shows a gifting panel for a story. It renders a spinner while the quota loads; afterwards it
 * shows an optional corporate header, a quota badge, a title, a description with bold runs and an
 * optional link, and a gift button. GiftingUnit takes its state and one-shot events from a view
 * model resolved through Koin. It starts the quota load once and reacts to each emitted event by
 * dismissing and sharing the link. It reports each new error once and then asks the model to clear
 * its state. The private helpers build the badge colours and the annotated description text for
 * the composable.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingFailure
import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingViewModel
import au.com.obvelix.pubapps.compose.theme.NineTheme

import kotlinx.coroutines.flow.FlowCollector

import org.koin.androidx.compose.koinViewModel

/**
 * maxQuota, hasCorporateAccess and onDisplay reach the model only through the first-composition
 * load, so later changes to these arguments are not sent again. onDismiss runs on every gift event
 * and on every reported error.
 */
@Composable
fun GiftingUnit(
    details: Story2,
    onDismiss: () -> Unit,
    maxQuota: Int? = null,
    hasCorporateAccess: Boolean = false,
    onDisplay: ((String) -> Unit)? = null,
    onError: (GiftingFailure) -> Unit = {}
) {
    val giftingModel: GiftingViewModel = koinViewModel()
    // Reading giftingState.value during composition makes the panel recompose on each new state,
    // and collection pauses while the lifecycle is below STARTED.
    val giftingState = giftingModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current

    val colors = LocalGiftingColors.current
    // Keyed on Unit, so it runs once each time the unit enters composition, not on recomposition.
    LaunchedEffect(Unit) { giftingModel.loadQuota(maxQuota, hasCorporateAccess, onDisplay) }

    // onDispose runs when the unit leaves composition or the model instance changes, and it tells
    // the model the unit is gone.
    DisposableEffect(giftingModel) {
        onDispose {
            giftingModel.onDismiss()
        }
    }

    // Close the unit and share each emitted gift link
    LaunchedEffect(giftingModel, context) {
        // Every emission dismisses the unit, even a null one. Only a non-null pair leads to
        // sharing: its first component is ignored and its second is the URL passed with the story
        // headline. Sharing is skipped when context.currentActivity yields no activity.
        val collector =
            object : FlowCollector<Pair<String?, String>?> {
                override suspend fun emit(giftInfo: Pair<String?, String>?) {
                    onDismiss()
                    giftInfo?.let { (_, url) ->
                        context.currentActivity?.let { activity ->
                            shareContent(activity, CustomTabsConfig(details.headline, url))
                        }
                    }
                }
            }
        // collect suspends for the whole life of this effect and restarts if the model or the
        // context changes.
        giftingModel.events.collect(collector)
    }

    // Report an error once, then clear it
    LaunchedEffect(giftingState.value.error) {
        // The effect reruns whenever the error key changes, and a rerun with a null error does
        // nothing. An error equal to the previous key does not retrigger it, because effect keys
        // compare by equality.
        giftingState.value.error?.let { error ->
            onDismiss()
            onError(error)
            giftingModel.clearState()
        }
    }

    when {
        // While the quota loads, only the spinner is shown, so the button cannot be pressed before
        // the state is ready.
        giftingState.value.isLoadingQuota ->
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.article_extra_extra_large_spacing)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colors.progress)
            }

        else -> {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.gifting_horizontal_margin),
                        top = dimensionResource(R.dimen.gifting_top_margin),
                        end = dimensionResource(R.dimen.gifting_horizontal_margin),
                        bottom = dimensionResource(R.dimen.gifting_bottom_margin)
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // The header follows the state's hasCorporateAccess flag rather than the
                // composable's argument directly.
                if (giftingState.value.hasCorporateAccess) {
                    GiftingCorporateHeader(colors = colors)
                }
                GiftQuotaLabel(
                    remaining = giftingState.value.remaining,
                    max = giftingState.value.maxQuota,
                    hasCorporateAccess = giftingState.value.hasCorporateAccess,
                    colors = colors
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.article_header_margin)))
                Text(
                    text = giftingState.value.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.title,
                    style = NineTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.article_header_margin)))

                // The learn-more title and URL become the trailing link. The bold runs use the
                // accent colour, and the link uses the description colour.
                BasicText(
                    text = buildDescription(
                        description = giftingState.value.subtitle,
                        partnerName = giftingState.value.learnMoreTitle,
                        articleUrl = giftingState.value.learnMoreUrl,
                        boldColor = colors.descriptionColor,
                        textColor = colors.accent
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = NineTheme.typography.bodyMedium.copy(
                        color = colors.accent,
                        lineHeight = with(LocalDensity.current) {
                            // Dp.toSp divides by the font scale, so the line height stays fixed in
                            // dp whatever the user's text size. For example, 20dp at font scale
                            // 1.5 becomes about 13.3sp, which renders back at 20dp.
                            dimensionResource(R.dimen.gifting_line_height).toSp()
                        }
                    )
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.gifting_vertical_spacer)))
                val buttonShape = NineTheme.shapes.medium
                // Disabling the button while a token loads stops repeated gift requests for the
                // same click.
                Button(
                    onClick = {
                        giftingModel.onGiftClicked(details)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !giftingState.value.isLoadingToken,
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.buttonBackground,
                        contentColor = colors.buttonText
                    )
                ) {
                    // While the token loads, a spinner sized by the vertical spacer dimension
                    // replaces the CTA text, so the button keeps its place.
                    giftingState.value.let { state ->
                        when {
                            state.isLoadingToken ->
                                CircularProgressIndicator(
                                    modifier =
                                    Modifier.size(dimensionResource(R.dimen.gifting_vertical_spacer)),
                                    color = colors.buttonText,
                                    strokeWidth = dimensionResource(R.dimen.article_progress_stroke)
                                )

                            else ->
                                Text(
                                    text = state.ctaText,
                                    color = colors.buttonText,
                                    style = NineTheme.typography.titleMedium
                                )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Corporate users get a formatted string resource that takes remaining and max; others get a plain
 * fraction, so 3 of 5 shows as "3 / 5".
 */
@Composable
private fun GiftQuotaLabel(
    remaining: Int,
    max: Int,
    hasCorporateAccess: Boolean,
    colors: GiftingColors
) {
    val cornerRadius = dimensionResource(R.dimen.gifting_quota_corner_radius)

    val quotaColors = createQuotaColors(hasCorporateAccess, colors, NineTheme.colors.onSurfaceVariant)

    val quotaLabel =
        if (hasCorporateAccess) {
            stringResource(R.string.gifting_quota_remaining, remaining, max)
        } else {
            "$remaining / $max"
        }

    // wrapContentWidth lets the badge hug its content. Padding is applied after the background and
    // border, so it sits inside the rounded outline.
    Row(
        modifier =
        Modifier
            .wrapContentWidth()
            .background(
                color = quotaColors.background,
                shape = RoundedCornerShape(cornerRadius)
            ).border(
                width = dimensionResource(R.dimen.article_border_width),
                color = quotaColors.border,
                shape = RoundedCornerShape(cornerRadius)
            ).padding(dimensionResource(R.dimen.gifting_quota_label_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_share_gift_small),
            contentDescription = stringResource(R.string.article_gift_icon_desc),
            tint = quotaColors.icon
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.article_extra_small_spacing)))
        Text(
            text = quotaLabel,
            color = quotaColors.text,
            textAlign = TextAlign.Center,
            style = NineTheme.typography.labelLarge
        )
    }
}

/**
 * Lays out a centred row with the corporate title and a tinted tag, followed by a thin divider
 * between two large-padding spacers.
 */
@Composable
private fun GiftingCorporateHeader(colors: GiftingColors) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.gifting_corporate_header),
                color = NineTheme.colors.onSurface,
                style = NineTheme.typography.titleMedium
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.article_extra_small_spacing)))
            Text(
                text = stringResource(R.string.gifting_corporate_tag),
                color = colors.tagText,
                modifier =
                Modifier
                    .background(colors.tagBackground)
                    .padding(dimensionResource(R.dimen.gifting_corporate_tag_padding)),
                style = NineTheme.typography.titleMedium
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.large_padding)))
        HorizontalDivider(
            thickness = dimensionResource(R.dimen.article_horizontal_divider_thin_thickness),
            color = NineTheme.colors.outline
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.large_padding)))
    }
}

/**
 * The lazy group makes "**a** and **b**" yield two matches, a and b, instead of one span. At least
 * one character is needed between the markers, and "." does not match a newline, so a bold run
 * cannot cross lines.
 */
private val BOLD_REGEX = Regex("\\*\\*(.+?)\\*\\*")

/**
 * Walks the matches left to right, appending the plain gap before each match and then the captured
 * group in bold, so the asterisks are dropped. For "Hi **you** now", the first match covers 3..9:
 * "Hi " is plain, "you" is bold, and the rest from 10 is " now".
 */
private fun AnnotatedString.Builder.appendBoldMarkdown(text: String, textColor: Color) {
    var currentIndex = 0
    val matches = BOLD_REGEX.findAll(text)

    for (match in matches) {
        // Append text before bold
        if (match.range.first > currentIndex) {
            withStyle(SpanStyle(color = textColor)) {
                append(text.substring(currentIndex, match.range.first))
            }
        }

        // Append bold text
        withStyle(SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) {
            append(match.groupValues[1])
        }

        // range.last is inclusive, so adding one moves past the closing asterisks.
        currentIndex = match.range.last + 1
    }

    // Append remaining text
    if (currentIndex < text.length) {
        withStyle(SpanStyle(color = textColor)) {
            append(text.substring(currentIndex))
        }
    }
}

/**
 * Builds the annotated description: the markdown-bold text comes first, then a space and a link.
 * The link is added only when both the partner name and the URL are non-blank.
 */
private fun buildDescription(
    description: String,
    partnerName: String?,
    articleUrl: String?,
    boldColor: Color,
    textColor: Color
) = buildAnnotatedString {
    // 1. Main description text with Markdown bold support
    appendBoldMarkdown(description, textColor)

    // 2. Partner link if both the partner name and its URL are present
    if (!partnerName.isNullOrBlank() && !articleUrl.isNullOrBlank()) {
        append(" ")
        // A LinkAnnotation.Url rendered by BasicText is opened through the platform URI handler
        // when tapped, with no click callback needed here.
        withLink(LinkAnnotation.Url(articleUrl, TextLinkStyles(SpanStyle(color = boldColor)))) {
            append(partnerName)
        }
    }
}

/**
 * Corporate access selects the corporate start and end colours as the background and border;
 * otherwise the standard pair is used. The icon always uses the passed fallback colour, and the
 * text always uses colors.border.
 */
private fun createQuotaColors(
    hasCorporateAccess: Boolean,
    colors: GiftingColors,
    fallbackColor: Color
): QuotaColors {
    val (bgValue, borderValue) = when {
        hasCorporateAccess -> colors.corporateStart to colors.corporateEnd
        else -> colors.standardStart to colors.standardEnd
    }

    return QuotaColors(
        background = bgValue,
        border = borderValue,
        icon = fallbackColor,
        text = colors.border
    )
}
