/*
 * Two-argument callback whose branch picks one of several renderers, each given the captured text
 * or list, the q_2 value, a long and two ints, plus the call's o_2 argument. Branch 0 and the
 * default branch pass the second argument on as an int to noteContent or sparkContent and return
 * their results. Branches 1 to 3 unbox that argument but discard it. They call SectionLabel or
 * PlainText with the state value passed through W.e_2.b0(state | 1) and return E_2.a.
 */
package fun.harshit.keelgym.ui.spec.setup;

import B4.e_2;

import W.o_2;

import i0.q_2;

import app.ui.FormComponents;
import app.ui.UiComponents;

import fun.harshit.keelgym.ui.tiles.KitKt;

import java.util.List;

import n4.E_2;

// Several lambda bodies share this class; `branch` selects the one to run.
public final class SetupContentRenderer implements e_2 {
    public final int branch;
    
    public final Object artwork;

    public final q_2 completion;

    public final long context;

    public final int state;

    public final int system;

    public SetupContentRenderer(Object artwork, q_2 completion, long argument, int state, 
                           int i, int branch) {
        this.branch = branch;
        this.artwork = artwork;
        this.completion = completion;
        this.context = argument;
        this.state = state;
        this.system = i;
    }

    /**
     * This constructor takes branch as its third argument and the text last; otherwise it fills
     * the same fields as the first constructor.
     */
    public SetupContentRenderer(int state, int i, int label, long argument, 
            q_2 completion, String text) {
        this.branch = label;
        this.artwork = text;
        this.completion = completion;
        this.context = argument;
        this.state = state;
        this.system = i;
    }
    

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // A second argument that is not a Number makes the cast throw ClassCastException in every
        // branch.
        switch (branch) {
            case 0:
            return SetupCommonKt.noteContent((String) this.artwork, this.completion, this.context, 
                this.state, this.system, (o_2) obj, ((Number)obj1).intValue());
                
            case 1:
            ((Number)obj1).intValue();

            UiComponents.SectionLabel((String) this.artwork, this.completion, 
                this.context, (o_2) obj, W.e_2.b0(this.state | 1), 
                this.system);
    
            return E_2.a;
    
            case 2:
            ((Number)obj1).intValue();
    
            UiComponents.SectionLabel((String) this.artwork, this.completion, 
                    this.context, (o_2) obj, W.e_2.b0(this.state | 1), 
                    this.system);
            
            return E_2.a;
    
            case 3:
            ((Number)obj1).intValue();
            
            FormComponents.PlainText((String) this.artwork, this.completion, 
                this.context, (o_2) obj, W.e_2.b0(this.state | 1), 
                this.system);
            
            return E_2.a;
            
            // Any branch value other than 0 to 3, negative ones included, lands here and needs
            // artwork to be a List.
            default:
            return KitKt.sparkContent((List) this.artwork, 
                this.completion, this.context, this.state, this.system, (o_2) obj, 
                ((Number)obj1).intValue());
        }
    }
}
