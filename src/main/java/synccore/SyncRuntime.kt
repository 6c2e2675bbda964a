package synccore

import eventstore.DefaultEventStore
import syncdb.SyncDatabase

/** The process-wide sync setup the host app binds once: database, store, runner and identity. */
object SyncRuntime {
    @Volatile var db: SyncDatabase? = null
    @Volatile var appId: String = ""
    @Volatile var store: DefaultEventStore? = null
    @Volatile var deviceId: () -> String = { "" }
    @Volatile var runner: SyncRunner? = null
    /** While set, the runner sends nothing and the host drops new events. */
    @Volatile var disabled = false

    fun stats(): DefaultEventStore.Stats? = store?.stats()
}
