// Stand-in for achartengine's GraphicalActivity (org.achartengine), the chart screen. Instead of
// drawing a pie it lists the slices: the series title, then one line "<category>: <value>" per
// slice in that slice's colour (renderers are used in turn, starting again after the last), at
// the renderer's legend text size in pixels.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.text.NumberFormat;

public class GraphicalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategorySeries series = (CategorySeries) getIntent().getSerializableExtra(ChartFactory.SERIES);
        DefaultRenderer renderer = (DefaultRenderer) getIntent().getSerializableExtra(ChartFactory.RENDERER);
        setTitle(getIntent().getStringExtra(ChartFactory.TITLE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(series.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, renderer.getLabelsTextSize());
        layout.addView(title);

        NumberFormat format = NumberFormat.getNumberInstance();
        for (int i = 0; i < series.getItemCount(); i++) {
            TextView slice = new TextView(this);
            slice.setText(series.getCategory(i) + ": " + format.format(series.getValue(i)));
            slice.setTextSize(TypedValue.COMPLEX_UNIT_PX, renderer.getLegendTextSize());
            if (renderer.getSeriesRendererCount() > 0) {
                slice.setTextColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            }
            layout.addView(slice);
        }
        setContentView(layout);
    }
}
