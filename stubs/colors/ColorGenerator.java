// Stand-in for AndroidOnboarder's page colour builder, under the name the code uses: each slide's
// colour resource as a colour int.
package colors;

import android.content.Context;

import java.util.List;

import app.onboarding.Slide;

public final class ColorGenerator {
    private ColorGenerator() {
    }

    public static Integer[] generateColors(Context context, List<Slide> slides) {
        Integer[] colors = new Integer[slides.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = context.getColor(slides.get(i).getButtonColor());
        }
        return colors;
    }
}
