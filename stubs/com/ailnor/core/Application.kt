// Stand-in for the outside library com.ailnor.core (not served by any registry): the application
// base that keeps the process-wide context.
package com.ailnor.core

import android.content.Context

open class Application : android.app.Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
