/*
 * Sets cpu0's CPU frequency governor according to a mode. It queues a command through
 * com.c.a.a_2.b(true) that reads scaling_available_governors. In the output callback, one of the
 * get*GovernorCommand helpers picks a governor from that text, and a second command then echoes
 * the choice into scaling_governor. The second command is built and sent only inside that
 * callback, so it goes out only after output from the read arrives. The fallback is the
 * "defaultGovernor" string in the "prefs" preferences, or "ondemand" when none is stored.
 * Exceptions from queueing either command are printed and otherwise ignored.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class GovernorSetter {

	public static void applyGovernor(final Context context,final String mode) {
		 try {    	
			com.c.a.a_2.b(true).a(new com.c.a.b.a_2(0,new String[]{"cat /sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors\n"}) {
			         @Override            
			         public void a(int arg0, int arg1) {
			        	Log.e("EVENT", "sucess"+"\n");
			           }
			         
			         @Override
					public void a(int id, String output) {
			        	// The output string is passed whole to the pickers, which test it with
			        	// contains, so a governor name found anywhere in it counts as available.
			        	Log.e("EVENT", "onCommandOutputAvailibleGovs: "+output+"\n");
						String command;
						// The three mode names are matched exactly; any other mode goes straight
						// to the stored default.
						if(mode.equals("speed")){
						 command=getSpeedGovernorCommand(context,output);
						}else if(mode.equals("battery")){
						 command=getBatteryGovernorCommand(context,output);
						}else if(mode.equals("stability")){
						  command=getStabilityGovernorCommand(context,output);
						}else{
						  command=getDefaultGovernorCommand(context);
						}
						
						Log.e("EVENT", mode+" command:"+command+"\n");
						
		    	    	try {
		    	    	    // Only cpu0's scaling_governor is written by this command.
		    	    	    com.c.a.a_2.b(true).a(new com.c.a.b.a_2(0,new String[]{command}){
								 @Override            
						         public void a(int arg0, int arg1) {
						       	        Log.e("EVENT", "successfullyAppliedGovernor"+"\n");
						          }
								 @Override
								public void a(int id, String output) {}
								 @Override            
						          public void b(int arg0, String arg1) {
						        	  Log.e("EVENT", "terminated"+arg1+"\n");
						           }
							});
		    	    	} catch (IOException e1) {
		    	    		e1.printStackTrace();
		    	    	} catch (TimeoutException e1) {
		    	    		e1.printStackTrace();
		    	    	} catch (com.c.a.a.a_2 e1) {
		    	    		e1.printStackTrace();
		    	    	}
					}
			         @Override            
			         public void b(int arg0, String arg1) {
			        	Log.e("EVENT", "terminated"+arg1+"\n");
			           }
			});
		} catch (IOException e2) {
			e2.printStackTrace();	
		} catch (TimeoutException e2) {
			e2.printStackTrace();
		} catch (com.c.a.a.a_2 e2) {
			e2.printStackTrace();
		}
	}
	
	private static String getDefaultGovernorCommand(Context context){
		SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// The stored name is placed into the echo command as-is, between double quotes.
		String defaultGovernor=sp.getString("defaultGovernor","ondemand");
		return "echo \""+defaultGovernor+ "\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
	}
	private static String getSpeedGovernorCommand(Context context,String s){
		// Example: for the list "ondemand performance" this returns the performance command;
		// without "performance" it returns the default.
		if(s.contains("performance")){
			return "echo \"performance\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else{
			return getDefaultGovernorCommand(context);
		}
	}
	private static String getBatteryGovernorCommand(Context context,String s){
		// The first name found in this order wins, so "conservative" beats everything after it;
		// with none present, the default command is used.
		if(s.contains("conservative")){
		 return "echo \"conservative\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else if(s.contains("wheatley")){
		 return "echo \"wheatley\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		}else if(s.contains("ondemandx")){
		  return "echo \"ondemandx\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else if(s.contains("smoothass")){
		  return "echo \"smoothass\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else if(s.contains("lagfree")){
		  return "echo \"lagfree\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else if(s.contains("scary")){
			  return "echo \"scary\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		}else if(s.contains("smartassV2")){
			  return "echo \"smartassV2\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else if(s.contains("powersave")){
			  return "echo \"powersave\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		}else{
			return getDefaultGovernorCommand(context);
		}
	}
	private static String getStabilityGovernorCommand(Context context,String s){
		// Longer names are tested before their prefixes ("smartassV2" before "smartass",
		// "interactivex" before "interactive") because contains("smartass") is also true for a
		// list holding only "smartassV2". Example: "interactive ondemand" yields interactive.
		if(s.contains("smartassV2")){
			 return "echo \"smartassV2\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
		 }else if(s.contains("interactivex")){
			 return "echo \"interactivex\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else if(s.contains("smartass")){
			 return "echo \"smartass\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else if(s.contains("interactive")){
			 return "echo \"interactive\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else if(s.contains("intellidemand")){
			 return "echo \"intellidemand\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else if(s.contains("savagedzen")){
			 return "echo \"savagedzen\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else if(s.contains("hotplug")){
			 return "echo \"hotplug\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else if(s.contains("pegasusq")){
			 return "echo \"pegasusq\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";	
		 }else{
			return getDefaultGovernorCommand(context);
		 }
	}
	
}
