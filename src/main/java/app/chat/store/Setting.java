/*
 * Serializable pair of an int level and a String label, with plain getters and setters and no
 * validation.
 */
package app.chat.store;

import java.io.Serializable;

public class Setting implements Serializable {
    private int level;
    private String label;

    public int getLevel() {
        return this.level;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
