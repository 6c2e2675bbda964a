/*
 * Zero-argument callback that captures a program version, the model store, a map, a listener and
 * five further handles, three of them j0_2 state holders. On invoke it passes all nine to
 * saveDraft in constructor order and returns that call's result.
 */
package fun.harshit.keelgym.ui.spec.setup;

import M4.D_2;

import W.j0_2;

import B4.a_2;
import B4.c_2;

import fun.harshit.keelgym.model.GymModelStore;
import fun.harshit.keelgym.model.ProgramVersion;

import app.ui.ActionListener;

import java.util.Map;

public final class ProgramReviewAction implements a_2 {

    public final ProgramVersion artwork;
    public final GymModelStore user;
    public final Map repository;
    public final ActionListener assetPackage;
    public final D_2 resources;
    
    public final j0_2 init;

    public final j0_2 usepreferred;

    public final c_2 contents;

    public final j0_2 outputDirConfigured;

    /**
     * No argument is checked for null here, so whatever is captured reaches saveDraft unchanged.
     */
    public ProgramReviewAction(ProgramVersion artwork, GymModelStore user, Map repository, 
            ActionListener assetPackage, D_2 resources, j0_2 init, 
            j0_2 usepreferred, c_2 contents, j0_2 outputDirConfigured) {
        this.artwork = artwork;
        this.user = user;
        this.repository = repository;
        this.assetPackage = assetPackage;
        this.resources = resources;
        this.init = init;
        this.usepreferred = usepreferred;
        this.contents = contents;
        this.outputDirConfigured = outputDirConfigured;
    }

    @Override
    public final Object invoke() {
        // init and usepreferred are read into locals first; the values and the argument order
        // passed on are the same as reading the fields directly.
        j0_2 init = this.init;
        j0_2 usepreferred = this.usepreferred;
        return ProgramScreensKt$ProgramReviewScreen$4$1$6.saveDraft(this.artwork, this.user, this.repository, 
            this.assetPackage, this.resources, init, usepreferred, 
            this.contents, this.outputDirConfigured);
    }
}
