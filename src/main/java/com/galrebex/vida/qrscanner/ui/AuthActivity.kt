/*
 * Signs a user in through a WebView and hands them to the home screen. Before the sign-in URL
 * loads, all web storage, cookies, cache, form data, history and SSL choices are wiped. When a
 * finished page's URL holds a token, the token is sent as a bearer header to fetch configuration,
 * then stored with its JWT claims through the view model before the home screen opens. Any other
 * finished page is checked for an "error" query parameter, which picks a Compose alert. A failed
 * configuration fetch shows a blocking dialog, and dismissing either alert or the dialog closes
 * the activity.
 */
package com.galrebex.vida.qrscanner.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.databinding.ActivityAuthBinding
import com.galrebex.vida.qrscanner.viewmodel.ConfigViewModel
import app.qrscanner.utils.setDialogMessage
import app.qrscanner.utils.setDialogTitle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import qrscanner.component.UnAuthorizedAlert
import api.ApiResult
import com.auth0.android.jwt.JWT
import datetime.DateUtils

class AuthActivity : AuthActivityBase() {

    // Binding
    private lateinit var binding: ActivityAuthBinding

    // View Model
    private val viewModel by viewModels<ConfigViewModel>()

    /**
     * onCreate()
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View Binding
        binding = ActivityAuthBinding.inflate(layoutInflater)
        val view = binding.root

        // Clear web cache
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush()
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()

        // Pull to refresh
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshPage()
        }

        setContentView(view)

        // JavaScript is turned on for the sign-in page. Wide viewport and overview mode together
        // scale the page to fit the screen width.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // This runs for every page start, redirects included, and onPageFinished hides the
                // bar again.
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The query may carry the access token, so it is left out of the log
                Log.e("Url", url?.substringBefore('?').toString())
                binding.progressBar.visibility = View.GONE

                // The match looks for "token" anywhere in the URL string, not only as a parameter
                // name. The web view is hidden before the parameter is read, for example for
                // ".../done?token=a.b.c", where getQueryParameter returns the decoded value
                // "a.b.c".
                if (url?.contains("token") == true) {
                    binding.webView.visibility = View.GONE
                    val uri = Uri.parse(url)
                    val token = uri.getQueryParameter("token")

                    if (token?.isNotEmpty() == true) {
                        // The JWT is decoded once here, and its claims are only read after the
                        // configuration has loaded.
                        val userInfoParser = JWT(token)

                        // lifecycleScope cancels this collection when the activity is destroyed.
                        lifecycleScope.launch {
                            // Each emitted state updates the screen. Idle shows progress, success
                            // stores the user and navigates, and Error hides progress and shows
                            // the dialog. Any other state is ignored.
                            viewModel.getConfiguration("Bearer $token").collect { result ->
                                when (result) {
                                    is ApiResult.Idle -> {
                                        binding.progressBar.visibility = View.VISIBLE
                                    }

                                    is ApiResult.LoadStateSuccess -> {

                                        result.data.let {
                                            // checkIn is true only when the configuration's
                                            // market has licensePlateSearchEnabled set to true, so
                                            // null data or a null market yields false. userId and
                                            // expireAt fall back to empty strings when no value
                                            // is available.
                                            viewModel.addUser(
                                                token = token,
                                                checkIn = (it?.market?.licensePlateSearchEnabled == true),
                                                userId = userInfoParser.getClaim("cdsid").asString().orEmpty(),
                                                expireAt = userInfoParser.expiresAt?.let { date ->  DateUtils.formatDate(date, "dd/MM/yyyy HH:mm:ss") }.orEmpty()
                                            )
                                        }

                                        binding.progressBar.visibility = View.GONE

                                        // Navigation follows the addUser call in the same
                                        // collector step.
                                        navigateToHome()
                                    }

                                    is ApiResult.Error -> {
                                        // When the error carries no message resource, the generic
                                        // error message is used instead.
                                        val messageRes = result.messageRes
                                        binding.progressBar.visibility = View.GONE
                                        showErrorDialog(
                                            dialogTitle = resources.getString(R.string.kGericErrorTitle),
                                            dialogMessage = resources.getString(messageRes ?: R.string.kGenerikErrorMessage)
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                } else {
                    // Error Display
                    runCatching {
                        // This local url shadows the callback parameter. The enclosing runCatching
                        // swallows any failure from parsing or setting content, so the page
                        // callback never throws. A missing "error" parameter yields null.
                        val url = Uri.parse(url)
                        val queryParameter = url.getQueryParameter("error")
                        binding.composeView.apply {
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent {
                                setErrorContent(queryParameter)
                            }
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {

            }
        }

        // System.getProperty returns the "vida.signin.url" property when it is set, otherwise the
        // default URL. refreshPage loads the same URL.
        binding.webView.loadUrl(System.getProperty("vida.signin.url", "https://mobile-bff.example/api/login/setUpVoc"))
    }

    private fun setErrorContent(error : String?) {
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Only the exact value "UNAUTHORIZED" gets the unauthorized text, and any other
                // non-null value gets the generic error text. A null value renders nothing.
                // Dismissing either alert finishes the activity.
                if (error == "UNAUTHORIZED") {
                    UnAuthorizedAlert(
                        showAlert = true,
                        onDismiss = { finish() },
                        title = stringResource(id = R.string.kUnauthorizeTitle),
                        message = stringResource(id = R.string.kUnauthorizeMessage),
                        onSuccessButton = {}
                    )
                } else if (error != null) {
                    UnAuthorizedAlert(
                        showAlert = true,
                        onDismiss = { finish() },
                        title = stringResource(id = R.string.kGericErrorTitle),
                        message = stringResource(id = R.string.kGenerikErrorMessage),
                        onSuccessButton = {}
                    )
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it dismisses the dialog and
     * finishes the activity. setView(null) and setIcon(0) leave the dialog with no custom view and
     * no icon.
     */
    private fun showErrorDialog(dialogTitle: String, dialogMessage: String) {
        // Zeige den Dialog an
        val alertDialogBuilder = MaterialAlertDialogBuilder(this)
            .setDialogTitle(dialogTitle)
            .setDialogMessage(dialogMessage)
            .setView(null)
            .setCancelable(false)
            .setIcon(0)
            .setPositiveButton(R.string.kOK) { dialog, _ ->
                dialog.dismiss()
                // Hier kannst du weitere Aktionen durchführen, wenn der Dialog geschlossen wird
                finish()
            }

        alertDialogBuilder.create().show()
    }

    /**
     * This reloads the sign-in URL and stops the swipe spinner at once. From then on, the page
     * progress bar driven by onPageStarted shows the loading state.
     */
    private fun refreshPage() {
        binding.webView.loadUrl(System.getProperty("vida.signin.url", "https://mobile-bff.example/api/login/setUpVoc"))
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Navigate to Home Page
     */
    fun navigateToHome() {
        // NEW_TASK together with CLEAR_TASK starts home in a fresh task and removes this sign-in
        // activity, so Back cannot return to it.
        val intent = Intent(this, HomeActivity::class.java).apply {
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }
}
