package `fun`.harshit.keelgym.sync

/** A named set of existing records to send once; [records] lists them in a stable order. */
class BackfillSource(val name: String, val records: () -> List<SyncRec>)
