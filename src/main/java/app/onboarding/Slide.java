/*
 * Mutable description of one onboarding page: title and description text, a layout id, and
 * optional colors, icons, image, scale, parallax and visibility. Fields are public and also
 * exposed through getters, and only a few have setters.
 */
package app.onboarding;

public class Slide {

    public int imageRes;
    public int descriptionRes;
    public int buttonColor;
    public int iconRes;
    public int layoutRes;
    public int textColor;

    public float scale;
    public float parallaxFactor;

    public boolean visible;

    public String title;
    public String description;

    /**
     * Only the title, the description, the layout and the default button color are set here. Other
     * ints and floats stay 0 and visible stays false until assigned.
     */
    public Slide(String title, String description, int layoutRes) {

        this.title = title;
        this.description = description;
        this.layoutRes = layoutRes;

        // Every slide starts with the same button color as the status bar.
        this.buttonColor = ColorIds.colorStatusBar;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public String getDescription() {
        return description;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getIconRes() {
        return iconRes;
    }

    public float getScale() {
        return scale;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public String getTitle() {
        return title;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public float getParallaxFactor() {
        return parallaxFactor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDescriptionRes(int descriptionRes) {
        this.descriptionRes = descriptionRes;
    }
}
