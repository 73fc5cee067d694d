/*
 * Shows the detail screen for one news item, using the id received as a navigation argument. The
 * overridden collectFlow requests that item and listens to the view model's news state. A success
 * state fills the title, date, image and HTML content, while failure and loading states leave the
 * views as they are. Links written in the HTML are kept alongside the ones Linkify finds in plain
 * text.
 */
package uz.unical.profile.ui.notification

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseFragment
import uz.unical.core.utils.loadRemote
import uz.unical.core.utils.setStatusBarColor
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.formatToStringDate
import uz.unical.domain.utils.state.UIState
import uz.unical.profile.R
import uz.unical.profile.databinding.FragmentNewsDetailBinding

@AndroidEntryPoint(BaseFragment::class)
class NewsFragment : Hilt_NewsFragment(R.layout.fragment_news_detail) {

    /**
     * viewModels() scopes the view model to this fragment, so it lives as long as the fragment
     * does, not just its view.
     */
    override val viewModel: NewsViewModel by viewModels()

    val args: NewsFragmentArgs by navArgs()

    var binding: FragmentNewsDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewsDetailBinding.inflate(inflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's back arrow hands navigation to the view model instead of changing screens
        // here.
        binding?.toolbar?.setNavigationOnClickListener {
            viewModel.back()
        }

    }

    override suspend fun collectFlow() {
        super.collectFlow()

        // Both child coroutines are cancelled when the view drops below STARTED and relaunched
        // when it returns, so getById runs again on each restart.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Loading News Detail
            launch {
                // Each start waits 400 ms before requesting, while the sibling collector below is
                // already subscribed.
                delay(400L)
                viewModel.getById(args.newsId)
            }
            launch {
                viewModel.news.collect { state ->
                    when (state) {
                        is UIState.Fail -> {}
                        is UIState.Loading -> {}
                        is UIState.Success -> {
                            // A success state must carry data; a null payload throws here.
                            val data = state.data!!
                            binding?.apply {
                                newsTitle.text = data.title
                                dateAndTime.text =
                                    formatToStringDate(data.date, TaxiUtils.mobile)
                                // A missing image is passed on as an empty string.
                                newsImage.loadRemote(data.image ?: "")
                                // From API 24 compact mode separates block elements with single
                                // line breaks; older versions use the one-argument form.
                                content.text =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                                        data.content,
                                        Html.FROM_HTML_MODE_COMPACT
                                    ) else Html.fromHtml(data.content)

                                // This runs after the text is set because Linkify scans the text
                                // the view holds at call time. Linkify drops the links already in
                                // it, so the HTML's own links are put back after it.
                                val links = (content.text as Spanned).let { text ->
                                    text.getSpans(0, text.length, URLSpan::class.java)
                                        .map { Triple(it, text.getSpanStart(it), text.getSpanEnd(it)) }
                                }
                                // Linkify.ALL adds link spans for plain-text web addresses, email
                                // addresses and phone numbers.
                                Linkify.addLinks(
                                    binding!!.content,
                                    Linkify.ALL
                                )
                                // The saved HTML spans go back at their old offsets, which still
                                // match because Linkify adds spans without changing the
                                // characters.
                                content.text = SpannableString(content.text).apply {
                                    links.forEach { (span, start, end) ->
                                        setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                }
                                // Without LinkMovementMethod the link spans are drawn but do not
                                // respond to taps.
                                content.movementMethod = LinkMovementMethod
                                    .getInstance()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar colour is set again every time this screen comes back to the foreground.
        setStatusBarColor(uz.unical.umid.core.R.color.line_color, true)
    }
}
