package features.login

import entities.mapping.Authentication

/**
 * The screen that LoginPresenter reports to.
 */
interface LoginView {
    fun asyncEnded()
    fun showMainActivity(authentication: Authentication)
    fun showMessage(message: String?)
}
