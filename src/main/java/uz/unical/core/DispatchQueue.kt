package uz.unical.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/** A thread with its own Looper that runs the runnables posted to it, in order. */
open class DispatchQueue(name: String) : Thread(name) {

    private var handler: Handler? = null
    private val ready = CountDownLatch(1)

    init {
        start()
    }

    fun postRunnable(runnable: Runnable): Boolean {
        ready.await()
        return handler!!.post(runnable)
    }

    override fun run() {
        Looper.prepare()
        handler = Handler(Looper.myLooper()!!)
        ready.countDown()
        Looper.loop()
    }
}
