/*
 * Pairs a Context with an ActionListener and, given a Uri from invoke, calls exportCsv,
 * saveCsvToUri, saveBackupToUri or restoreBackupFromUri for kinds 0 to 3. Kind 3 and any larger
 * value restore the backup.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;
import android.net.Uri;

import app.ui.ActionListener;

public final class UriImportHandler implements B4.c_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final ActionListener listener;

    public final Context context;

    /**
     * The two-argument form fixes kind 3, the restore path.
     */
    public UriImportHandler(Context context, ActionListener listener) {
        this.kind = 3;
        this.listener = listener;
        this.context = context;
    }

    public UriImportHandler(Context context, ActionListener listener, int kind) {
        this.kind = kind;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast runs before the switch, so a non-Uri argument throws ClassCastException
        // whatever the kind.
        Uri uri = (Uri) obj;
        switch (kind) {
            case 0:
                return HealthLabsKt.exportCsv(this.context, this.listener, uri);
            case 1:
                return MoreSettingsKt.saveCsvToUri(this.context, this.listener, uri);
            case 2:
                return MoreSettingsKt.saveBackupToUri(this.context, this.listener, uri);
            default:
                return MoreSettingsKt.restoreBackupFromUri(this.context, this.listener, uri);
        }
    }
}
