/*
 * Shares one socket.io connection among three callers, identified by the bit-flag ids in the
 * companion, so each can add and drop event listeners on its own. Each on call sets the caller's
 * bit in listeningBy and stores its listener in a per-id list. disconnectSocket clears that list
 * and bit, and closes the socket only when no bit remains. A disconnect event triggers a reconnect
 * while any caller is still listening. Per-id lists are guarded by per-id lock objects, and the
 * bitmask by the instance itself.
 */
package uz.unical.network.source.socket

import android.util.SparseArray
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import javax.inject.Inject
import org.json.JSONObject
import uz.unical.log.LogBuilder
import uz.unical.log.print
import uz.unical.log.printLog

interface SocketSource {

    fun connect(): Boolean

    fun disconnectSocket(id: Int)

    fun off(id: Int, key: String)

    fun on(id: Int, key: String, onEmit: (JSONObject?) -> Unit)

    /**
     * Ids are distinct powers of two so they can be ORed into one mask; for example, SERVICE and
     * MESSAGING_REPOSITORY together give 5.
     */
    companion object {
        const val SERVICE = 1
        const val MAIN_REPOSITORY = 2
        const val MESSAGING_REPOSITORY = 4
    }

    class Base @Inject constructor(
        private val socket: Socket,
        private val options: IO.Options
    ) : SocketSource {

        // Bitmask of the ids that currently have listeners registered
        private var listeningBy: Int = 0
        /**
         * For each id, the event keys and listener objects it registered, kept so the exact same
         * listener instances can later be passed to socket.off.
         */
        private val listeners = SparseArray<ArrayList<Pair<String, Emitter.Listener>>>()

        /**
         * One lock per id, so work on one caller's list doesn't block another's; only the three
         * constant ids have a lock here.
         */
        private val syncObjects = SparseArray<Any>(3)

        private val logB = LogBuilder("SocketSource")

        init {
            syncObjects.put(SERVICE, Any())
            syncObjects.put(MAIN_REPOSITORY, Any())
            syncObjects.put(MESSAGING_REPOSITORY, Any())

            socket.on(Socket.EVENT_CONNECT) { logB.print("socket::connected") }.on(
                Socket.EVENT_DISCONNECT
            ) {
                logB.start("socket::disconnected")
                    .print("reason", it.getOrNull(0))
                    .printLog()
                try {
                    // Reconnects only while some caller still holds listeners, so the socket stays
                    // closed after the last caller disconnects.
                    if (listeningBy != 0) socket.connect()
                } catch (err: Exception) {
                    // reconnect failures are ignored
                }
            }.on(Socket.EVENT_CONNECT_ERROR) {
                logB.start("socket")
                    .print("connectError", (it.getOrNull(0) as? Exception)?.message)
                    .printLog()
            }
        }

        /**
         * Used only for log output; any id other than SERVICE or MAIN_REPOSITORY is reported as
         * the messaging repository.
         */
        private fun getIdLogName(id: Int): String {
            return when (id) {
                SERVICE -> "service"
                MAIN_REPOSITORY -> "main_repository"
                else -> "messaging_repository"
            }
        }

        override fun connect(): Boolean {
            // Skips connecting when nobody listens or no extra headers are set; returns true when
            // no connection is needed or the socket reports connected right after the attempt.
            if (listeningBy != 0 && !socket.connected() && options.extraHeaders != null)
                socket.connect()
            return socket.connected() || listeningBy == 0
        }

        override fun disconnectSocket(id: Int) {
            synchronized(syncObjects.get(id)) {
                listeners.get(id)?.also {
                    it.forEach { (key, listener) ->
                        socket.off(key, listener)
                    }
                    it.clear()
                }
            }
            synchronized(this) {
                // Clears only this id's bit: with mask 3 (SERVICE and MAIN_REPOSITORY),
                // disconnecting SERVICE leaves 2 and the socket stays open; disconnecting
                // MAIN_REPOSITORY then leaves 0 and closes it.
                listeningBy = listeningBy.and(id.inv())

                logB.start("disconnectSocket")
                    .print("id", getIdLogName(id))
                    .apply {
                        if (listeningBy.and(SERVICE) != 0) print("listeningBy", "service")
                        if (listeningBy.and(MAIN_REPOSITORY) != 0) print(
                            "listeningBy",
                            "main_repository"
                        )
                        if (listeningBy.and(MESSAGING_REPOSITORY) != 0) print(
                            "listeningBy",
                            "messaging_repository"
                        )
                    }
                    .printLog()
                if (listeningBy == 0)
                    socket.disconnect()
            }
        }

        override fun off(id: Int, key: String) {
            logB.start("off")
                .print("id", getIdLogName(id))
                .print("socketKey", key)
                .apply {
                    if (listeningBy.and(SERVICE) != 0) print("listeningBy", "service")
                    if (listeningBy.and(MAIN_REPOSITORY) != 0) print(
                        "listeningBy",
                        "main_repository"
                    )
                    if (listeningBy.and(MESSAGING_REPOSITORY) != 0) print(
                        "listeningBy",
                        "messaging_repository"
                    )
                }
                .printLog()
            synchronized(syncObjects.get(id)) {
                listeners.get(id)?.let {
                    // Walks indices from the end so removeAt doesn't shift entries not yet
                    // checked; every pair with this key is removed.
                    it.indices.reversed().forEach { i ->
                        if (it[i].first == key) {
                            socket.off(key, it[i].second)
                            it.removeAt(i)
                        }
                    }
                }
            }
        }

        override fun on(id: Int, key: String, onEmit: (JSONObject?) -> Unit) {
            synchronized(this) { listeningBy = listeningBy.or(id) }
            logB.start("on")
                .print("id", getIdLogName(id))
                .print("socketKey", key)
                .apply {
                    if (listeningBy.and(SERVICE) != 0) print("listeningBy", "service")
                    if (listeningBy.and(MAIN_REPOSITORY) != 0) print(
                        "listeningBy",
                        "main_repository"
                    )
                    if (listeningBy.and(MESSAGING_REPOSITORY) != 0) print(
                        "listeningBy",
                        "messaging_repository"
                    )
                }
                .printLog()

            // Passes the first payload item as a JSONObject; if there is no item or it isn't a
            // JSONObject, the cast throws and onEmit receives null instead.
            val listener = Emitter.Listener { data ->
                try {
                    val json = data[0] as JSONObject
                    onEmit.invoke(json)
                } catch (err: Exception) {
                    onEmit.invoke(null)
                }
            }
            // Drops any earlier listener this id had on the same key, so repeated on calls replace
            // the handler rather than stacking duplicates.
            off(id, key)
            synchronized(syncObjects.get(id)) {
                val mapper =
                    listeners[id] ?: arrayListOf<Pair<String, Emitter.Listener>>().apply { listeners.put(id, this) }
                mapper.add(key to listener)
            }
            socket.on(key, listener)
            if (!socket.connected() && options.extraHeaders != null) socket.connect()
        }
    }
}
