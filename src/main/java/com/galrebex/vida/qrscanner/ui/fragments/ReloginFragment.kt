/*
 * Runs a fresh sign-in inside an embedded web view and turns the result into stored session data.
 * onCreateView wipes web storage, cookies and caches, then loads the sign-in page, and the web
 * view client watches each finished page. A URL with a token parameter is decoded as a JWT and
 * sent as a bearer token to the shared ConfigViewModel's configuration call; on success, update
 * stores the token, a plate search flag, the cdsid claim and the expiry, and the screen navigates
 * up. Other URLs are checked for an error parameter, which is shown in a Compose alert.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import api.ApiResult
import com.auth0.android.jwt.JWT
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.databinding.FragmentReloginBinding
import com.galrebex.vida.qrscanner.viewmodel.ConfigViewModel
import qrscanner.component.UnAuthorizedAlert
import dagger.hilt.android.AndroidEntryPoint
import app.qrscanner.utils.setDialogMessage
import app.qrscanner.utils.setDialogTitle
import kotlinx.coroutines.launch
import datetime.DateUtils

/**
 * Relogin fragment that clears the web session and fetches a fresh authentication token from the server.
 */
@AndroidEntryPoint
class ReloginFragment : Hilt_ReloginFragment() {

    /**
     * Assigned in onCreateView; showError and the web view callbacks read it, so they must not run
     * before the view is created.
     */
    private lateinit var binding: FragmentReloginBinding

    /**
     * Scoped to the activity, so the values written by update are visible to other fragments of
     * the same activity.
     */
    private val viewModel by activityViewModels<ConfigViewModel>()

    /**
     * Chooses the alert by the error text: exactly UNAUTHORIZED gets the unauthorized strings, any
     * other non-null value gets the generic strings, and null sets content that draws nothing.
     * Dismissing either alert leaves the screen through navigateUp.
     */
    private fun showError(error: String?) {
        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                if (error == "UNAUTHORIZED") { // errors related to UNAUTHORIZED
                    UnAuthorizedAlert(
                        showAlert = true,
                        onDismiss = {
                            navigateUp()
                        },
                        title = stringResource(R.string.kUnauthorizeTitle),
                        message = stringResource(R.string.kUnauthorizeMessage),
                        onSuccessButton = { },
                    )
                } else if (error != null) { // other login errors
                    UnAuthorizedAlert(
                        showAlert = true,
                        onDismiss = {
                            navigateUp()
                        },
                        title = stringResource(R.string.kGericErrorTitle),
                        message = stringResource(R.string.kGenerikErrorMessage),
                        onSuccessButton = { },
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentReloginBinding.inflate(inflater, container, false)

        // Clearing stored web data, cookies and caches before the first load makes the sign-in
        // page start without an earlier session, so the user must authenticate again.
        WebStorage.getInstance().deleteAllData()

        // removeAllCookies runs asynchronously with no callback here; flush writes the current
        // cookie state to storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()

        val webSettings = binding.webView.settings

        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
                // Any URL that contains the text token anywhere takes this branch. The web view is
                // hidden even if the token parameter then turns out to be missing or empty, and in
                // that case nothing further happens.
                if (url?.contains("token") == true) {
                    binding.webView.visibility = View.GONE
                    val token = Uri.parse(url).getQueryParameter("token")
                    if (!token.isNullOrEmpty()) {
                        val user = JWT(token)
                        // Each emission of the configuration flow is handled in turn. Idle and
                        // Loading do nothing, so the progress bar, already hidden above, stays
                        // hidden while the request runs.
                        lifecycleScope.launch {
                            viewModel.getConfiguration("Bearer $token").collect {
                                when (it) {
                                    is ApiResult.Error -> {
                                        // A message resource carried by the error is used when
                                        // present; otherwise the generic message is used.
                                        val messageRes = it.messageRes
                                        val activity = requireActivity()
                                        val title = resources.getString(R.string.kGericErrorTitle)
                                        val message = resources.getString(
                                            if (messageRes != null) messageRes else R.string.kGenerikErrorMessage,
                                        )
                                        // The dialog cannot be cancelled, so OK is the only way
                                        // out, and it also leaves this screen.
                                        MaterialAlertDialogBuilder(activity).apply {
                                            setDialogTitle(title)
                                            setDialogMessage(message)
                                            setView(null)
                                            setCancelable(false)
                                            setIcon(0)
                                            setPositiveButton(R.string.kOK) { dialog, _ ->
                                                dialog.dismiss()
                                                navigateUp()
                                            }
                                        }.create().show()
                                    }

                                    is ApiResult.Idle -> {}
                                    is ApiResult.Loading -> {}
                                    is ApiResult.LoadStateSuccess -> {
                                        // Missing values fall back to defaults. No market data
                                        // gives false for the plate search flag, a missing cdsid
                                        // claim gives an empty string, and a token without an
                                        // expiry gives an empty expiry. Otherwise the expiry is
                                        // formatted as day/month/year with 24-hour time.
                                        viewModel.update(
                                            token,
                                            it.data?.market?.licensePlateSearchEnabled ?: false,
                                            user.getClaim("cdsid").asString() ?: "",
                                            user.expiresAt?.let {
                                                DateUtils.formatDate(it, "dd/MM/yyyy HH:mm:ss")
                                            } ?: "",
                                        )
                                        navigateUp()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Pages without token in the URL end here. A null url makes Uri.parse throw,
                    // and runCatching discards that failure. A URL with error=UNAUTHORIZED shows
                    // the unauthorized alert, while a URL with no error parameter yields null and
                    // no alert.
                    runCatching {
                        val error = Uri.parse(url).getQueryParameter("error")
                        binding.composeView.apply {
                            setViewCompositionStrategy(
                                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                            )
                            showError(error)
                        }
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Paired with onPageFinished, which hides the bar again, so the bar is visible
                // only while a page is loading.
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // Load errors are ignored.
            }
        }
        // The sign-in address comes from the vida.signin.url system property, and the built-in
        // default is used when the property is not set.
        binding.webView.loadUrl(System.getProperty("vida.signin.url", "https://mobile-bff.example/api/login/setUpVoc"))

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with the fragment as lifecycle owner. It is therefore active
        // only while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Back presses are ignored on this screen.
                    }
                },
            )
    }

    /**
     * Called by both alerts, the error dialog and the success path to pop this screen off the
     * navigation back stack.
     */
    fun navigateUp() {
        findNavController().navigateUp()
    }
}
