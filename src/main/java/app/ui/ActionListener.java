/*
 * Registration contract with three methods, each taking a name or id string and a Function0
 * action.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public interface ActionListener {
    public void addEntry(String name, Function0 func);
    public void addAction(String type, Function0 action);
    public void addActionWithHint(String id, String defaultValue, Function0 onCreate);
}
