package app.ui;

import fun.harshit.keelgym.ui.EntityDispatchSupplier;

/**
 * Each method pairs a string key with an entry or action. addActionWithHint also carries a
 * defaultValue.
 */
public interface ActionListener {
    public void addEntry(String name, EntityDispatchSupplier func);
    public void addAction(String type, B4.a_2 action);
    public void addActionWithHint(String id, String defaultValue, B4.a_2 onCreate);
}
