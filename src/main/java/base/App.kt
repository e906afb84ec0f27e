package base

import android.app.Application

/**
 * The application object; App.getInstance() gives its context to code that has none of its own.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
