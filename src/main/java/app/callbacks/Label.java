/*
 * Wraps one text string, readable through the public field or the getter.
 */
package app.callbacks;

public class Label {
    public String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
