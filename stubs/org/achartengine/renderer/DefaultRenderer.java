// Stand-in for achartengine's DefaultRenderer (org.achartengine.renderer): the slice renderers
// (colours, in slice order) and text sizes of a chart. Serializable so it can travel in an
// Intent. The stand-in chart screen is a plain list, so it has no zoom buttons to show or hide.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private float legendTextSize = 12;
    private float labelsTextSize = 10;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setLegendTextSize(float textSize) {
        legendTextSize = textSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        labelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setZoomButtonsVisible(boolean visible) {
    }
}
