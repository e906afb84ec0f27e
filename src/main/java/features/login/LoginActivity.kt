package features.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import base.BaseActivity

import com.google.android.material.snackbar.Snackbar

import entities.mapping.Authentication

import features.main.MainActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import tv.resto.R

/**
 * Logs the player in with the account typed in, then opens MainActivity.
 */
class LoginActivity : BaseActivity(), LoginView {

    private lateinit var presenter: LoginPresenter
    private lateinit var username: EditText
    private lateinit var password: EditText
    private lateinit var loginButton: Button
    private lateinit var progress: ProgressBar
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        username = findViewById(R.id.username)
        password = findViewById(R.id.password)
        loginButton = findViewById(R.id.login)
        progress = findViewById(R.id.progress)
        presenter = LoginPresenter(this)
        hideWhileBackStackShown(findViewById(R.id.login_form))

        loginButton.setOnClickListener {
            progress.visibility = View.VISIBLE
            loginButton.isEnabled = false
            presenter.login(this, username.text.toString(), password.text.toString()).addTo(disposables)
        }
    }

    override fun asyncEnded() {
        progress.visibility = View.INVISIBLE
        loginButton.isEnabled = true
    }

    override fun showMainActivity(authentication: Authentication) {
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.EXTRA_AUTHENTICATION, authentication))
        finish()
    }

    override fun showMessage(message: String?) {
        Snackbar.make(findViewById<View>(android.R.id.content), message ?: "", Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
