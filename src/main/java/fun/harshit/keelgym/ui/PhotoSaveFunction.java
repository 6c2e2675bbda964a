/*
 * Binds the repository, state, store, context and Uri of one photo. Invoke then takes a String, a
 * Double and a String and passes all eight values to PhotosKt.savePhoto, returning its result.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;
import android.net.Uri;

public final class PhotoSaveFunction implements B4.f_2 {
    public final S4.c_2 repository;
    public final W.j0_2 state;
    public final app.ui.N1_2 store;
    public final Context context;
    public final Uri uri;

    public PhotoSaveFunction(S4.c_2 repository, W.j0_2 state, app.ui.N1_2 store, Context context, Uri uri) {
        this.repository = repository;
        this.state = state;
        this.store = store;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The three arguments are cast in order; a null passes each cast, so whether a missing
        // value is accepted is up to savePhoto.
        String str = (String) obj;
        Double d = (Double) obj2;
        String str2 = (String) obj3;
        Object savePhoto = PhotosKt.savePhoto(this.repository, this.state, this.store, this.context, this.uri, str, d, str2);
        return savePhoto;
    }
}
