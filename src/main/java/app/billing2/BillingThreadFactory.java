/*
 * Hands out threads from the platform default factory, renamed to "PlayBillingLibrary-" plus a
 * shared counter, so billing work is easy to spot in thread dumps.
 */
package app.billing2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {

         public final ThreadFactory defaultFactory;

         public final AtomicInteger threadCount;

         public BillingThreadFactory(BillingClient client) {
           this.defaultFactory = Executors.defaultThreadFactory();
           this.threadCount = new AtomicInteger(1);
         }

         @Override
         public final Thread newThread(Runnable runnable) {
           Thread thread;
           thread = defaultFactory.newThread(runnable);
           int count;
           // The counter starts at 1 and getAndIncrement is atomic, so the first thread is
           // "PlayBillingLibrary-1", the next "PlayBillingLibrary-2", even when threads are
           // created concurrently.
           count = threadCount.getAndIncrement();
                       String name = "PlayBillingLibrary-";
                       String countText = String.valueOf(count);
           // String.valueOf of an int is never empty, so the concat branch is the one taken.
           name = countText.length() != 0
                    ? (name.concat(countText))
                    : (new String(name));
           thread.setName(name);
           return thread;
         }
       }
