/*
 * Polls the client interests manager for events under the parameter's QName and returns them
 * through an anonymous IEventResult. The monitor is left untouched, because no task is begun or
 * ended.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.PollInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IEventResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.EventData;

public class PollInterest extends
        VersionCueCall<PollInterestParameter, IEventResult> {

    public PollInterest(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IEventResult executeItem(IProgressMonitor monitor,
            PollInterestParameter parameter) throws DriveException {

        // Poll the events via the CLIENT interests manager
        final EventData[] events = getVersionCueService().getInterestsManager()
                .pollInterests(parameter.getQName());

        // events is final so this anonymous result can capture it, and getEvents returns that same
        // array each time.
        return new IEventResult() {

            @Override
            public EventData[] getEvents() {
                return events;
            }
        };
    }
}
