/*
 * Builds an achartengine pie-chart Intent that shows the SOLDI amount per continent from the
 * statistics table. GetIntent opens D_Statistiche with the main activity's context and turns each
 * row whose CONTINENTE is one of six two-letter codes into a labelled slice. It then closes the
 * cursor and the database and pairs the slices with six colour renderers by position. The context
 * argument is used only to build the returned Intent, which the caller starts.
 */
package com.meltabex.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;

import com.meltabex.MainActivity;
import com.meltabex.database.D_Statistiche;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class Statistiche {
	
	
	public Statistiche()
	{}
	
	/**
	 * Each matching row becomes its own slice, so two rows with the same code give two slices with
	 * the same label. A row with any other code, such as "XX", adds nothing. An empty table
	 * instead yields six zero-valued slices, so every continent still appears as a category.
	 */
	public Intent GetIntent(Context context){
        CategorySeries distributionSeries = new CategorySeries("Pie Graph");
 		
        System.gc();
        
        //Inizializzo il database

        D_Statistiche dSTATISTICHE = new D_Statistiche(MainActivity.getContextMain());
 		dSTATISTICHE.open();
 		Cursor cursor = dSTATISTICHE.fetchAllStatistiche();
 		
 		try
 		{	
 			if(cursor.getCount()>0)
 			{
 				while (cursor.moveToNext()) { 
 					
 					if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("EU"))
 					{
 						distributionSeries.add("Europe", cursor.getDouble(cursor.getColumnIndex("SOLDI")));	
 					}
 					if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("NA"))
 					{
 						distributionSeries.add("North America", cursor.getDouble(cursor.getColumnIndex("SOLDI")));	
 					}
 					if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("SA"))
 					{
 						distributionSeries.add("South America", cursor.getDouble(cursor.getColumnIndex("SOLDI")));	
 					}
 					if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("OC"))
 					{
 						distributionSeries.add("Oceania", cursor.getDouble(cursor.getColumnIndex("SOLDI")));	
 					}
 					if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AS"))
 					{
 						distributionSeries.add("Asia", cursor.getDouble(cursor.getColumnIndex("SOLDI")));	
 					}
 					if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AF"))
 					{
 						distributionSeries.add("Africa", cursor.getDouble(cursor.getColumnIndex("SOLDI")));	
 					}
 				}
 			}
 			
 			else
 			{	
 				// This order decides the colours: with the array below, North America gets
 				// magenta, South America red, Africa orange, Europe yellow, Oceania blue and Asia
 				// green.
 				distributionSeries.add("North America", 0);
 				distributionSeries.add("South America", 0);
 				distributionSeries.add("Africa", 0);
 				distributionSeries.add("Europe", 0);
 				distributionSeries.add("Oceania", 0);
 				distributionSeries.add("Asia", 0);
 			}
 		}
 		finally
 		{
 			 // Closing in finally releases the cursor even if reading a row throws.
 			 cursor.close();
 				
 		}
 		 dSTATISTICHE.close();
        
        
            // instantiating color values
            int myRed = Color.parseColor("#FF0000");
            int myBlue = Color.parseColor("#1E4EBF");
            int myOrange = Color.parseColor("#FFA500");
            int myYellow = Color.parseColor("#FFFF00");
            int myMagenta = Color.parseColor("#FF00FF");
            int myGreen = Color.parseColor("#00FF00");
            // instantiating a color array and populating with values
            int[] colors = { myMagenta, myRed, myOrange, myYellow, myBlue, myGreen };
            
            // Renderers are matched to slices by index, so slice i takes colors[i]. When the
            // slices come from rows, a continent's colour therefore depends on cursor order, not
            // on its code.
            DefaultRenderer defaultRenderer = new DefaultRenderer();
            // populating colors from color array to default renderer
            for (int color : colors) {
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                defaultRenderer.addSeriesRenderer(r);
            }
            
            //Legend text size
            defaultRenderer.setLegendTextSize(50);
            defaultRenderer.setLabelsTextSize(50);

            // show the zoom buttons on the chart
            defaultRenderer.setZoomButtonsVisible(true);

            // creating intent with pie chart
            return ChartFactory.getPieChartIntent(context,
                    distributionSeries, defaultRenderer, "Pie");
        }
	
	
	
	
	
}
