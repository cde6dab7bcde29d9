// Stand-in for achartengine's ChartFactory (org.achartengine): builds the Intent that opens the
// stand-in chart screen GraphicalActivity with the series, renderer and screen title.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
    static final String SERIES = "org.achartengine.SERIES";
    static final String RENDERER = "org.achartengine.RENDERER";
    static final String TITLE = "org.achartengine.TITLE";

    private ChartFactory() {
    }

    public static Intent getPieChartIntent(Context context, CategorySeries dataset,
                                           DefaultRenderer renderer, String activityTitle) {
        Intent intent = new Intent(context, GraphicalActivity.class);
        intent.putExtra(SERIES, dataset);
        intent.putExtra(RENDERER, renderer);
        intent.putExtra(TITLE, activityTitle);
        return intent;
    }
}
