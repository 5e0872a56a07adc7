/*
 * Orders queued jobs by descending priority, then ascending id; both arguments must be IJob
 * instances.
 */
package com.adobe.drive.core.internal.jobs;

import com.adobe.drive.core.jobs.IJob;

import java.util.Comparator;

public class JobPriorityComparator implements Comparator<Runnable> {

    public int compare( final Runnable o1, final Runnable o2 ) {
        if ( o1 == o2 ) {
            return 0;
        }
        IJob t1 = (IJob)o1;
        IJob t2 = (IJob)o2;

        // Priorities 800 versus 500 give -300, so the 800 job sorts first.
        int result = t2.getPriority() - t1.getPriority();

        if ( result == 0 ) {
            return t1.getId() - t2.getId();
        }
        return result;
    }

}
