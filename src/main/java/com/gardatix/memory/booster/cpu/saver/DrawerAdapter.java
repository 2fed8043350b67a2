/*
 * Renders navigation-drawer rows from a DrawerItem array and picks one of three layouts by
 * position. Position 0 is a header with a bar graph, fixed positions are section dividers, and the
 * rest are icon-and-title rows. The header's BarGraph is kept in a public static field and
 * refilled from ChartUtils.createBarData each time that row is built.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.holographlibrary.BarGraph;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

	    Context context; 
	    int layoutResId; 
	    /**
	     * This is the same array given to super; getView indexes it directly, so position must be
	     * within its bounds.
	     */
	    DrawerItem items[] = null; 
	    public static BarGraph barGraph;
	  	    
	    public DrawerAdapter(Context context, int layoutResId, DrawerItem[] items) {
	        super(context, layoutResId, items);
	        this.layoutResId = layoutResId;
	        this.context = context;
	        this.items = items;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        DrawerItem item = items[position] ;
	        // The context is cast to Activity to get an inflater, so a non-Activity Context throws
	        // ClassCastException here.
	        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
	        
	        // Every branch inflates a new view, so convertView is not reused and each call
	        // rebuilds the row.
	        if(position==0){	
	        	 view = inflater.inflate(R.layout.drawner_list_current, parent, false); 
	     	     // Each rebuild of row 0 replaces the static reference with the new graph.
	     	     barGraph=(BarGraph) view.findViewById(R.id.bargraph);
	     	     barGraph.setBars(ChartUtils.createBarData(context));
	     	     
	        }else if(position==1||position==5||position==9||position==7&&item.title.equals("divider")){
	        	view = inflater.inflate(R.layout.drawner_list_divider, parent, false);
	        	TextView divider=(TextView) view.findViewById(R.id.divider);
	        	// Position 5 gets the "extreme" label, 9 and a divider at 7 get "others", and 1
	        	// keeps the layout's own text.
	        	if(position==5)
	        	   divider.setText(context.getResources().getString(R.string.extreme));
	        	else if(position==9||position==7&&item.title.equals("divider"))
	        		divider.setText(context.getResources().getString(R.string.others));
	        }else{
	        
		        view = inflater.inflate(layoutResId, parent, false);
		        ImageView imageViewIcon = (ImageView)view.findViewById(R.id.imageViewIcon);
		        TextView textViewName = (TextView)view.findViewById(R.id.textViewName);
		        View divider = (View)view.findViewById(R.id.divider);
		        
		        // The row's own divider line is hidden at positions 4, 8 and 10.
		        if(position==0||position==4||position==8||position==10)
		        	divider.setVisibility(View.GONE);
		    	        
		        imageViewIcon.setImageResource(item.iconRes);
		        textViewName.setText(item.title);
	        }
	        return view;
	    }
	}
