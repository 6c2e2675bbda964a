package fun.harshit.keelgym.data;

import M4.D_2;

/** Runnable that either commits TrashRepo state with the captured scope
 *  and label, or writes a file through [Repo.writeFileAtomic]. */
public final class CommitTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final String name;

    public CommitTask(D_2 me, String label) {
        kind = 0;
        payload = me;
        name = label;
    }

    /**
     * The first parameter's type picks the constructor, and so the kind.
     */
    public CommitTask(String f, String json) {
        kind = 1;
        name = f;
        // Here name holds the file and payload the JSON, so each field's role depends on kind.
        payload = json;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: TrashRepo$scheduleCommit$1.commitSafely((D_2) payload, name); return;
            default: Repo.writeFileAtomic(name, (String) payload); return;
        }
    }
}
