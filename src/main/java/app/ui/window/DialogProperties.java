/*
 * Value object for dialog behavior built from a flag word: only bit 4 is read, into securePolicy,
 * while both dismiss options are always true. equals compares all three fields, and hashCode mixes
 * the same three with constants.
 */
package app.ui.window;

import v.V_2;

public final class DialogProperties {
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final boolean securePolicy;

    public DialogProperties(int flags) {
        // For example flags 4 or 6 give securePolicy true, while flags 0, 1 or 3 give false.
        boolean secure = (flags & 4) != 0;
        this.dismissOnBackPress = true;
        this.dismissOnClickOutside = true;
        this.securePolicy = secure;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogProperties)) {
            return false;
        }
        DialogProperties dialogProperties = (DialogProperties) obj;
        return this.dismissOnBackPress == dialogProperties.dismissOnBackPress && this.dismissOnClickOutside == dialogProperties.dismissOnClickOutside && this.securePolicy == dialogProperties.securePolicy;
    }

    @Override
    public final int hashCode() {
        int result = V_2.a(Boolean.hashCode(this.dismissOnBackPress) * 31, 31, this.dismissOnClickOutside);
        int combined = V_2.a((w.j.f(1) + result) * 31, 31, this.securePolicy);
        return Boolean.hashCode(true) + combined;
    }
}
