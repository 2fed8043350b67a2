/*
 * Raises dalvik.vm.heapsize in /system/build.prop by a share set by the mode, starting from values
 * stored in the "prefs" preferences. The medium and low modes also set
 * wifi.supplicant_scan_interval to 150 in the same file. Each edit remounts /system read-write,
 * runs sed, then remounts it read-only. Edits are sent only when com.c.a.a_2.b() returns true, and
 * failures to queue them are printed and ignored.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class HeapSizer {
	
	public static void applyHeapSize(Context context,String mode){
		SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		int vmheapsize,vmheapgrowthlimit;
		try{
		  // A missing key yields "exception", and any value that is not a plain integer string
		  // fails parseInt, so the method returns before changing anything.
		  vmheapsize=Integer.parseInt(sp.getString("getprop dalvik.vm.heapsize", "exception"));
		  vmheapgrowthlimit=Integer.parseInt(sp.getString("getprop dalvik.vm.heapgrowthlimit", "exception"));
		}catch(NumberFormatException e){
			return;
		}

		// grow the heap by a share of its size, trimmed so the added part is a multiple of 4
		if(mode.equals(LogScreen.HEAP_BOOST_MAX)){
			// The cast happens before %, so the remainder is taken on the truncated int. Example
			// for max with 256: 256 × 0.2 gives 51, and 51 % 4 is 3, so the result is 256 + 51 − 3
			// = 304. From the same 256, high gives 300, medium 284 and low 280.
			vmheapsize=(int) (vmheapsize*0.2)+vmheapsize-(int) (vmheapsize*0.2)%4;
		}else if(mode.equals(LogScreen.HEAP_BOOST_HIGH)){
			vmheapsize=(int) (vmheapsize*0.18)+vmheapsize-(int) (vmheapsize*0.18)%4;
		}else if(mode.equals(LogScreen.HEAP_BOOST_MEDIUM)){
			vmheapsize=(int) (vmheapsize*0.12)+vmheapsize-(int) (vmheapsize*0.12)%4;
			if(com.c.a.a_2.b()){
				// sed -r with ^.*(key=).*$ replaces each whole line containing the key with
				// key=150 and leaves the file as it is if no such line exists.
				com.c.a.b.b_2 script=new com.c.a.b.b_2(0,
						new String[]{"mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system",
						 "sed -i -r 's/^.*(wifi.supplicant_scan_interval=).*$/wifi.supplicant_scan_interval=150/g' /system/build.prop",
						 "mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system"});
				try {
					com.c.a.a_2.b(true).a(script);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					e.printStackTrace();
				} catch (com.c.a.a.a_2 e) {
					e.printStackTrace();
				}	
			}
		}else if(mode.equals(LogScreen.HEAP_BOOST_LOW)){
			vmheapsize=(int) (vmheapsize*0.1)+vmheapsize-(int) (vmheapsize*0.1)%4;
			if(com.c.a.a_2.b()){
				com.c.a.b.b_2 script=new com.c.a.b.b_2(0,
						new String[]{"mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system",
						 "sed -i -r 's/^.*(wifi.supplicant_scan_interval=).*$/wifi.supplicant_scan_interval=150/g' /system/build.prop",
						 "mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system"});
				try {
					com.c.a.a_2.b(true).a(script);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					e.printStackTrace();
				} catch (com.c.a.a.a_2 e) {
					e.printStackTrace();
				}	
			}
		}

		// The size is written only when it is at least the stored growth limit. A mode that
		// matches none of the above keeps the size as read, and it is still written back if it
		// passes this test. Example: heapsize 256 and growth limit 192 in max mode write
		// dalvik.vm.heapsize=304m.
		if(vmheapsize>=vmheapgrowthlimit){
			if(com.c.a.a_2.b()){
				// Uses the same remount, sed, remount order as above: the edit needs /system
				// writable, and the last step returns it to read-only.
				com.c.a.b.b_2 script=new com.c.a.b.b_2(0,new String[]{"mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system", "sed -i -r 's/^.*(dalvik.vm.heapsize=).*$/dalvik.vm.heapsize="+
			vmheapsize+"m/g' /system/build.prop", "mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system"});
				try {
					com.c.a.a_2.b(true).a(script);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					e.printStackTrace();
				} catch (com.c.a.a.a_2 e) {
					e.printStackTrace();
				}
			}
		}
	}
}
