// Stand-in for achartengine's SimpleSeriesRenderer (org.achartengine.renderer): the colour of
// one slice. Serializable so it can travel in an Intent.
package org.achartengine.renderer;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
    private static final long serialVersionUID = 1L;

    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
