package fun.harshit.keelgym.data;

import fun.harshit.keelgym.sync.SyncEngine;

import java.util.concurrent.ThreadFactory;

/** Thread factory that hands thread creation to the component selected
 *  by [kind]: [ModelRepo], [Repo], [TrashRepo] or [SyncEngine]. */
public final class RepoThreadFactory implements ThreadFactory {
    public final int kind;

    public RepoThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0: return ModelRepo.newDaemonThread(r);
            case 1: return Repo.newIoThread(r);
            case 2: return TrashRepo.newIoThread(r);
            // Any kind other than 0, 1 or 2, including negative values, gets a SyncEngine thread.
            default: return SyncEngine.newDaemonThread(r);
        }
    }
}
