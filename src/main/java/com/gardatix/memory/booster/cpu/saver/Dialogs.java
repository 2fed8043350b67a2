/*
 * Shows three dialogs built with a_2 (purchase, about and rate) and has a helper that opens a
 * store page. The last-built dialog of each kind is kept in a static field so that its click
 * handlers can reach it. The rate prompt is driven by a "dialogCount" counter in the given
 * SharedPreferences. The purchase dialog reads its price texts and numbers from
 * MainActivity.licenseChecker.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a_2;

public class Dialogs {
    /**
     * Each field keeps only the most recent dialog of its kind. The listeners read the field when
     * clicked, not when they were created, so building a new dialog changes what they act on.
     */
    private static a_2 rateDialog=null;
	private static a_2 aboutDialog=null;
	private static a_2 purchaseDialog=null;
	
	static void showPurchaseDialog(Activity activity, String mode){
		 // When this check fails, only a toast is shown and no view is inflated.
		 if(!com.b.a.a.a.c.a(activity)){
			 Toast.makeText(activity, "Sorry, your device do not support Google Play purchases.", Toast.LENGTH_LONG).show();
		 }else{
		 LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 final View v = inflater.inflate(R.layout.sale_dialog, null);
		  Button extreme=(Button) v.findViewById(R.id.extreme);
		  Button buyMode=(Button) v.findViewById(R.id.buy_mode);
		  View extremeView=v.findViewById(R.id.extreme_view);
		  TextView save=(TextView) v.findViewById(R.id.save);
		  TextView specMode=(TextView) v.findViewById(R.id.spec_mode);
		  
		  try{
			  // The h fields supply the price text on the buttons and the f fields the numbers for
			  // the saving. An exception from any lookup in this block drops to the fixed fallback
			  // texts below.
			  String single=MainActivity.licenseChecker.c("speed").h;
			  String all=MainActivity.licenseChecker.c("extreme").h;
			  extreme.setText(activity.getResources().getString(R.string.buy)+" "+all);
			  buyMode.setText(activity.getResources().getString(R.string.buy)+" "+single);
			  
			  Double allDouble=MainActivity.licenseChecker.c("extreme").f;
			  Double singleD=MainActivity.licenseChecker.c("speed").f;
			  singleD=singleD*3;
			  // The saving compares the "extreme" price with three "speed" prices and adds 1 to
			  // the truncated value. With f values 3.0 and 1.5, singleD is 4.5, percentage is
			  // 33.33, and the label reads 34%.
			  Double percentage=100-allDouble/singleD*100;
			   save.setText(activity.getResources().getString(R.string.save)+" "+(percentage.intValue()+1)+"%");
		  }catch(Exception e){
			  save.setText(activity.getResources().getString(R.string.save)+" 33%");
			  extreme.setText("  "+activity.getResources().getString(R.string.buy)+"  ");
			  buyMode.setText("  "+activity.getResources().getString(R.string.buy)+"  ");
		  }
		  
		  // Indexes 6, 7 and 8 of the drawer string array name the three modes. Any other mode
		  // leaves specMode and the background as the layout sets them.
		  if(mode.equals("speed")){
			  specMode.setText(activity.getResources().getStringArray(R.array.navigation_drawer_items_array)[6]);
			  extremeView.setBackgroundResource(R.drawable.speed);
		  }else if(mode.equals("battery")){
			  specMode.setText(activity.getResources().getStringArray(R.array.navigation_drawer_items_array)[7]);
			  extremeView.setBackgroundResource(R.drawable.battery);
		  }else if(mode.equals("stability")){
			  specMode.setText(activity.getResources().getStringArray(R.array.navigation_drawer_items_array)[8]);
			  extremeView.setBackgroundResource(R.drawable.stability);
		  }
		  extreme.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
					// This button buys "extreme" whatever mode was passed, while buyMode buys the
					// given mode. Both close the dialog after the attempt, whether or not d()
					// allowed it.
					if(MainActivity.licenseChecker.d()){
						MainActivity.licenseChecker.a(activity, "extreme");
					}else{
						Toast.makeText(activity, "Try it later or update Google Play services", Toast.LENGTH_LONG).show();
					}
					purchaseDialog.b();
				}
			});
		  buyMode.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
						if(MainActivity.licenseChecker.d()){
							MainActivity.licenseChecker.a(activity, mode);
						}else{
							Toast.makeText(activity, "Try it later or update Google Play services", Toast.LENGTH_LONG).show();
						}
						
						purchaseDialog.b();
					}
				});
		  // The listeners above read purchaseDialog only on click, so assigning it here, after
		  // they are set, is enough.
		  purchaseDialog=new a_2(activity).a(v).a(true);
		  purchaseDialog.a();
		}
	}
	
	public static void showAboutDialog(final Context context){
	      View v=View.inflate(context, R.layout.about_dia, null);
	      aboutDialog=new a_2(context).b(v).a(true);
	      aboutDialog.a();
	      TextView version=(TextView) v.findViewById(R.id.version);
	     
	      try{
				 PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);		
				 String appVersion = pInfo.versionName;
				 version.setText("v"+appVersion);
		    }catch(Exception e){
		    	 version.setVisibility(View.GONE);
		    }    
	      
	      // A tap anywhere on the about view closes the dialog.
	      v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				aboutDialog.b();
			}
		});
	}
	
	 static void showRateDialog(final Context context,final SharedPreferences sp) {
	        // Counter states: 0 to 3 are warm-up calls that only count, 333 means answered, and
	        // any other value shows the prompt. Example: the fifth call reads 4 and shows the
	        // dialog. The counter is not raised on that path, so every later call shows it again
	        // until Yes or No stores 333.
	        int dialogCount = sp.getInt("dialogCount", 0);
	        if (dialogCount < 4) {
	            SharedPreferences.Editor editor = sp.edit();
	            editor.putInt("dialogCount", dialogCount + 1);
	            editor.commit();
	        } else if (dialogCount != 333) {
	            // 333 marks the rate prompt as answered, so it is not shown again
	            rateDialog = new a_2(context).a(context.getResources().getString(R.string.title))
	            .b(context.getResources().getString(R.string.text))
	            .a(context.getResources().getString(R.string.yes_dia), new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    String applicationPackageName = context.getPackageName();
	                    try {
	                        // The market: URI is tried first; if no activity handles it, the web
	                        // page for the same package is opened instead.
	                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationPackageName)));
	                    } catch (ActivityNotFoundException anfe) {
	                    	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + applicationPackageName)));
	                    }
	                    // Yes and No both store 333, so either answer ends the prompts; commit
	                    // writes synchronously before the dialog closes.
	                    SharedPreferences.Editor editor = sp.edit();
	                    editor.putInt("dialogCount", 333);
	                    editor.commit();
	                    rateDialog.b();
	                }
	            }).b(context.getResources().getString(R.string.no_dia), new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    SharedPreferences.Editor editor = sp.edit();
	                    editor.putInt("dialogCount", 333);
	                    editor.commit();
	                    rateDialog.b();
	                }
	            });
	            // new Handler() binds to the calling thread's Looper, so this method must run on a
	            // thread that has one, such as the main thread. The dialog appears 4000 ms later.
	            Handler handler=new Handler();
	            handler.postDelayed(new Runnable() {
	    			
	    			@Override
	    			public void run() {
	    				// Exceptions from showing after the delay are swallowed, so a failed show
	    				// is silent and the counter stays as it was.
	    				try{
	    					 rateDialog.a();
	    				}catch(Exception e){};
	    			}
	    		}, 4000);          
	        }
	    }

	    /**
	     * Uses the same market-then-web fallback as the rate dialog, for any package name.
	     */
	    public static void openStorePage(String packageName,Context context) {
	        try {
	            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	        } catch (ActivityNotFoundException anfe) {
	        	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
	        }
	    }
	    
}
