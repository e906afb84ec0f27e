/*
 * Authenticates with the API under the fixed role "player" and reports the outcome to LoginView.
 * On success it stores the credentials and the connection time, then asks the view to navigate. On
 * failure it passes the throwable's message to the view. The caller owns the returned Disposable.
 */
package features.login

import android.app.Activity
import data.network.API
import data.network.RetrofitBuilder
import entities.Preferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class LoginPresenter(private val view: LoginView) {

    private var api: API = RetrofitBuilder.getInstance()

    fun login(activity: Activity, username: String, password: String): Disposable {
        // The request runs on the io scheduler, and both callbacks run on the main thread because
        // they touch the view.
        return api.authentication(username, password, "player")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authentication ->
                Preferences.getInstance().setUsername(activity.baseContext, username)
                Preferences.getInstance().setPassword(activity.baseContext, password)
                Preferences.getInstance().setConnectedTime(activity.baseContext, Date())
                // asyncEnded runs on both paths before the next view action, so the loading state
                // is always cleared.
                view.asyncEnded()
                view.showMainActivity(authentication)
            },
                { throwable ->
                    view.asyncEnded()
                    view.showMessage(throwable.message)
                })
    }
}
