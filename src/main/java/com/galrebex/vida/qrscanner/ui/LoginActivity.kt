/*
 * Shows the login screen and opens AuthActivity each time the login button is tapped.
 */
package com.galrebex.vida.qrscanner.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galrebex.vida.qrscanner.databinding.ActivityLoginBinding

class LoginActivity : AppCompatActivity() {
  private lateinit var binding: ActivityLoginBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLoginBinding.inflate(layoutInflater)
    val view = binding.root
    setContentView(view)
    // LoginActivity is not finished here, so it stays on the back stack under AuthActivity.
    binding.loginButton.setOnClickListener(View.OnClickListener {
        startActivity(Intent(this@LoginActivity, AuthActivity::class.java))
    })
  }
}
